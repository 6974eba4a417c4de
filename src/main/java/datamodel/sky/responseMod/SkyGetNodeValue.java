/*
 * Wraps one byte array; the getter returns the stored reference itself, and the setter replaces it
 * without copying.
 */
package datamodel.sky.responseMod;

/**
 * The value of a tree-store node (1317).
 */
public class SkyGetNodeValue
{
    
    public byte[] a_nodeValue;
    
    public byte[] getA_nodeValue()
    {
        return a_nodeValue;
    }
    
    public void setA_nodeValue(byte[] a_nodeValue)
    {
        this.a_nodeValue = a_nodeValue;
    }
    
}
