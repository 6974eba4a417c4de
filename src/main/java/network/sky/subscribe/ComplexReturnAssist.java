/*
 * Carries the result of a binary search over indicator ids: the index of the match, or the slot
 * where the id would be inserted, plus whether it was found; it also holds a sub-thread finished
 * flag.
 */
package network.sky.subscribe;

/**
 * 二分查询返回对象Assist
 *
 */
public class ComplexReturnAssist{
	//查询节点索引
	private int index;
	//查询节点是否存在
	private boolean isExist = false;
	
	//子线程是否结束
	private boolean isSubThreadFinish = false;
	
	public boolean isExist() {
		return isExist;
	}

	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}

	public boolean isSubThreadFinish() {
		return isSubThreadFinish;
	}

	public void setSubThreadFinish(boolean isSubThreadFinish) {
		this.isSubThreadFinish = isSubThreadFinish;
	}

	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
}
