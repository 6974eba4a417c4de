/*
 * First-in, first-out queue of SkyMessage objects kept in a Vector, with a running total of their
 * getLength values; taking from an empty queue returns null.
 */
package network.sky.data;

import java.util.Vector;

public class MessageBuffer
{
	private int messageSize; // 占用的内存大小
	public Vector skyMsgVector = new Vector(); // 存储消息类的线性表

	public MessageBuffer()
	{
	};

	public MessageBuffer(int bufSize)
	{

	}

	public void incSignal()
	{
		/* the function is empty */
	}

	public boolean postMessageToBuffer(SkyMessage spMsg)
	{
		skyMsgVector.addElement(spMsg);
		messageSize += spMsg.getLength();
		return true;
	}

	public SkyMessage getMessageFromBuffer()
	{
		SkyMessage ret;
		if (skyMsgVector.isEmpty())
		{
			ret = null;
		}
		else
		{
			ret = (SkyMessage) skyMsgVector.firstElement();
			skyMsgVector.removeElementAt(0);
			messageSize -= ret.getLength();
		}
		return ret;
	}

	public void clear()
	{
		skyMsgVector.clear();
		messageSize = 0;
	}

}
