/*
 * Keeps the app's common settings and login data as a single shared object backed by the record
 * store that getStoreNameId selects. Each value is stored under one of the string keys declared
 * below. init loads most of them into fields, and each setter updates its field and writes the
 * record. The news, market and sort column getters reread their record on every call and write a
 * built-in default when it is absent. The IM and OEM image data have no cached field and go
 * straight to the store. The Weibo setters write only when isSave is true.
 */
package wind.android.dbrms;

public class RmsCommon extends RmsBase {

	/**
	 * Created lazily by getInstance; the constructor is private, so this is the only instance.
	 */
	private static RmsCommon _instance=null;
	private static final String R_ACCOUNT = "account";
	private static final String R_IWIND_ACCOUNT = "r_iwind_account";
	private static final String R_IWIND_PASSWORD = "r_iwind_password";
	private static final String R_PASSWORD = "password";
	private static final String R_PHONECODE = "phonecode";
	private static final String R_SAVEPASSWORD = "savepassword";
	private static final String R_LICENCE = "licence";
	private static final String R_A_USER = "au";
	private static final String R_A_PASSWORD = "ap";
	/**
	 * Fields from here on are in-memory copies of records, filled by init and kept in step by the
	 * setters.
	 */
	private String _account;
	private String iwind_account;
	private String iwind_password;
	private String _password;
	private String _phonecode;
	private boolean _bSavePassword;
	private boolean _bLicence;
	private String _au;
	private String _ap;

	private static final String R_WEIBO_PASSWORD = "weibo_password";
	private static final String R_WEIBO_USERNAME = "weibo_username";
	private static final String R_WEIBO_NICKNAME = "weibo_nickname";
	private static final String R_WEIBO_USERKEY = "weibo_userkey";

	private String _weibo_password;
	private String _weibo_username;
	private String _weibo_nickname;
	private String _weibo_userkey;

	public static final String R_NEWSCOLOUMN_LEFT = "newscoloumn_left";
	public static final String R_NEWSCOLOUMN_RIGHT = "newscoloumn_right";
	public static final String R_MARKETCOLOUMN = "marketcoloumn";
	public static final String R_SORTCOLOUMN = "sortcoloumn";
	private String _newsColumn;
	private String _newsColumn_left;
	private String _marketColoumn;
	private String _sortColoumn;

	/**
	 * These IM keys have no cached field; their bytes are read and written through on every call.
	 */
	private static final String R_IMFRDGRPVERID = "r_imfrdgrpverid";
	private static final String R_IMGRPVERID = "r_imgrpverid";
	private static final String R_IMBLACKVERID = "r_imblackverid";
	private static final String R_IMCONTACTGRPVERID = "r_imcontactgrpverid";
	private static final String R_IMSELFINFO = "r_imselfinfo";
	private static final String R_NEWS_FONT = "news_font";
	private int _news_font;
	
	private static final String R_TRADE_ACCOUNT = "trade_account";
	private static final String R_TRADE_COMPANY = "trade_company";
	private static final String R_TRADE_AREA = "trade_area";
	private static final String R_TRADE_DEPT = "trade_dept";
	private static final String R_TRADE_TYPE = "trade_type";
	private static final String R_TRADE_COMPANY_DEPT = "trade_company_dept";
	private static final String R_TRADE_SET = "trade_set";
	private String _trade_account;
	private String _trade_company;
	private String _trade_area;
	private String _trade_dept;
	private String _trade_type;
	private String _trade_company_dept;
	private boolean _trade_bSet;

	public static final String R_MODULE_NEWS_DATETIME = "r_module_news_datetime";
	public static final String R_MODULE_MARKET_DATETIME ="r_module_market_datetime";
	public static final String R_MODULE_SORT_DATETIME ="r_module_sort_datetime";
	
	private static final String R_SERVER_LIST = "server_list";
	private String serverList;

	/**
	 * Updates the cache and persists in one step, so getServerList matches the stored value until
	 * the next init.
	 */
	public void setServerList(String ser){
		serverList=ser;
		setRecord(R_SERVER_LIST, serverList);
	}
	public String getServerList(){
		return serverList;
	}
	
	/**
	 * Synchronized so two threads making the first call cannot create two instances with separate
	 * caches.
	 */
	public static synchronized RmsCommon getInstance() {
		if (_instance == null) {
			_instance = new RmsCommon();
		}
		return _instance;
	}

	private RmsCommon() {

	}

	@Override
	public int getStoreNameId() {
		return RmsManager.rms_common_id;
	}

