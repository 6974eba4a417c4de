/*
 * Broker record holding id, name, pinyin name and two short flags read as booleans. getQueryId and
 * getQueryName return the id and name again, and getTradeCode always returns null.
 */
package business.report;

/**
 * @class SimpleDealerInfo 
 * @brief 简单券商信息类
 */
public class SimpleDealerInfo {
  private short dealerId;
  private String dealerName;
  private String dealerPYName;
  private short isBestDealer;
  private short state;
  private String typeFlag;
  
  public short getDealerId() {
    return dealerId;
  }
  
  public void setDealerId(short dealerId) {
    this.dealerId = dealerId;
  }
  
  public String getDealerName() {
    return dealerName;
  }
  
  public void setDealerName(String dealerName) {
    this.dealerName = dealerName;
  }
  
  public String getDealerPYName() {
    return dealerPYName;
  }
  
  public void setDealerPYName(String dealerPYName) {
    this.dealerPYName = dealerPYName;
  }
  
  /**
   * Any nonzero value counts as true, not just 1.
   */
  public boolean isBestDealer() {
    return isBestDealer != 0;
  }
  
  public short getIsBestDealer() {
    return isBestDealer;
  }
  
  public void setIsBestDealer(short isBestDealer) {
    this.isBestDealer = isBestDealer;
  }
  
  /**
   * Same nonzero-means-true reading as isBestDealer, applied to state.
   */
  public boolean isState() {
    return state != 0;
  }
  
  public short getState() {
    return state;
  }
  
  public void setState(short state) {
    this.state = state;
  }
  
  public String getTypeFlag() {
    return typeFlag;
  }
  
  public void setTypeFlag(String typeFlag) {
    this.typeFlag = typeFlag;
  }
  
  /**
   * Returns the same value as getDealerId.
   */
  public short getQueryId() {
    return dealerId;
  }
  
  public String getQueryName() {
    return dealerName;
  }
  
  /**
   * Always null; no trade code is stored for a broker.
   */
  public String getTradeCode() {
    return null;
  }
}
