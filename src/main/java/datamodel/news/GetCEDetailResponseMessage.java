/*
 * Decodes a CE detail reply with the same layout as the data reply: a short count, then per record
 * a presence byte and, when that byte is nonzero, the CEResult fields. Records flagged zero are
 * skipped without reading further bytes. On any exception the method returns false and getResult
 * returns whatever was collected.
 */
package datamodel.news;

import java.util.ArrayList;

import network.sky.data.PacketStream;
import network.sky.protocol.response.CommonResponseMessage;

public class GetCEDetailResponseMessage extends CommonResponseMessage
{
	private ArrayList<CEResult> results;

	@Override
	public boolean unSerializeBody(byte[] buf, int offset, int size)
	{
		PacketStream stream = new PacketStream(buf, offset, size, false);

		// Replaced on every call, so results from an earlier parse are dropped.
		results = new ArrayList<CEResult>();

		try
		{
			int resultCount = stream.readShort();
			for (int i = 0; i < resultCount; i++)
			{
				CEResult r = new CEResult();
				// A zero flag means the record has no fields to read.
				int len = stream.readByte();
				if (len != 0)
				{
					len = stream.readShort();
					r.windCode = stream.readString(len);

					len = stream.readShort();
					r.securityCode = stream.readString(len);

					len = stream.readShort();
					r.securityName = stream.readString(len);

					len = stream.readShort();
					r.eventName = stream.readString(len);

					len = stream.readShort();
					r.reportDate = stream.readString(len);

					len = stream.readShort();
					r.occurDate = stream.readString(len);

					len = stream.readShort();
					r.expireDate = stream.readString(len);

					len = stream.readShort();
					r.content = stream.readString(len);

					r.language = stream.readInt();

					r.eventID = stream.readLong();

					len = stream.readShort();
					r.objectID = stream.readString(len);

					results.add(r);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public ArrayList<CEResult> getResult()
	{
		return results;
	}
}
