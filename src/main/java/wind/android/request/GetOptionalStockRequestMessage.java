/*
 * Builds a request body holding only the user ID, 4 bytes written as one int, under its own
 * command.
 */
package wind.android.request;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class GetOptionalStockRequestMessage extends
		SkyMessage {
	private int userId;
	
	public GetOptionalStockRequestMessage(int userId) {
		super();
		this.userId = userId;
	}

	@Override
	
	public void doMakeRequest() {
		super.doMakeRequest();
		setCommand(1055917267);
	}

	@Override
	public int getBodySize() {
		int size = 0;
		size +=4;//userId
		return size;
	}

	@Override
	public boolean serializeBody(byte[] buf, int offset, int length) {
		PacketStream ms = new PacketStream(buf, offset, length, true);

		try {
			ms.writeInt(userId);
			ms.writeFinish();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}
	
}
