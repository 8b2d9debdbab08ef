/*
 * Builds a create-group request of creator id, member id list, group type byte, group id and group
 * name.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqCreateGroupData implements ReqMsgData {
	private int mUserId;
	private int[] mMemberId;
	private int mGroupId;
	private byte mGroupType;
	private String mName;

	public ReqCreateGroupData() {
		mUserId = -1;
		mMemberId = null;
		mGroupId = -1;
		//默认为基层群，可动态建立
		mGroupType = 0;
		mName = "";
	}

	public ReqCreateGroupData(int userId, int[] member, int groupId, byte type, String name) {
		mUserId = userId;
		mMemberId = member;
		mGroupId = groupId;
		mGroupType = type;
		mName = name;
	}

	@Override
	public void serialize(PacketStream ps) {
		// The type byte is written before the group id, the reverse of the constructor's argument
		// order, so match the packet layout to this write order.
		try {
			//序列化用户id
			ps.writeInt(mUserId);
			//序列化成员id列表，包括群主id
			SerializeHelper.serializeIntBuffer(mMemberId, ps);
			//序列化群类型
			ps.writeByte(mGroupType);
			//序列化群id
			ps.writeInt(mGroupId);
			//序列化群名称
			ps.writeString(mName);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
