/*
 * Wraps a single news body as one String field.
 */
package data.network;

public class NewsContentResData {
	public String content;
}
