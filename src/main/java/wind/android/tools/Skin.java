/*
 * Holds app-wide constants and mutable static state shared across screens: database and preference
 * key names, page mapping codes, tab layouts, colors, code-matching patterns, and the current
 * login session. A few helpers read that state. The login checks test the stored session against
 * the "SJZC_" name prefix, the filter strips status-bar index codes from a subscription list, and
 * text sizing reads screen dimensions from StoreData. DETAILFONTSIZE is fixed once, when the class
 * initializes, so StoreData's screen size must already be set by then for it to match the device.
 */
package wind.android.tools;

import android.text.TextUtils;

import data.StoreData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import network.sky.data.AuthData;

import ui.UIColor;

import util.Base64;
import util.MD5;

import wind.android.activity.market.DBSectorName;
import wind.android.dbrms.StockBaseInfo;
import wind.android.model.NewsTopicModel;
import wind.android.model.SelfStockTreeGroupModel;

/**
 * 常量类。
 */
public class Skin {

	/**
	 * Returns true only if the auth flag is set, auth data is present, and its login name lacks
	 * the "SJZC_" prefix; names with that prefix count as not logged in. It reads only static
	 * fields, so every instance gives the same answer.
	 */
	public boolean isLogined() {
		
		return (isAuthedLogin && loginAuthData!=null && !loginAuthData.loginName.startsWith("SJZC_"));
	}

	public static final String SELECTSTOCK ="选股",SELECTSTOCK_TITLE="选股条件";
	public static final String FILTER_RESULT = "筛选结果";
	
	public static final String DATABASE_NAME = "WindStockHD";
	public static final int DATABASE_VERSION = 2;
	public static final String DB_NEWLOGININFO = "_newLoginUserInfo";
	public static final String DB_SECTORNAME = "sectorname";
	public static final String LOCAL_STOCK = "localstock";
	public static final String MARKET_PREID = "market_preid";
	public static final String TRADE_STOCK="tradestock";
	/**
	 * Current session credentials, shared by every caller; checkLogin tests loginUserName, while
	 * isLogined tests isAuthedLogin and loginAuthData instead.
	 */
	public static String loginUserName = "";
	public static String loginPassword = "";
	public static AuthData loginAuthData = null;
	
	public static String CODE;
	public static boolean isAuthedLogin = false;
	public static boolean whetherAutoLogin = false;

	public static final String IS_READ_NEWS = "_isReadNews";

	public static final String CONTTENT_TEXT_SIZE = "_newsContentTextSize";

	public static final String SAVE_OPTIONAL_LAST_NEWS = "_optionalstock";

	public static final String SAVE_LATEST_NEWS = "_mylastnews";

	public static final String AUTO_LOGIN = "_whetherAutoLogin";
	public static final String IS_BUY_STOCK_KEY="_isBuyStock";
	public static final String ANONYMOUS_LOGIN_NAME="_anonymousLoginName";
	
	public static final String AUTO_LOGIN_USERNAME = "_AutoLoginUserName";
	public static final String AUTO_LOGIN_PASSWORD = "_AutoLoginPassword";
	
	public static final String SAVE_LOGIN_USER = "_loginuser";
	public static final int SAVE_LOGIN_USER_SIZE = 30;
	

	/**
	 * 页加载动画时间300mm时间
	 */
	public static final int Animation3DTime = 300;

	/**
	 * 板块名称
	 */
	public static String[] groupNames;

	/**
	 * 自选股分组列表
	 */
	public static ArrayList<SelfStockTreeGroupModel> optionalGroupList;

	/**
	 * 自选股当前组名
	 */
	public static SelfStockTreeGroupModel currentOptionalGroup;

	/**
	 * 自选股分组名称(用户本地添加的)
	 */
	public static ArrayList<String> selfGroupNames;

	/**
	 * 万得资讯
	 */
	public static final String SAVE_NEWS_TOPIC = "_newstopic";

	/**
	 * 只是显示时间
	 */
	public static final int UPDATEDAY = 0X01;
	/**
	 * 显示日期加时间
	 */
	public static final int UPDATE_TIME = 0X01;

	public static ArrayList<NewsTopicModel> topicList = null;

