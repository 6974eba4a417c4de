/*
 * Two Strings, a login name and a send type, each null until set. The send type is free text, so
 * no fixed set of values is enforced here.
 */
package datamodel.sky.requestMod;

public class SkyResetUserPassRequest
{
    
    /**
     * 登录名
     * 
     * 
     */
    
    public String a_loginName;
    
    /**
     * 重置方式
     * 
     * 
     */
    
    public String b_sendType;
    
    public String getA_loginName()
    {
        return a_loginName;
    }
    
    public void setA_loginName(String a_loginName)
    {
        this.a_loginName = a_loginName;
    }
    
    public String getB_sendType()
    {
        return b_sendType;
    }
    
    public void setB_sendType(String b_sendType)
    {
        this.b_sendType = b_sendType;
    }
    
}
