/*
 * Callback for FundNetManager: updateData receives the four-slot result array, and repaint follows
 * each merge of pushed quote values.
 */
package wind.android.activity.speed.net;

public interface InterfaceFund {
    void updateData(Object[] data);
    void repaint();
}
