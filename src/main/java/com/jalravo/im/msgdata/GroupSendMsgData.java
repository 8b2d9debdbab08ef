/*
 * Group chat message: a SendMessageData that also carries the target group id and the sender's
 * display name. Each constructor passes sender, time, tag or body up to SendMessageData, then sets
 * the group fields.
 */
package com.jalravo.im.msgdata;

/**
 * 组发送消息
 */
public class GroupSendMsgData extends SendMessageData {

	private int mGroupId;
	private String mSenderName;
		
	public GroupSendMsgData(){
		super();
		mGroupId = 0;
		mSenderName = "";
	}
	
	public GroupSendMsgData(int groupId){
		super();
		mGroupId = groupId;
		mSenderName = "";
	}
	
	public GroupSendMsgData(int mGroupId,int sender,String mSenderName,String sendTime,String sign,byte stype){
		super(sender,sendTime,sign,stype);
		this.mGroupId = mGroupId;
		this.mSenderName = mSenderName;
	} 
	
	/**
	 * mSenderName stays null here, unlike the first two constructors, which set it to "".
	 */
	public GroupSendMsgData(int groupId,int sender,int recvId,MessageData msgBody,String sign,String mSendTime){
		super(sender,recvId,msgBody,sign,mSendTime);
		this.mGroupId = groupId;
	}

	/**
	 * myInfoId goes in as both of the first two SendMessageData arguments; mSenderName stays null.
	 */
	public GroupSendMsgData(int myInfoId, int groupId,
			String chatMsg, String msgTag, String mCurrTime) {
		super(myInfoId, myInfoId, chatMsg, msgTag, mCurrTime);
		this.mGroupId = groupId;
	
	}
	
	public String getSenderName(){
		return mSenderName;
	}
	
	public int getGroupId(){
		return mGroupId;
	}
	
	public void setGroupId(int groupId) {
		mGroupId = groupId;
	}
	
	public void setSenderName(String sender) {
		mSenderName = sender;
	}
	
}
