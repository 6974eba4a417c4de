/*
 * Callbacks for scheme data: success, scheme update, and a failure that carries no details.
 */
package wind.android.activity.speed.fund.lister;

/**
 * 万得筛选方案数据回调接口
 * 
 */
public interface IWindDataListener {
	void onWindDataCallBack(boolean isscheme);// 成功获得数据

	void onWindSchemeUpdate(boolean isunsupport);// 方案更新

	void onWindSchemeError();// 方案出错
}