	public static int onSelectId = 0;
	public static String selectTopic = "";
	public static int selectTopicPosition = 0;

	/*
	 * 排行页面
	 */
	public static int optionalTabSelectIndex = 0;
	public static String currentGroupCodes;
	public static String currentSectionName;

	public static int currentIndex;
	public static long optionalRootNodeId = 0;

	/*
	 * 新闻页面
	 */

	public static String pageSize = "20";

	/**
	 * 网站
	 */
	public static String sitename = "Wind资讯";
	/**
	 * 模式
	 */
	public static String newsModel = "news";
	public static String bulletModel = "bulletinsummary";

	public static final String MAPPING_MARKET = "000101640001";// 沪深股通
	public static final String MAPPING_TREND_AB = "000100470001";// A股分时
	public static final String MAPPING_K_AB = "000100590001";// A股K线
	public static final String MAPPING_TREND_HK = "000100480001";// 港股分时
	public static final String MAPPING_K_HK = "000100600001";// 港股K线
	public static final String MAPPING_TREND_OCEAN = "000100500001";// 海外分时
	public static final String MAPPING_K_OCEAN = "000100620001";// 海外K线

	public static final String MAPPING_TREND_FUND = "000100540001";// 基金分时
	public static final String MAPPING_TREND_FUTURE = "000100570001";// 期货分时
	public static final String MAPPING_TREND_FOREX = "000100560001";// 外汇分时
	public static final String MAPPING_K_FUTURE = "000100690001";// 期货K线
	public static final String MAPPING_K_FOREX = "000100680001";// 外汇K线
	public static final String MAPPING_TREND_INDEX = "000100580001";// 指数分时
	public static final String MAPPING_K_INDEX = "000100700001";// 指数K线
	public static final String MAPPING_AB_DEPTHINFO = "000200010001";// A股五档
	public static final String MAPPING_HK_DEPTHINFO = "000200020001";// 港股五档
	public static final String MAPPING_FUND_DEPTHINFO = "000200090003";// 基金五档
	public static final String MAPPING_REPORT = "001300010001";// 研报
	public static final String MAPPING_OPTIONAL_STOCK = "000100010001";// 自选股
	public static final String MAPPING_NEWS = "001200240001";// 资讯
	public static final String MAPPING_SEARCH = "001600330001";// 一般搜索
	public static final String MAPPING_NEWS_SHARE = "001200240003";// 资讯分享
	public static final String MAPPING_LOGIN = "001600210001";// 登录
	public static final String MAPPING_REGISTER = "001600210002";// 注册
	public static final String MAPPING_FIND_PASSWORD = "001600230002";// 找回密码
	public static final String MAPPING_MODIFY_PASSWORD = "001600230001";// 修改密码
	public static final String MAPPING_MODIFY_PHONE = "001600230003";// 修改手机
	public static final String MAPPING_SETTING = "001600260001";// 设置
	public static final String MAPPING_ABOUT = "001900080001";// 关于

	// K线更新时间
	public static final int EXCHANGE = 3;
	public static final int HOURLINE = 0x01; // 小时线
	public static final int KLINE = 0x02; // k线

	public static String loginTime = "";

	public static final String TRADE_BUY = "买入";
	public static final String TRADE_SELL = "卖出";

	/**
	 * The first matching rule wins, so the order of checks matters. 320x480 gives 9. 1080x1920
	 * gives 12 from the second rule, even though it also meets the 800x1280 rule. 800x1280 gives
	 * 16. Anything else, such as 720x1280, gives 12.
	 */
	public static float GettextSize() {
		if ((StoreData.screenWidth <= 320) && (StoreData.screenHeight <= 480))
			return 9f;
		if ((StoreData.screenWidth >= 1080) && (StoreData.screenHeight >= 1776))
			return 12f;
		if ((StoreData.screenWidth >= 800) && (StoreData.screenHeight >= 1280))
			return 16;
		return 12;

	}

	/**
	 * 主页面
	 */

