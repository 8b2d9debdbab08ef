/*
 * Builds a read-state acknowledgement for a chat message. The constructor fixes the user status
 * and client type, and the setters can change the state and tag. serialize then appends the sender
 * ID, tag, state, status, client type and the global device ID, in that order.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;
import com.jalravo.util.GlobalStaticData;

import java.io.IOException;

/**
 * 消息已读状态(已收到、已查看)消息数据
 * 
 *
 */
public class ChatMsgStateBack implements ReqMsgData {
	// 发送者的iMID值
	private int mSenderId;
	// 消息标识：收发时间+版本号+发送者IMID（消息必带）
	private String mMsgTag;
	// 消息状态：2:消息已收到  3:消息已查看 -2:覆盖发送的消息（随便看看）11:已收到提示信息,一键回复,创建群组等
	private byte mMsgState;
	// 用户的状态
	private byte mUserStatus; 
	// 客户端标识
	private byte mLoginType; 
	
	
	/**
	 * Status 1 and client type 2 mean online and Android in the codes listed inside serialize.
	 */
	public ChatMsgStateBack(int senderId, String msgTag, byte msgState) {
		this.mSenderId = senderId;
		this.mMsgTag = msgTag;
		this.mMsgState = msgState;
		this.mUserStatus = 1; // 在线
		this.mLoginType = 2; // Android
	}
	
	public void setMsgState(byte msgState) {
		this.mMsgState = msgState;
	}
	
	public void setMsgTag(String msgTag) {
		this.mMsgTag = msgTag;
	}
	
	/**
	 * 序列化消息数据
	 * 
	 * @param packet 消息包
	 */
	@Override
	public void serialize(PacketStream packet) {
		// Any exception is printed and swallowed, so the caller gets no sign of failure.
		try {
			// 发送者IMID
			packet.writeInt(this.mSenderId);
			// 消息标识
			SerializeHelper.serializeString(mMsgTag, packet);
			// 消息状态
			packet.writeByte(this.mMsgState);
			// 用户的状态（1 在线 2 勿打扰 3 忙 4 离开）
			packet.writeByte(this.mUserStatus);
			// 客户端标识（1：PC 2：Android 3：iPhone 4:屏蔽Push）
			packet.writeByte(this.mLoginType);
			// 设备标识
			SerializeHelper.serializeString(GlobalStaticData.deviceID, packet);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
