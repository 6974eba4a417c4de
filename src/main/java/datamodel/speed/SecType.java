/*
 * Byte codes for security categories, with static predicates that group them. Several groups
 * overlap or test the same codes, so check a predicate's exact set before relying on it.
 */
package datamodel.speed;

public class SecType {
	public static final byte BaseABStock = 0;
	public static final byte BaseHSStock = 1;
	public static final byte BaseHKStock = 2;
	public static final byte BaseSGXStock = 3;
	public static final byte BaseHSIndex = 19;
	
	public static final byte BaseSWIndex = 18;
	
	public static final byte BaseIndex = 17;
	public static final byte BaseHKIndex = 22;
	public static final byte BaseCIIndex = 21;
	public static final byte BaseWIIndex = 20;

	public static final byte ETFFoud = 33;
	public static final byte LoFFoud = 34;
	public static final byte BaseOpenFund = 35;
	public static final byte BaseCloseFund = 36;
	public static final byte BaseFundNetValue = 37;
	
	public static final byte InterBankBond = 49;    //银行间债券
	public static final byte CorporateBond = 50;    //公司债
	public static final byte ConvertibleBond = 51;  //可转债
	public static final byte GovernmentBond = 52;   //国债
	public static final byte MBS = 87;              //住房抵押贷款证券
	
	public static final byte BaseWarrant = 84;

	public static final byte BaseIndexFutures0 = 65;
	public static final byte BaseIndexFutures1 = 66;
	public static final byte BaseIndexFutures2 = 68;
	

	public static final byte BaseFx = 81;
	public static final byte BaseGold = 82;
	
	public static final byte BaseLC = 85;
	public static final byte BaseInterestRate = 86;//利率工具

	public static final byte BaseFutures = 112;
	public static final byte BaseFuturesOver = 64;

	public static final byte IndexFutures = 88;
	
	public static final byte SelfStock = 89; // 自选

	public static final byte Unknown = 67;
	
	public static final byte Sanban = 96;
	public static final byte TWSTOCK = 97;	

	/**
	 * Leaves out BaseABStock (0), which isABStock and isABandHK include.
	 */
	public static boolean isStock(int secType) {
		return secType == BaseHSStock || secType == BaseHKStock
				|| secType == TWSTOCK;
	}
	
	
	/**
	 * This is an instance method, unlike the others, so it needs a SecType object. The static
	 * isBaseHKIndex tests the same code.
	 */
	public boolean isHKIndex(int secType)
	{
		return secType == BaseHKIndex;
	}

	/**
	 * Matches codes 17–21; isIndex adds the HK index code 22.
	 */
	public static boolean isHSIndex(int secType) {
		boolean b=secType == BaseIndex || secType == BaseSWIndex || secType == BaseHSIndex || secType == BaseWIIndex || secType == BaseCIIndex;

		return b;
	}

	/**
	 * Matches forex and futures, codes 81 and 112. isFuturesEx tests the identical pair.
	 */
	public static boolean isFutures(int secType) {
		return secType == BaseFx || secType == BaseFutures;
	}
	
	public static boolean isFuturesEx(int secType) {
		return secType == BaseFx || secType == BaseFutures;
	}

	public static boolean isExchange(int secType) {
		return secType == BaseFx;
	}

	public static boolean isCommidity(int secType) {
		return secType == BaseGold;
	}

	/**
	 * Matches only the Taiwan and Singapore codes.
	 */
	public static boolean isOceanStock(int secType) {
		return secType == TWSTOCK || secType == BaseSGXStock;
	}
	
	/**
	 * Matches the three fund codes plus ETF and LOF; isFund leaves out ETF and LOF.
	 */
	public static boolean isFoud(int secType) {
		return secType == ETFFoud || secType == LoFFoud
				|| secType == BaseOpenFund || secType == BaseCloseFund
				|| secType == BaseFundNetValue;
	}

	public static boolean isHKStock(int secType) {
		return BaseHKStock == secType;
	}
	
	public static boolean isHKInfoStock(int secType)
	{
		return BaseHKStock == secType || BaseSGXStock == secType;
	}
	
	public static boolean isHKIndexStock(int secType) {
		return BaseHKStock == secType || BaseHKIndex == secType ;
	}
	
	public static boolean isABInfoStock(int secType)
	{
		return BaseHSStock == secType || BaseABStock == secType;
	}
	/**
	 * Matches all four stock codes 0–3, HK and SGX included, while isABStock matches only 0 and 1.
	 */
	public static boolean isABSTock(int value) {
		return value == BaseHSStock || value == BaseHKStock
				|| value == BaseSGXStock || value == BaseABStock;
	}
	
	public static boolean isABSTockPosition(int value) {
		return value == BaseHSStock || value == BaseABStock;
	}

	public static boolean isHKSTock(int secType)
	{
		return secType == BaseHKStock || secType == BaseSGXStock;
	}
	
	/**
	 * Matches every index code: the five in isHSIndex plus HK.
	 */
	public static boolean isIndex(int secType){
		return secType == BaseSWIndex || secType == BaseHSIndex || secType == BaseWIIndex || secType == BaseCIIndex || secType == BaseIndex || secType == BaseHKIndex;
	}
	
	public static boolean isABStock(int secType){
		return (secType == BaseABStock || secType == BaseHSStock);
	}
	
	 public static boolean isABStockHK(int secType){
		return BaseHKStock == secType;
	}
	
	 
	public static boolean isABandHK(int secType)
	{
		return secType == BaseABStock || BaseHSStock == secType  || BaseHKStock == secType;
	}
	
	public static boolean isABSZIndex(int secType)
	{
		return BaseIndex == secType;
	}
	
	public static boolean isBaseHKIndex(int secType)
	{
		return BaseHKIndex == secType;
	}

	/**
	 * Matches sub-type codes 65, 66 or 68. Code 67 is Unknown and falls outside.
	 */
	public static boolean isIndexFuture(int secSubType) {
		return (BaseIndexFutures0 == secSubType || BaseIndexFutures1 == secSubType || BaseIndexFutures2 == secSubType);
	}

	public static boolean isOpenFund(int secSubType) {
		return BaseOpenFund == secSubType;
	}

	public static boolean isCloseFund(int secSubType) {
		return BaseCloseFund == secSubType;
	}

	/**
	 * Matches futures, gold and BaseFuturesOver but not forex, so its set differs from isFutures.
	 */
	public static boolean isFuture(int type) {
		return BaseFutures == type || BaseGold == type
				|| BaseFuturesOver == type;
	}

	public static boolean isForex(int type) {
		return BaseFx == type;
	}
	
	public static boolean isTWStock(int type) {
		return TWSTOCK == type;
	}
	
	public static boolean isFund(int type) {
		return type == BaseOpenFund || type == BaseCloseFund
				|| type == BaseFundNetValue;
	}

    
}
