/*
 * One entry in an asset breakdown: category, name and id, cash amount, share, cost, product count
 * and floating gain, all held in public fields that callers set directly.
 */
package data.skydata;

public class AssetDetail {

    public AssetDetail(){

    }

    public AssetDetail(AssetTypeEnum TypeEnum,String assetName){

    }


    public AssetTypeEnum AssetTypeName;//资产类别
    public String AssetName; //资产名称（投资标的）
	public int AssetId;      //标的Id
	public double Amount;    //现金总额
	public double Rate;      //占比
	public double Cost;      //成本
	public int ProductCount;    //产品数量
	public double FloatIncome; //浮动盈亏
}
