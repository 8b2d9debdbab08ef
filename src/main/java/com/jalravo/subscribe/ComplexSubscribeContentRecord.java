/*
 * Holds one indicator id of the merged subscription with its reference count and two flags.
 * ComplexSubscribeContent uses the count and completeTag to choose the subscribe or unsubscribe
 * buffer, and uses statusLockTag to mark which records the next updateCompleteTag flips.
 */
package com.jalravo.subscribe;

public class ComplexSubscribeContentRecord {

    /**
	 * 指标编号
	 */
    private short indicatorId;

    /**
	 * 引用计数
	 */
	private short refCount;

    /**
	 * 已与服务器同步标识
	 */
	private boolean completeTag;

    /**
	 * 状态锁定标识
	 */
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
