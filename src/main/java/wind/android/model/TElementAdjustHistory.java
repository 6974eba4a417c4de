/*
 * Public fields: the adjustment's date, with the codes added and removed.
 */
package wind.android.model;

import java.util.Date;
import java.util.List;

/**
 * 板块成分的一次调整
 */
public class TElementAdjustHistory {
	public Date AdjustDate;
	public List<String> addedElements;
	public List<String> removedElements;
}
