/*
 * A single boolean result, false by default until set, exposed both as a public field and through
 * accessors.
 */
package datamodel.sky.responseMod;

/**
 * Whether the tree-store call (1314) succeeded.
 */
public class SkySetNodeResponse
{
    
    public boolean a_value;
    
    public boolean getA_value()
    {
        return a_value;
    }
    
    public void setA_value(boolean a_value)
    {
        this.a_value = a_value;
    }
    
}
