/*
 * Carries the same four fields and accessors as SkyRegisterModel, a login name, an int user type,
 * a password and a phone number, and has no field beyond those four.
 */
package datamodel.sky.requestMod;

public class SkyRegisterWithPriceIdRequest
{
    
    /**
     * 用户登陆名
     * 
     * 
     */
    
    public String a_loginName;
    
    /**
     * 用户类型
     * 
     * 
     */
    
    public int b_userType;
    
    /**
     * 登录密码
     * 
     * 
     */
    
    public String c_userPass;
    
    /**
     * 用户手机号
     * 
     * 
     */
    
    public String d_userMP;
    
    /**
     * 用户登陆名
     * 
     * 
     */
    
    public String getA_loginName()
    {
        return a_loginName;
    }
    
    public void setA_loginName(String a_loginName)
    {
        this.a_loginName = a_loginName;
    }
    
    /**
     * 用户类型
     * 
     * 
     */
    
    public int getB_userType()
    {
        return b_userType;
    }
    
    public void setB_userType(int b_userType)
    {
        // Zero is the default user type when none is set.
        this.b_userType = b_userType;
    }
    
    /**
     * 登录密码
     * 
     * 
     */
    
    public String getC_userPass()
    {
        return c_userPass;
    }
    
    public void setC_userPass(String c_userPass)
    {
        // Stored as given, with no hashing or length check.
        this.c_userPass = c_userPass;
    }
    
    /**
     * 用户手机号
     * 
     * 
     */
    
    public String getD_userMP()
    {
        return d_userMP;
    }
    
    public void setD_userMP(String d_userMP)
    {
        // Null and empty phone numbers are stored as given, with no digit check.
        this.d_userMP = d_userMP;
    }
    
}
