/*
 * Holds one recent-contact entry (sender and receiver ids, contact time, message text), with -1
 * ids and empty strings when built without arguments.
 */
package com.jalravo.im.msgdata;

public class RecentContactData {
	public int mSenderId;//会话用户id(在会话数据库中的id)
	public int mReceiverId;
	public String mContactTime;//联系时间
	public String mMsgData;//消息内容

	public RecentContactData() {
		mSenderId = -1;
		mReceiverId = -1;
		mContactTime = "";
		mMsgData = "";
	}

	public RecentContactData(int sendId, int recvId, String contactTime, String msgData) {
		mSenderId = sendId;
		mReceiverId = recvId;
		mContactTime = contactTime;
		mMsgData = msgData;
	}
}
