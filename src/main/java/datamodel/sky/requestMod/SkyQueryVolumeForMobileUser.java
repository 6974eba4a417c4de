/*
 * Collects the inputs for a volume query: an account context built eagerly, two separate
 * StringSizeModel fields, an AssetTypeEnum, a String code, a long date and a long trade id. Only
 * the context starts non-null. The two models, the enum and the code are null, and both longs are
 * zero, until set.
 */
package datamodel.sky.requestMod;

import data.skydata.AssetTypeEnum;

import datamodel.Reflect.StringSizeModel;

public class SkyQueryVolumeForMobileUser
{

    public SkyAccountContext a_skyAccountContext = new SkyAccountContext();

    /**
     * 查询的组合
     * 
     * 
     */

    public StringSizeModel b_stringSizeModel;

    /**
     * 查询的资产项类型
     * 
     * 
     */

    public AssetTypeEnum c_assetTypeEnum;

    /**
     * Stored as a String with no format check.
     */
    public String d_windCode;

    /**
     * 查询的子账户
     * 
     * 
     */

    public StringSizeModel e_stringSizeModel;

    /**
     * 查询的日期
     * 
     * 
     */

    public long f_date;

    /**
     * 交易Id
     * 
     * 
     */

    public long g_tradeId;

    public long getG_tradeId()
    {
        return g_tradeId;
    }

    public void setG_tradeId(long g_tradeId)
    {
        // Zero is the default when no trade id has been set.
        this.g_tradeId = g_tradeId;
    }

    public SkyAccountContext getA_skyAccountContext()
    {
        return a_skyAccountContext;
    }

    public void setA_skyAccountContext(SkyAccountContext a_skyAccountContext)
    {
        this.a_skyAccountContext = a_skyAccountContext;
    }

    public StringSizeModel getB_stringSizeModel()
    {
        return b_stringSizeModel;
    }

    public void setB_stringSizeModel(StringSizeModel b_stringSizeModel)
    {
        this.b_stringSizeModel = b_stringSizeModel;
    }

    public AssetTypeEnum getC_assetTypeEnum()
    {
        return c_assetTypeEnum;
    }

    public void setC_assetTypeEnum(AssetTypeEnum c_assetTypeEnum)
    {
        this.c_assetTypeEnum = c_assetTypeEnum;
    }

    public String getD_windCode()
    {
        return d_windCode;
    }

    public void setD_windCode(String d_windCode)
    {
        this.d_windCode = d_windCode;
    }

    public StringSizeModel getE_stringSizeModel()
    {
        return e_stringSizeModel;
    }

    public void setE_stringSizeModel(StringSizeModel e_stringSizeModel)
    {
        // b_ and e_ share the StringSizeModel type, so passing the same instance to both setters
        // makes the two fields point at one object.
        this.e_stringSizeModel = e_stringSizeModel;
    }

    public long getF_date()
    {
        return f_date;
    }

    public void setF_date(long f_date)
    {
        // The long is stored as given; no unit or range is applied here.
        this.f_date = f_date;
    }

}
