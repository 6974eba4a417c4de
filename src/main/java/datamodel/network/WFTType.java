package datamodel.network;

/**
 * Security type codes. The predicates compare against raw numbers, so changing a constant means
 * changing them too.
 */
public class WFTType {

	public final static byte Unknown = (byte) 0x00;

	public final static byte BaseHSStock = (byte) 0x01;

	public final static byte BaseHKStock = (byte) 0x02;

	public final static byte BaseSGXStock = (byte) 0x03;

	public final static byte BaseIndex = (byte) 0x11;// 综合指数

	public final static byte BaseSWIndex = (byte) 0x12;// 申万指数

	public final static byte BaseCIIndex = (byte) 0x15;// 中信指数

	public final static byte BaseWIIndex = (byte) 0x14;// 万得指数

	/**
	 * Shares 0x00 with Unknown, so any check that accepts 0 also accepts an unknown type.
	 */
	public final static byte BaseABStock = (byte) 0x00;

	public final static byte BaseHSIndex = (byte) 0x13;// 上证指数

	public final static byte BaseHKIndex = (byte) 0x16;// 香港指数

	public final static byte BaseFx = (byte) 0x51;// 外汇

	public final static byte BaseGold = (byte) 0x52;// 国际贵金属

	public final static byte BaseFutures = (byte) 0x53;// 期货

	public final static byte BaseWarrant = (byte) 0x54;// 权证

	public final static byte BaseLC = (byte) 0x55;

	public final static byte BaseInterestRate = (byte) 0x56;// 利率

	public final static byte BaseIndexFutures0 = (byte) 0x70;// 沪指数期货

	public final static byte BaseIndexFutures1 = (byte) 0x71;// 深指数期货

	public final static byte TWSTOCK = (byte) 0x61;// 台湾证券

	public final static byte BaseCloseFund = (byte) 0x24;// 封闭式基金

	public final static byte BaseOpenFund = (byte) 0x23;// 开放式基金

	public final static byte BaseFundNetValue = (byte) 0x25;// 基金净值

	// 扩展
	public final static byte CorporateBond = (byte) 0x32; // 企业债券

	public final static byte ConvertibleBond = (byte) 0x33; // 可转债

	public final static byte GovernmentBond = (byte) 0x34; // 国债

	public final static byte MBS = (byte) 0x57; // 按揭债券

	public final static byte IndexFutures = (byte) 0x58; // 指数期货

	public final static byte SelfStock = (byte) 0x59; // 自定义股票

	public final static byte InterBankBond = (byte) 0x31; // 银行间债券

	public final static byte ETFFoud = (byte) 0x21; // ETF基金

	public final static byte LoFFoud = (byte) 0x22; // LOF基金

	public final static byte Sanban = (byte) 0x60; // 三板

	public static boolean isStock(int value) {
		if (value == 1 || value == 2 || value == 0x61)
			return true;

		return false;
	}

	public static boolean isOceanStock(int value) {
		if (value == 0x61 || value == 3)
			return true;

		return false;
	}

	/**
	 * Unlike isFund, this also counts ETF (0x21) and LOF (0x22).
	 */
	public static boolean isFoud(int value) {

		if (value == 0x21 || value == 0x22 || value == 0x23 || value == 0x24 || value == 0x25)
			return true;
		return false;
	}

	/**
	 * An instance method, so it needs a WFTType object, unlike the other checks.
	 */
	public boolean isHKIndex(int value) {
		if (value == 0x16)
			return true;

		return false;
	}

	public static boolean isHSIndex(int value) {
		if (value == 0x11 || value == 0x12 || value == 0x13 || value == 0x14 || value == 0x15)
			return true;

		return false;
	}

	public static boolean isHKStock(int value) {
		if (2 == value)
			return true;

		return false;
	}

	/**
	 * Includes BaseSGXStock (3) as well as BaseHKStock (2).
	 */
	public static boolean isHKInfoStock(int value) {
		if (2 == value || 3 == value)
			return true;

		return false;
	}

	public static boolean isABInfoStock(int value) {
		if (1 == value || value == 0)
			return true;

		return false;
	}

	/**
	 * 0x51 is BaseFx and 0x53 is BaseFutures. isFuturesEx matches the same codes.
	 */
	public static boolean isFutures(int value) {
		return (value == 0x51 || value == 0x53);
	}

	public static boolean isFuturesEx(int value) {
		return (value == 0x51 || value == 0x53);
	}

	public static boolean isExchange(int value) {
		return (value == 0x51);
	}

	public static boolean isCommidity(int value) {
		return (value == 0x52);
	}

	public static boolean isABSTock(int index) {// 上海 深圳 港股
		if (index == 1 || index == 2 || index == 3 || index == 0 || index == 0x61)
			return true;
		return false;
	}

	public static boolean isABSTockPosition(int index) {// 是否持仓跟踪 港股 台股 新加坡都不能输入现金
		if (index == 1 || index == 0)
			return true;
		return false;
	}

	public static boolean isHKSTock(int index) {
		if (index == 2 || index == 3)
			return true;
		return false;
	}

	public static boolean isIndex(int value) {
		if (value == 0x11 || value == 0x12 || value == 0x13 || value == 0x14 || value == 0x15 || value == 0x16)
			return true;
		return false;
	}

	/**
	 * Decimal codes: 83 is BaseFutures (0x53) and 82 is BaseGold (0x52). isFutures matches 0x51
	 * and 0x53 instead.
	 */
	public static boolean isFuture(int value) {
		return (83 == value || 82 == value);
	}

	/**
	 * 112 and 113 are BaseIndexFutures0 and BaseIndexFutures1.
	 */
	public static boolean isIndexFuture(int value) {
		return (112 == value || 113 == value);
	}

	public static boolean isOpenFund(int value) {
		return (0x23 == value);
	}

	public static boolean isCloseFund(int value) {
		return (0x24 == value);
	}

	/**
	 * 81 is BaseFx (0x51).
	 */
	public static boolean isForex(int value) {
		return (81 == value);
	}

	public static boolean isTWStock(int value) {
		return (0x61 == value);
	}

	public static boolean isFund(int value) {
		if (value == 0x23 || value == 0x24 || value == 0x25)
			return true;
		return false;
	}

	public static boolean isABStock(int type) {
		return (type == 0 || type == 1);
	}

	// 港股
	public static boolean isABStockHK(int type) {
		return (2==type);
	}

	public static boolean isABandHK(int type) {
		return (type == 0 || 1 == type ||2 == type );
	}

	public static boolean isABSZIndex(int type) {
		return (BaseIndex == type);
	}

	public static boolean isBaseHKIndex(int type) {
		return (BaseHKIndex == type);
	}

	/** 是否显示成交量成交额 个股,基金,指数,行业板块可以看到 */
	public static boolean isShowHandl(int secType) {
		// 0x60 is Sanban, 0x21 is ETF and 0x52 is BaseGold. ETF is listed here because isFund
		// leaves it out.
		return isIndex(secType) || isABStock(secType) || isFund(secType) || secType == 0x60 || secType == 0x21
				|| secType == 0x52;
	}

}