	public static final int STOCKINDEX = 0X01;// K线股票指数
	public static final int STOCK = 0X06; // 股票
	public static final int NEWS = 0X06;
	public static final int COMMIDITY = 0X02; // 商品
	/**
	 * Hex literal with the sign bit set, so the int value is -2.
	 */
	public static final int PRICE = 0XFFFFFFFE; // 价格
	public static final int DROP = 0X04; // 跌
	public static final int FUTURE = 0X04;// 期货
	public static final int RISE = 0X03; // 涨
	public static final int NEWS_TOPIC_TYPE = 15; // 资讯主题反馈
	public static final String strNeedShowRotate = "isNeedShowRotate";
	public static final String SAMSUMG = "Galaxy Nexus";
	public static final String IS_HAVA_ORGAN_LOGIN = "ishaveorganlogin";
	public static final String STRING_MARKETVIEW = "marketview";
	public static final String TOOLBAR_RECORD = "toolbar_record";
	public static final int TOOLBAR_FIRST_IN = 1;
	public static final int TOOLBAR_TWO_IN = 2;
	
	public static final String MI_DEVICE = "MI-ONE Plus,MT870,SONIC,ME632";
	public static final String MOTO_DEVICE = "MT870";
    public static final String MOTO_DEVICE2="ME632";
	public static final String HUAWEI_DEVICE="SONIC";
	/**
	 * Not final, and FilterStateSubCode reads it on each call, so replacing this array changes
	 * which codes are filtered out.
	 */
	public static String[] STATEBAR_INDEX = { "000001.SH", "399001.SZ",
			"399106.SZ" };// 过滤状态栏指数

	/**
	 * Parallel to GLOBAL_FATHER_SECTORS: the code at each position pairs with the sector name at
	 * the same position, so both arrays must keep six entries in the same order.
	 */
	public static final String[] GLOBAL_FATHER_WINDCODES = { "000001.SH",
			"399001.SZ", "FTSE.GI", "HSI.HI", "SPX.GI", "881001.WI" };
	public static final String[] GLOBAL_FATHER_SECTORS = { "上证综合指数成份",
			"深证成份指数成份", "FTSE100成份", "恒生指数成份", "SP500成份", "万得全A指数成份" };

	/**
	 * Opaque ARGB values; RED_COLOR and GREEN_COLOR carry the same RGB as fund_red (250,0,0) and
	 * fund_green (1,198,5).
	 */
	public static final int RED_COLOR = 0xFFFA0000;
	public static final int GREEN_COLOR = 0xFF01C605;
	public static final int WHITE_COLOR = 0xFFFFFFFF;

	public static final int nomalNews = 0;
	public static final int newsType = 1;
	public static final int bulletType = 2;

	public static final int GROUP_ACCOUNT = 1;
	public static final int FIELD_COUNT = 2;// 定义重连接次数
	public static final int AMOUNT = 5;
	public static final String list_cell_defaultvalue = "--";
	public static final String HENSHENG = "HSI.HI";
	public static final String HSHK35 = "HSHK35.HI";
	public static final String ZHISHU = "指数";
	public static final String SHENWAN = "(申万)";
	public static final String FUNDINDEX_STYLE = "CSI";
	public static final String FUTURE_INDEX = "IF1304.CFE;IF1305.CFE;IF1306.CFE;IF1309.CFE;IF1312.CFE";

	public static final int INFORMATION = 0x07; // 新闻页信息
	public static final int FUNDINDEX = 0x07; // 基金指数

	/*
	 * 基金页面分类ID
	 */
	public static final int FUND_INFORMATION = 0x08; // 基金信息
	public static final int FUND_MANAGER = 0x09; // 基金经理
	public static final int FUND_COMPANY = 0x0A; // 基金公司
	public static final int FUND_NEWS = 0x0B; // 基金新闻
	public static final int eventType = 3; // 资讯事件

	public static final byte DATA_TYPE = -55;

	/**
	 * Static and uninitialized, so null until some caller assigns it; the same holds for
	 * historyStock.
	 */
	public static Vector<StockBaseInfo> selfStock;

	public static final String GOOD_OPTION_URL = "https://play.google.com/store/apps/details?id=wind.android&feature=search_result#?t=W251bGwsMSwyLDEsIndpbmQuYW5kcm9pZCJd";
	public static final int color_yellow = 0xFFD9A300;

	public static final int TRADE = 0X0C; // 交易

