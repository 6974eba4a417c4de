/*
 * Wire message made of a 28-byte MessageHeader followed by an optional body; derived classes
 * override serializeBody and unSerializeBody. Outgoing messages are serialized lazily into buffer
 * on the first getSerializedData call. Incoming messages are parsed by unSerialize, which decodes
 * the header, inflates a zlib body when the compress id is positive, and passes the body to
 * unSerializeBody. createBuffer only reallocates to grow, so capcity can exceed the current
 * message length.
 */
package network.sky.data;

import zlib.ZipUtil;

public class Message
{
	public static final int CMD_VERSION_1_0 = 0x00000010;
	public static final int CMD_VERSION_1_1 = 0x00000011;
	protected MessageHeader msgHeader;
	protected byte[] buffer;
	protected int capcity;

	/**
	 * A new message defaults to a header-only length of 28, a request packet, client-to-server
	 * delivery and version 1.0.
	 */
	public Message()
	{
		msgHeader = new MessageHeader();
		msgHeader.setStartTag('w');
		msgHeader.setCmdVersion(CMD_VERSION_1_0);
		msgHeader.setMessageLen(28); // Header Len
		msgHeader.setSignPacketType(1); // 默认是请求
		msgHeader.setSignDeliverType(1); // 默认是客户端到服务器
		msgHeader.setSignDealType(3);
		buffer = null;
		capcity = 0;
	}

	public void setCmdVersion(int version)
	{
		msgHeader.setCmdVersion(version);
	}

	// 创建 Buffer
	// aSize 新的长度
	protected void createBuffer(int aSize)
	{
		if (capcity < aSize)
		{
			buffer = new byte[aSize];
			capcity = aSize;
		}
	}

	public void freeBuffer()
	{
		buffer = null;
		capcity = 0;
	}

	public boolean hasSkyHeader()
	{
		return msgHeader.hasSkyHeader();
	}

	public boolean isCommonMsg()
	{
		return msgHeader.isCommonMsg();
	}

	public boolean isBroadcastMsg()
	{
		return msgHeader.isBroadcastMsg();
	}

	public void setCommand(int command)
	{
		msgHeader.setCommand(command);
	}

	public MessageHeader getHeader()
	{
		return msgHeader;
	}

	public int getCommand()
	{
		return msgHeader.getCommand();
	}

	/**
	 * The application class is the command shifted right by 20 bits; for example, command
	 * 0x00300005 gives class 3.
	 */
	public int getAppClass()
	{
		return (msgHeader.getCommand() >> 20);
	}

	/**
	 * Adopts the caller's array without copying it, so later changes to that array are seen here;
	 * capcity becomes len, not the array's length.
	 */
	public void setBuffer(byte[] buffer, int len)
	{
		freeBuffer();
		this.buffer = buffer;
		capcity = len;
	}

	/**
	 * Serializes only when no buffer is held, so a buffer that was set or copied in earlier is
	 * returned as it is.
	 */
	public byte[] getSerializedData()
	{
		if (buffer == null)
		{
			serialize();
		}
		return buffer;
	}

	public int getBodySize()
	{
		return msgHeader.getMessageLen() - 28;
	}

	public void copySerializedData(byte aBuffer[], int offSet, int aCnt)
	{
		createBuffer(aCnt);
		if (buffer != null && aBuffer != null)
		{
			System.arraycopy(aBuffer, offSet, buffer, 0, aCnt);
			msgHeader.setBuffer(buffer);
		}
	}

	public void serializePackageHeader()
	{
		if (buffer != null)
		{
			msgHeader.serialize(buffer);
		}
	}

	public int getLength()
	{
		// When a buffer exists this is its full length, which can exceed the header length field
		// because createBuffer keeps larger arrays.
		return buffer != null ? buffer.length : 28 + getBodySize();
	}

	// 复制自身返回
	public Message replicate()
	{
		Message newMsg = new Message();
		copyTo(newMsg);
		return newMsg;
	}

	protected void copyTo(Message replica)
	{
		msgHeader.copyTo(replica.msgHeader);
		// With no buffer, capcity is 0, so the replica gets only the header.
		replica.copySerializedData(buffer, 0, capcity);
	}

	// 序列化函数 派生类可重载
	public void serialize()
	{
		// The body size comes from the current header length, so with the constructor's default of
		// 28 it is 0 and only the header is written.
		int size = getBodySize();
		msgHeader.setMessageLen(28 + size);
		createBuffer(msgHeader.getMessageLen());
		msgHeader.serialize(buffer);
		if (size > 0)
		{
			this.serializeBody(buffer, 28, size);
		}
	}

	// 派生类重载以写入Body区
	public boolean serializeBody(byte[] aBuffer, int offSet, int len)
	{
		return true;
	}

	public boolean unSerialize()
	{
		return buffer == null ? false : unSerialize(buffer, msgHeader.getMessageLen());
	}

	public boolean unSerializeHeader(byte[] aBuffer)
	{
		return aBuffer != null ? msgHeader.unSerialize(aBuffer, 0) : false;
	}

	public boolean unSerializeHeader()
	{
		return buffer != null ? msgHeader.unSerialize(buffer, 0) : false;
	}

	public boolean unSerialize(byte[] aBuffer, int aCnt)
	{
		try
		{
			boolean bRet = false;
			createBuffer(aCnt);
			System.arraycopy(aBuffer, 0, buffer, 0, aCnt);
			if ((aBuffer != null) && (aCnt >= 28))
			{
				if (unSerializeHeader(aBuffer))
				{
					if (msgHeader.getCompressId() > 0)
					{
						// 压缩数据从偏移48处开始
						int bodySize = getBodySize() - 20;
						// Compressed bodies start at 28 + 20 = 48. For a message length of 128,
						// the compressed data is 80 bytes, and aBuffer must hold at least 128 bytes.
						if (bodySize < 0 || bodySize > aBuffer.length - (28 + 20))
						{
							return false;
						}
						byte[] dstData = new byte[bodySize];
						System.arraycopy(aBuffer, 28 + 20, dstData, 0,
								dstData.length);
						aBuffer = ZipUtil.unZLib(dstData);
						if (unSerializeBody(aBuffer, 0, aBuffer.length))
							bRet = true;
					}
					else
					{
						if (unSerializeBody(aBuffer, 28, aCnt
								- 28))
							bRet = true;
					}
				}
			}
			return bRet;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	// 派生类重载以解析Body区
	public boolean unSerializeBody(byte[] aBuffer, int offSet, int len)
	{
		return false;
	}
}
