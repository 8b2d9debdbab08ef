/*
 * Holds a receiver id with PC and cell status bytes; the no-argument constructor sets receiver -1
 * and both statuses 0.
 */
package com.jalravo.im.msgdata;

public class UserStatusData {

	public UserStatusData() {
		mReceiverId = -1;
		mPCStatus = 0;
		mCellStatus = 0;
	}
	
	public UserStatusData(int recv, byte pcStatus, byte cellStatus) {
		mReceiverId = recv;
		mPCStatus = pcStatus;
		mCellStatus = cellStatus;
	}
	
	private int mReceiverId;
	private byte mPCStatus;
	private byte mCellStatus;

}
