/*
 * Request message that carries a user ID and a list of product-right strings. doMakeRequest sets
 * its command code, and getBodySize predicts the body length. serializeBody then writes a body of
 * exactly that layout: a 4-byte user ID, a 2-byte count, and each string as a 2-byte length
 * followed by its UTF-8 bytes.
 */
package network.sky.data;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class ProductsAuthRequest extends SkyMessage {

	private int appclass = 1005;
	private int commandId = 0x26E;
	/*
	 * 用户ID 产品权限列表
	 */
	private int userID;
	private List<String> productRights;

	public ProductsAuthRequest(int userId, List<String> productRights) {
		this.userID = userId;
		this.productRights = productRights;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public List<String> getProductRights() {
		return productRights;
	}

	public void setProductRights(List<String> productRights) {
		this.productRights = productRights;
	}

	@Override
	public void doMakeRequest() {
		super.doMakeRequest();
		// 1005 << 20 is 1,053,818,880, and adding 0x26E (622) gives 1,053,819,502.
		this.setCommand((appclass << 20) + commandId);
	}

	@Override
	public Message replicate() {
		ProductsAuthRequest request = new ProductsAuthRequest(userID, productRights);
		super.copyTo(request);
		return request;
	}

	@Override
	public int getBodySize() {
		// Example: rights "ab" and "中" give 4 + 2 + (2+2) + (2+3) = 15 bytes.
		int len = 0;
		len += 4; // 用户ID

		try {
			if (productRights == null || productRights.size() == 0) {
				len += 2; // 长度
			} else {
				len += 2; // 长度
				for (int i = 0; i < productRights.size(); i++) {
					len += 2; // 每个字符串长度
					len += productRights.get(i).toString().getBytes("UTF-8").length; // 字符串长度（字节）
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return len;
	}

	@Override
	public boolean serializeBody(byte[] buf, int offset, int nBufferSize) {
		super.serializeBody(buf, offset, nBufferSize);

		PacketStream stream = new PacketStream(buf, offset, nBufferSize, true);
		try {
			stream.writeInt(this.userID);

			// A null list and an empty list both serialize as a zero count, which matches
			// getBodySize.
			if (productRights == null || productRights.size() == 0) {
				stream.writeShort((short) 0);
			} else {
				stream.writeShort((short) productRights.size());
				for (int i = 0; i < productRights.size(); i++) {
					stream.writeString(productRights.get(i).toString());
				}
			}
			stream.writeFinish();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			stream.close();
		}
		return true;
	}

}
