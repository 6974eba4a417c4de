/*
 * Holds a flag byte, a size, a count and an integer id array; setting the count allocates a fresh
 * zeroed id array, so set the count before filling ids.
 */
package datamodel.sky.responseMod.existtermlyinvest;

public class SkyExistTermlyInvest {
    public byte a_bytebool;
    public int b_allsize;
    public int c_itemcount;
    public int[] d_id;//item ids, sized by setC_itemcount
    public byte getA_bytebool() {
        return a_bytebool;
    }

    public void setA_bytebool(byte a_bytebool) {
        this.a_bytebool = a_bytebool;
    }

    public int getB_allsize() {
        return b_allsize;
    }

    public void setB_allsize(int b_allsize) {
        this.b_allsize = b_allsize;
    }

    public int getC_itemcount() {
        return c_itemcount;
    }

    public void setC_itemcount(int c_itemcount) {
        this.c_itemcount = c_itemcount;
        // A count of zero gives an empty array, and a negative count throws
        // NegativeArraySizeException after c_itemcount already holds it; setD_id never updates
        // c_itemcount.
        this.d_id=new int[c_itemcount];
    }

    public int[] getD_id() {
        return d_id;
    }

    public void setD_id(int[] aID) {
        this.d_id=aID;
    }


}
