/*
 * Response that holds one long node id, which is 0 until set.
 */
package datamodel.sky.responseMod;

public class SkyAddNodeResponse {
	public long a_nodeID;

	public long getA_nodeID() {
		return a_nodeID;
	}

	public void setA_nodeID(long a_nodeid) {
		a_nodeID = a_nodeid;
	}
	
	
}
