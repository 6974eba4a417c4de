/*
 * Receives data for a horizontal scroll bar: a product's list or its content, each keyed by
 * product id, or a FinanceError.
 */
package wind.android.activity.speed.fund.lister;

import java.util.List;

import wind.android.activity.speed.fund.model.FinanceError;

/**
 * 横向滚动栏数据获取
 * 
 * 
 */
public interface IHorInfoListener {

	public void onProductListBack(int productId, List horList);

	public void onProductContentBack(int productId, Object obj);

	public void onError(FinanceError error);

}
