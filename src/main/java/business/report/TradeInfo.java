/*
 * Holds one industry's short id, code and name; callers set all three and read back the code and
 * name.
 */
package business.report;

/**
 * @class TradeInfo
 * @brief 行业信息类
 */
public class TradeInfo {
  /**
   * A short, so an id must fit in -32768..32767.
   */
  private short tradeId;
  private String tradeCode;
  private String tradeName;

  public void setTradeId(short tradeId) {
    this.tradeId = tradeId;
  }

  public String getTradeCode() {
    return tradeCode;
  }

  public void setTradeCode(String tradeCode) {
    this.tradeCode = tradeCode;
  }

  public String getTradeName() {
    return tradeName;
  }

  public void setTradeName(String tradeName) {
    this.tradeName = tradeName;
  }
}
