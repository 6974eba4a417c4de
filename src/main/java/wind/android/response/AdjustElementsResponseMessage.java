package wind.android.response;

import network.sky.protocol.response.CommonResponseMessage;

/**
 * Body is one result byte; nonzero means the adjustment was saved.
 */
public class AdjustElementsResponseMessage extends CommonResponseMessage {
	public boolean isEditSuccess;

	@Override
	public boolean unSerializeBody(byte[] buf, int offset, int length) {
		isEditSuccess = length > 0 && buf[offset] != 0;
		return true;
	}
}
