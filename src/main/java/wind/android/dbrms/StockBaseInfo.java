/*
 * Pairs a stock code with a display name; equals is an overload, not Object.equals, and compares
 * only codes, ignoring case.
 */
package wind.android.dbrms;

import util.Assist;

public class StockBaseInfo
{
	public String WindCode;
	public String StockName;
	
	public StockBaseInfo(String windcode, String stockname)
	{
		WindCode = windcode;		
		StockName = stockname;
	}
	
	public StockBaseInfo()
	{
		WindCode = null;
		StockName = null;
	}
	
	public boolean equals(StockBaseInfo info)
	{
		return Assist.equalsIgnoreCase(WindCode, info.WindCode);
	}
}
