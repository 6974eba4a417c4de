/*
 * Parses a CE data reply into a list of CEResult objects. The body starts with a short record
 * count; each record begins with a one-byte flag, and a zero flag means no fields follow and
 * nothing is added, so the list can be shorter than the count. Present records carry
 * short-prefixed strings plus language and eventID in fixed order. Any exception stops parsing and
 * returns false, keeping records already added.
 */
package datamodel.news;

import java.util.ArrayList;

import network.sky.data.PacketStream;
import network.sky.protocol.response.CommonResponseMessage;

public class GetCEDataResponseMessage extends CommonResponseMessage
{
	private ArrayList<CEResult> results;

	@Override
	public boolean unSerializeBody(byte[] buf, int offset, int size)
	{
		PacketStream stream = new PacketStream(buf, offset, size, false);

		// A fresh list on each call; getResult returns null before the first call.
		results = new ArrayList<CEResult>();

		try
		{
			int resultCount = stream.readShort();
			for (int i = 0; i < resultCount; i++)
			{
				CEResult r = new CEResult();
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

					// language and eventID sit between content and objectID, so field order must
					// follow the server exactly.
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
