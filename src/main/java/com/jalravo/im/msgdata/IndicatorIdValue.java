/*
 * Pairs a short indicator id with its string values; OfflineMsgData holds an array of these as its
 * content.
 */
package com.jalravo.im.msgdata;

public class IndicatorIdValue {
	public short mId;
	public String[] mValues;
}
