package network.sky.protocol.request;

import network.sky.data.MessageHeader;
import network.sky.data.SkyMessage;

/** Keeps the Sky link alive; the server answers with the same command and an empty body. */
public class HeartBeatRequest extends SkyMessage {

	/** Infrastructure class 10, heartbeat code. */
	public static final int HEARTBEAT_CMD = (10 << 20) | MessageHeader.CMDCODE_HEARTBEAT;

	@Override
	public void doMakeRequest() {
		super.doMakeRequest();
		setCommand(HEARTBEAT_CMD);
	}
}
