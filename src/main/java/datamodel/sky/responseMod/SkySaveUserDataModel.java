package datamodel.sky.responseMod;

/**
 * Result of saving a user data blob (1007/1497).
 */
public class SkySaveUserDataModel
{
    
    public byte a_ret;
    
    public byte getA_ret()
    {
        return a_ret;
    }
    
    public void setA_ret(byte a_ret)
    {
        this.a_ret = a_ret;
    }
    
}
