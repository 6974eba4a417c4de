/*
 * Holds a double a_Score, two ints b_Order and c_Total, and a BString d_Descr. It extends
 * SizeModel and fills the three rank fields of SkyBaseIncomeableSecurityInfo.
 */
package datamodel.sky.responseMod.tsisfund;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;

public class SkyRankData extends SizeModel {
    public double a_Score;
    /**
     * Both ints default to 0 until their setters run.
     */
    public int b_Order;
    public int c_Total;
    public BString d_Descr;

    public double getA_Score() {
        return a_Score;
    }

    public void setA_Score(double a_Score) {
        this.a_Score = a_Score;
    }

    public int getB_Order() {
        return b_Order;
    }

    public void setB_Order(int b_Order) {
        this.b_Order = b_Order;
    }

    public int getC_Total() {
        return c_Total;
    }

    public void setC_Total(int c_Total) {
        this.c_Total = c_Total;
    }

    public BString getD_Descr() {
        return d_Descr;
    }

    public void setD_Descr(BString d_Descr) {
        this.d_Descr = d_Descr;
    }
}
