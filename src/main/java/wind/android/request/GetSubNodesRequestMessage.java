/*
 * Builds a request for the nodes under nodeId. The body is a fixed 19 bytes: the user ID, a
 * data-type byte, the node ID, and two flag bytes.
 */
package wind.android.request;

import business.MyAccount;

import java.io.IOException;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class GetSubNodesRequestMessage extends SkyMessage{
	
	private long userId;
	private byte dataType;//表单类型
	private long nodeId; //请求表单
	private boolean hasNodeValue; //请求结果是否带有nodevalue
	private boolean isSubNode; //请求子节点还是所有节点




	public GetSubNodesRequestMessage(byte dataType, long nodeId, boolean hasNodeValue,
			boolean isSubNode) {
		super();
		// The user ID is read from MyAccount once, at construction, not when the message is sent.
		this.userId = MyAccount.GetUserId();
		this.dataType = dataType;
		this.nodeId = nodeId;
		this.hasNodeValue = hasNodeValue;
		this.isSubNode = isSubNode;
	}

	@Override
	public void doMakeRequest() {
		super.doMakeRequest();
		
		setCommand(1055917350);		
	}

	@Override
	public int getBodySize() {
		int len = 0;
		// Adds up as long + byte + long + byte + byte, the order serializeBody writes them.
		len += 8 + 1 + 8 + 1 + 1;
		return len;
	}

	@Override
	public boolean serializeBody(byte[] buf, int offset, int length) {
		PacketStream ms = new PacketStream(buf, offset, length, true);
		try
		{
			ms.writeLong(userId);
			ms.writeByte(dataType);
			ms.writeLong(nodeId);
			// Each boolean goes out as one byte, 1 for true and 0 for false.
			if(hasNodeValue)
				ms.writeByte((byte)1);
			else
				ms.writeByte((byte)0);
			if(isSubNode)
				ms.writeByte((byte)1);
			else
				ms.writeByte((byte)0);
			
			ms.writeFinish();
			
		}
		catch(IOException e)
		{
			
			e.printStackTrace();
		}
		
		return true;
	}

	

}
