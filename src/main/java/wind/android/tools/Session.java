/*
 * Holds app-wide configuration for the stock client: the settings database name and version, table
 * names with their column definitions, function-setting keys with default values, and a static
 * key-value property map. The first getInstance call runs the constructor, which seeds that map
 * with default entries. setProperty then writes pairs into the map and getProperty reads them,
 * giving fixed results for a few keys. Because the map is static, every caller shares one set of
 * values, and code that reads the field directly before the first getInstance call finds no seeded
 * entries.
 */
package wind.android.tools;

import data.network.SkyCallbackData;

import datamodel.network.SelfSectorData;

import java.util.ArrayList;
import java.util.HashMap;

public class Session {
    /**
     * Created by getInstance on its first call, and returned unchanged on every later call.
     */
    private static Session instance;

	public static SkyCallbackData tradeDate;
	public static SkyCallbackData sourceData;
	public static SkyCallbackData classData;
	
	/**
	 * 账号属性名。
	 */
	public static final String APP_ACCOUNT = "app_account";

	/**
	 * 股票数据库名称。
	 */
	public static final String DATABASE = "WindStock";

	/**
	 * 股票数据库版本号。
	 */
	public static final int DATABASE_VERSION = 1;

	/**
	 * L2权限 NO_PERMIT。
	 */
	public static final int APP_L2_NOTPERMIT = 0;

	/**
	 * 设置表名。
	 */
	public static final String T_SETTING = "t_setting";

	// ///////表名/////
	public static final String T_USER = "t_user";
	public static final String T_USER_WEIBO = "t_user_weibo";
	public static final String T_SELFSTOCK = "t_selfstock";

	/**
	 * 设置表的字段定义。
	 */
	public static final String SQL_SETTING = " (optionname TEXT PRIMARY KEY,optionvalue TEXT)";
	/**
	 * Lists the same columns as SQL_SETTING in the same order, so index 0 is the option key and
	 * index 1 its value.
	 */
	public static final String[] COLUMN_SETTING = { "optionname", "optionvalue" };

	/**
	 * 存放用户名和密码的表的字段定义。
	 */
	public static final String SQL_USER = " (_id INTEGER PRIMARY KEY,username TEXT,password TEXT)";
	/**
	 * Has the same id, username and password columns as SQL_USER, plus nickname and userkey. Each
	 * of these definitions begins with a space and a parenthesised column list, shaped to follow a
	 * table name.
	 */
	public static final String SQL_USER_WEIBO = " (_id INTEGER PRIMARY KEY,username TEXT,password TEXT,nickname TEXT,userkey TEXT)";
	/**
	 * 自选股的表的字段定义。
	 */
	public static final String SQL_SELFSTOCK = " (_id INTEGER PRIMARY KEY,windcode TEXT,stockname TEXT)";
	

	/**
	 * L2服务权限字段 APP_F9_PERMISSION。
	 */
	public static final String APP_F9_PERMISSION = "F9_PERMISSION";

	// ///////功能设置///////////////
	public static final String FUNC_NEWS_COLUMN_COUNT = "func_newsColumnCount";
	/**
	 * FUNCTIONS pairs each key by index with FUNCTIONS_DEFAULTVALUES. This key sits at index 1, so
	 * its default is "5000". The two arrays must keep the same length and order.
	 */
	public static final String FUNC_REQUEST_TIMEOUT = "func_timeOutTime";
	public static final String FUNC_DEFAULT_ENTER = "func_defaultEnter";
	public static final String FUNC_AUTO_ADD_SELFSTOCK = "func_autoAddSelfStock";
	public static final String FUNC_WAITING3 = "func_waiting3";
	public static final String FUNC_INFOBAR_RESIDENT = "func_isInfoBarResident";
	public static final String APP_ANONYMOUSUSER = "app_anonymoususer";
	public static final String APP_ANONYMOUSPASSWORD = "app_anonymouspassword";
	public static final String PHONECODE = "phonecode";
    public static final String WEIBO_ACCOUNT = "weibo_account";
    public static final String WEIBO_PASSWORD = "weibo_password";
    public static final String WEIBO_NICKNAME = "weibo_nickname";
    public static final String WEIBO_USERKEY = "weibo_userkey";
    public static final String APP_SESSIONID = "app_session";
    public static final String APP_PASSWORD = "app_password";
	// ///(1)新闻每次拉取条数，
	// (2)接口超时时间 ，
	// (3)默认进入页面,
	// (4)自选股自动添加为资讯订阅字段
	// (5)增加等待为第三方时间显示
	// (6)是否常驻通知栏
	public static final String[] FUNCTIONS = { FUNC_NEWS_COLUMN_COUNT,
			FUNC_REQUEST_TIMEOUT, FUNC_DEFAULT_ENTER,
			FUNC_AUTO_ADD_SELFSTOCK, FUNC_WAITING3,FUNC_INFOBAR_RESIDENT };

