package data.network;

public class HttpResponseData {
	/** HTTP status, -1 when no answer came. */
	public int code;
	public int requestID;
	public byte[] data;
}
