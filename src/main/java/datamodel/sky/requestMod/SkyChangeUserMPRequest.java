/*
 * Three String fields that their accessors pass through untouched; each is null until set, and no
 * length or digit check is applied to the phone number.
 */
package datamodel.sky.requestMod;

public class SkyChangeUserMPRequest
{
    
    /**
     * 登录名
     * 
     * 
     */
    
    public String a_loginName;
    
    /**
     * 新手机号
     * 
     * 
     */
    
    public String b_userMP;
    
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
    
    public void setA_loginName(String a_loginName)
    {
        this.a_loginName = a_loginName;
    }
    
    public String getB_userMP()
    {
        return b_userMP;
    }
    
    public void setB_userMP(String b_userMP)
    {
        this.b_userMP = b_userMP;
    }
    
    public String getC_validCode()
    {
        return c_validCode;
    }
    
    public void setC_validCode(String c_validCode)
    {
        // Overwrites any earlier code, so only the last value set is kept.
        this.c_validCode = c_validCode;
    }
    

}
