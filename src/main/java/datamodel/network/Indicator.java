/*
 * Integer identifiers for market data fields, kept as public static final int constants in a class
 * with no state and no methods. Several names share one number, so spellings such as DI_SETTLE and
 * DI_Settle, or DI_POSITION and DI_Position, select the same field, while some look-alike names
 * carry different numbers. Related fields sit in regular runs, most clearly the ten numbered buy
 * and sell price and volume levels, where an ID equals a fixed base plus the level number. Every
 * constant lies within DI_INDICATOR_MIN (0) and DI_INDICATOR_MAX (1000).
 */
package datamodel.network;

/**
 * Java allows equal constant values, so before adding an ID search this class for its number: a
 * match makes the new name an alias of the existing field rather than a new one.
 */
public class Indicator {

	// 最小值
    public static final int	DI_INDICATOR_MIN = 0;
    
    // 自产数据扩展 
    public static final int PriceUnit = 473 ; 
    /**
     * TradeDate is 230, the same number as NetValue and DI_NETVALUE, not DI_TRADEDATE (1);
     * likewise PriceUnit above is 473, equal to DI_VSPREAD and not DI_PRICEUNIT (136), so the
     * mixed-case and DI_ spellings here are not interchangeable.
     */
    public static final int TradeDate = 230 ; 
    public static final int NetValue = 230 ;   
    
    // 价格 
	public static final int DI_PREVSETTLE = 75;
	// 昨日结算 
	public static final int DI_PRESETTLE = 75;
	// 当日结算
	public static final int DI_Settle = 74;
	// 当日结算
	public static final int DI_SETTLE = 74;
	// 预估结算价
	public static final int EstimateSettle = 209;
	public static final int DI_CAPITALSTOCK = 172;
	public static final int DI_LISTEDSTOCK = 171;
	public static final int DI_DailyPositionChange = 210;
	public static final int DailyPositionChange = 210;
	/**
	 * Position fields use 76 for the position, 77 for the previous one and 78 for the change, and
	 * 76 and 78 each have a second, upper-case name below.
	 */
	public static final int DI_PositionChange = 78;
	public static final int DI_Position = 76;
	public static final int DI_PREPOSITION = 77;
	public static final int DI_POSITION = 76;
	public static final int DI_POSITIONCHANGE = 78;
	/**
     * *内外盘 * b=内盘 o=外盘
     */
	public static final int DI_DEALDIRECTION = 56;
	/***************** 以下为通用 ********************/
	/**
     * 第一档买卖价差
     */
    public static final int DI_DELTAAMOUNT = 9;
    /**
     * 第一档买卖数量差
     */
    public static final int DI_DELTAVOLUMN = 10;
    
    /**************** 日线数据约定 *****************/
    /**
     * 交易日期(无invert after)
     */
    public static final int DI_TRADEDATE = 1;
    /**
     * 交易时间
     */
    public static final int DI_TRADETIME = 2;
    /**
     * 最新价格(负数约定为invert by xx)
     */
    public static final int DI_NEWPRICE = 3;
    /**
     * 昨收(开收市数据包含)
     */
    public static final int DI_PREVCLOSE = 4;
    /**
     * 今开(收市数据包含)(负数约定为invert by xx)
     */
    public static final int DI_OPENPRICE = 5;
    /**
     * 最高(收市数据包含)(负数约定为invert by xx)
     */
    public static final int DI_TODAYHIGH = 6;
    /**
     * 最低(收市数据包含)(负数约定为invert by xx)
     */
    public static final int DI_TODAYLOW = 7;
    /**
     * 成交量
     */
    public static final int DI_VOLUMN = 8;
    
    
    
