/*
 * Declares callbacks that deliver K-line data, pushed quotes, transaction details and trend-line
 * data, each except transaction details tagged with an int type, together with a repaint request.
 */
package wind.android.activity.speed.net;

import datamodel.network.ILineDataAdapter;
import datamodel.network.RealQuoteItem;
import datamodel.network.TransactionDetailData;
import datamodel.speed.NewKLineData;

public interface InterfaceSpeed {
	public void repaint();
	public void updateF5KlineData(NewKLineData rt, int type);
	public void updateF5SubData(RealQuoteItem rt, int type);
	public void updateF5SubTransactionDetailData(TransactionDetailData rt);
	public void updateF5SubTreadKlineData(ILineDataAdapter rt, int type);
}
