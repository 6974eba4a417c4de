/*
 * Describes one product in a SkySTAFFundList: a nested SkyBaseIncomeableSecurityInfo for its
 * security data and rank fields, three BString fields b_InvestType, c_PlanType and e_Company, and
 * a double d_Duration. It extends SizeModel and mirrors SkySTAFProduct's sibling SkyTSISProduct,
 * differing only where this class has b_InvestType and c_PlanType and that one has b_IsStruct and
 * c_InvestType.
 */
package datamodel.sky.responseMod.staffund;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;
import datamodel.sky.responseMod.tsisfund.SkyBaseIncomeableSecurityInfo;

public class SkySTAFProduct extends SizeModel {
    /**
     * Null until set. The setter stores the given reference, so later changes to that object are
     * seen through this field.
     */
    public SkyBaseIncomeableSecurityInfo a_skyBaseIncomeableSecurityInfo;
    public BString b_InvestType;
    public BString c_PlanType;
    public double d_Duration;
    public BString e_Company;

    public SkyBaseIncomeableSecurityInfo getA_skyBaseIncomeableSecurityInfo() {
        return a_skyBaseIncomeableSecurityInfo;
    }

    public void setA_skyBaseIncomeableSecurityInfo(SkyBaseIncomeableSecurityInfo a_skyBaseIncomeableSecurityInfo) {
        this.a_skyBaseIncomeableSecurityInfo = a_skyBaseIncomeableSecurityInfo;
    }

    public BString getB_InvestType() {
        return b_InvestType;
    }

    public void setB_InvestType(BString b_InvestType) {
        this.b_InvestType = b_InvestType;
    }

    public BString getC_PlanType() {
        return c_PlanType;
    }

    public void setC_PlanType(BString c_PlanType) {
        this.c_PlanType = c_PlanType;
    }

    public double getD_Duration() {
        return d_Duration;
    }

    public void setD_Duration(double d_Duration) {
        this.d_Duration = d_Duration;
    }

    public BString getE_Company() {
        return e_Company;
    }

    public void setE_Company(BString e_Company) {
        this.e_Company = e_Company;
    }
}
