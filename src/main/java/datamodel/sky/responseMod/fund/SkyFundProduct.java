/*
 * Holds one fund product: an embedded SkyBaseSecurityInfo, five text fields as BString and a
 * numeric investment grade. Each field has a plain getter and setter pair that stores and returns
 * references as given.
 */
package datamodel.sky.responseMod.fund;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;
import datamodel.sky.baseMod.SkyBaseSecurityInfo;

public class SkyFundProduct extends SizeModel{
    public SkyBaseSecurityInfo a_SkyBaseSecurityInfo;//Basic security information
    /**
     * Unlike the long date fields of the financial product, the fund date is kept as text, so no
     * numeric comparison or ordering applies to it.
     */
    public BString b_FundDate;//Fund date
    public BString c_TradeCode;//   Transaction Code
    public BString d_FundType;//Fund Type
    public BString e_Status;//Trading status
    /**
     * The grade type is text and the grade is a double; their setters are separate, so setting one
     * neither changes nor checks the other.
     */
    public BString f_InvestGradeType;//Investment grade type
    public double g_InvestGrade;//Investment grade


    public SkyBaseSecurityInfo getA_SkyBaseSecurityInfo() {
        return a_SkyBaseSecurityInfo;
    }

    public void setA_SkyBaseSecurityInfo(SkyBaseSecurityInfo a_SkyBaseSecurityInfo) {
        this.a_SkyBaseSecurityInfo = a_SkyBaseSecurityInfo;
    }

    public BString getB_FundDate() {
        return b_FundDate;
    }

    public void setB_FundDate(BString b_FundDate) {
        this.b_FundDate = b_FundDate;
    }

    public BString getC_TradeCode() {
        return c_TradeCode;
    }

    public void setC_TradeCode(BString c_TradeCode) {
        this.c_TradeCode = c_TradeCode;
    }

    public BString getD_FundType() {
        return d_FundType;
    }

    public void setD_FundType(BString d_FundType) {
        this.d_FundType = d_FundType;
    }

    public BString getE_Status() {
        return e_Status;
    }

    public void setE_Status(BString e_Status) {
        this.e_Status = e_Status;
    }

    public BString getF_InvestGradeType() {
        return f_InvestGradeType;
    }

    public void setF_InvestGradeType(BString f_InvestGradeType) {
        this.f_InvestGradeType = f_InvestGradeType;
    }

    public double getG_InvestGrade() {
        return g_InvestGrade;
    }

    public void setG_InvestGrade(double g_InvestGrade) {
        this.g_InvestGrade = g_InvestGrade;
    }
}
