/*
 * Bundles an eagerly built SkyAccountContext with an AssetTypeEnum, a SkyPagingItemEx and a
 * StringSizeModel for a security list query. Only the context starts non-null; the other three
 * stay null until set.
 */
package datamodel.sky.requestMod;

import data.skydata.AssetTypeEnum;

import datamodel.Reflect.StringSizeModel;
import datamodel.sky.baseMod.SkyPagingItemEx;

public class SkyQuerySecurityList
{
    
    public SkyAccountContext a_skyAccountContext = new SkyAccountContext();
    
    public AssetTypeEnum b_assetTypeEnum;
    
    public SkyPagingItemEx c_skyPagingItemEx;
    
    /**
     * Its ab_ prefix sorts between a_ and b_ by name, although the field is declared after
     * c_skyPagingItemEx.
     */
    public StringSizeModel ab_stringSizeModel;
    
    public SkyAccountContext getA_skyAccountContext()
    {
        return a_skyAccountContext;
    }
    
    public void setA_skyAccountContext(SkyAccountContext a_skyAccountContext)
    {
        // Passing null replaces the eager context, so callers must not assume the context is
        // always present.
        this.a_skyAccountContext = a_skyAccountContext;
    }
    
    public StringSizeModel getAb_stringSizeModel()
    {
        return ab_stringSizeModel;
    }
    
    public void setAb_stringSizeModel(StringSizeModel ab_stringSizeModel)
    {
        this.ab_stringSizeModel = ab_stringSizeModel;
    }
    
    public AssetTypeEnum getB_assetTypeEnum()
    {
        return b_assetTypeEnum;
    }
    
    public void setB_assetTypeEnum(AssetTypeEnum b_assetTypeEnum)
    {
        this.b_assetTypeEnum = b_assetTypeEnum;
    }
    
    public SkyPagingItemEx getC_skyPagingItemEx()
    {
        return c_skyPagingItemEx;
    }
    
    public void setC_skyPagingItemEx(SkyPagingItemEx c_skyPagingItemEx)
    {
        this.c_skyPagingItemEx = c_skyPagingItemEx;
    }
    
}
