/*
 * Holds one financial product as a flat record: an embedded SkyBaseSecurityInfo, text fields held
 * as BString, rates and amounts as double, day counts as int, four dates as long and one boolean
 * flag. Each getter returns the stored field, and each setter overwrites it without checks. The
 * object is filled field by field and read back the same way, and it also takes whatever SizeModel
 * supplies.
 */
package datamodel.sky.responseMod.financial;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;
import datamodel.sky.baseMod.SkyBaseSecurityInfo;

public class SkyFinancialProduct extends SizeModel {
    /**
     * Null until setAa_SkyBaseSecurityInfo is called; the setter keeps the caller's reference, so
     * this product and the caller share the same object.
     */
    public SkyBaseSecurityInfo aa_SkyBaseSecurityInfo; //Basic security information
    /**
     * The aa_ and ab_ prefixes sort before b_, and za_ and zb_ sort after y_, so every field name
     * keeps the letter order of its declaration.
     */
    public BString ab_BankId;//Bank id
    public BString b_Publisher;//Publisher
    public BString c_PinYin;//Pinyin
    public BString d_Currency;//Currency
    /**
     * Primitive fields such as this one read 0 until set, so an unset ratio cannot be told apart
     * from a real zero.
     */
    public double e_CapitalPreservationRatio;//Capital preservation ratio
    /**
     * f_Days and h_DaysDiff are separate ints with no link in code; setting one does not change
     * the other.
     */
    public int f_Days;//   Holding days
    public BString g_DaysRemark;//   Holding days description
    public int h_DaysDiff;//   Days difference
    public double i_MaxProfitRatio;//Maximum profit ratio
    public BString j_Mode;//   Mode
    public BString k_Investment;//   Investment object
    public BString l_LinkedSubject;//linked subject
    /**
     * The four date fields are longs with no unit or format fixed here, and no setter checks that
     * a begin value lies below its end value.
     */
    public long m_BeginDate;//begin date
    public long n_EndDate;//end date
    public double o_MinStartupFunding;//minimum startup funding
    public long p_SalesBeginDate;//   Sales start date
    public long q_SalesEndDate;//   sales end date
    public BString r_ProfitRateRemark;//   Profit rate description
    public BString s_FundingRemark;//Funding remark
    public BString t_EarlyTerminateCondition;//early termination condition
    public BString u_FeeRemark;//fee note;
    public BString v_Introduction;//Introduction;
    public boolean w_IsOver;//whether over;
    /**
     * x_AnticipateMax, y_AnticipateMin and za_Anticipate are stored independently; setting max 3.5
     * after min 4.0 leaves both exactly as given, and za_Anticipate is not kept between them.
     */
    public double x_AnticipateMax;//anticipated yield maximum value
    public double y_AnticipateMin;//Anticipated yield minimum value
    public double za_Anticipate;//Anticipated yield
    /**
     * Text beside the three numeric yields; nothing here ties its value to which of those doubles
     * applies.
     */
    public BString zb_YieldType;//yield type


    /**
     * Returns the stored reference itself, not a copy, so the caller shares the object with this
     * product.
     */
    public SkyBaseSecurityInfo getAa_SkyBaseSecurityInfo() {
        return aa_SkyBaseSecurityInfo;
    }

    public void setAa_SkyBaseSecurityInfo(SkyBaseSecurityInfo aa_SkyBaseSecurityInfo) {
        this.aa_SkyBaseSecurityInfo = aa_SkyBaseSecurityInfo;
    }

    /**
     * BString getters hand back the stored object, or null when the matching setter was never
     * called.
     */
    public BString getAb_BankId() {
        return ab_BankId;
    }

    public void setAb_BankId(BString ab_BankId) {
        this.ab_BankId = ab_BankId;
    }

    public BString getB_Publisher() {
        return b_Publisher;
    }

    public void setB_Publisher(BString b_Publisher) {
        this.b_Publisher = b_Publisher;
    }

    public BString getC_PinYin() {
        return c_PinYin;
    }

    public void setC_PinYin(BString c_PinYin) {
        this.c_PinYin = c_PinYin;
    }

    public BString getD_Currency() {
        return d_Currency;
    }

    public void setD_Currency(BString d_Currency) {
        this.d_Currency = d_Currency;
    }

    public double getE_CapitalPreservationRatio() {
        return e_CapitalPreservationRatio;
    }

    public void setE_CapitalPreservationRatio(double e_CapitalPreservationRatio) {
        this.e_CapitalPreservationRatio = e_CapitalPreservationRatio;
    }

    public int getF_Days() {
        return f_Days;
    }

    public void setF_Days(int f_Days) {
        this.f_Days = f_Days;
    }

