/*
 * Holds one row of an asset allocation breakdown: the category as an AssetTypeEnum, an id and name
 * for the allocation method, and numeric ratio, amount, cost, share and income fields. Each field
 * sits behind a getter and setter that store values unchanged.
 */
package datamodel.sky.responseMod.getassertlist;

import data.skydata.AssetTypeEnum;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;

public class SkyAssetDetail extends SizeModel {
    // 资产类别
    public AssetTypeEnum b_AssetTypeName;
    // 资产配置方式 Id
    public int c_AssetId;
    // 资产配置方式
    public BString d_AssetName;
    // 配置比例
    public double e_Rate;
    // 持有金额
    public double f_Amount;
    // 成本
    public double g_Cost;
    // 产品份额
    public int h_ProductCount;
    // 浮动收益
    public double i_FloatIncome;

    public AssetTypeEnum getB_AssetTypeName() {
        return b_AssetTypeName;
    }

    public void setB_AssetTypeName(AssetTypeEnum b_AssetTypeName) {
        this.b_AssetTypeName = b_AssetTypeName;
    }

    public int getC_AssetId() {
        return c_AssetId;
    }

    public void setC_AssetId(int c_AssetId) {
        this.c_AssetId = c_AssetId;
    }

    public BString getD_AssetName() {
        return d_AssetName;
    }

    public void setD_AssetName(BString d_AssetName) {
        this.d_AssetName = d_AssetName;
    }

    public double getE_Rate() {
        return e_Rate;
    }

    public void setE_Rate(double e_Rate) {
        this.e_Rate = e_Rate;
    }

    public double getF_Amount() {
        return f_Amount;
    }

    public void setF_Amount(double f_Amount) {
        this.f_Amount = f_Amount;
    }

    public double getG_Cost() {
        return g_Cost;
    }

    public void setG_Cost(double g_Cost) {
        this.g_Cost = g_Cost;
    }

    public int getH_ProductCount() {
        return h_ProductCount;
    }

    public void setH_ProductCount(int h_ProductCount) {
        this.h_ProductCount = h_ProductCount;
    }

    public double getI_FloatIncome() {
        return i_FloatIncome;
    }

    public void setI_FloatIncome(double i_FloatIncome) {
        this.i_FloatIncome = i_FloatIncome;
    }
}
