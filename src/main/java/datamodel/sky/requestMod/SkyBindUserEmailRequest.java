/*
 * Three String fields, each null until set, with accessors that store and return them unchanged;
 * nothing here checks format, emptiness or whether the code matches.
 */
package datamodel.sky.requestMod;

public class SkyBindUserEmailRequest
{
    
    /**
     * 登录名
     * 
     * 
     */
    
    public String a_loginName;
    
    /**
     * 邮箱
     * 
     * 
     */
    
    public String b_userEmail;
    
    /**
     * 验证码
     * 
     * 
     */
    
    public String c_validCode;
    
    public String getA_loginName()
    {
        return a_loginName;
    }
    
    /**
     * The parameter is named a_username but is written to a_loginName.
     */
    public void setA_loginName(String a_username)
    {
        a_loginName = a_username;
    }
    
    public String getB_userEmail()
    {
        return b_userEmail;
    }
    
    public void setB_userEmail(String b_userEmail)
    {
        this.b_userEmail = b_userEmail;
    }
    
    public String getC_validCode()
    {
        return c_validCode;
    }
    
    public void setC_validCode(String c_validCode)
    {
        this.c_validCode = c_validCode;
    }
    
}
