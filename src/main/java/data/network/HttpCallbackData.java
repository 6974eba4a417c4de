/*
 * Outcome of an HTTP request: a success flag, its request id, an untyped data list and a free
 * Object tag.
 */
package data.network;

import java.util.ArrayList;

public class HttpCallbackData {
	public boolean isSucess;
	public int requestID;
	public ArrayList data;
	public Object tag;
}
