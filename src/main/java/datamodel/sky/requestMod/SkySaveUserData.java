/*
 * Stores raw bytes under an int user id and a String key, the same key pair that SkyGetUserData
 * reads by.
 */
package datamodel.sky.requestMod;

public class SkySaveUserData
{
    
    /**
     * 用户ID
     * 
     * 
     */
    
    public int a_userid;
    
    /**
     * 用户数据索引
     * 
     * 
     */
    
    public String b_dataKey;
    
    /**
     * 需要保存的二进制数据
     * 
     * 
     */
    
    public byte[] c_rawData;
    
    public int getA_userid()
    {
        return a_userid;
    }
    
    public void setA_userid(int a_userid)
    {
        this.a_userid = a_userid;
    }
    
    public String getB_dataKey()
    {
        return b_dataKey;
    }
    
    public void setB_dataKey(String b_dataKey)
    {
        this.b_dataKey = b_dataKey;
    }
    
    public byte[] getC_rawData()
    {
        return c_rawData;
    }
    
    public void setC_rawData(byte[] c_rawData)
    {
        // The array is kept by reference, so changing it after this call changes what this object
        // holds.
        this.c_rawData = c_rawData;
    }
    

}
