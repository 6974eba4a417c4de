package data.network;

/**
 * Every parameter is a string, and every field except sourcetype starts null.
 */
public class SkyNewsListRequestModel {
	public String begindate;// yyyy-MM-dd HH:mm:ss格式起始时间
	public String enddate;
	public String sourceid;// 新闻来源（爱股术相关： 22,23,25,27,28 用逗号分隔）
	// sourceid(6工商新闻,1重大新闻,7证监会新闻,15港股通,19内参数据,
	//8中国外汇网,9价量异动,10注册信息,11基金公告)
	public String industrycode;// 行业代码，wind二级行业代码（白酒：130303010）
	public String areacode;// 地区代码(F地区代码:189)
	public String sitename;// 1,2,3,7,15,19 排除 12,13注册/审批重大新闻
	public String windcode;// 证券代码 111047858.SH
	public String contents;
	public String channel;// 新闻频道代码：F10个股新闻：WRE28
	public String title;
	public String sectercode;// 概念代码(概念代码:887)
	public String tagcode;// 标签代码 ("1103":"掘金4.0";"1102":"三师之首";"0000":"Top推荐";
	// "1105":"融资融券";"1104":"激情一战" "1106":"数十起底"
	public String newsID;
	/**
	 * Page size and number are kept as strings like the other parameters.
	 */
	public String pagesize;
	public String pageno;
	public String section;// 新闻类型（1k线、2F10数据、3文章）新闻来源跟公告合并，不用传section
	public String lanuage;
	/**
	 * The default is a comma-separated list of two source values.
	 */
	public String sourcetype = "1,6";
}
