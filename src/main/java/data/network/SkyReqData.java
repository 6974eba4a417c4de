package data.network;

import network.model.NetCallerModel;
import network.sky.intf.ISkyMessageDelegate;

/**
 * A Sky request: command (appClass << 20) | commandId, its body, and who gets the reply.
 */
public class SkyReqData {
	public int appClass;
	public int commandId;
	public byte[] body;
	public int bodysize;
	public ISkyMessageDelegate receive;
	/** Set only while the network is monitored. */
	public NetCallerModel netCallerModel;
}
