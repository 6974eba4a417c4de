/*
 * One point of a minute trend series: time, date, latest price, running totals, average price,
 * open interest and the per-point volume and amount. The three copy methods start a new point from
 * this one and differ only in which fields they carry over. getIndicator picks the per-point value
 * to show based on the parent series' type.
 */
package datamodel.speed;

import datamodel.network.WFTType;

public class NewTrendDataItem {
	public int tradeTime;

	public int tradeDate;// 日期

	public float newValue; // 最新值

	public float totalVolume; // 总量

	public float totalAmount; // 成交总金额

	public float averagePrice; // 均价 

	public float position;// 持仓量（期货）

	public float deltaVolum;// 当前量
	
	public float deltaAmount;// 当前金额

	//升贴水
	public float upDownposition;	

	public NewTrendData parent;




	public NewTrendDataItem()
	{
		initData();
	}
	
	public NewTrendDataItem(NewTrendData parentData)
	{
		initData();
		parent = parentData;
	}
	
	/**
	 * Carries over only the running totals, average price and parent. Time, date, price, position
	 * and both deltas start at zero, and upDownposition stays 0.
	 */
	public NewTrendDataItem copy()
	{
		NewTrendDataItem tdi = new NewTrendDataItem();
		tdi.tradeTime = 0;
		tdi.tradeDate = 0;
		tdi.newValue = 0;
		tdi.totalVolume =totalVolume;
		tdi.totalAmount =totalAmount;
		tdi.averagePrice = averagePrice;
		tdi.position =0;
		tdi.deltaVolum = 0;
		tdi.deltaAmount = 0;
		tdi.parent = parent;
		return tdi;
	}
	
	/**
	 * Unlike copy, this also keeps the date, position and upDownposition.
	 */
	public NewTrendDataItem copyTread()
	{
		NewTrendDataItem tdi = new NewTrendDataItem();
		tdi.tradeTime = 0;
		tdi.tradeDate = this.tradeDate;
		tdi.newValue = 0;
		tdi.totalVolume =totalVolume;
		tdi.totalAmount =totalAmount;
		tdi.averagePrice = averagePrice;
		tdi.upDownposition =upDownposition;
		tdi.position = position;
		tdi.deltaVolum = 0;
		tdi.deltaAmount = 0;
		tdi.parent = parent;
		return tdi;
	}
	
	/**
	 * Keeps position and both deltas but zeroes the date, unlike copyTread.
	 */
	public NewTrendDataItem copyEx()
	{
		NewTrendDataItem tdi = new NewTrendDataItem();
		tdi.tradeTime = 0;
		tdi.tradeDate = 0;
		tdi.newValue = 0;
		tdi.totalVolume =totalVolume;
		tdi.totalAmount =totalAmount;
		tdi.averagePrice = averagePrice;
		tdi.position =position;
		tdi.deltaVolum = deltaVolum;
		tdi.deltaAmount = deltaAmount;
		tdi.parent = parent;
		return tdi;
	}
	private void initData()
	{
		tradeTime = 0;
		tradeDate = 0;
		newValue = 0;
		totalVolume =0;
		totalAmount =0;
		averagePrice = 0;
		position = 0;
		deltaVolum = 0;
		deltaAmount = 0;
	}

	public float getIndicator() {
		
		// With no parent, the raw deltaVolum is returned. Index series use deltaAmount, and codes
		// ending in ".P" divide the volume by 100, so 4500 gives 45.
		if(parent!=null&&WFTType.isIndex(parent.getSecType()))
			return deltaAmount;
		else if(parent!=null&&parent.getWindCode()!=null&&parent.getWindCode().endsWith(".P"))
		{
			return deltaVolum/100;
		}
		else
			return deltaVolum;
	}


	public int getTime() {
		return tradeTime;
	}
	
	public void setTime(int time) {
		tradeTime = time;
	}
	//hh mm ss
	public void setTimeEx(int myTime)
	{
		// myTime counts minutes, and taking it mod 1440 wraps it into one day. The result is
		// hhmmss with zero seconds: 570 gives 93000, and 2010 also gives 93000 because it wraps to
		// 570.
		int min = myTime % 1440;
		tradeTime =((min / 60 )*100 + min % 60)*100;
	}
	
	public float getPrice() {
		return newValue;
	}
	
	public void setPrice(float price) {
		newValue = price;
	}

	public float getVolume() {
		return totalVolume;
	}

	public void setVolume(float volume) {
		totalVolume = volume;
	}

	public float getAmount() {
		return totalAmount;
	}

	public void setAmount(float amount) {
		totalAmount = amount;
	}

	public float getAvgPrice() {
		return averagePrice;
	}

	public void setAvgPrice(float averagePrice) {
		this.averagePrice = averagePrice;
	}

	

	public NewTrendData getParent() {
		return parent;
	}

	public void setParent(NewTrendData parent) {
		this.parent = parent;
	}

}
