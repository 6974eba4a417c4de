/*
 * One news list row: key, date, title and url, all kept as Strings.
 */
package data.network;

public class NewsListItemData {
	public String key;
	public String date;
	public String title;
	public String url;
}
