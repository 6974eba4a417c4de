/*
 * Carries a long user id, a byte data type and a boolean isCreated flag, but no node id, unlike
 * the other node requests here.
 */
package datamodel.sky.requestMod;

public class SkyGetRootNodeRequest
{
    
    public long a_userID;
    
    public byte b_dataType;
    
    public boolean c_isCreated;
    
    public long getA_userID()
    {
        return a_userID;
    }
    
    public void setA_userID(long a_userID)
    {
        this.a_userID = a_userID;
    }
    
    public byte getB_dataType()
    {
        return b_dataType;
    }
    
    public void setB_dataType(byte b_dataType)
    {
        this.b_dataType = b_dataType;
    }
    
    public boolean getC_isCreated()
    {
        return c_isCreated;
    }
    
    public void setC_isCreated(boolean c_isCreated)
    {
        // The flag stays false unless this setter is called with true.
        this.c_isCreated = c_isCreated;
    }
    
}
