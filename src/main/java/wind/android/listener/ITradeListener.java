/*
 * Callback that receives an untyped result together with the integer request ID it belongs to.
 */
package wind.android.listener;

public interface ITradeListener {

	public void onTradeMessage(int requestID, Object result);
}
