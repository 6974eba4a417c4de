/*
 * Holds one byte array; its setter stores any reference, null included, and its getter returns it.
 */
package datamodel.sky.responseMod;

/**
 * A stored user data blob (1007/1496).
 */
public class SkyGetUserDataModel
{
    
    public byte[] a_rawData;
    
    public byte[] getA_rawData()
    {
        return a_rawData;
    }
    
    public void setA_rawData(byte[] a_rawData)
    {
        this.a_rawData = a_rawData;
    }
    
}
