package data.skydata;

/** A regular investment plan of a fund. */
public class FundTermlyInvestInfo extends TradeInfoEx {
    public int TermlyInvestID;
    public AutomaticInvestStateEnum TermlyInvestState;
    public String PeriodType;
    public short PeriodValue;
    public EndConditionEnum EndCondition;
    /** "" for EndConditionEnum.None */
    public Object EndConditionValue;
    public short InvestedCount;
    public double InvestedSum;
    public long LastInvestDate;
}
