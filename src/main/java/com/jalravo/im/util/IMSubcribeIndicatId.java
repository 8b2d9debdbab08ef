/*
 * Pairs an indicator ID with a subscription type for use as a hash key. equals and hashCode both
 * use both ints, so two instances with the same pair match in a HashMap or HashSet.
 */
package com.jalravo.im.util;

/**
 * 引信订阅的指标ID与订阅类型
 * 
 */
public class IMSubcribeIndicatId {
	public IMSubcribeIndicatId(){
		// -1 marks both parts as unset.
		mIndicatorId = -1;
		mSubcribeType = -1;
	}
	public IMSubcribeIndicatId(int indicatorId,int subType){
		mIndicatorId = indicatorId;
		mSubcribeType = subType;
	}
	
	private int mIndicatorId;
	private int mSubcribeType;
	
	public int getIndicatorId() {
		return mIndicatorId;
	}

	/**
	 * Changing either value after the object is stored in a hash set or map changes its hash, so
	 * it can no longer be found.
	 */
	public void setIndicatorId(int indicatorId) {
		this.mIndicatorId = indicatorId;
	}

	public int getSubType() {
		return mSubcribeType;
	}
	public void setSubType(int subType) {
		this.mSubcribeType = subType;
	}
	@Override
	public boolean equals(Object rhs) {
		if (rhs == null) {
			return false;
		}

		if (rhs == this) {
			return true;
		}

		if (!(rhs instanceof IMSubcribeIndicatId)) {
			return false;
		}

		IMSubcribeIndicatId tmp = (IMSubcribeIndicatId) rhs;

		if  (this.mIndicatorId != tmp.mIndicatorId)
		{
			return false;
		}
		if  (this.mSubcribeType != tmp.mSubcribeType)
		{
			return false;
		}

		return true;
	}
	@Override
	public int hashCode() {
		// For ID 3001 and type 1: 11*31+3001 = 3342, then 3342*31+1 = 103603.
		int result = 11;
		result = 31 * result + this.mIndicatorId;
		result = 31 * result + this.mSubcribeType;
		return result;
	}	
}
