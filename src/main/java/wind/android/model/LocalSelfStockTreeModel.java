package wind.android.model;

/**
 * 本地自选股记录（表 localstock、tradestock）：a 代码（主键），b 名称，c 证券类型，d 持有量，e 购入价格
 */
public class LocalSelfStockTreeModel {
	public String a;
	public String b;
	public int c;
	public String d;
	public String e;
}
