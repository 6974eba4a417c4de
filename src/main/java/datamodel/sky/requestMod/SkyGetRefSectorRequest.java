package datamodel.sky.requestMod;

/**
 * The code whose sector is asked for (1004/1132).
 */
public class SkyGetRefSectorRequest
{
    
    public String a_windcode;
    
    public String getA_windcode()
    {
        return a_windcode;
    }
    
    public void setA_windcode(String a_windcode)
    {
        this.a_windcode = a_windcode;
    }
    
}
