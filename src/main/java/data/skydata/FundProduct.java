/*
 * Fund-specific fields on top of BaseIncomeableSecurityInfo, so a fund also carries the inherited
 * ranking, income and trade fields.
 */
package data.skydata;

public class FundProduct extends BaseIncomeableSecurityInfo {
    public FundProduct() {}

    public FundProduct(String productId) {}

    public String TradeCode;    //证券内部交易代码
    public String Status;   //基金状态：正常发行、封闭期、发行失败、正常交易
    public double InvestGrade;//风险评级
    public String InvestGradeType;//风险评级名称
    public String FundType;//基金类别
    public String FundDate;//成立日期
}