	@Override
	protected void init() {
		_account = getRecordString(R_ACCOUNT);
		_password = getRecordString(R_PASSWORD);
		_phonecode = getRecordString(R_PHONECODE);
		_bSavePassword = getRecordBoolean(R_SAVEPASSWORD);
		_bLicence = getRecordBoolean(R_LICENCE);
		_newsColumn_left = getRecordString(R_NEWSCOLOUMN_LEFT);
		_newsColumn = getRecordString(R_NEWSCOLOUMN_RIGHT);
		_marketColoumn = getRecordString(R_MARKETCOLOUMN);
		_sortColoumn = getRecordString(R_SORTCOLOUMN);
		_au = getRecordString(R_A_USER);
		_ap = getRecordString(R_A_PASSWORD);

		_weibo_username = getRecordString(R_WEIBO_USERNAME);
		_weibo_password = getRecordString(R_WEIBO_PASSWORD);
		_weibo_nickname = getRecordString(R_WEIBO_NICKNAME);
		_weibo_userkey = getRecordString(R_WEIBO_USERKEY);
		_news_font = getRecordInt(R_NEWS_FONT);

		_trade_account = getRecordString(R_TRADE_ACCOUNT);
		_trade_company = getRecordString(R_TRADE_COMPANY);
		_trade_area = getRecordString(R_TRADE_AREA);
		_trade_dept = getRecordString(R_TRADE_DEPT);
		_trade_type = getRecordString(R_TRADE_TYPE);
		_trade_company_dept = getRecordString(R_TRADE_COMPANY_DEPT);
		_trade_bSet = getRecordBoolean(R_TRADE_SET);
		
		iwind_account = getRecordString(R_IWIND_ACCOUNT);
		iwind_password = getRecordString(R_IWIND_PASSWORD);
		
		
		serverList = getRecordString(R_SERVER_LIST);
	}

	public String getAccount() {
		// An empty account is turned into null so callers need only a null check; only the cache
		// changes, not the stored record.
		if (_account != null && _account.length() == 0) {
			_account = null;
		}
		return _account;
	}

	public void setIMContactGrp(byte[] data) {
		setRecord(R_IMCONTACTGRPVERID, data);
	}

	public byte[] getIMContactGrp() {
		return getRecordBytes(R_IMCONTACTGRPVERID);
	}

	public void setIMSelfInfo(byte[] data) {
		setRecord(R_IMSELFINFO, data);
	}

	public byte[] getIMSelfInfo() {
		return getRecordBytes(R_IMSELFINFO);
	}

	public void setIMfrdGrp(byte[] data) {
		setRecord(R_IMFRDGRPVERID, data);
	}

	public byte[] getIMfrdGrp() {
		return getRecordBytes(R_IMFRDGRPVERID);
	}

	public void setIMBlack(byte[] data) {
		setRecord(R_IMBLACKVERID, data);
	}

	public byte[] getIMBlack() {
		return getRecordBytes(R_IMBLACKVERID);
	}

	public void setIMGrp(byte[] data) {
		setRecord(R_IMGRPVERID, data);
	}

	public byte[] getIMGrp() {
		return getRecordBytes(R_IMGRPVERID);
	}

	public void setAccount(String account) {
		_account = account;
		setRecord(R_ACCOUNT, account);
	}

	/**
	 * Null becomes "" before storing, so the record always holds a string; getAnonymousUser also
	 * maps a null cache to "".
	 */
	public void setAnonymousUser(String anonymousUser) {
		if (anonymousUser == null) {
			anonymousUser = "";
		}
		_au = anonymousUser;
		setRecord(R_A_USER, anonymousUser);
	}

	public void setAnonymousPassword(String anonymousPassword) {
		if (anonymousPassword == null) {
			anonymousPassword = "";
		}
		_ap = anonymousPassword;
		setRecord(R_A_PASSWORD, anonymousPassword);
	}

	public String getPassword() {
		return _password;
	}

	public String getAnonymousUser() {
		return (_au == null ? "" : _au);
	}

	public String getAnonymousPassword() {
		return (_ap == null ? "" : _ap);
	}

	public void setPassword(String password) {
		_password = password;
		setRecord(R_PASSWORD, password);
	}

	public String getPhonecode() {
		return _phonecode;
	}

	public void setPhonecode(String phonecode) {
		_phonecode = phonecode;
		setRecord(R_PHONECODE, phonecode);
	}

	public boolean isShouldSavePassword() {
		// With no cached account, the flag is forced to true in memory only; the record is not
		// rewritten, so a later setAccount brings back the stored flag on the next init.
		if (_account == null || _account.length() == 0) {
			_bSavePassword = true;
		}
		return _bSavePassword;
	}

