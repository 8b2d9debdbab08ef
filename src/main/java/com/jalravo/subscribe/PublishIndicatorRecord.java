/*
 * Holds one published indicator id with its values in arrival order; addIndicatorValue logs each
 * value at debug level before appending it.
 */
package com.jalravo.subscribe;

import android.util.Log;

import java.util.Vector;

public class PublishIndicatorRecord {

	private short indicatorId;
	private Vector indicatorValueList;
	public short getIndicatorId() {
		return indicatorId;
	}
	public void setIndicatorId(short indicatorId) {
		this.indicatorId = indicatorId;
	}
	public PublishIndicatorRecord() {
		indicatorValueList=new Vector();
	}
	public Vector getIndicatorValueList(){
		return indicatorValueList;
	}
	public void addIndicatorValue(String indicatorValue){
		Log.d("SkyMessage","PublishIndicatorRecord ::"+indicatorValue);
		indicatorValueList.addElement(indicatorValue);
	}
}
