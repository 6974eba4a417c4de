/*
 * One order-queue message: a timestamp, a side (SIDE_BUY 1 or SIDE_SELL 2), an image status
 * (IMAGE_STATUS_FULL 1 or IMAGE_STATUS_UPDATE 2), a count of following price levels and a raw
 * Vector of levels. Getters and setters store and return values as given, passing the Vector by
 * reference and checking nothing.
 */
package datamodel.network;

import java.util.Vector;

//买卖队列结构体_西文 
public class L2OrderQueue {
	//买卖队列日期时间戳	
	private int dateTimeStamp; 
	public int getDateTimeStamp() {
		return dateTimeStamp;
	}

	public void setDateTimeStamp(int dateTimeStamp) {
		this.dateTimeStamp = dateTimeStamp;
	}

	public int getSide() {
		return side;
	}

	public void setSide(int side) {
		this.side = side;
	}

	public int getImageStatus() {
		return imageStatus;
	}

	public void setImageStatus(int imageStatus) {
		this.imageStatus = imageStatus;
	}

	public int getNoPriceLevel() {
		return noPriceLevel;
	}

	/**
	 * Not derived from or checked against the size of priceLevel.
	 */
	public void setNoPriceLevel(int noPriceLevel) {
		this.noPriceLevel = noPriceLevel;
	}

	public Vector getPriceLevel() {
		return priceLevel;
	}

	public void setPriceLevel(Vector priceLevel) {
		this.priceLevel = priceLevel;
	}

	//买卖档方向 
	private int side; 
	/*
	 * 买档
	 */
	public static final int SIDE_BUY = 1;
	/*
	 * 卖档
	 */
	public static final int SIDE_SELL = 2;
	
	//图像状态	
	private int imageStatus; 
	
	/*
	 * 完整图像
	 */ 
	public static final int IMAGE_STATUS_FULL = 1; 
	/*
	 * 更新
	 */
	public static final int IMAGE_STATUS_UPDATE = 2; 


	//后续价位档数	
	private int noPriceLevel; 

	//价位	
	//Table: L2OrderQueuePriceLevel 
	private Vector priceLevel; 
	
}
