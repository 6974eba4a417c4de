/*
 * Reports whether an add or a delete of a stock succeeded.
 */
package wind.android.listener;

public interface OnEditOptionalStockListener {

	public void onAddStock(boolean isSuccess);

	public void onDelStock(boolean isSuccess);
}
