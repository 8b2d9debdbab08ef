/*
 * A SendMessageData that also carries a group id, which is 0 after the no-arg constructor.
 */
package com.jalravo.im.msgdata;

public class OfflineMsgDataItem extends SendMessageData{
	private int mGroupId; // 组帐号
	
	public OfflineMsgDataItem(){
		super();
		mGroupId = 0;
	}
		
	public int getGroupId(){
		return mGroupId;
	}
	
	public void setGroupId(int groupId) {
		mGroupId = groupId;
	}
	
}
