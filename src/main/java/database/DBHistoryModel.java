/*
 * A record for one cached history entry: a data list tagged with page type, tab type, optional
 * extra info and update time, and keyed by onlyMark. The constructors build onlyMark by joining
 * their parts with "%". For example, ("home","news") gives "home%news", and adding "x" gives
 * "home%news%x".
 */
package database;

import java.util.List;

/**
 * 历史数据数据库存储model
 * 
 * @note onlyMark用来区分每一条唯一的数据，在构造方法中设置值。
 *       bottomType用来区分各大页面，tabType用来区分各大页面的tab，otherInfo用来区分更详细的需要区分的业务
 * 
 */
public class DBHistoryModel {

	// 数据库唯一关键字
	private String onlyMark = "";

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	// 底部栏类型
	private String bottomType;

	// 顶部栏类型
	private String tabType;

	// 其他业务类型
	private String otherInfo;

	// 更新时间
	private String updateTime;

	// 具体数据为一个列表
	private List dataList;

	public List getDataList() {
		return dataList;
	}

	public void setDataList(List dataList) {
		this.dataList = dataList;
	}

	public String getOnlyMark() {
		return onlyMark;
	}

	/**
	 * Leaves onlyMark empty and every other field null until they are set.
	 */
	public DBHistoryModel() {

	}

	public DBHistoryModel(String bottomType, String tabType) {
		this.setBottomType(bottomType);
		this.setTabType(tabType);
		this.onlyMark = bottomType + "%" + tabType;
	}

	public DBHistoryModel(String bottomType, String tabType, String otherInfo) {
		this.setBottomType(bottomType);
		this.setTabType(tabType);
		this.setOtherInfo(otherInfo);
		this.onlyMark = bottomType + "%" + tabType + "%" + otherInfo;
	}

	public DBHistoryModel(String bottomType, String tabType, String otherInfo,
			List dataList) {
		this.setBottomType(bottomType);
		this.setTabType(tabType);
		this.setOtherInfo(otherInfo);
		this.onlyMark = bottomType + "%" + tabType + "%" + otherInfo;
		this.dataList = dataList;
	}

	public DBHistoryModel(String bottomType, String tabType, List dataList) {
		this.setBottomType(bottomType);
		this.setTabType(tabType);
		this.onlyMark = bottomType + "%" + tabType;
		this.dataList = dataList;
	}

	/**
	 * The setters never touch onlyMark; call rebuildOnlyMark after changing the parts.
	 */
	public void setBottomType(String bottomType) {
		this.bottomType = bottomType;
	}

	public void setTabType(String tabType) {
		this.tabType = tabType;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	/**
	 * Always joins three parts, so after a two-part constructor the key becomes "home%news%null"
	 * rather than "home%news".
	 */
	public void rebuildOnlyMark() {
		this.onlyMark = bottomType + "%" + tabType + "%" + otherInfo;
	}
}
