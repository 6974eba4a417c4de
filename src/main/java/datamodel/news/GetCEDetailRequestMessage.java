/*
 * Sends a request for one CE record's detail, using the windCode, objectID and language of a
 * CEResult. Follows the same flow as the data request: doMakeRequest applies the constructor's
 * command, getBodySize predicts the length and serializeBody writes a presence byte then the three
 * fields.
 */
package datamodel.news;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import network.sky.data.Message;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class GetCEDetailRequestMessage extends SkyMessage
{
	/**
	 * Not used by the shown code; the command comes from the constructor.
	 */
	public static final int GETCERESULTS = 1366297843;

	public CEResult ce;

	private byte zero = 0x0;

	private byte one = 0x1;

	private int command;

	public GetCEDetailRequestMessage(int command)
	{
		this.command = command;
	}

	@Override
	public void doMakeRequest()
	{
		super.doMakeRequest();
		setCommand(command);
	}

	/**
	 * For example, with one 9-byte wind code: a flag and prefix (3) plus its 9 bytes, an objectID
	 * prefix (2) and language (4), giving 18.
	 */
	@Override
	public int getBodySize()
	{
		// Expects ce to be set; it reads ce.windCode directly.
		int length = 0;

		length += 1 + 2;
		try
		{
			if (ce.windCode != null)
			{
				length = ce.windCode.getBytes("utf-8").length + 3;
			}

			length += 2;
			if (ce.objectID != null)
			{
				length += ce.objectID.getBytes("utf-8").length;
			}

			length += 4;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return length;
	}

	@Override
	public Message replicate()
	{
		GetCEDetailRequestMessage msg = new GetCEDetailRequestMessage(command);
		// The copy shares this CEResult, not a duplicate of it.
		msg.ce = ce;

		super.copyTo(msg);

		msg.doMakeRequest();
		return msg;
	}

	@Override
	public boolean serializeBody(byte[] buf, int offset, int size)
	{
		boolean z = true;
		PacketStream stream = new PacketStream(buf, offset, size, true);
		try
		{
			if (ce == null)
			{
				stream.writeByte(zero);
				// A null ce writes only the zero byte and reports false.
				z = false;
			}
			else
			{
				stream.writeByte(one);
				stream.writeString(ce.windCode);
				stream.writeString(ce.objectID);
				// The only fixed-width field, which accounts for the final 4 bytes in getBodySize.
				stream.writeInt(ce.language);
				stream.writeFinish();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return z;
	}
}
