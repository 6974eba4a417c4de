/*
 * Describes one tree node by its child ids, its own id, its parent id and a raw byte value. It
 * extends CustomClassModel.
 */
package datamodel.sky.responseMod;

import datamodel.Reflect.CustomClassModel;

public class SkyGetRootNodeResponse extends CustomClassModel{

	/**
	 * The C-style brackets make this the same as long[]. The array stays null until set, and the
	 * getter and setter share it by reference.
	 */
	public long a_ChildNodes[];
	public long b_NodeId;
	public long c_ParentId;
	/**
	 * The same sharing applies here: the getter returns the stored byte array itself, not a copy.
	 */
	public byte[] d_nodeValue;
	

	public long[] getA_ChildNodes() {
		return a_ChildNodes;
	}

	public void setA_ChildNodes(long[] a_ChildNodes) {
		this.a_ChildNodes = a_ChildNodes;
	}

	public long getB_NodeId() {
		return b_NodeId;
	}

	public void setB_NodeId(long b_NodeId) {
		this.b_NodeId = b_NodeId;
	}

	public long getC_ParentId() {
		return c_ParentId;
	}

	public void setC_ParentId(long c_ParentId) {
		this.c_ParentId = c_ParentId;
	}

	public byte[] getD_nodeValue() {
		return d_nodeValue;
	}

	public void setD_nodeValue(byte[] d_nodeValue) {
		this.d_nodeValue = d_nodeValue;
	}
	

}
