/*
 * Name and address pair that ServerList stores and loads through DBManager; the getA_servername
 * and getB_serveraddress accessors read the serverName and serverAddress fields.
 */
package datamodel.network;

public class ServerNode {

	public ServerNode() {

	}

	public ServerNode(String a_servername, String b_serveraddress) {
		this.serverName = a_servername;
		this.serverAddress = b_serveraddress;
	}

	public String serverName;

	public String getA_servername() {
		return serverName;
	}

	public void setA_servername(String servername) {
		this.serverName = servername;
	}

	public String serverAddress;

	public String getB_serveraddress() {
		return serverAddress;
	}

	public void setB_serveraddress(String serveraddress) {
		this.serverAddress = serveraddress;
	}

}
