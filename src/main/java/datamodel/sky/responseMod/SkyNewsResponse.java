package datamodel.sky.responseMod;

/**
 * A news reply: the XML bytes.
 */
public class SkyNewsResponse
{
    
    public byte[] a_bytes;
    
    public byte[] getA_bytes()
    {
        return a_bytes;
    }
    
    public void setA_bytes(byte[] a_bytes)
    {
        this.a_bytes = a_bytes;
    }
    
}
