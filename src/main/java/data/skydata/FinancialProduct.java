/*
 * Terms of a financial product on top of BaseSecurityInfo's name and nested info. They include
 * sale and term dates kept as plain strings, day counts, currency, expected yield range, capital
 * preservation ratio, minimum funding and free-text remarks.
 */
package data.skydata;

public class FinancialProduct extends  BaseSecurityInfo {
    public FinancialProduct() {
        super();
    }
    /**
     * The productId constructors also run BaseSecurityInfo() implicitly, so every constructor
     * leaves the fields at their Java defaults.
     */
    public FinancialProduct(String productId) {
    }
    public FinancialProduct(String productId, boolean isUserDefined){
    }


    public String BeginDate;
    public String EndDate;
    public int DaysDiff;
    public String Currency;
    public String Introduction;
    public double AnticipateMin;
    public String PinYin;
    public double AnticipateMax;
    public double CapitalPreservationRatio;
    public String EarlyTerminateCondition;
    public boolean IsShowInSales;
    public String DaysRemark;
    public String BankId;
    public String FundingRemark;
    public String Mode;
    public double Anticipate;
    public String Publisher;
    public String SalesBeginDate;
    public double MaxProfitRatio;
    public String SalesEndDate;
    public String ProfitRateRemark;
    public boolean IsOver;
    public String YieldType;
    public int Days;
    public String Investment;
    public String LinkedSubject;
    public String FeeRemark;
    public double MinStartupFunding;
}
