/*
 * Holds a search response whose two string arrays are sized by their count setters:
 * setD_filedCount allocates e_tableInfo and setF_resultCount allocates g_tableres. Call
 * setD_filedCount before setF_resultCount, then fill both arrays in place through their getters.
 */
package datamodel.sky.responseMod.search;

public class SkySearch {
    public int a_allsize;
    public byte b_flag;
    public int c_count;
    public short d_filedCount;
    public String[] e_tableInfo;
    public short f_resultCount;
    public String[] g_tableres;

    public int getA_allsize() {
        return a_allsize;
    }

    public void setA_allsize(int a_allsize) {
        this.a_allsize = a_allsize;
    }

    public byte getB_flag() {
        return b_flag;
    }

    public void setB_flag(byte b_flag) {
        this.b_flag = b_flag;
    }

    public int getC_count() {
        return c_count;
    }

    public void setC_count(int c_count) {
        this.c_count = c_count;
    }

    public short getD_filedCount() {
        return d_filedCount;
    }

    public void setD_filedCount(short d_filedCount) {
        this.d_filedCount = d_filedCount;
        // Replaces any existing array with d_filedCount null entries; a negative count throws
        // NegativeArraySizeException.
        e_tableInfo = new String[d_filedCount];
    }

    public String[] getE_tableInfo() {
        return e_tableInfo;
    }

    public void setE_tableInfo(String[] e_tableInfo) {
        this.e_tableInfo = e_tableInfo;
    }

    public short getF_resultCount() {
        return f_resultCount;
    }

    public void setF_resultCount(short f_resultCount) {
        this.f_resultCount = f_resultCount;
        // Flat array with one slot per field per result, so 3 fields and 4 results give 12 slots;
        // if setD_filedCount has not run yet, the count is 0 and the array is empty.
        g_tableres = new String[d_filedCount * f_resultCount];
    }

    public String[] getG_tableres() {
        return g_tableres;
    }

    public void setG_tableres(String[] g_tableres) {
        this.g_tableres = g_tableres;
    }
}
