/*
 * Carries a reply to a friend request (user, system message id, the user being confirmed, an
 * approval byte and a text) and writes those five fields to a PacketStream in that order.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqAddFriendConfMsgData implements ReqMsgData {
	public int mUserId;
	public int mSysMsgId;
	public int mConfirmUserId;
	/*
	 * 0->拒绝 1->接受 2->删除
	 */
	public byte mApproval;
	public String mMsgContent;

	public ReqAddFriendConfMsgData() {
		mUserId = -1;
		mSysMsgId = -1;
		mConfirmUserId = -1;
		mApproval = 0;
		mMsgContent = "";
	}

	public ReqAddFriendConfMsgData(int userId, int sysMsgId, int confirmUserId, 
			byte approval, String msg) {
		mUserId = userId;
		mSysMsgId = sysMsgId;
		mConfirmUserId = confirmUserId;
		mApproval = approval;
		mMsgContent = msg;
	}

	/**
	 * Write errors are printed and swallowed, so the caller cannot tell a partial packet from a
	 * complete one.
	 */
	@Override
	public void serialize(PacketStream ps) {
		try {
			//序列化好友添加确认信息
			ps.writeInt(mUserId);
			ps.writeInt(mSysMsgId);
			ps.writeInt(mConfirmUserId);
			ps.writeByte(mApproval);
			ps.writeString(mMsgContent);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
