/*
 * Reports which title was selected, identified by its integer id.
 */
package wind.android.activity.speed.fund.lister;

public interface SwitchTitleListener {

	void OnTitleBack(int selectId);
}
