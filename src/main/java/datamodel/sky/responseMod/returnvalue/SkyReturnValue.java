/*
 * Pairs an int a_allsize with one SkyResult; b_skyResult stays null until setB_skyResult stores
 * the reference it is given.
 */
package datamodel.sky.responseMod.returnvalue;

public class SkyReturnValue {
    public int a_allsize;
    public SkyResult b_skyResult;

    public int getA_allsize() {
        return a_allsize;
    }

    public void setA_allsize(int a_allsize) {
        this.a_allsize = a_allsize;
    }

    public SkyResult getB_skyResult() {
        return b_skyResult;
    }

    public void setB_skyResult(SkyResult b_skyResult) {
        this.b_skyResult = b_skyResult;
    }
}
