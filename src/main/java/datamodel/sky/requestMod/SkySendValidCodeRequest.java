/*
 * Three String fields, a login name, a phone number and an email, each null until set. Nothing
 * here requires either contact field to be filled or checks that only one of them is.
 */
package datamodel.sky.requestMod;

public class SkySendValidCodeRequest
{
    
    /**
     * 登录名
     * 
     * 
     */
    
    public String a_loginName;
    
    /**
     * 手机号
     * 
     * 
     */
    public String b_userMP;
    
    /**
     * 邮箱
     * 
     * 
     */
    public String c_userEmail;
    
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
    
    public String getC_userEmail()
    {
        return c_userEmail;
    }
    
    public void setC_userEmail(String c_userEmail)
    {
        // Stored as given, with no syntax check.
        this.c_userEmail = c_userEmail;
    }
    

}
