/*
 * Pairs an eagerly built SkyAccountContext with a SkyDictionary that starts null. A new instance
 * therefore has a context but no deviation, id or state until setB_skyDictionary is called.
 */
package datamodel.sky.requestMod;

public class SkySetTermlyInvestState
{
    
    public SkyAccountContext a_skyAccountContext = new SkyAccountContext();
    
    public SkyDictionary b_skyDictionary;
    
    public SkyAccountContext getA_skyAccountContext()
    {
        return a_skyAccountContext;
    }
    
    public void setA_skyAccountContext(SkyAccountContext a_skyAccountContext)
    {
        this.a_skyAccountContext = a_skyAccountContext;
    }
    
    public SkyDictionary getB_skyDictionary()
    {
        return b_skyDictionary;
    }
    
    public void setB_skyDictionary(SkyDictionary b_skyDictionary)
    {
        this.b_skyDictionary = b_skyDictionary;
    }
    

}
