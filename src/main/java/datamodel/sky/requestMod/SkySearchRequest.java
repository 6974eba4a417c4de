/*
 * Holds a byte array of search types, a keyword String, a ZeroOneModel and a SkyOptions; every
 * field starts null.
 */
package datamodel.sky.requestMod;

import datamodel.Reflect.ZeroOneModel;

public class SkySearchRequest
{
    
    public byte[] a_searchTypes;
    
    public String b_keywords;
    
    public ZeroOneModel c_zeroOneModel;
    
    public SkyOptions d_skyOptions;
    
    public byte[] getA_searchTypes()
    {
        return a_searchTypes;
    }
    
    public void setA_searchTypes(byte[] a_searchTypes)
    {
        // Kept by reference, not copied.
        this.a_searchTypes = a_searchTypes;
    }
    
    public String getB_keywords()
    {
        return b_keywords;
    }
    
    public void setB_keywords(String b_keywords)
    {
        this.b_keywords = b_keywords;
    }
    
    public ZeroOneModel getC_zeroOneModel()
    {
        return c_zeroOneModel;
    }
    
    public void setC_zeroOneModel(ZeroOneModel c_zeroOneModel)
    {
        this.c_zeroOneModel = c_zeroOneModel;
    }
    
    public SkyOptions getD_skyOptions()
    {
        return d_skyOptions;
    }
    
    public void setD_skyOptions(SkyOptions d_skyOptions)
    {
        // d_skyOptions is not created eagerly, so the SkyOptions defaults of page 1 and page size
        // 50 apply only once a caller sets an instance here.
        this.d_skyOptions = d_skyOptions;
    }
    

}
