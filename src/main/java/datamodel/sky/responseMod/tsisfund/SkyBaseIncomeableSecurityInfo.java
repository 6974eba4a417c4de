/*
 * Composes a SkyBaseSecurityInfo with three SkyRankData values, b_ThreeMonthPct, c_OneYearPct and
 * d_FromBuyPct. It is nested as the first field of both SkySTAFProduct and SkyTSISProduct, and
 * unlike those classes it does not extend SizeModel.
 */
package datamodel.sky.responseMod.tsisfund;

import datamodel.sky.baseMod.SkyBaseSecurityInfo;

/**
 * 可收益证劵
 */
public class SkyBaseIncomeableSecurityInfo {
    public SkyBaseSecurityInfo a_SkyBaseSecurityInfo;
    /**
     * Each SkyRankData field is a separate object, null until set, holding a score, an order, a
     * total and a description.
     */
    public SkyRankData b_ThreeMonthPct;
    public SkyRankData c_OneYearPct;
    public SkyRankData d_FromBuyPct;

    public SkyBaseSecurityInfo getA_SkyBaseSecurityInfo() {
        return a_SkyBaseSecurityInfo;
    }

    public void setA_SkyBaseSecurityInfo(SkyBaseSecurityInfo a_SkyBaseSecurityInfo) {
        this.a_SkyBaseSecurityInfo = a_SkyBaseSecurityInfo;
    }

    public SkyRankData getB_ThreeMonthPct() {
        return b_ThreeMonthPct;
    }

    public void setB_ThreeMonthPct(SkyRankData b_ThreeMonthPct) {
        this.b_ThreeMonthPct = b_ThreeMonthPct;
    }

    public SkyRankData getC_OneYearPct() {
        return c_OneYearPct;
    }

    public void setC_OneYearPct(SkyRankData c_OneYearPct) {
        this.c_OneYearPct = c_OneYearPct;
    }

    public SkyRankData getD_FromBuyPct() {
        return d_FromBuyPct;
    }

    public void setD_FromBuyPct(SkyRankData d_FromBuyPct) {
        this.d_FromBuyPct = d_FromBuyPct;
    }
}
