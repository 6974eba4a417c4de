/*
 * Adds two boolean flags, d_hasNodeValue and e_isSubNode, to the user id, data type and node id
 * trio used by the other node requests; both flags are false by default.
 */
package datamodel.sky.requestMod;

public class SkyGetSubNodeRequest
{
    
    public long a_userId;
    
    public byte b_dataType;
    
    public long c_nodeId;
    
    public boolean d_hasNodeValue;
    
    public boolean e_isSubNode;
    
    public long getA_userId()
    {
        return a_userId;
    }
    
    public void setA_userId(long a_userId)
    {
        this.a_userId = a_userId;
    }
    
    public byte getB_dataType()
    {
        return b_dataType;
    }
    
    public void setB_dataType(byte b_dataType)
    {
        this.b_dataType = b_dataType;
    }
    
    public long getC_nodeId()
    {
        return c_nodeId;
    }
    
    public void setC_nodeId(long c_nodeId)
    {
        // The node id defaults to 0 when left unset.
        this.c_nodeId = c_nodeId;
    }
    
    public boolean getD_hasNodeValue()
    {
        return d_hasNodeValue;
    }
    
    public void setD_hasNodeValue(boolean d_hasNodeValue)
    {
        // Both flags start false, and each setter works on its own, so any of the four true/false
        // combinations can be sent.
        this.d_hasNodeValue = d_hasNodeValue;
    }
    
    public boolean getE_isSubNode()
    {
        return e_isSubNode;
    }
    
    public void setE_isSubNode(boolean e_isSubNode)
    {
        this.e_isSubNode = e_isSubNode;
    }
    

}
