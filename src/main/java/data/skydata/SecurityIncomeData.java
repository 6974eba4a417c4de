package data.skydata;

public class SecurityIncomeData {
    public SecurityIncomeData() {}
    /**
     * latestPrice is not stored; LatestPrice stays 0 after this constructor.
     */
    public SecurityIncomeData(double latestPrice) {
    }
    public double Amount;     //市值
    public double Volume;     //数量
    public double Income;     //收益
    public double IncomeRate;     //收益率
    public double FloatIncome;     //浮动收益
    public double FloatIncomeRate;     //浮动收益率
    public double CostPrice;     //成本价
    public String BuyDate;     //购买时间
    public double NolossPrice;     //保本价
    public double NolossAmount;  //保本金额
    public double LatestPrice;   //最新价
    public double AnticipateRate; //预期收益率
}
