/*
 * The extra terms of a trade (TradeInfoEx.ExtendInfo): two charges, load and dividend types,
 * expected rate, buy date and net amount.
 */
package data.skydata;

public class TradeExtendInfo {
    public TradeCharge Charge1;
    public TradeCharge Charge2;
    public ChargeTypeEnum ChargeType;
    public BonusTypeEnum BonusType;
    public double AnticipateRate;
    /** "yyyy-MM-dd" */
    public String BuyDate;
    public Object AccountInfo;
    public double NetAmount;
}
