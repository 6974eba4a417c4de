/*
 * One price level of the order queue: price, timestamp, an operator code from the
 * PRICELEVEL_OPERATOR_ constants, total order count, detail count and a raw Vector of detail
 * entries. Plain getters and setters store values as given; the Vector is held by reference, so
 * edits through the returned Vector change this object.
 */
package datamodel.network;

import java.util.Vector;

//买卖队列档位结构体_西文 
public class L2OrderQueuePriceLevel {
	
	
	//价位时间戳	
	private int priceTimeStamp ; 
	public int getPriceTimeStamp() {
		return priceTimeStamp;
	}

	public void setPriceTimeStamp(int priceTimeStamp) {
		this.priceTimeStamp = priceTimeStamp;
	}

	public int getPriceLevelOperator() {
		return priceLevelOperator;
	}

	public void setPriceLevelOperator(int priceLevelOperator) {
		this.priceLevelOperator = priceLevelOperator;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getNumOfOrders() {
		return numOfOrders;
	}

	public void setNumOfOrders(int numOfOrders) {
		this.numOfOrders = numOfOrders;
	}

	/**
	 * numOfOrders and noOrders are separate fields and neither is computed from orderQueueItems,
	 * so compare them with the Vector size if consistency matters.
	 */
	public int getNoOrders() {
		return noOrders;
	}

	public void setNoOrders(int noOrders) {
		this.noOrders = noOrders;
	}

	public Vector getOrderQueueItems() {
		return orderQueueItems;
	}

	public void setOrderQueueItems(Vector orderQueueItems) {
		this.orderQueueItems = orderQueueItems;
	}

	//档位变化操作方式	
	private int priceLevelOperator ;
	/*
	 * 保持不变
	 */
	public static final int PRICELEVEL_OPERATOR_ABSENT = 0; 

	/*
	 * 存在添加
	 */
	public static final int PRICELEVEL_OPERATOR_ADD = 1; 


	/*
	 * 存在更新
	 */
	public static final int PRICELEVEL_OPERATOR_UPDATE = 2;   


	/*
	 * 存在删除
	 */
	public static final int PRICELEVEL_OPERATOR_DELETE = 3;  


	/*
	 * 客户端已删除该价位档，为扩展类型保留，传统行情接口无法触及！
	 */
	public static final int PRICELEVEL_OPERATOR_DELETED = 99; 


	//价位	
	private float  price ;  



	//档内委托总数	
	private int numOfOrders ; 


	//档内委托明细数	
	private int noOrders ; 


	//委托明细	
    //Table: OrderQueueItem 
	private Vector orderQueueItems ; 
	
	
	


}