	public static final int FUND = 0x05; // 基金时加的

	/**
	 * Same value as GREEN_COLOR.
	 */
	public static final int color_yellow_down = 0xFF01C605;
	public static final String MARKET_NAME = "market";
	public static final int HOLD_AMOUNT = -1; // 持仓股票证券剩余数量
	public static boolean isFirstLogin = false;
	public static final String preCommandID = "preCommandID";

	public static final String CHILD_NODATA = "无成份数据";

	/**
	 * Computed once by GettextSize during class initialization; later changes to StoreData's
	 * screen size do not update it.
	 */
	public static final float DETAILFONTSIZE = GettextSize();

	public static final String NETWORK_OFF = "没有可用的网络连接，请查看网络设置";
	public static final String TIME_OUT_STR = "连接超时，请重试";

	public static Vector<StockBaseInfo> historyStock;

	public static final String[] TITLE_CONDITIONS = new String[] { "品种", "行情",
			"估值", "财务" };
	/**
	 * Tab captions per detail layout; row r here lines up entry by entry with row r of TAB_INDEX.
	 */
	public static final String[][] TAB_TITLE = new String[][] {
			new String[] { "分时", "K线", "领涨", "领跌", "成交额" },
			new String[] { "分时", "K线", "新闻", "资料" },
			new String[] { "分时", "K线", "新闻" }, new String[] { "分时", "K线" },
			new String[] { "分时", "K线", "领涨", "领跌" },
			new String[] { "资料", "基金经理", "基金公司", "新闻" },
			new String[] { "分时", "K线", "交易", "新闻", "资料" } };
	/**
	 * Tab ids matching TAB_TITLE: 1 分时, 2 K线, 3 领涨, 4 领跌, 5 成交额, 6 新闻, 7 资料. The ids 8 to 11 equal
	 * FUND_INFORMATION through FUND_NEWS, and 12 equals TRADE. Each row has the length of its
	 * TAB_TITLE row; for example, row 6 {1,2,12,6,7} maps to 分时, K线, 交易, 新闻, 资料.
	 */
	public static final int[][] TAB_INDEX = new int[][] {
			new int[] { 1, 2, 3, 4, 5 }, new int[] { 1, 2, 6, 7 },
			new int[] { 1, 2, 6 }, new int[] { 1, 2 },
			new int[] { 1, 2, 3, 4 }, new int[] { 8, 9, 10, 11 },
			new int[] { 1, 2, 12, 6, 7 } };
	/**
	 * Shared mutable map from a string key to a sector record, created once at class load and
	 * never replaced in this class.
	 */
	public static Map<String,DBSectorName> sectorMap = new HashMap<String,DBSectorName>();

	public static final int[] OPTIONAL_DETAILTYPE = new int[] { 3, 2, 1 };
	public static int[] rankonSelectId = new int[] { 0, 0 };
	public static int initrank = 0;

	public static final String RANK_BUNDLE_INIT = "initTitleSelection";
	public static final String RANK_BUNDLE_VIEW = "preview";

	public static final String REGEIST_TO_LOGIN_BUNDLE_KEY = "USER_NAME";

	public static boolean isShowNewsDetilBottomView = false;

	public static final int IS_READ_NEWS_SIZE = 700;

	public static int newsContentTextSize = 16;
	
	public static boolean editOptionalSotck = false;
	
	public static boolean optionalStockFirstClick=true;
	
	
	public static final int fund_red = android.graphics.Color.rgb(250, 0, 0);
	public static final int fund_green = android.graphics.Color.rgb(1,198,5);
	
	
	public static final UIColor down_Color = new UIColor(1, 5, 198,255);
	public static final UIColor up_Color = new UIColor(250, 0, 0,255);
    public static final String SAVA_OPTION_STOCK_FOR_WIDGET = "_widgetStock";
    
    /**
     * Accepts six digits beginning 60 or 61, or 7 followed by five digits: "600000" matches,
     * "620000" does not.
     */
    public static final Pattern p_A_Strock_SH = Pattern.compile("^6[01]\\d{4}$|^7\\d{5}$");
    /**
     * Accepts six digits beginning 00, 07, 08, 30, 36, 37 or 38: "000001" and "300750" match,
     * "310000" does not.
     */
    public static final Pattern p_A_Strock_SZ = Pattern.compile("^0[078]\\d{4}$|^3[0678]\\d{4}$");
    
    
    