	public void setShouldSavePassword(boolean bSavePassword) {
		_bSavePassword = bSavePassword;
		setRecord(R_SAVEPASSWORD, bSavePassword);
	}

	public boolean isLicence() {
		return _bLicence;
	}

	public void setLicence(boolean bLicence) {
		_bLicence = bLicence;
		setRecord(R_LICENCE, bLicence);
	}

	/**
	 * Splits at the first comma: "a,b,c" writes left = "a" and right = "b,c". With no comma, only
	 * left is written and right keeps its old value. Null or empty input writes nothing. Cached
	 * fields are not touched, but the column getters reread the records. Any exception is printed
	 * and swallowed.
	 */
	public void initNewsColoumn(String newsColoumn){
	try {
		if (newsColoumn != null && newsColoumn.length() > 0) {
			int index = newsColoumn.indexOf(",");
			int size = newsColoumn.length();
			if (index > -1) {
				// getInstance() is the same object as this, since the constructor is private.
				getInstance().setRecord(R_NEWSCOLOUMN_LEFT, newsColoumn.substring(0, index));
				getInstance().setRecord(R_NEWSCOLOUMN_RIGHT, newsColoumn.substring(index+1, size));
			} else {
				getInstance().setRecord(R_NEWSCOLOUMN_LEFT, newsColoumn);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
		System.out.println("initNewsColoumn Exception");
		}
	}
	
	
	/**
	 * Rereads the record each call so values written by initNewsColoumn are seen. When it is
	 * absent, it writes the default of comma-separated "id|label" entries and returns it.
	 */
	public String getNewsColoumn() {
		_newsColumn = getRecordString(R_NEWSCOLOUMN_RIGHT);
		if (_newsColumn == null) {
			_newsColumn = "63|股市要闻,64|个股新闻,62|宏观经济,74|产业经济,65|基金投资,68|期货投资,69|黄金外汇,70|债券投资,73|理财信息,72|股权交易,2|陆家嘴早餐";
			setNewsColoumn(_newsColumn);
		}
		return _newsColumn;
	}

	public void setLeftNewsColoumn(String str){
		_newsColumn_left = str;
		setRecord(R_NEWSCOLOUMN_LEFT, str);
	}
	
	/**
	 * Same read-or-default pattern as getNewsColoumn, with a single-entry default.
	 */
	public String getLeftNewsColoumn() {
		_newsColumn_left = getRecordString(R_NEWSCOLOUMN_LEFT);
		if (_newsColumn_left == null) {
			   _newsColumn_left = "15|滚动新闻";
			   setLeftNewsColoumn(_newsColumn_left);
		   }
		return _newsColumn_left;
	}
	
	public void setNewsColoumn(String str) {
		_newsColumn = str;
		setRecord(R_NEWSCOLOUMN_RIGHT, str);
	}

	/**
	 * Same read-or-default pattern; each default entry is "source|label", separated by commas.
	 */
	public String getMarketColoumn() {
		_marketColoumn = getRecordString(R_MARKETCOLOUMN);
		if (_marketColoumn == null) {
			_marketColoumn = "沪深交易所核心指数|沪深股指,中信证券一级行业指数|行业涨跌,Wind概念板块指数|概念板块,恒生指数|香港股指,全球重要指数|全球股指,重要外汇|全球汇市,全球重要商品(HY)|全球商品";
			setMarketColoumn(_marketColoumn);
		}
		return _marketColoumn;
	}
	public void setMarketColoumn(String str)
	{
		_marketColoumn=str;
		setRecord(R_MARKETCOLOUMN, str);		
	}

	/**
	 * Same read-or-default pattern as the market columns, with a longer "source|label" list.
	 */
	public String getSortColoumn()
	{
		_sortColoumn=getRecordString(R_SORTCOLOUMN);
		if(_sortColoumn==null)
		{
			_sortColoumn="全部A股|全部A股,上证A股|上证A股,深证A股|深证A股,全部B股|全部B股,中小企业板|中小板,创业板|创业板,全部封闭式基金|沪深基金,ETF基金[行情]|ETF基金,中金所全部品种|中金期指,上期所全部品种|上海期货,大商所全部品种|大连商品,郑商所全部品种|郑州商品,恒生指数成份|恒指成份,全部港股|全部港股,SP500成份|标普500成份股,FTSE100成份|富时100成份股,全部中国股|中国概念股";
			setSortColoumn(_sortColoumn);
		}
		return _sortColoumn;
	}
	public void setSortColoumn(String str)
	{
		_sortColoumn=str;
		setRecord(R_SORTCOLOUMN, str);
	}
	public String getWeiboPassword() {
		return _weibo_password;
	}

	/**
	 * With isSave false, only the in-memory value changes, and the stored one comes back after the
	 * next init; the same holds for the other Weibo setters.
	 */
	public void setWeiboPassword(String weibo_password, boolean isSave) {
		_weibo_password = weibo_password;
		if (isSave)
			setRecord(R_WEIBO_PASSWORD, _weibo_password);
	}

	public String getWeiboUserName() {
		return _weibo_username;
	}

	public void setWeiboUserName(String weibo_username, boolean isSave) {
		_weibo_username = weibo_username;
		if (isSave)
			setRecord(R_WEIBO_USERNAME, _weibo_username);
	}

	public String getWeiboNickname() {
		return _weibo_nickname;
	}

	public void setWeiboNickname(String weibo_nickname, boolean isSave) {
		_weibo_nickname = weibo_nickname;
		if (isSave)
			setRecord(R_WEIBO_NICKNAME, _weibo_nickname);
	}

	public String getWeiboUserKey() {
		return _weibo_userkey;
	}

	public void setWeiboUserKey(String weibo_userkey, boolean isSave) {
		_weibo_userkey = weibo_userkey;
		if (isSave)
			setRecord(R_WEIBO_USERKEY, _weibo_userkey);
	}

	/**
	 * Taken from the cache filled by init; setNewsFontIndex keeps cache and record in step.
	 */
	public int getNewsFontIndex() {
		return _news_font;
	}

	public void setNewsFontIndex(int iFontIndex) {
		_news_font = iFontIndex;
		setRecord(R_NEWS_FONT, _news_font);
	}
	public String getTradeAccount() {
		return _trade_account;
	}

	public void setTradeAccount(String trade_account) {
		_trade_account = trade_account;
		setRecord(R_TRADE_ACCOUNT, trade_account);
	}

	public String getTradeCompany() {
		return _trade_company;
	}

	public void setTradeCompany(String trade_company) {
		_trade_company = trade_company;
		setRecord(R_TRADE_COMPANY, trade_company);
	}

	public String getTradeArea() {
		return _trade_area;
	}

	public void setTradeArea(String trade_area) {
		_trade_area = trade_area;
		setRecord(R_TRADE_AREA, trade_area);
	}

	public String getTradeDept() {
		return _trade_dept;
	}

	public void setTradeDept(String trade_dept) {
		_trade_dept = trade_dept;
		setRecord(R_TRADE_DEPT, trade_dept);
	}

	public String getTradeType() {
		return _trade_type;
	}

	public void setTradeType(String trade_type) {
		_trade_type = trade_type;
		setRecord(R_TRADE_TYPE, trade_type);
	}

	public String getTradeCompanyDept() {
		return _trade_company_dept;
	}

	/**
	 * Appends instead of replacing: a current "A" plus "B" gives "A|B", while a null or empty
	 * current value is simply replaced. The joined string is what gets stored.
	 */
	public void setTradeCompanyDept(String trade_company_dept) {
		if (_trade_company_dept != null && !_trade_company_dept.equals("")) {
			_trade_company_dept += "|" + trade_company_dept;
		} else {
			_trade_company_dept = trade_company_dept;
		}
		setRecord(R_TRADE_COMPANY_DEPT, _trade_company_dept);
	}

	public boolean isTradeSet() {
		return _trade_bSet;
	}

	public void setTradeSet(boolean trade_set) {
		_trade_bSet = trade_set;
		setRecord(R_TRADE_SET, trade_set);
	}
	
	
	
	public void setIWINDAccount(String account)
	{
		iwind_account = account;
		setRecord(R_IWIND_ACCOUNT, iwind_account);
	}
	public String getIWINDAccount()
	{
		return iwind_account;
	}
	public void setIWINDpassword(String password)
	{
		iwind_password = password;
		setRecord(R_IWIND_PASSWORD, iwind_password);
	}
	public String getIWINDpassword()
	{
		return iwind_password;
	}
	
	/**
	 * The key is chosen by the caller and shares the key space with the fixed keys above, so a key
	 * such as "account" would overwrite that setting.
	 */
	public byte[] getOEMAdImage(String key) {
		return getRecordBytes(key);
	}

	public void setOEMAdImage(String key, byte[] data) {
		setRecord(key, data);
	}

	/**
	 * The modification info sits beside the image under key + "_date", e.g. "splash" uses
	 * "splash_date".
	 */
	public String getOEMAdImageModified(String key){
		return getRecordString(key + "_date");
	}
	
	public void setOEMAdImageModified(String key, String info){
		setRecord(key + "_date", info);
	}


}
