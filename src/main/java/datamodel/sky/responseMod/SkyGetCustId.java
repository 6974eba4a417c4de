package datamodel.sky.responseMod;

/**
 * The fund customer id of the user (1405/6600).
 */
public class SkyGetCustId
{
    
    public int a_custId;
    
    public int getA_custId()
    {
        return a_custId;
    }
    
    public void setA_custId(int a_custId)
    {
        this.a_custId = a_custId;
    }
    
}
