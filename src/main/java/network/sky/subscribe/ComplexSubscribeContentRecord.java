/*
 * Holds one indicator id in the merged subscription list with its reference count, whether its
 * subscription is complete, and a lock flag set while a subscribe or unsubscribe request for it is
 * pending.
 */
package network.sky.subscribe;

/**
 * 一次订阅请求内容记录
 *
 */
public class ComplexSubscribeContentRecord {
	//指标Id	
	private short indicatorId;
	//被引用次数
	private short refCount;
	//完成订阅Tag
	private boolean completeTag;
	//状态锁定Tag(写入订阅或取消订阅请求时锁定)
	private boolean statusLockTag;
	public short getIndicatorId() {
		return indicatorId;
	}
	public void setIndicatorId(short indicatorId) {
		this.indicatorId = indicatorId;
	}
	public short getRefCount() {
		return refCount;
	}
	public void setRefCount(short refCount) {
		this.refCount = refCount;
	}
	public boolean isCompleteTag() {
		return completeTag;
	}
	public void setCompleteTag(boolean completeTag) {
		this.completeTag = completeTag;
	}
	public boolean isStatusLockTag() {
		return statusLockTag;
	}
	public void setStatusLockTag(boolean statusLockTag) {
		this.statusLockTag = statusLockTag;
	}
}
