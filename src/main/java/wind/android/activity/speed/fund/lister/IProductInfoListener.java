package wind.android.activity.speed.fund.lister;

import java.util.List;

import wind.android.activity.speed.fund.model.FinanceError;

/**
 * 金融产品信息回传
 * 
 * 
 */
public interface IProductInfoListener {

	/**
	 * The data is untyped, so implementers choose its cast by productId.
	 */
	public void onProductContentBack(int productId, Object data);

	/**
	 * The list is wildcard-typed, so its elements read as Object.
	 */
	public void onProductListBack(int productId, List<?> list);

	/**
	 * 回传新增自定义产品
	 * 
	 * @param data
	 * @param scope
	 * @param productId
	 *            产品ID
	 */
	public void onProductMoreBack(int productId, Object data, Object scope);

	/**
	 * 非基金异常处理
	 * 
	 * @param error
	 */
	public void onError(FinanceError error);

}
