/*
 * Offline message record: user and message ids, edit time, expiry flag, main and sub application
 * ids, content as indicator id/value pairs, and read status.
 */
package com.jalravo.im.msgdata;

public class OfflineMsgData {
	public int mUserID;
	public long mMessageID;
	public String mEditDateString; //编辑时间
	public boolean mIsExpire; //是否过期
	public short mMainAppId;  //主应用Id 
	public short mSubAppId;   //子应用Id
	public IndicatorIdValue[] mMsgContent; //消息内容
	public MessageStatus mStatus;
}
