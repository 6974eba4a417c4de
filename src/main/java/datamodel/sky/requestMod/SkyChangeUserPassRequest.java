/*
 * Four String fields hold a source, a login name and the old and new passwords as plain public
 * fields. The accessors copy nothing and compare nothing, so whether the old and new passwords
 * match is left to whoever reads this object.
 */
package datamodel.sky.requestMod;

public class SkyChangeUserPassRequest
{
    
    /**
     * 用户来源
     * 
     * 
     */
    
    public String a_userSource;
    
    /**
     * 登录名
     * 
     * 
     */
    
    public String b_loginName;
    
    /**
     * 旧密码
     * 
     * 
     */
    
    public String c_oldPass;
    
    /**
     * 新密码
     * 
     * 
     */
    
    public String d_newPass;
    
    public String getA_userSource()
    {
        return a_userSource;
    }
    
    public void setA_userSource(String a_userSource)
    {
        this.a_userSource = a_userSource;
    }
    
    public String getB_loginName()
    {
        return b_loginName;
    }
    
    public void setB_loginName(String b_loginName)
    {
        this.b_loginName = b_loginName;
    }
    
    public String getC_oldPass()
    {
        return c_oldPass;
    }
    
    public void setC_oldPass(String c_oldPass)
    {
        this.c_oldPass = c_oldPass;
    }
    
    public String getD_newPass()
    {
        return d_newPass;
    }
    
    public void setD_newPass(String d_newPass)
    {
        // Accepts null or empty input as it is.
        this.d_newPass = d_newPass;
    }
    
}
