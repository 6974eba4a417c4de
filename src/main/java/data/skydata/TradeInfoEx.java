/*
 * Holds the fields that every trade shares; FundTermlyInvestInfo extends it with plan data, and
 * ExtendInfo carries charges and dates.
 */
package data.skydata;

/** One trade of the user's ledger. */
public class TradeInfoEx {
    public long TradeID;
    public String WindCode;
    public EnumTradeType TradeType;
    public AssetTypeEnum AssetType;
    public double Amount;
    public double Price;
    public double Volume;
    public double HandingCharge;
    public String TradeDate;
    public boolean IsAutoTrade;
    public TradeExtendInfo ExtendInfo;
}
