/*
 * Plain holder for one security's quote fields, filled and read directly through its public
 * fields, with no logic of its own.
 */
package datamodel.network;

public class RealQuoteItem {

	public     String WindCode;
	public     int    SecType;
	public     short  EncodeType;
	public     String StockName;
	public  	byte bHasInfo;
	public	boolean isStopStock;
    public 		int TodayDate;
    public  	String DataTime;
    public 		float[] value;

    public		int[] indicators;

	public  int Count;

    public int prePosition;

    public boolean IsFormat=true;

	public boolean bInfolandmine;

	public RealQuoteItem()
	{
	   
	}
	
}
