/*
 * Holds, per product, the product and its asset type, a system id, a group id with a
 * group-membership flag, sold-out and in-use flags and a reason text. All fields are public state
 * with matching getters and setters; nothing here requires c_GroupId to be set when
 * d_PertainToGroup is true.
 */
package datamodel.sky.baseMod;

import data.skydata.AssetTypeEnum;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;

public class SkyPreferInfo extends SizeModel {
	/**
	 * Null until set; the same type as SkyBaseSecurityInfo.aa_SkyBaseProduct, but a separate
	 * reference.
	 */
	public SkyBaseProduct aa_SkyBaseProduct;

	public AssetTypeEnum ab_AssetType;

	public int b_SysId;

	public BString c_GroupId;

	public boolean d_PertainToGroup;

	public boolean e_SoldOut;

	public BString f_Reason;

	public boolean g_InUse;

	public SkyBaseProduct getAa_SkyBaseProduct() {
		return aa_SkyBaseProduct;
	}

	public void setAa_SkyBaseProduct(SkyBaseProduct baseProduct) {
		this.aa_SkyBaseProduct = baseProduct;
	}

	public AssetTypeEnum getAb_AssetType() {
		return ab_AssetType;
	}

	public void setAb_AssetType(AssetTypeEnum assetType) {
		this.ab_AssetType = assetType;
	}

	public int getB_SysId() {
		return b_SysId;
	}

	public void setB_SysId(int sysId) {
		this.b_SysId = sysId;
	}

	public BString getC_GroupId() {
		return c_GroupId;
	}

	public void setC_GroupId(BString groupId) {
		this.c_GroupId = groupId;
	}

	public boolean getD_PertainToGroup() {
		return d_PertainToGroup;
	}

	public void setD_PertainToGroup(boolean pertainToGroup) {
		this.d_PertainToGroup = pertainToGroup;
	}

	public boolean getE_SoldOut() {
		return e_SoldOut;
	}

	public void setE_SoldOut(boolean soldOut) {
		this.e_SoldOut = soldOut;
	}

	public BString getF_Reason() {
		return f_Reason;
	}

	public void setF_Reason(BString reason) {
		this.f_Reason = reason;
	}

	public boolean getG_InUse() {
		return g_InUse;
	}

	public void setG_InUse(boolean inUse) {
		this.g_InUse = inUse;
	}
}