    /**
     * Accepts 510 plus three digits, or 202, 203 or 204 plus three digits.
     */
    public static final Pattern p_ET_Strock_SH = Pattern.compile("^510\\d{3}$|^20[234]\\d{3}$");
    /**
     * Accepts 1599 plus two digits, or 131 plus three digits.
     */
    public static final Pattern p_ET_Strock_SZ = Pattern.compile("^1599\\d{2}$|^131\\d{3}$");
    
    
    /**
     * Accepts 500, 519, 521, 522, 523 or 524 followed by three digits.
     */
    public static final Pattern p_LO_Strock_SH = Pattern.compile("^5(00|19|2[1234])\\d{3}$");
    /**
     * Accepts six digits beginning 15, 16 or 18.
     */
    public static final Pattern p_LO_Strock_SZ = Pattern.compile("^1[568]\\d{4}$");
    /**
     * Union of the four ET and LO patterns above, plus six-digit codes starting 580 or 03.
     */
    public static final Pattern p_LO_Strock_JJ = Pattern.compile("^510\\d{3}$|^20[234]\\d{3}$|^1599\\d{2}$|131\\d{3}$|^5(00|19|2[1234])\\d{3}$|1[568]\\d{4}|^580\\d{3}$|^03\\d{4}$");
    
    /**
     * 过滤掉状态栏指数及空代码
     */
    public static String[] FilterStateSubCode(String[] unSubCodes) {
        
        // Null or empty input is returned unchanged. Otherwise an entry is dropped if it is null,
        // empty, or equal to any STATEBAR_INDEX code; the remaining entries keep their order, and
        // duplicates stay.
        if (unSubCodes!=null&&unSubCodes.length>=1) {
            
            ArrayList<String> code = new ArrayList<String>();
            boolean exit;
            for (int i = 0; i < unSubCodes.length; i++) {
                exit = false;
                for (int j = 0; j < Skin.STATEBAR_INDEX.length; j++) {
                    if (unSubCodes[i] != null &&unSubCodes[i].equals(Skin.STATEBAR_INDEX[j])) {
                        exit = true;
                        break;
                    }
                }
                if (!exit  && !TextUtils.isEmpty(unSubCodes[i])) {
                    code.add(unSubCodes[i]);
                }
            }
            // A new array is built only when something was removed; if nothing was dropped, the
            // caller gets back the same array object. Example: {"000001.SH", "600000.SH", ""}
            // becomes {"600000.SH"}.
            if (code!=null && code.size()!=unSubCodes.length) {
                String[] unSub = new String[code.size()];
                for (int i = 0; i < code.size(); i++) {
                    unSub[i] = code.get(i);
                }
                unSubCodes = unSub;
            }
        }
        
        return unSubCodes;
    }
	
    /**
     * Hashes a fixed literal with MD5 and returns the Base64 text of the digest, so every call
     * yields the same string. The encoded bytes become a String through the platform default
     * charset.
     */
    public static String getSamsungPass() {
        MD5 md5 = new MD5();
        return new String(Base64.encode(md5.getDigest("samsung")));

    }
    
    /**
     * True when loginUserName is non-empty and does not start with "SJZC_", the same prefix
     * isLogined rejects. loginUserName must not be null here, since equals is called on it before
     * any null test.
     */
    public static boolean checkLogin() {
        return !loginUserName.equals("") && (!(loginUserName != null && loginUserName.startsWith("SJZC_")));
    }
    
    /**
     * Formats the current time as yyyyMMdd in the default time zone and parses it. The result is
     * an eight-digit int whose digits read year, month, day, so later days compare greater as
     * plain ints. It falls back to 0 only if the formatted string is empty.
     */
    public static final int GetCurrentDate() {

        int iDate = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date( System.currentTimeMillis() );
        String str = formatter.format(curDate) ;

        if (str != null && str.length() > 0)
            iDate = Integer.parseInt(str) ;
        return iDate ;
    }

}
