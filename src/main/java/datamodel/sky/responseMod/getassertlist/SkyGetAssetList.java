/*
 * Carries a list of asset detail rows with a total size and a count, where setting the count
 * allocates the row array.
 */
package datamodel.sky.responseMod.getassertlist;

public class SkyGetAssetList {
    public int a_allsize;
    public int b_listCount;
    public SkyAssetDetail[] c_skyAssetDetail;// 资产配置详表数组

    public int getA_allsize() {
        return a_allsize;
    }

    public void setA_allsize(int a_allsize) {
        this.a_allsize = a_allsize;
    }

    public int getB_listCount() {
        return b_listCount;
    }

    public void setB_listCount(int b_listCount) {
        this.b_listCount = b_listCount;
        // Any previously stored rows are dropped, and the new slots stay null until filled.
        c_skyAssetDetail = new SkyAssetDetail[b_listCount];
    }

    public SkyAssetDetail[] getC_skyAssetDetail() {
        return c_skyAssetDetail;
    }

    public void setC_skyAssetDetail(SkyAssetDetail[] c_skyAssetDetail) {
        this.c_skyAssetDetail = c_skyAssetDetail;
    }
}
