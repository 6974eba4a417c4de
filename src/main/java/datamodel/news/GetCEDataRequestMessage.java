/*
 * Sends a CE data query built from a CEParamsObject. doMakeRequest applies the command passed to
 * the constructor, getBodySize predicts the body length, and serializeBody writes a presence byte
 * followed by the parameters through a PacketStream. A null ce produces a one-byte body and
 * serializeBody returns false. replicate makes a copy that shares the same parameter object.
 */
package datamodel.news;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import network.sky.data.Message;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class GetCEDataRequestMessage extends SkyMessage
{
	/**
	 * Not used by the shown code; the command sent is the constructor argument.
	 */
	public static final int GETCERESULTS = 1366297844;

	public CEParamsObject ce;

	private byte zero = 0x0;

	private byte one = 0x1;

	private int command;

	public GetCEDataRequestMessage(int command)
	{
		this.command = command;
	}

	@Override
	public void doMakeRequest()
	{
		super.doMakeRequest();
		// Runs after the base setup, so the command from the constructor is applied last.
		setCommand(command);
	}

	/**
	 * Must match the byte count that serializeBody writes. Each string costs a 2-byte prefix plus
	 * its UTF-8 bytes, even when null. For example, with one 9-byte wind code: 3 + 2 + 2 + 11 +
	 * 14 + 13 = 45.
	 */
	@Override
	public int getBodySize()
	{
		int length = 0;

		if (ce == null)
		{
			// Matches the lone zero byte serializeBody writes when ce is null.
			return 1;
		}

		length += 1 + 2;
		try
		{
			if (ce.sectors != null)
			{
				length = ce.sectors.getBytes("utf-8").length + 3;
			}
			length += 2;
			if (ce.eventIDs != null)
			{
				for (int i = 0; i < ce.eventIDs.length; i++)
				{
					// Each event id is written as an 8-byte long.
					length += 8;
				}
			}

			length += 2;
			if (ce.windCodes != null)
			{
				for (int i = 0; i < ce.windCodes.length; i++)
				{
					length += 2;
					length += ce.windCodes[i].getBytes("utf-8").length;
				}
			}

			length += 2;
			if (ce.reportDateS != null)
			{
				length += ce.reportDateS.getBytes("utf-8").length;
			}

			length += 2;
			if (ce.reportDateE != null)
			{
				length += ce.reportDateE.getBytes("utf-8").length;
			}

			length += 2;
			if (ce.occureDateS != null)
			{
				length += ce.occureDateS.getBytes("utf-8").length;
			}

			length += 2;
			if (ce.occureDateE != null)
			{
				length += ce.occureDateE.getBytes("utf-8").length;
			}

			length += 2;
			if (ce.expireDateS != null)
			{
				length += ce.expireDateS.getBytes("utf-8").length;
			}

			length += 2;
			if (ce.expireDateE != null)
			{
				length += ce.expireDateE.getBytes("utf-8").length;
			}

			length += 2;
			if (ce.sortString != null)
			{
				length += ce.sortString.getBytes("utf-8").length;
			}

			// The final 13 bytes are numPerPage, pageNum (4 each), the security-type byte and
			// language (4).
			length += 4;

			length += 4;

			length += 1;

			length += 4;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return length;
	}

	/**
	 * Carries this message's command and ce parameters over to the copy, and copies the base state
	 * into it.
	 */
	@Override
	public Message replicate()
	{
		GetCEDataRequestMessage msg = new GetCEDataRequestMessage(command);
		// The copy shares this ce object, so later changes to its fields show in both messages.
		msg.ce = ce;

		super.copyTo(msg);

		// Reapplies the command on the copy after the base state is copied in.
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
				z = false;
			}
			else
			{
				stream.writeByte(one);
				stream.writeString(ce.sectors);
				if (ce.eventIDs == null)
				{
					stream.writeShort(zero);
				}
				else
				{
					// The count is cast to short, so lengths above 32767 wrap to negative values
					// on the wire.
					stream.writeShort((short) ce.eventIDs.length);
					for (int i = 0; i < ce.eventIDs.length; i++)
					{
						stream.writeLong(ce.eventIDs[i]);
					}

				}

				if (ce.windCodes == null)
				{
					stream.writeShort(zero);
				}
				else
				{
					stream.writeShort((short) ce.windCodes.length);
					for (int i = 0; i < ce.windCodes.length; i++)
					{
						stream.writeString(ce.windCodes[i]);
					}
				}

				stream.writeString(ce.reportDateS);
				stream.writeString(ce.reportDateE);
				stream.writeString(ce.occureDateS);
				stream.writeString(ce.occureDateE);
				stream.writeString(ce.expireDateS);
				stream.writeString(ce.expireDateE);
				stream.writeString(ce.sortString);

				stream.writeInt(ce.numPerPage);
				stream.writeInt(ce.pageNum);

				// Sends the enum ordinal, so reordering SecurityType changes the value the server
				// receives.
				stream.writeByte((byte) (ce.securityType.ordinal()));
				stream.writeInt(ce.language);
				// Called only after every field is written.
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
