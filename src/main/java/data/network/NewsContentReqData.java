/*
 * Holds an int type, the news type and id strings, and an IHttpDataListener; the default
 * constructor gives 0, empty strings and null.
 */
package data.network;

import listener.IHttpDataListener;

public class NewsContentReqData
{
	public int type;
	public String newstype;
	public String newsid;
	public IHttpDataListener receiver;
	
	public NewsContentReqData()
	{
		type = 0;
		newstype = "";
		newsid = "";
		receiver = null;
	}
	public NewsContentReqData(int _type, String _newstype, String _newsid, IHttpDataListener _receiver)
	{
		type = _type;
		newstype = _newstype;
		newsid = _newsid;
		receiver = _receiver;
	}
}
