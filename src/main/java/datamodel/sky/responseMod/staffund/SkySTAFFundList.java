/*
 * Holds one page of SkySTAFProduct entries with their sizes and a SkyPagingItemEx. setB_listCount
 * must run before the entries are stored, since it allocates c_finaPro.
 */
package datamodel.sky.responseMod.staffund;

import datamodel.sky.baseMod.SkyPagingItemEx;

public class SkySTAFFundList {
    public int a_finsize;
    public int b_listCount;
    public SkySTAFProduct[] c_finaPro;
    public int d_pagesize;
    public SkyPagingItemEx f_pageInfo;

    public int getA_finsize() {
        return a_finsize;
    }

    public void setA_finsize(int a_finsize) {
        this.a_finsize = a_finsize;
    }

    public int getB_listCount() {
        return b_listCount;
    }

    public void setB_listCount(int b_listCount) {
        this.b_listCount = b_listCount;
        // Allocates an array of b_listCount nulls and replaces any earlier one. Callers fill the
        // slots through getC_finaPro, and a negative count throws NegativeArraySizeException.
        c_finaPro= new SkySTAFProduct[b_listCount];
    }

    public SkySTAFProduct[] getC_finaPro() {
        return c_finaPro;
    }

    public void setC_finaPro(SkySTAFProduct[] c_finaPro) {
        this.c_finaPro = c_finaPro;
    }

    public int getD_pagesize() {
        return d_pagesize;
    }

    public void setD_pagesize(int d_pagesize) {
        this.d_pagesize = d_pagesize;
    }

    public SkyPagingItemEx getF_pageInfo() {
        return f_pageInfo;
    }

    public void setF_pageInfo(SkyPagingItemEx f_pageInfo) {
        this.f_pageInfo = f_pageInfo;
    }
}
