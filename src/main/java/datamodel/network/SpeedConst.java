/*
 * Numeric codes for request types, sector types, sort orders and sector flags, plus a cache
 * timeout. Apart from REQ_QEDATA_PLUS the fields are not final, so any code can reassign them at
 * run time.
 */
package datamodel.network;

public class SpeedConst {
	/**
	 * 600*1000*1000 = 600,000,000 is computed in int arithmetic, which still fits below
	 * Integer.MAX_VALUE, and is then widened to long.
	 */
	public static long CACHE_OVER_TIME = 600*1000*1000;
	public static byte REQUEST_TREND_LINE = 1;
	public static byte REQUEST_DEAL_DETAILS = 2;
	public static byte REQUEST_DAY_KLINE = 3;
	public static byte REQUEST_MULTI_TREND = 4;
	public static byte REQUEST_MINUTE_KLINE_DATA = 5;
	public static byte REQUEST_QUOTE_CHART = 8;
	public static byte REQUEST_SECTOR_CHARTS = 9;
	public static byte REQUEST_INDICATORS_DATA = 16;
	public static byte REQ_DELAYED_TREND_DATA = 13;
	public static byte REQUOEST_QUOTE_INIT_DATA_HK = 14;
	public static byte REQUOEST_QUOTE_INIT_DATA = 15;
	public static byte REQUEST_PUSH_BACK = 64;
	public static byte RETURN_PUSH_DATA = 72;
	public static byte REQ_CTRL_SERVER_STATUS = 96;
	public static byte REQ_ALL_DAYKLINE_ACT = 97;
    public static byte ACK_QUOTE_UPDATE = 63;

	public static final byte REQ_QEDATA_PLUS = 21;

	public static byte SECTOR_TYPE_SYSTEM = 0;
	public static byte byteSECTOR_TYPE_USERDEFINED = 1;
    
	public static short SECTOR_SORT_NO = 0;
	public static short SECTOR_SORT_DESC = 1;
	public static short SECTOR_SORT_ASC = -1;
    
	/**
	 * The flag values form three groups of three: the _NP codes are the plain ones plus 16 (0, 3
	 * and 4 become 16, 19 and 20), and the _YTM codes add 32 (32, 35 and 36).
	 */
	public static byte SECTOR_FLAG_SYSTEM = 0;
	public static byte SECTOR_FLAG_USER_MEMBER_DETAIL = 3;
	public static byte SECTOR_FLAG_USER_NAME_ONLY = 4;
	public static byte SECTOR_FLAG_SYSTEM_NP = 16;
	public static byte SECTOR_FLAG_USER_MEMBER_DETAIL_NP = 19;
	public static byte SECTOR_FLAG_USER_NAME_ONLY_NP = 20;
	public static byte SECTOR_FLAG_SYSTEM_YTM = 32;
	public static byte SECTOR_FLAG_USER_MEMBER_DETAIL_YTM = 35;
	public static byte SECTOR_FLAG_USER_NAME_ONLY_YTM = 36;
	

	public static byte REQ_SECTOR_ARRAY_INDICATORS = 37;
	public static byte REQ_FORMALIZED_TREND = 17;
	public static byte REQ_FORMALIZED_DEAL = 18;
	public static byte REQ_FORMALIZED_KLINE = 19;
	public static byte REQ_FORMALIZED_MULTITREND = 20;

	public static byte REQ_MASKED_SUBUNSUB = 24;
	public static byte REQ_SUBSCRIBE_INDICATORS = 32;
	public static byte REQ_INDICATORS_VALUE = 33;
	public static byte REQ_SECTOR_QUOTES_ORDER = 34;
	
	public static byte REQ_SECTOR_PAGED_RANKINGLIST = 40;

	/**
	 * These reuse the values 1 and 2 of REQUEST_TREND_LINE and REQUEST_DEAL_DETAILS, so a code
	 * alone does not tell which group it belongs to.
	 */
	public static byte REQ_IND_QE_TREND_INTRADAY = 1;
	public static byte REQ_IND_QE_KLINE = 2;
	public static byte LOGIN_INFO = 80;
	
	public static byte FLAG_PACKET_COMPRESSED=0X36;
}