	/**
	 * 功能项的默认设置。
	 */
	public static final String[] FUNCTIONS_DEFAULTVALUES = { "50", "5000", "0",
			"false", "false","false" };

	// ///////各模块更新日期///
	// 行情模块刷新日期
	public static final String R_MARKETCOLOUMN = "marketcoloumn";
	/**
	 * The constructor seeds each module's column key (R_MARKETCOLOUMN, R_NEWSCOLOUMN,
	 * R_RANKCOLOUMN) with an empty string.
	 */
	public static final String R_MODULE_MARKET_DATETIME = "r_module_market_datetime";
	// 新闻模块刷新日期
	public static final String R_NEWSCOLOUMN = "newscoloumn";
	public static final String R_MODULE_NEWS_DATETIME = "r_module_news_datetime";
	// 排行模块刷新日期
	public static final String R_RANKCOLOUMN = "rankcoloumn";
	public static final String R_MODULE_RANK_DATETIME = "r_module_paihang_datetime";
	public static final String R_ISLICENSE = "isLicense";
	public static HashMap<String, Object> properties=new HashMap<String,Object>();
	
	public static Session getInstance() {
		if(instance==null){
			instance=new Session();
		}
		return instance;
	}

	/**
	 * TYPE is stored as an Integer because getProperty casts it to Integer. With the seeded value
	 * of 0, CONTACT_URL resolves to the fixed address.
	 */
	private Session() {
		properties.put("SOFTWARE_TYPE", "6.2.1");

		properties.put("CLIENT_TYPE", "1");
		properties.put("CHANNEL_ID", "");
		properties.put("INNER_VERSION", "2.1.0");
		properties.put("TYPE", 0);
		properties.put("CONTACT_URL", "http://www.stockinfo.example");
		properties.put("CONTACT_TELPHONE", "");
		properties.put("TEL_NUMBER", "");
		properties.put("APP_NAME", "");
		properties.put("NEWS_PAGE_SIZE", "50");
		properties.put(
				R_NEWSCOLOUMN,
				"");
		properties.put(
				R_MARKETCOLOUMN,
				"");
		properties.put(
				R_RANKCOLOUMN,
				"");
	}

	/**
	 * A null key or value leaves the map unchanged and returns false. Any other pair replaces an
	 * earlier value for that key and returns true.
	 */
	public boolean setProperty(String key, Object value) {
		if (key == null || value == null)
			return false;
		properties.put(key, value);
		return true;
	}

	/**
	 * key must be non-null, because equalsIgnoreCase is called on it before any lookup.
	 */
	public Object getProperty(String key) {
		// A missing or empty sector list is replaced by a one-element list, and the general lookup
		// at the end then returns whatever is stored.
		if (key.equalsIgnoreCase("SECTOR_LIST")) {
			if (properties.get(key) == null
					|| ((ArrayList<SelfSectorData>) properties.get(key)).size() == 0) {
				ArrayList<SelfSectorData> _selfSectorList = new ArrayList<SelfSectorData>(
						1);
				SelfSectorData localSectorData = new SelfSectorData("");
				_selfSectorList.add(localSectorData);
				properties.put("SECTOR_LIST", _selfSectorList);
			}
		} else if (key.equalsIgnoreCase("CONTACT_URL")) {
			// The stored CONTACT_URL is not read. A TYPE of 1 gives an empty string, any other
			// TYPE gives the fixed address, and a missing TYPE gives an empty string.
			if (properties.get("TYPE") != null) {
				Integer type =(Integer) properties.get("TYPE");
				if ( type!= null && type == 1) {
					return "";
				} else {
					return "http://www.stockinfo.example";
				}
			} else {
				return "";
			}
		} else if (key.equalsIgnoreCase("CONTACT_TELPHONE")) {
			// Every branch returns an empty string, so the stored CONTACT_TELPHONE value is never
			// returned.
			if (properties.get("TYPE") != null) {
				Integer type =(Integer) properties.get("TYPE");
				if ( type!= null && type == 1) {
					return "";
				} else {
					return "";
				}
			} else {
				return "";
			}
		} else if (key.equalsIgnoreCase("TEL_NUMBER")) {
			// As with CONTACT_TELPHONE, every branch returns an empty string.
			if (properties.get("TYPE") != null) {
				Integer type =(Integer) properties.get("TYPE");
				if ( type!= null && type == 1) {
					return "";
				} else {
					return "";
				}
			} else {
				return "";
			}
		} else if (key.equalsIgnoreCase("APP_NAME")) {
			return "";
		}
		// For every other key, a missing entry yields an empty string instead of null.
		Object o = properties.get(key);
		return o == null ? "" : o;
	}
}
