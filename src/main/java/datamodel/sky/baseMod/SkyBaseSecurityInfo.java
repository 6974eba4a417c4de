/*
 * Groups the data kept for one security: a product identity, a name, trade info, income figures,
 * preference info, a type string and an asset type. Every reference field here starts null, unlike
 * SkyTradeInfoEx, which creates its nested parts up front, so callers must set each part before
 * reading into it.
 */
package datamodel.sky.baseMod;

import data.skydata.AssetTypeEnum;

import datamodel.Reflect.BString;

/**
 * 证券基本信息
 *
 */
public class SkyBaseSecurityInfo {

    public SkyBaseProduct aa_SkyBaseProduct;

    public BString ab_Name;
    
    public SkyTradeInfoEx c_TradeInfo;
    
    public SkySecurityIncomeData e_IncomeInfo;
    
    /**
     * f_PreferInfo carries its own SkyBaseProduct and asset type, and nothing here keeps them
     * equal to aa_SkyBaseProduct and h_AssetType.
     */
    public SkyPreferInfo f_PreferInfo;

    public BString g_Type;

    public AssetTypeEnum h_AssetType;

    public SkyBaseProduct getAa_SkyBaseProduct() {
        return aa_SkyBaseProduct;
    }

    public void setAa_SkyBaseProduct(SkyBaseProduct baseProduct) {
        this.aa_SkyBaseProduct = baseProduct;
    }

    public BString getAb_Name() {
        return ab_Name;
    }

    public void setAb_Name(BString name) {
        this.ab_Name = name;
    }

	public SkyTradeInfoEx getC_TradeInfo() {
		return c_TradeInfo;
	}

	public void setC_TradeInfo(SkyTradeInfoEx tradeInfo) {
		this.c_TradeInfo = tradeInfo;
	}

	public SkySecurityIncomeData getE_IncomeInfo() {
		return e_IncomeInfo;
	}

	public void setE_IncomeInfo(SkySecurityIncomeData incomeInfo) {
		this.e_IncomeInfo = incomeInfo;
	}

	public SkyPreferInfo getF_PreferInfo() {
		return f_PreferInfo;
	}

	public void setF_PreferInfo(SkyPreferInfo preferInfo) {
		this.f_PreferInfo = preferInfo;
	}

	public BString getG_Type() {
		return g_Type;
	}

	public void setG_Type(BString type) {
		this.g_Type = type;
	}

	public AssetTypeEnum getH_AssetType() {
		return h_AssetType;
	}

	public void setH_AssetType(AssetTypeEnum assetType) {
		this.h_AssetType = assetType;
	}

	
}
