/*
 * Has the same three fields as SkyGetNodValueRequest, a user id, a byte data type and a node id,
 * all defaulting to zero.
 */
package datamodel.sky.requestMod;

public class SkyNodeIsExistsRequest
{
    
    public long a_userId;
    
    public byte b_dataType;
    
    public long c_nodeId;
    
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
        // There is no check that the node id is positive or that the data type is a known value.
        this.c_nodeId = c_nodeId;
    }
    

}
