/*
 * Holds one node update as plain data: a user id, a one-byte data type, the node and parent ids,
 * and the node value as raw bytes. Each field is a public field with a matching getter and setter.
 */
package datamodel.sky.requestMod;

public class SkyUpdateNodeRequest {
	
	public long a_userId;
	public byte b_dataType;
	public long c_nodeId;
	public long d_parentId;
	public byte[] e_nodevalue;
	
	public long getA_userId() {
		return a_userId;
	}
	public void setA_userId(long a_userId) {
		this.a_userId = a_userId;
	}
	public byte getB_dataType() {
		return b_dataType;
	}
	public void setB_dataType(byte b_dataType) {
		this.b_dataType = b_dataType;
	}
	public long getC_nodeId() {
		return c_nodeId;
	}
	public void setC_nodeId(long c_nodeId) {
		this.c_nodeId = c_nodeId;
	}
	public long getD_parentId() {
		return d_parentId;
	}
	public void setD_parentId(long d_parentId) {
		this.d_parentId = d_parentId;
	}
	public byte[] getE_nodevalue() {
		return e_nodevalue;
	}
	/**
	 * The setter keeps the caller's array itself, so later changes to that array also show up
	 * through this request.
	 */
	public void setE_nodevalue(byte[] e_nodevalue) {
		this.e_nodevalue = e_nodevalue;
	}
	
}
