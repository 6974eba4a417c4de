/*
 * Carries paging, ordering, filtering and language settings with field defaults. An instance built
 * without calling any setter already has match type 0, return type 1, page 1, page size 50 and
 * language 1, with the filter and order byte arrays null.
 */
package datamodel.sky.requestMod;

public class SkyOptions
{
    
    public byte a_MatchType=0;
    
    public byte[] b_FilterBytes=null;
    
    public byte[] c_OrderBytes=null;
    
    public byte d_ReturnType=1;
    
    public int e_Page = 1 ;
    
    public int f_PageSize = 50;
    
    public byte g_Lang = 1 ;
    
    public byte getA_MatchType()
    {
        return a_MatchType;
    }
    
    public void setA_MatchType(byte a_MatchType)
    {
        this.a_MatchType = a_MatchType;
    }
    
    public byte[] getB_FilterBytes()
    {
        return b_FilterBytes;
    }
    
    public void setB_FilterBytes(byte[] b_FilterBytes)
    {
        // The array is kept by reference, so edits the caller makes afterwards are seen here.
        this.b_FilterBytes = b_FilterBytes;
    } 
    
    public byte[] getC_OrderBytes()
    {
        return c_OrderBytes;
    }
    
    public void setC_OrderBytes(byte[] c_OrderBytes)
    {
        this.c_OrderBytes = c_OrderBytes;
    }
    
    public byte getD_ReturnType()
    {
        return d_ReturnType;
    }
    
    public void setD_ReturnType(byte d_ReturnType)
    {
        this.d_ReturnType = d_ReturnType;
    }
    
    public int getE_Page()
    {
        return e_Page;
    }
    
    public void setE_Page(int e_Page)
    {
        // The page number is stored without any range check.
        this.e_Page = e_Page;
    }
    
    public int getF_PageSize()
    {
        return f_PageSize;
    }
    
    public void setF_PageSize(int f_PageSize)
    {
        // No lower bound is enforced, so zero or negative sizes are stored as given.
        this.f_PageSize = f_PageSize;
    }
    
    public byte getG_Lang()
    {
        return g_Lang;
    }
    
    public void setG_Lang(byte g_Lang)
    {
        this.g_Lang = g_Lang;
    }
    
}
