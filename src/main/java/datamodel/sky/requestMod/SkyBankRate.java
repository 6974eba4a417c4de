/*
 * Pairs a String user id with an array of SkyEDBDataItem entries; the array starts null and has no
 * fixed length.
 */
package datamodel.sky.requestMod;

public class SkyBankRate
{
    
    public String a_userid;
    
    public SkyEDBDataItem[] b_skyEDBDataItem;
    
    public String getA_userid()
    {
        return a_userid;
    }
    
    public void setA_userid(String a_userid)
    {
        this.a_userid = a_userid;
    }
    
    public SkyEDBDataItem[] getB_skyEDBDataItem()
    {
        
        return b_skyEDBDataItem;
    }
    
    public void setB_skyEDBDataItem(SkyEDBDataItem[] b_skyEDBDataItem)
    {
        // Stores the given array by reference.
        this.b_skyEDBDataItem = b_skyEDBDataItem;
    }
}
