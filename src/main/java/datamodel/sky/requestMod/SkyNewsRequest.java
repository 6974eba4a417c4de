/*
 * Wraps a single String message that stays null until set.
 */
package datamodel.sky.requestMod;

public class SkyNewsRequest
{
    
    public String a_Msg;
    
    public String getA_Msg()
    {
        return a_Msg;
    }
    
    public void setA_Msg(String a_Msg)
    {
        this.a_Msg = a_Msg;
    }
    
}
