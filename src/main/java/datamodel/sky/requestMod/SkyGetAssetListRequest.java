/*
 * Combines an account context, an optional StringSizeModel and a boolean flag for an asset list
 * query. The context is built eagerly, and that in turn builds its SkyAuthToken and
 * SkyWindUserInfo, so a new request has that whole chain non-null. The StringSizeModel stays null
 * and the flag stays false until set.
 */
package datamodel.sky.requestMod;

import datamodel.Reflect.StringSizeModel;

public class SkyGetAssetListRequest
{
    
    /**
     * 用户的AccountContext
     * 
     * 
     */
    
    public SkyAccountContext a_skyAccountContext = new SkyAccountContext();
    
    /**
     * 二级查询
     * 
     * 
     */
    
    public StringSizeModel b_stringSizeModel;
    
    /**
     * 是否查询现金
     * 
     * 
     */
    
    public boolean c_hasCash;
    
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
    
    public boolean getC_hasCash()
    {
        return c_hasCash;
    }
    
    public void setC_hasCash(boolean c_hasCash)
    {
        this.c_hasCash = c_hasCash;
    }
    

}
