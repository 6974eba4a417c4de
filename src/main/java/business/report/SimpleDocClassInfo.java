/*
 * Document class record of id, display index and name. getQueryId and getQueryName repeat the id
 * and name, and getTradeCode always returns null.
 */
package business.report;

/**
 * @class SimpleDocClassInfo
 * @brief 文档分类简单信息类
 */
public class SimpleDocClassInfo {
  private short docClassId;
  private short docClassIndex;
  private String docClassName;
  
  public short getDocClassId() {
    return docClassId;
  }
  
  public void setDocClassId(short docClassId) {
    this.docClassId = docClassId;
  }

  public String getDocClassName() {
    return docClassName;
  }
  
  public void setDocClassName(String docClassName) {
    this.docClassName = docClassName;
  }
  
  public short getDocClassIndex() {
    return docClassIndex;
  }
  
  public void setDocClassIndex(short docClassIndex) {
    this.docClassIndex = docClassIndex;
  }
  
  /**
   * Returns the same value as getDocClassId.
   */
  public short getQueryId() {
    return docClassId;
  }
  
  public String getQueryName() {
    return docClassName;
  }
  
  /**
   * Always null; no trade code is stored for a document class.
   */
  public String getTradeCode() {
    return null;
  }
}
