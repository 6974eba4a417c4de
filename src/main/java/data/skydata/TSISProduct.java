/*
 * A TSIS product: adds a structure flag, invest type, duration and company.
 */
package data.skydata;

public class TSISProduct extends BaseIncomeableSecurityInfo {
    public String IsStruct;
    public String InvestType;
    public double Duration;
    public String Company;
}