    public BString getG_DaysRemark() {
        return g_DaysRemark;
    }

    public void setG_DaysRemark(BString g_DaysRemark) {
        this.g_DaysRemark = g_DaysRemark;
    }

    public int getH_DaysDiff() {
        return h_DaysDiff;
    }

    public void setH_DaysDiff(int h_DaysDiff) {
        this.h_DaysDiff = h_DaysDiff;
    }

    public double getI_MaxProfitRatio() {
        return i_MaxProfitRatio;
    }

    public void setI_MaxProfitRatio(double i_MaxProfitRatio) {
        this.i_MaxProfitRatio = i_MaxProfitRatio;
    }

    public BString getJ_Mode() {
        return j_Mode;
    }

    public void setJ_Mode(BString j_Mode) {
        this.j_Mode = j_Mode;
    }

    public BString getK_Investment() {
        return k_Investment;
    }

    public void setK_Investment(BString k_Investment) {
        this.k_Investment = k_Investment;
    }

    public BString getL_LinkedSubject() {
        return l_LinkedSubject;
    }

    public void setL_LinkedSubject(BString l_LinkedSubject) {
        this.l_LinkedSubject = l_LinkedSubject;
    }

    public long getM_BeginDate() {
        return m_BeginDate;
    }

    public void setM_BeginDate(long m_BeginDate) {
        this.m_BeginDate = m_BeginDate;
    }

    public long getN_EndDate() {
        return n_EndDate;
    }

    public void setN_EndDate(long n_EndDate) {
        this.n_EndDate = n_EndDate;
    }

    public double getO_MinStartupFunding() {
        return o_MinStartupFunding;
    }

    public void setO_MinStartupFunding(double o_MinStartupFunding) {
        this.o_MinStartupFunding = o_MinStartupFunding;
    }

    public long getP_SalesBeginDate() {
        return p_SalesBeginDate;
    }

    public void setP_SalesBeginDate(long p_SalesBeginDate) {
        this.p_SalesBeginDate = p_SalesBeginDate;
    }

    public long getQ_SalesEndDate() {
        return q_SalesEndDate;
    }

    public void setQ_SalesEndDate(long q_SalesEndDate) {
        this.q_SalesEndDate = q_SalesEndDate;
    }

    public BString getR_ProfitRateRemark() {
        return r_ProfitRateRemark;
    }

    public void setR_ProfitRateRemark(BString r_ProfitRateRemark) {
        this.r_ProfitRateRemark = r_ProfitRateRemark;
    }

    public BString getS_FundingRemark() {
        return s_FundingRemark;
    }

    public void setS_FundingRemark(BString s_FundingRemark) {
        this.s_FundingRemark = s_FundingRemark;
    }

    public BString getT_EarlyTerminateCondition() {
        return t_EarlyTerminateCondition;
    }

    public void setT_EarlyTerminateCondition(BString t_EarlyTerminateCondition) {
        this.t_EarlyTerminateCondition = t_EarlyTerminateCondition;
    }

    public BString getU_FeeRemark() {
        return u_FeeRemark;
    }

    public void setU_FeeRemark(BString u_FeeRemark) {
        this.u_FeeRemark = u_FeeRemark;
    }

    public BString getV_Introduction() {
        return v_Introduction;
    }

    public void setV_Introduction(BString v_Introduction) {
        this.v_Introduction = v_Introduction;
    }

    /**
     * The boolean getter uses the get prefix rather than is; java.beans.Introspector accepts
     * either form for a boolean property.
     */
    public boolean getW_IsOver() {
        return w_IsOver;
    }

    public void setW_IsOver(boolean w_IsOver) {
        this.w_IsOver = w_IsOver;
    }

    public double getX_AnticipateMax() {
        return x_AnticipateMax;
    }

    public void setX_AnticipateMax(double x_AnticipateMax) {
        this.x_AnticipateMax = x_AnticipateMax;
    }

    public double getY_AnticipateMin() {
        return y_AnticipateMin;
    }

    public void setY_AnticipateMin(double y_AnticipateMin) {
        this.y_AnticipateMin = y_AnticipateMin;
    }

    public double getZa_Anticipate() {
        return za_Anticipate;
    }

    public void setZa_Anticipate(double za_Anticipate) {
        this.za_Anticipate = za_Anticipate;
    }

    public BString getZb_YieldType() {
        return zb_YieldType;
    }

    /**
     * Setters replace the field outright: passing null clears it, and a BString passed in stays
     * shared with the caller.
     */
    public void setZb_YieldType(BString zb_YieldType) {
        this.zb_YieldType = zb_YieldType;
    }
}
