/*
 * A single history message decoded from a PacketStream. deserialize reads the fields in a fixed
 * order and hands the split body text to ReqSubscribeMng to build mMsgBody. The sender, receiver
 * and tag getters are overridden to return values stored here.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.request.ReqSubscribeMng;
import com.jalravo.message.PacketStream;

public class HistoryMsgData extends SendMessageData{
	private int mSenderUserId;//发送者ID
	private int mReciverUserId;//接收者ID 单聊
	private int mSequenceId;//序列号
	private String mStrDate;
	private byte mChatType;
	private String mMsgTag;
	
	public HistoryMsgData(){
		super();
		mSequenceId = -1;
		mReciverUserId = -1;
		mSequenceId = -1;
		mStrDate = "";
		mChatType = 0;
		mMsgTag = "";
	}
	
	/**
	 * mMsgTag stays null and mSenderUserId stays 0 after this constructor.
	 */
	public HistoryMsgData(int seq,String strDate,byte chatType){
		super();
		mSequenceId = seq;
		this.mStrDate = strDate;
		this.mChatType = chatType;
	}
	
	public void setSenderUserId(int userId){
		mSenderUserId = userId;
	}
	
	/**
	 * Writes the inherited mRecevierId, which is the field getRecvId reads.
	 */
	public void setReciverUserId(int userId){
		mRecevierId = userId;
	}
	
	public void setSequenceId(int id){
		mSequenceId = id;
	}
	/**
	 * Stores into mStrDate, not the inherited mSendTime; deserialize fills both fields.
	 */
	@Override
	public void setSendTime(String time){
		mStrDate = time;
	}
	
	@Override
	public int getRecvId(){
		return mRecevierId;
	}
	
	public int getSequenceId(){
		return mSequenceId;
	}
	
	@Override
	public int getSendId(){
		return mSenderUserId;
	}
	@Override
	public String getMsgTag(){
		return mMsgTag;
	}
	
	@Override
	public void setMsgTag(String msgTag) {
		mMsgTag = msgTag;
	}
	
	@Override
	public HistoryMsgData deserialize(PacketStream stream) {
		try{
			mStrDate = stream.readString(stream.readShort());
			mSequenceId = stream.readInt();
			mChatType = stream.readByte();
			mSenderUserId = stream.readInt();
			mRecevierId = stream.readInt();
			mSendTime = stream.readString(stream.readShort());
			mMsgTag = stream.readString(stream.readShort());
			String msgBody = stream.readString(stream.readShort());
			// The character class makes the split on a literal '|'; for example "1.1|a|b" gives
			// ["1.1","a","b"].
			String[] imChatBody = msgBody.split("[|]");
		
			// The current mMsgBody is passed in together with the pieces, and the returned value
			// replaces it.
			mMsgBody = ReqSubscribeMng.getInstance().notifyMessageInfo(mMsgBody, imChatBody);
			return this;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
}
