package wind.android.model;

/**
 * 新闻栏目：a code，b codename，c parentcode，d level，e isleaf，f v2003，g v2013，h 是否选中
 */
public class NewsTopicModel {
	public String a;
	public String b;
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public boolean h;
}
