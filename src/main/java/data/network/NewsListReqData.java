package data.network;

import listener.IHttpDataListener;

/** A news list page of the web service; the texts go into the URL as they are. */
public class NewsListReqData {
	public String type;
	public String newstype;
	public String wc;
	public String pagesize;
	public String pageno;
	/** Given back as HttpCallbackData.requestID. */
	public int requestId;
	public IHttpDataListener receiver;
}
