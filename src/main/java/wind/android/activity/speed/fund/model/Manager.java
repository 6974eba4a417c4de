package wind.android.activity.speed.fund.model;

/**
 * 基金经理类
 * 
 * 
 */
public class Manager {

	public String name; // 姓名
	public String resume; // 简历
	public String investType; // 经理投资风格，取字
	public String returnRanking; // 管理产品收益排名/年收益率排名
	public String returnIncumbent;
	public String year; // 获得年份--->任期
	/**
	 * Image bytes, null until assigned; all other fields are Strings, ids included.
	 */
	public byte[] iconData; // 头像图片
	public String id; // 基金经理ID
	public String fundNavName;
	public String postDate; // 任期日期
	public String dimissionDate; // 上任日期
}
