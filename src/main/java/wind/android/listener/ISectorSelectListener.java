/*
 * Callback contract that receives a selected sector as a single integer value.
 */
package wind.android.listener;

public interface ISectorSelectListener {

	public void onSectorSelect(int sector);
}
