/*
 * A STAF product: adds invest and plan types, duration and company.
 */
package data.skydata;

public class STAFProduct extends BaseIncomeableSecurityInfo {
    public String InvestType;
    public String PlanType;
    public double Duration;
    public String Company;
}
