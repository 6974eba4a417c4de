/*
 * Carries the token fields for SkyAccountContext: a nested SkyWindUserInfo that is created eagerly
 * so it starts non-null, a group id kept as a String, and three int ids that default to zero.
 */
package datamodel.sky.requestMod;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;

public class SkyAuthToken extends SizeModel
{
    
    public SkyWindUserInfo a_skyWindUserInfo=new SkyWindUserInfo();
    
    public String b_GroupId;
    
    public int c_SysId;
    
    public int d_CustId;
    
    public int e_AdvisorId;
    
    
    public SkyWindUserInfo getA_skyWindUserInfo()
    {
        return a_skyWindUserInfo;
    }

    
    public void setA_skyWindUserInfo(SkyWindUserInfo a_skywindUserInfo)
    {
        a_skyWindUserInfo = a_skywindUserInfo;
    }

    
    public BString getB_GroupId()
    {
        // Builds a new BString around the stored String on every call, so two calls never return
        // the same object, while the setter takes a plain String.
        return new BString(b_GroupId);
    }

    
    public void setB_GroupId(String b_groupId)
    {
        b_GroupId = b_groupId;
    }

    
    public int getC_SysId()
    {
        return c_SysId;
    }

    
    public void setC_SysId(int sysid)
    {
        c_SysId = sysid;
    }

    
    public int getD_CustId()
    {
        return d_CustId;
    }

    
    public void setD_CustId(int d_custId)
    {
        d_CustId = d_custId;
    }

    
    public int getE_AdvisorId()
    {
        return e_AdvisorId;
    }

    
    public void setE_AdvisorId(int e_advisorId)
    {
        e_AdvisorId = e_advisorId;
    }
    
}
