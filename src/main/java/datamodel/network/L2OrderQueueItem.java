/*
 * One order entry inside an order-queue price level: order and done quantities as floats, an
 * operator code from the ORDERQUEUE_OPERATOR_ constants and an entry ID, each held by a plain
 * getter and setter pair with no validation.
 */
package datamodel.network;

//买卖队列档位结构体_西文 
//OrderQueueItem 
public class L2OrderQueueItem {
	
	
	//买卖队列档位操作方式	
	private int orderQueueOperator;
	
	/*
	 * 保持不变
	 */
	public static final int ORDERQUEUE_OPERATOR_ABSENT = 0; 


	/*
	 * 存在添加
	 */
	public static final int ORDERQUEUE_OPERATOR_ADD = 1; 


	/*
	 * 存在更新
	 */
	public static final int ORDERQUEUE_OPERATOR_UPDATE = 2;  

	/*
	 * 存在删除
	 */
	public static final int ORDERQUEUE_OPERATOR_DELETE = 3;  

	/*
	 * 已删除
	 */
	public static final int ORDERQUEUE_OPERATOR_DELETED = 99;



	//逆向事务入口号	
	private int orderQueueOperatorEntryID;

	
	
	
	private float  orderQty ;  

	
	public float getOrderQty() {
		return orderQty;
	}


	/**
	 * orderQty and doneQty are stored independently; nothing keeps doneQty at or below orderQty.
	 */
	public void setOrderQty(float orderQty) {
		this.orderQty = orderQty;
	}
	private float doneQty ;  
	public float getDoneQty() {
		return doneQty;
	}


	public void setDoneQty(float doneQty) {
		this.doneQty = doneQty;
	}


	public int getOrderQueueOperator() {
		return orderQueueOperator;
	}


	/**
	 * Any int is kept; values other than 0 to 3 and 99 match no constant.
	 */
	public void setOrderQueueOperator(int orderQueueOperator) {
		this.orderQueueOperator = orderQueueOperator;
	}


	public int getOrderQueueOperatorEntryID() {
		return orderQueueOperatorEntryID;
	}


	public void setOrderQueueOperatorEntryID(int orderQueueOperatorEntryID) {
		this.orderQueueOperatorEntryID = orderQueueOperatorEntryID;
	}

}
