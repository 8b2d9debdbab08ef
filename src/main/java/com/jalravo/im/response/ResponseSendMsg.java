/*
 * Decodes the server's acknowledgement of a sent chat message: the message tag, the send time, and
 * the online status of a list of users. It reads no return code from the stream, and on success it
 * adds itself to mResult.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.UserStatusData;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;
import java.util.ArrayList;

// 聊天消息已经被服务器成功接收并转发，进行确认返回消息
public class ResponseSendMsg extends Response {
	private String mMsgTag;			// 发送消息时，中的消息标签
	private String mSendMsgTime;	// 消息发送时间
	
	private UserStatusData[] mUserStatusList;
	/**
	 * Public, and appended to on each successful deserialize, so it may hold this object more than
	 * once.
	 */
	public ArrayList<ResponseSendMsg> mResult = new ArrayList<ResponseSendMsg>();
	
	public String getSendMsgTime(){
		return mSendMsgTime;
	}
	
	public ResponseSendMsg(){
		
	}
	public ResponseSendMsg(int retCode, String retMsg){
		super(retCode, retMsg);
	}
	
	public boolean deserialize(PacketStream inStream){
		try {
			
			mMsgTag = inStream.readString(inStream.readShort());
			mSendMsgTime = inStream.readString(inStream.readShort());
			// Each status entry takes 6 bytes, a 4-byte user ID and two status bytes, so a count
			// of 2 consumes 12 bytes.
			short userStatusSize = inStream.readShort();
			if(userStatusSize > 0){
				mUserStatusList = new UserStatusData[userStatusSize];
				for(int i = 0; i < userStatusSize; i++){
					int userId = inStream.readInt();			// 用户ID
					byte pcOnlineStatus = inStream.readByte();	// PC在线状态
					byte msOnlineStatus = inStream.readByte();	// 移动在线状态
					mUserStatusList[i] = new UserStatusData(userId,pcOnlineStatus, msOnlineStatus);
				}
			}
			mResult.add(this);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (PacketStreamException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally {
			// The stream is closed on every exit, including the successful return.
			inStream.close();
		}
	}
	
	public ArrayList getResult() {
		return mResult;
	}
	
	public String getMsgTag() {
		return mMsgTag;
	}

}
