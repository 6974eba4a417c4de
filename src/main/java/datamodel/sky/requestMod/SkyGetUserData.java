/*
 * Looks up stored data by an int user id and a String key, the same pair SkySaveUserData uses but
 * without the payload bytes.
 */
package datamodel.sky.requestMod;

public class SkyGetUserData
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
        // A null key is stored as it is.
        this.b_dataKey = b_dataKey;
    }
    

}
