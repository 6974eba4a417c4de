/*
 * Five String fields for a profile edit, each null until set. The accessors store and return
 * values unchanged, so nothing here tells a field left null apart from one set to an empty string.
 */
package datamodel.sky.requestMod;

public class SkyEditUserinfoRequest
{
    
    /**
     * 登录名
     * 
     * 
     */
    
    public String a_loginName;
    
    /**
     * 登录密码
     * 
     * 
     */
    public String b_userPassword;
    
    /**
     * 手机号
     * 
     * 
     */
    public String c_userMP;
    
    /**
     * 邮箱
     * 
     * 
     */
    public String d_userEmail;
    
    /**
     * 用户昵称
     * 
     * 
     */
    public String e_userNickName;
    
    public String getA_loginName()
    {
        return a_loginName;
    }
    
    public void setA_loginName(String a_loginName)
    {
        this.a_loginName = a_loginName;
    }
    
    public String getB_userPassword()
    {
        return b_userPassword;
    }
    
    public void setB_userPassword(String b_userPassword)
    {
        // Stores the password String as given, with no hashing or length check in this class.
        this.b_userPassword = b_userPassword;
    }
    
    public String getC_userMP()
    {
        return c_userMP;
    }
    
    public void setC_userMP(String c_userMP)
    {
        this.c_userMP = c_userMP;
    }
    
    public String getD_userEmail()
    {
        return d_userEmail;
    }
    
    public void setD_userEmail(String d_userEmail)
    {
        // No email syntax check is made before storing.
        this.d_userEmail = d_userEmail;
    }
    
    public String getE_userNickName()
    {
        return e_userNickName;
    }
    
    public void setE_userNickName(String e_userNickName)
    {
        // Null and empty nicknames are both accepted.
        this.e_userNickName = e_userNickName;
    }
    
}