    /********** push data extent *********/
    /**
     * 日线——委比
     */
    public static final int DI_WEIBI = 189;
    /**
     * Change fields are spread out: 80 and 81, 82 for five minutes, 191 to 194 for 5, 10, 20 and
     * 60 days, and 197 from the start of the year, so the numbers do not follow period length.
     */
    public static final int DI_CHANGERANGE = 81;
    public static final int DI_CHANGE = 80;
    public static final int DI_CHANGE10DAYS = 192;
    public static final int DI_CHANGE20DAYS = 193;
    public static final int DI_CHANGE5DAYS = 191;
    public static final int DI_CHANGE5MINS = 82;
    public static final int DI_CHANGE60DAYS = 194;
    public static final int DI_CHANGEHANDRATE = 187;
    public static final int DI_CHANGEYEARBEGIN = 197;
    public static final int DI_DOWNTOTALl = 218;
    public static final int DI_FLUCTUATION = 190;
    /**
     * Upper bound paired with DI_INDICATOR_MIN; the largest ID in this class is 553, so all of
     * them fall inside 0 to 1000.
     */
    public static final int DI_INDICATOR_MAX = 1000;
    public static final int DI_LATESTPRICE = 84;
    public static final int DI_LIANGBI = 188;
    public static final int DI_LOW52WEEK = 201;
    
    
    /**
     * 卖量十档----->买量十档
     */
    public static final int DI_SELLVOLUME10 = 50;
    /**
     * Volume IDs follow one rule: buy level n is 30 + n and sell level n is 40 + n, so sell level
     * 3 is 40 + 3 = 43 and buy level 10 is 40, which lets a loop over levels 1 to 10 compute the
     * ID instead of naming each constant.
     */
    public static final int DI_SELLVOLUME9 = 49;
    public static final int DI_SELLVOLUME8 = 48;
    public static final int DI_SELLVOLUME7 = 47;
    public static final int DI_SELLVOLUME6 = 46;
    public static final int DI_SELLVOLUME5 = 45;
    public static final int DI_SELLVOLUME4 = 44;
    public static final int DI_SELLVOLUME3 = 43;
    public static final int DI_SELLVOLUME2 = 42;
    public static final int DI_SELLVOLUME1 = 41;
    public static final int DI_BUYVOLUME10 = 40;
    public static final int DI_BUYVOLUME9 = 39;
    public static final int DI_BUYVOLUME8 = 38;
    public static final int DI_BUYVOLUME7 = 37;
    public static final int DI_BUYVOLUME6 = 36;
    public static final int DI_BUYVOLUME5 = 35;
    public static final int DI_BUYVOLUME4 = 34;
    public static final int DI_BUYVOLUME3 = 33;
    public static final int DI_BUYVOLUME2 = 32;
    public static final int DI_BUYVOLUME1 = 31;
    /**
     * DI_TOTALAMOUNT (59) sits after the volume runs but is outside the base-plus-level rule.
     */
    public static final int DI_TOTALAMOUNT = 59;
    
    /**
     * 卖十档----->买十档
     */
    public static final int DI_SELLPRICE10 = 30;
    /**
     * Price IDs use the same scheme with bases 10 and 20: buy level n is 10 + n and sell level n
     * is 20 + n, so buy level 5 is 15 and sell level 1 is 21; together the four runs fill 11 to 50
     * with no gaps.
     */
    public static final int DI_SELLPRICE9 = 29;
    public static final int DI_SELLPRICE8 = 28;
    public static final int DI_SELLPRICE7 = 27;
    public static final int DI_SELLPRICE6 = 26;
    public static final int DI_SELLPRICE5 = 25;
    public static final int DI_SELLPRICE4 = 24;
    public static final int DI_SELLPRICE3 = 23;
    public static final int DI_SELLPRICE2 = 22;
    public static final int DI_SELLPRICE1 = 21;
    public static final int DI_BUYPRICE10 = 20;
    public static final int DI_BUYPRICE9 = 19;
    public static final int DI_BUYPRICE8 = 18;
    public static final int DI_BUYPRICE7 = 17;
    public static final int DI_BUYPRICE6 = 16;
    public static final int DI_BUYPRICE5 = 15;
    public static final int DI_BUYPRICE4 = 14;
    public static final int DI_BUYPRICE3 = 13;
    public static final int DI_BUYPRICE2 = 12;
    public static final int DI_BUYPRICE1 = 11;
    
    /**
     * 卖未成交数量, 买未成交数量
     */
    public static final int DI_TOTALASKVOLUME = 55;
    /**
     * TotalAskVoume and TotalBidVolume below reuse 55 and 54, so either spelling names the same
     * field.
     */
    public static final int DI_TOTALBIDVOLUME = 54;
    public static final int TotalAskVoume = 55;
    public static final int TotalBidVolume = 54;
    public static final int DI_AVGPRICE = 79;
    public static final int DI_SAMETOTAL = 219;
    public static final int DI_UPTOTAL = 217;
    
    public static final int DI_HIGHLIMIT = 211;
    public static final int DI_LOWLIMIT = 212;
    
