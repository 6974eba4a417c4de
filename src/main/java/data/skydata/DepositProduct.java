/*
 * A deposit product: adds the term, the demand or fixed type, and the rate to
 * BaseIncomeableSecurityInfo.
 */
package data.skydata;

public class DepositProduct extends BaseIncomeableSecurityInfo {
    public int TimeLimit;
    public DepositTypeEnum DepositType;
    public double Rate;
}
