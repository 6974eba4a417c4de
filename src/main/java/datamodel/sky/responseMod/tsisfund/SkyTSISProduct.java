/*
 * Describes one product in a SkyTSISFundList: a nested SkyBaseIncomeableSecurityInfo, BString
 * fields b_IsStruct, c_InvestType and e_Company, and a double d_Duration. It extends SizeModel and
 * matches SkySTAFProduct except for its b_IsStruct and c_InvestType fields.
 */
package datamodel.sky.responseMod.tsisfund;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;

public class SkyTSISProduct extends SizeModel {
    /**
     * Object fields stay null until set and d_Duration reads 0.0; each setter stores the reference
     * or value it is given.
     */
    public SkyBaseIncomeableSecurityInfo a_skyBaseIncomeableSecurityInfo;
    public BString b_IsStruct;
    public BString c_InvestType;
    public double d_Duration;
    public BString e_Company;

    public SkyBaseIncomeableSecurityInfo getA_skyBaseIncomeableSecurityInfo() {
        return a_skyBaseIncomeableSecurityInfo;
    }

    public void setA_skyBaseIncomeableSecurityInfo(SkyBaseIncomeableSecurityInfo a_skyBaseIncomeableSecurityInfo) {
        this.a_skyBaseIncomeableSecurityInfo = a_skyBaseIncomeableSecurityInfo;
    }

    public BString getB_IsStruct() {
        return b_IsStruct;
    }

    public void setB_IsStruct(BString b_IsStruct) {
        this.b_IsStruct = b_IsStruct;
    }

    public BString getC_InvestType() {
        return c_InvestType;
    }

    public void setC_InvestType(BString c_InvestType) {
        this.c_InvestType = c_InvestType;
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
