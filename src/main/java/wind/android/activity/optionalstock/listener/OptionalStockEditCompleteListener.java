/*
 * A one-method callback interface; onEditComplete takes no arguments and returns nothing.
 */
package wind.android.activity.optionalstock.listener;

/**
 * 自选股tab编辑完成回调
 */
public interface OptionalStockEditCompleteListener
{
    void onEditComplete();
}
