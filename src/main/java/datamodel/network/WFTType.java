/*
 * Byte codes for security types, with static predicates that group them into stocks, indexes,
 * funds, futures and similar sets. Every constant lies between 0x00 and 0x71, so passing one as an
 * int keeps the value written. Several predicates overlap or differ by a single code, so check the
 * exact set before reusing one.
 */
package datamodel.network;

/**
 * Security type codes.
 */
public class WFTType {

	/**
	 * Shares 0x00 with BaseABStock, so every check that accepts BaseABStock also accepts Unknown.
	 */
	public final static byte Unknown = (byte) 0x00;

	public final static byte BaseHSStock = (byte) 0x01;

	public final static byte BaseHKStock = (byte) 0x02;

	public final static byte BaseSGXStock = (byte) 0x03;

	public final static byte BaseIndex = (byte) 0x11;// 综合指数

	public final static byte BaseSWIndex = (byte) 0x12;// 申万指数

	public final static byte BaseCIIndex = (byte) 0x15;// 中信指数

	public final static byte BaseWIIndex = (byte) 0x14;// 万得指数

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

	/**
	 * Counts BaseHSStock, BaseHKStock and TWSTOCK, but not BaseSGXStock or BaseABStock.
	 */
	public static boolean isStock(int value) {
		if (value == BaseHSStock || value == BaseHKStock || value == TWSTOCK)
			return true;

		return false;
	}

	/**
	 * Only the Taiwan and Singapore codes.
	 */
	public static boolean isOceanStock(int value) {
		if (value == TWSTOCK || value == BaseSGXStock)
			return true;

		return false;
	}

	/**
	 * Unlike isFund, this also counts ETF and LOF.
	 */
	public static boolean isFoud(int value) {

		if (value == ETFFoud || value == LoFFoud || value == BaseOpenFund || value == BaseCloseFund || value == BaseFundNetValue)
			return true;
		return false;
	}

	/**
	 * Unlike the other checks this is not static, so it needs an instance.
	 */
	public boolean isHKIndex(int value) {
		if (value == BaseHKIndex)
			return true;

		return false;
	}

	/**
	 * Leaves out BaseHKIndex, which isIndex includes.
	 */
	public static boolean isHSIndex(int value) {
		if (value == BaseIndex || value == BaseSWIndex || value == BaseHSIndex || value == BaseWIIndex || value == BaseCIIndex)
			return true;

		return false;
	}

	/**
	 * Only BaseHKStock; isHKSTock and isHKInfoStock also accept BaseSGXStock.
	 */
	public static boolean isHKStock(int value) {
		if (BaseHKStock == value)
			return true;

		return false;
	}

	/**
	 * Includes BaseSGXStock as well as BaseHKStock.
	 */
	public static boolean isHKInfoStock(int value) {
		if (BaseHKStock == value || BaseSGXStock == value)
			return true;

		return false;
	}

	/**
	 * Accepts the same two codes as isABStock.
	 */
	public static boolean isABInfoStock(int value) {
		if (BaseHSStock == value || value == BaseABStock)
			return true;

		return false;
	}

	/**
	 * isFuturesEx matches the same codes.
	 */
	public static boolean isFutures(int value) {
		return (value == BaseFx || value == BaseFutures);
	}

	public static boolean isFuturesEx(int value) {
		return (value == BaseFx || value == BaseFutures);
	}

	public static boolean isExchange(int value) {
		return (value == BaseFx);
	}

	public static boolean isCommidity(int value) {
		return (value == BaseGold);
	}

	/**
	 * Accepts all five stock codes, including 0x00.
	 */
	public static boolean isABSTock(int index) {// 上海 深圳 港股
		if (index == BaseHSStock || index == BaseHKStock || index == BaseSGXStock || index == BaseABStock || index == TWSTOCK)
			return true;
		return false;
	}

	/**
	 * Only BaseHSStock and BaseABStock.
	 */
	public static boolean isABSTockPosition(int index) {// 是否持仓跟踪 港股 台股 新加坡都不能输入现金
		if (index == BaseHSStock || index == BaseABStock)
			return true;
		return false;
	}

	public static boolean isHKSTock(int index) {
		if (index == BaseHKStock || index == BaseSGXStock)
			return true;
		return false;
	}

	/**
	 * The five mainland index codes plus BaseHKIndex.
	 */
	public static boolean isIndex(int value) {
		if (value == BaseIndex || value == BaseSWIndex || value == BaseHSIndex || value == BaseWIIndex || value == BaseCIIndex || value == BaseHKIndex)
			return true;
		return false;
	}

	/**
	 * isFutures matches BaseFx and BaseFutures instead.
	 */
	public static boolean isFuture(int value) {
		return (BaseFutures == value || BaseGold == value);
	}

	/**
	 * Only the two index-futures codes; IndexFutures (0x58) is not included.
	 */
	public static boolean isIndexFuture(int value) {
		return (BaseIndexFutures0 == value || BaseIndexFutures1 == value);
	}

	public static boolean isOpenFund(int value) {
		return (BaseOpenFund == value);
	}

	public static boolean isCloseFund(int value) {
		return (BaseCloseFund == value);
	}

	public static boolean isForex(int value) {
		return (BaseFx == value);
	}

	public static boolean isTWStock(int value) {
		return (TWSTOCK == value);
	}

	public static boolean isFund(int value) {
		if (value == BaseOpenFund || value == BaseCloseFund || value == BaseFundNetValue)
			return true;
		return false;
	}

	public static boolean isABStock(int type) {
		return (type == BaseABStock || type == BaseHSStock);
	}

	// 港股
	public static boolean isABStockHK(int type) {
		return (BaseHKStock == type);
	}

	/**
	 * isABStock plus BaseHKStock.
	 */
	public static boolean isABandHK(int type) {
		return (type == BaseABStock || BaseHSStock == type ||BaseHKStock == type );
	}

	/**
	 * Only BaseIndex, not the other index codes.
	 */
	public static boolean isABSZIndex(int type) {
		return (BaseIndex == type);
	}

	public static boolean isBaseHKIndex(int type) {
		return (BaseHKIndex == type);
	}

	/** 是否显示成交量成交额 个股,基金,指数,行业板块可以看到 */
	public static boolean isShowHandl(int secType) {
		// ETF is listed here because isFund leaves it out.
		return isIndex(secType) || isABStock(secType) || isFund(secType) || secType == Sanban || secType == ETFFoud
				|| secType == BaseGold;
	}

}
