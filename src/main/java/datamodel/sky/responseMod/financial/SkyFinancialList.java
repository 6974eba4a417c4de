/*
 * Carries one page of financial products. setB_listCount stores the count and allocates an array
 * with that many null slots for the caller to fill with SkyFinancialProduct entries. The page size
 * and paging information travel with it.
 */
package datamodel.sky.responseMod.financial;

import datamodel.sky.baseMod.SkyPagingItemEx;

public class SkyFinancialList {
    public int a_finsize;
    public int b_listCount;
    public SkyFinancialProduct[] c_finaPro;
    public int d_pagesize;    //paging size
    public SkyPagingItemEx f_pageInfo;  //paging information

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
        this.b_listCount=b_listCount;
        // Replaces any earlier array, so products stored before this call are dropped. Writing the
        // public b_listCount field directly skips this allocation.
        this.c_finaPro =new SkyFinancialProduct[b_listCount];
    }

    public SkyFinancialProduct[] getC_finaPro() {
        return c_finaPro;
    }

    public void setC_finaPro(SkyFinancialProduct[] c_finaPro) {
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
