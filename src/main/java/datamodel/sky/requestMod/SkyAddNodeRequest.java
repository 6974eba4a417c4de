/*
 * A plain holder for a node-add call: a long user id, a byte data type code, a long parent node id
 * and the node's raw value bytes. Each can be read through the public fields or through the
 * accessors.
 */
package datamodel.sky.requestMod;

public class SkyAddNodeRequest
{
    
    public long a_userID;
    
    public byte b_dataType;
    
    public long c_parentID;
    
    public byte[] d_nodeValue;
    
    public long getA_userID()
    {
        return a_userID;
    }
    
    public void setA_userID(long a_userid)
    {
        a_userID = a_userid;
    }

    
    public byte getB_dataType()
    {
        return b_dataType;
    }
    
    public void setB_dataType(byte b_datatype)
    {
        b_dataType = b_datatype;
    }
    
    public long getC_parentID()
    {
        return c_parentID;
    }
    
    public void setC_parentID(long c_parentid)
    {
        c_parentID = c_parentid;
    }

    
    public byte[] getD_nodeValue()
    {
        return d_nodeValue;
    }
    
    public void setD_nodeValue(byte[] d_nodevalue)
    {
        // Keeps the caller's array itself, not a copy, so later edits to that array show through
        // here.
        d_nodeValue = d_nodevalue;
    }
    

}
