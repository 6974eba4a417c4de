/*
 * Generic callback that delivers an untyped data object with an int type, plus repaint and clean
 * requests.
 */
package wind.android.activity.speed.net;

public interface NewInterfaceSpeed {
	public void updateData(Object data, int type);
	public void repaint();
	public void clean();
}
