/*
 * A news list reply: maxPage and the items, which start as an empty list.
 */
package data.network;

import java.util.ArrayList;

public class NewsListResData {
	public int maxPage;
	public ArrayList<NewsListItemData> item = new ArrayList<NewsListItemData>();
}
