/*
 * Serializable pairing of a security code with its display name, built only through the
 * two-argument constructor and changed through setters.
 */
package wind.android.activity.market.model;

import java.io.Serializable;

/**
 * 这是行情用到的数据模型   
 * 
 */
public class MarketModel implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * windcode
	 */
	private String windcode;
	
	/**
	 * 股票名
	 */
	private String stockname;
	
	
	public String getWindcode() {
		return windcode;
	}
	public void setWindcode(String windcode) {
		this.windcode = windcode;
	}
	public String getStockname() {
		return stockname;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	
	/**
	 * The code comes before the name; swapping the two String arguments still compiles.
	 */
	public MarketModel(String windcode,String stockname)
	{
		this.windcode=windcode;
		this.stockname=stockname;
	}



}
