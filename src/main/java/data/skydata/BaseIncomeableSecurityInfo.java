/*
 * Adds three RankData ranking fields to BaseSecurityInfo. FundProduct extends it, so funds carry
 * these rankings along with the inherited security fields.
 */
package data.skydata;

public class BaseIncomeableSecurityInfo extends BaseSecurityInfo {
    public BaseIncomeableSecurityInfo() {}

    public BaseIncomeableSecurityInfo(String productId) {}

    public BaseIncomeableSecurityInfo(String productId, boolean isUserDefined) {}

    public RankData ThreeMonthPct;     //任期回报率的过去三个月排名
    public RankData OneYearPct;        //任期回报率的过去一年排名
    public RankData FromBuyPct;         //任期回报率的自购买起至今天排名
}
