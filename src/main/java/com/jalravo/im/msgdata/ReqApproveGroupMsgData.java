/*
 * Carries a group-join approval through public fields that callers set directly, then writes all
 * ten fields to a PacketStream in declaration order.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqApproveGroupMsgData implements ReqMsgData {
	/**
	 * All fields start at 0 or an empty string, so an object whose fields were never set still
	 * hands no null string to the writer.
	 */
	public int mUserId = 0;
	public int mSysMsgId = 0;
	public byte mApprove = 0;
	public int mSendId = 0;
	public String mSendMail = "";
	public String mUserName = "";
	public String mSendTime = "";
	public int mGroupId = 0;
	public String mGroupName = ""; 
	public String mMsgInfo = "";

	//序列化信息
	@Override
	public void serialize(PacketStream ps) {
		// The approve byte sits between the system message id and the sender id; reordering any
		// write changes the packet layout.
		try {
			//用户id
			ps.writeInt(mUserId);
			//系统消息id
			ps.writeInt(mSysMsgId);
			//是否同意
			ps.writeByte(mApprove);
			//发送用户id
			ps.writeInt(mSendId);
			//发送用户邮箱
			SerializeHelper.serializeString(mSendMail, ps);
			//发送用户名
			SerializeHelper.serializeString(mUserName, ps);
			//发送用户发送时间
			SerializeHelper.serializeString(mSendTime, ps);
			//群组id
			ps.writeInt(mGroupId);
			//群组名称
			SerializeHelper.serializeString(mGroupName, ps);
			//消息信息
			SerializeHelper.serializeString(mMsgInfo, ps);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