    /***交易日历****/
    /**
     * 交易市场类型
     */
    public static final int DI_SECURITYTYPE = 133;
    /**
     * 价格单位
     */
    public static final int DI_PRICEUNIT = 136;
    /**
     * Session times run in order 138 open, 139 suspend, 140 resume, 141 close, while the init date
     * at 146 stands apart.
     */
    public static final int DI_MARKETOPENTIME = 138;
    public static final int DI_MARKETSUSPENDTIME = 139;
    public static final int DI_MARKETRESUMETIME = 140;
    public static final int DI_MARKETCLOSETIME = 141;
    public static final int DI_MARKETINITDATE = 146;
    public static final int DI_SHORTNAMECHS = 131;
    public static final int DI_WINDCODE = 130;
    /**
     * DI_STOPSTOCK (202) is the field ID; the DI_STOPSTOCK_n constants are the small numbers 0 to
     * 6 and 9, which equal IDs such as DI_TRADEDATE (1) and DI_INDICATOR_MIN (0), so a bare number
     * does not show which kind it is.
     */
    public static final int DI_STOPSTOCK = 202;
    public static final int DI_STOPSTOCK_0 = 0;
    public static final int DI_STOPSTOCK_1 = 1;
    public static final int DI_STOPSTOCK_2 = 2;
    public static final int DI_STOPSTOCK_3 = 3;
    /**
     * 代停
     */
    public static final int DI_STOPSTOCK_4 = 4;
    /**
     * 被停
     */
    public static final int DI_STOPSTOCK_5 = 5;
    /**
     * 上市(晚点)
     */
    public static final int DI_STOPSTOCK_6 = 6;
    /**
     * 退市
     */
    public static final int DI_STOPSTOCK_9 = 9;
    /**
     * DI_PEE and DI_PE_PORJECTED are both 207, with DI_PE_PROJECTED2 at 208 and DI_PETTM at 205.
     */
    public static final int DI_PEE = 207;
    public static final int DI_PE_PORJECTED = 207;
    public static final int DI_PE_PROJECTED2 = 208;
    public static final int DI_PETTM = 205;
    public static final int DI_09A = 206;
    public static final int DI_EPS10E = 176;
    public static final int DI_PB = 181;
    public static final int DI_PBMRQ = 182;
    /**
     * Market values have two spellings each: 198 as DI_CAPITALMARKETVALUE and
     * DI_CapitalMarketValue, 199 as DI_LISTEDMARKETVALUE and DI_ListedMarketValue.
     */
    public static final int DI_CAPITALMARKETVALUE = 198;
    /**
     * 流通市值
     */
    public static final int DI_LISTEDMARKETVALUE = 199;
    /**
     * 总市值
     */
    public static final int DI_CapitalMarketValue = 198;
    /**
     * 流通市值
     */
    public static final int DI_ListedMarketValue = 199;
    public static final int DI_HIGH52WEEK = 200;
    
    /**
     * Net value fields cluster at 230 to 233; 230 is also reachable as NetValue and TradeDate.
     */
    public static final int DI_PREVNETVALUE = 233;
    public static final int DI_FORWARDDISCOUNT = 231;
    public static final int DI_NETVALUE = 230;
  
    /**
     * 份额
     */
    public static final int DI_SHARES = 232;
    /**
     * 涨跌幅（指数、A股、B股） 
     */
    public static final int DI_GROWTHRATE = 234;
    /**
     * 本年涨跌幅（指数、股票、基金）
     */
    public static final int DI_GROWTHRATETHISYEAR = 235;
    /**
     * 成立至今涨跌幅（指数、股票）
     */
    public static final int DI_GROWTHRATEFROMDAY1 = 236;
    /**
     * 上周涨跌幅（指数、股票）
     */
    public static final int DI_GROWTHRATELASTWEEK = 237;
    public static final int DI_GROWTHRATELASTMONTH = 238;

    /**
     * Mixed-case growth names reuse the DI_ numbers where both exist (234, 236, 238) and continue
     * the run with 239, 240 and 241, which have no DI_ name.
     */
    public static final int GrowthRate = 234;

    public static final int GrowthRateFromDay1 = 236;

    public static final int GrowthRateLastMonth = 238;
    
    public static final int GrowthRateLastSeason = 239;
    
    public static final int GrowthRateLast6Months = 240;
    
    public static final int GrowthRateLastYear = 241;
    /**
     * 平均年收益率
     */
    public static final int AverateYearlyYield = 242;
    /**
     * 累计净值
     */
    public static final int AccumulatedNetValue = 243;
    public static final int DI_ACCUMULATEDNETVALUE = 243;
    /**
     * 当期溢/折价率
     */
    public static final int PremiumDiscountRate = 252;
    public static final int DeliveryMonth = 409;
    /**
     * 基金投资类型
     */
    public static final int FundInvestmentType = 451;
    /**
     * 最小跳价单位
     */
    public static final int DI_VSPREAD = 473;

	/**
	 * Longer periods jump to 552 and 553 instead of following 241.
	 */
	public static final int GrowthRateLast3Years = 552;
	public static final int GrowthRateLast5Years = 553;
	/**
	 * 平均价格（YTM）
	 */
	public static final int DI_AVERAGEPRICEYTM = 512;

	public static final int DealOrderTotal = 442;

	/**
	 * 均价
	 */
	public static final int WeightedAveragePrice = 310;

	public static final int WeightedPrevClose = 313;

	/**
	 * 过去10天的昨收
	 */
	public static final int PrevClose10Days = 161;
	/**
	 * 过去20天的昨收
	 */
	public static final int PrevClose20Days = 162;
	/**
	 * 过去60天的昨收
	 */
	public static final int PrevClose60Days = 163;
	/**
	 * 过去1年的昨收
	 */
	public static final int PrevCloseLastYear = 166;

	/**
	 * 平均成员变化 
	 */
	public static final int AverageMemberChange	= 477;

	
	/**
	 * 	买一量(内盘)
	 */
	public static final int IND_L2_VOLUME1_IN = 351;
	/**
	 * 	卖一量(外盘)
	 */
	public static final int IND_L2_VOLUME1_OUT = 352;
	/**
	 * 买卖队列统计 
	 */
	public static final int IND_L2_ORDER_QUEUE = 91;
	/**
	 * 逐笔成交笔数 
	 */
	public static final int CurrentTransactionCount = 92;
	

}
