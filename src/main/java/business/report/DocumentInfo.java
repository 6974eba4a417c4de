/*
 * Holds a research document's metadata as plain properties. Most accessors store and return values
 * unchanged, with three exceptions. The summary getter turns the literal text "null" into an empty
 * string. The setters for author names and best researchers append to a comma-separated list
 * instead of replacing it. The other setters replace, so the accumulating ones are the only ones
 * where calling order and repetition change the stored value.
 */
package business.report;

import util.Assist;

/**
 * @class DocumentInfo 
 * @brief  文档信息类
 */
public class DocumentInfo {
  private int docId;// 文档ID
  private int docDealerId; // 券商ID
  private String docDealerName;// 券商名字
  private String docAuthorName; // 作者名字
  private String docTitle;// 文档标题
  private String docMailTitle;// 文档邮箱标题
  private String docSummary;// 摘要
  private String docTradeName;// 行业名称
  private String docTradeCode; // 行业code
  private String docStockCode;// 相关股票code
  private String docStockName;// 相关股票的名字
  private String docCreateTime;// 创建时间
  private String docStoreTime;// 存入时间
  private int docClassId;// 文档分类ID
  private String docClassName;// 文档分类名字
  private int readTimes;// 阅览数
  private String attachType1;
  private String attachType2;
  /**
   * Comma-joined list, grown one call at a time by setDocAuthorNames; kept apart from the single
   * docAuthorName.
   */
  private String docAuthorNames;
  /**
   * Comma-joined list, grown the same way by setBestResearchers.
   */
  private String bestResearchers;
  private String bestBroker;
  private String docEvaluate;
  private String docAdjust;
  /**
   * A float that reads 0 until set.
   */
  private float docTargetValue;
  private String ownerId;
  private short permissionType;
   
  public int getDocId() {
    return docId;
  }
  
  public void setDocId(int docId) {
    this.docId = docId;
  }
  
  public String getDocAuthorName() {
    return docAuthorName;
  }
  
  /**
   * Replaces the single author name; only setDocAuthorNames accumulates.
   */
  public void setDocAuthorName(String docAuthorName) {
    this.docAuthorName = docAuthorName;
  }
  
  public String getDocTitle() {
    return docTitle;
  }
  
  public void setDocTitle(String docTitle) {
    this.docTitle = docTitle;
  }
  
  public String getDocMailTitle() {
    return docMailTitle;
  }
  
  public void setDocMailTitle(String docMailTitle) {
    this.docMailTitle = docMailTitle;
  }
  
  /**
   * A summary stored as the text "null" in any letter case, such as "NULL", reads back as an empty
   * string; other values come back as stored.
   */
  public String getDocSummary() {
    return Assist.equalsIgnoreCase("null", docSummary) ? "" : docSummary;
  }
  
  public void setDocSummary(String docSummary) {
    this.docSummary = docSummary;
  }
  
  public String getDocTradeName() {
    return docTradeName;
  }
  
  public void setDocTradeName(String docTradeName) {
    this.docTradeName = docTradeName;
  }
  
  public String getDocTradeCode() {
    return docTradeCode;
  }
  
  public void setDocTradeCode(String docTradeCode) {
    this.docTradeCode = docTradeCode;
  }
  
  public String getDocStockCode() {
    return docStockCode;
  }
  
  public void setDocStockCode(String docStockCode) {
    this.docStockCode = docStockCode;
  }
  
  public String getDocStockName() {
    return docStockName;
  }
  
  public void setDocStockName(String docStockName) {
    this.docStockName = docStockName;
  }
  
  public String getDocCreateTime() {
    return docCreateTime;
  }
  
  public void setDocCreateTime(String docCreateTime) {
    this.docCreateTime = docCreateTime;
  }
  
  public String getDocStoreTime() {
    return docStoreTime;
  }
  
  public void setDocStoreTime(String docStoreTime) {
    this.docStoreTime = docStoreTime;
  }
  
  public int getDocClassId() {
    return docClassId;
  }
  
  public void setDocClassId(int docClassId) {
    this.docClassId = docClassId;
  }
  
  public String getDocClassName() {
    return docClassName;
  }
  
  public void setDocClassName(String docClassName) {
    this.docClassName = docClassName;
  }
  
  public String getDocDealerName() {
    return docDealerName;
  }
  
  public void setDocDealerName(String docDealerName) {
    this.docDealerName = docDealerName;
  }
  
  public int getDocDealerId() {
    return docDealerId;
  }
  
  public void setDocDealerId(int docDealerId) {
    this.docDealerId = docDealerId;
  }
  
  public int getReadTimes() {
    return readTimes;
  }
  
  public void setReadTimes(int readTimes) {
    this.readTimes = readTimes;
  }
  
  public String getAttachType1() {
    return attachType1;
  }
  
  public void setAttachType1(String attachType1) {
    this.attachType1 = attachType1;
  }
  
  public String getAttachType2() {
    return attachType2;
  }
  
  public void setAttachType2(String attachType2) {
    this.attachType2 = attachType2;
  }
  
  public String getDocAuthorNames() {
    return docAuthorNames;
  }
  
  /**
   * Appends instead of replacing: "A" then "B" gives "A,B". Duplicates are kept, so "A" twice
   * gives "A,A". A null on the first call leaves the field null, while a null on a later call
   * appends ",null".
   */
  public void setDocAuthorNames(String docAuthorNames) {
    if (this.docAuthorNames == null)
      this.docAuthorNames = docAuthorNames;
    else
      this.docAuthorNames = this.docAuthorNames + "," + docAuthorNames;
  }
  
  public String getBestResearchers() {
    return bestResearchers;
  }
  
  /**
   * Same append rule as setDocAuthorNames: the first call stores the value, and each later call
   * adds a comma and the new value.
   */
  public void setBestResearchers(String bestResearchers) {
    if (this.bestResearchers == null)
      this.bestResearchers = bestResearchers;
    else
      this.bestResearchers = this.bestResearchers + "," + bestResearchers;
  }
  
  public String getBestBroker() {
    return bestBroker;
  }
  
  public void setBestBroker(String bestBroker) {
    this.bestBroker = bestBroker;
  }
  
  public String getDocEvaluate() {
    return docEvaluate;
  }
  
  public void setDocEvaluate(String docEvaluate) {
    this.docEvaluate = docEvaluate;
  }
  
  public String getDocAdjust() {
    return docAdjust;
  }
  
  public void setDocAdjust(String docAdjust) {
    this.docAdjust = docAdjust;
  }
  
  public float getDocTargetValue() {
    return docTargetValue;
  }
   
  public void setDocTargetValue(float docTargetValue) {
    this.docTargetValue = docTargetValue;
  }
  
  public String getOwnerId() {
    return ownerId;
  }
  
  public void setOwnerId(String ownerId) {
    this.ownerId = ownerId;
  }
  
  public short getPermissionType() {
    return permissionType;
  }
  
  public void setPermissionType(short permissionType) {
    this.permissionType = permissionType;
  }

}
