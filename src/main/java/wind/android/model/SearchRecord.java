package wind.android.model;

/**
 * 搜索历史记录（表 search_record）：a 代码（主键），b 名称，c 类型
 */
public class SearchRecord {
	public String a;
	public String b;
	public String c;

	public String getA() {
		return a;
	}
}
