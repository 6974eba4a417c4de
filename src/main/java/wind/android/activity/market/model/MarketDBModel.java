/*
 * Holds one security's quote snapshot as plain strings: name, code, latest price, change, previous
 * close, change rate, volume, turnover, period changes, position, time, volume ratio, turnover
 * rate, P/E, and the day's open, high and low. Every accessor just reads or writes its field with
 * no parsing, rounding or checks, so null, empty or non-numeric text passes through unchanged.
 * Objects start either empty or with code and name, and the rest is filled through setters.
 */
package wind.android.activity.market.model;

import java.io.Serializable;

/**
 * 行情数据
 * 
 */
public class MarketDBModel  implements Serializable{
	/**
	 * The version id is fixed at 1, so Java serialization treats a stream written before a field
	 * was added as compatible and leaves the new field null on reading.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 股票名称
	 */
	private String stockname;
	/**
	 * 代码
	 */
	private String windcode;
	/**
	 * 最新价
	 */
	private String newPrice;
	/**
	 * 涨跌
	 */
	private String change;
	/**
	 * 昨收盘
	 */
	private String preClose;
	/**
	 * 涨跌幅
	 */
	private String changeRate;
	/**
	 * 成交量
	 */
	private String volumn;
	/**
	 * 成交额
	 */
	private String totalAmount;
	/**
	 * 年初至今涨跌幅
	 */
	private String changeYearBegin;
	/**
	 * 持仓量
	 */
	private String position;
	/**
	 * 5日涨跌幅
	 */
	private String change5Day;
	/**
	 * 时间
	 */
	private String time;
	/**
	 * 量比
	 */
	private String liangBi;
	/**
	 * 换手率
	 */
	private String changeHandRate;
	/**
	 * 市盈率
	 */
	private  String pee;
	
	
	private  String preVsettle;
	
	/**
	 * 今开盘
	 */
	private String todayOpen;
	/**
	 * 今最高
	 */
	private  String todayHigh;
	
	/**
	 * 今最低
	 */
	private  String todayLow;
	
	/**
	 * Leaves every field null until a setter fills it.
	 */
	public MarketDBModel() {
	}
	
	
	
	
	
	/**
	 * The code comes first and the name second; both are String, so swapped arguments compile and
	 * silently store each value in the other field.
	 */
	public MarketDBModel(String windcode,String stockname)
	{
		this.stockname=stockname;
		this.windcode=windcode;
	}
	


	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public String getWindcode() {
		return windcode;
	}

	public void setWindcode(String windcode) {
		this.windcode = windcode;
	}

	/**
	 * Prices are kept as the caller's text, so any formatting or arithmetic must convert them
	 * first and handle null.
	 */
	public String getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(String newPrice) {
		this.newPrice = newPrice;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getChangeRate() {
		return changeRate;
	}

	public void setChangeRate(String changeRate) {
		this.changeRate = changeRate;
	}

	/**
	 * The accessor pair keeps the field's spelling "volumn", so callers must use getVolumn and
	 * setVolumn.
	 */
	public String getVolumn() {
		return volumn;
	}

	public void setVolumn(String volumn) {
		this.volumn = volumn;
	}
	
	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getChangeYearBegin() {
		return changeYearBegin;
	}

	public void setChangeYearBegin(String changeYearBegin) {
		this.changeYearBegin = changeYearBegin;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
	
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}


	public String getPreClose() {
		return preClose;
	}


	public void setPreClose(String preClose) {
		this.preClose = preClose;
	}

	public String getTodayOpen() {
		return todayOpen;
	}

	public void setTodayOpen(String todayOpen) {
		this.todayOpen = todayOpen;
	}

	public String getTodayHigh() {
		return todayHigh;
	}

	public void setTodayHigh(String todayHigh) {
		this.todayHigh = todayHigh;
	}

	public String getTodayLow() {
		return todayLow;
	}

	public void setTodayLow(String todayLow) {
		this.todayLow = todayLow;
	}




	public String getChange5Day() {
		return change5Day;
	}




	public void setChange5Day(String change5Day) {
		this.change5Day = change5Day;
	}


	public String getLiangBi() {
		return liangBi;
	}


	public void setLiangBi(String liangBi) {
		this.liangBi = liangBi;
	}




	public String getChangeHandRate() {
		return changeHandRate;
	}




	public void setChangeHandRate(String changeHandRate) {
		this.changeHandRate = changeHandRate;
	}




	public String getPee() {
		return pee;
	}




	public void setPee(String pee) {
		this.pee = pee;
	}




	public String getPreVsettle() {
		return preVsettle;
	}




	public void setPreVsettle(String preVsettle) {
		this.preVsettle = preVsettle;
	}


}
