/*
 * Plain record of one remote call: its type code, command identifiers, target server, size, time
 * text and raw response bytes.
 */
package network.model;

/**
 * 远程调用日志
 */
public class NetCallerModel {
	public String netCallerName;
	public int netCallType;
	public String description;
	public byte[] responseByte;

	public int appClass;
	public int commandId;
	public int serialNum;
	public String server;
	public int size;
	public String currentTime;

	public NetCallerModel() {
	}


	public NetCallerModel(String callname) {
		netCallerName = callname;
	}

	/**
	 * Copies field by field; responseByte ends up as the same array in both models, so changing
	 * its bytes through one shows in the other.
	 */
	public NetCallerModel copy() {
		NetCallerModel model = new NetCallerModel();
		model.netCallerName = netCallerName;
		model.netCallType = netCallType;
		model.description = description;
		model.responseByte = responseByte;
		model.appClass = appClass;
		model.commandId = commandId;
		model.serialNum = serialNum;
		model.server = server;
		model.size = size;
		model.currentTime = currentTime;
		return model;
	}
}
