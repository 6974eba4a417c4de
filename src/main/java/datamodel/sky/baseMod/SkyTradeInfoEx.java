/*
 * One trade with its context: a SkySimpleTradeInfo core, a trade date, trade type, asset type, an
 * auto-trade flag and a SkyTradeExtendInfo. It is the c_TradeInfo part of SkyBaseSecurityInfo.
 */
package datamodel.sky.baseMod;

import data.skydata.AssetTypeEnum;
import data.skydata.EnumTradeType;

import datamodel.Reflect.SizeModel;

/**
 * 交易信息
 * 
 */
public class SkyTradeInfoEx extends SizeModel {
	
	/**
	 * Created up front, like e_ExtendInfo, so a new instance can be filled through
	 * getAa_SkySimpleTradeInfo without a null check; the setters store the caller's object itself
	 * rather than a copy.
	 */
	public SkySimpleTradeInfo aa_SkySimpleTradeInfo = new SkySimpleTradeInfo();
	
	public long ab_TradeDate;
	
	/**
	 * Both enum fields start null until set.
	 */
	public EnumTradeType b_TradeType;
	
	public AssetTypeEnum c_AssetType;
	
	public boolean f_IsAutoTrade;
	
	public SkyTradeExtendInfo e_ExtendInfo = new SkyTradeExtendInfo();
	
	public SkySimpleTradeInfo getAa_SkySimpleTradeInfo() {
		return aa_SkySimpleTradeInfo;
	}

	public void setAa_SkySimpleTradeInfo(SkySimpleTradeInfo simpleTradeInfo) {
		this.aa_SkySimpleTradeInfo = simpleTradeInfo;
	}

	public long getAb_TradeDate() {
		return ab_TradeDate;
	}

	public void setAb_TradeDate(long tradeDate) {
		this.ab_TradeDate = tradeDate;
	}

	public EnumTradeType getB_TradeType() {
		return b_TradeType;
	}

	public void setB_TradeType(EnumTradeType tradeType) {
		this.b_TradeType = tradeType;
	}

	public AssetTypeEnum getC_AssetType() {
		return c_AssetType;
	}

	public void setC_AssetType(AssetTypeEnum assetType) {
		this.c_AssetType = assetType;
	}

	public SkyTradeExtendInfo getE_ExtendInfo() {
		return e_ExtendInfo;
	}

	public void setE_ExtendInfo(SkyTradeExtendInfo extendInfo) {
		this.e_ExtendInfo = extendInfo;
	}

	public boolean getF_IsAutoTrade() {
		return f_IsAutoTrade;
	}

	public void setF_IsAutoTrade(boolean autoTrade) {
		this.f_IsAutoTrade = autoTrade;
	}
}
