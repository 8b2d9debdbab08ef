package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.util.ArrayList;

/**
 * A system notification for the user: an invitation, a friend request or reply, a group join or
 * approval, a group change. Built from a push, or read from the offline system-message reply.
 */
public class SysMsgData {
	public int mMsgId;
	public byte mMsgType;
	public byte mOperationType;
	public byte mApprove;
	public boolean mIsRead;
	public int mSenderId;
	public String mSenderName;
	public String mCompany;
	public String mSenderStatus;
	public String mSendTime;
	public int mGroupId;
	public String mGroupName;
	public byte mGroupType;
	public String mMsgBody;
	public String mMsgCombination;
	public int mReceiverId;
	public String mTargetUserName;
	public ArrayList<String> mUserNameList;
	public ArrayList<String> mCompanyNameList;

	/**
	 * Leaves both lists null and mIsRead false until deserialize or direct assignment fills them.
	 */
	public SysMsgData() {
	}

	/**
	 * A group event: groupAction is the operation, userName and company name its sender.
	 */
	public SysMsgData(int senderId, int imUserId, String targetUserName, boolean isRead, int groupId,
			byte msgType, byte groupAction, byte groupType, String userName, String company,
			ArrayList<String> userNameList, ArrayList<String> companyNameList) {
		mSenderId = senderId;
		mReceiverId = imUserId;
		mTargetUserName = targetUserName;
		mIsRead = isRead;
		mGroupId = groupId;
		mMsgType = msgType;
		mOperationType = groupAction;
		mGroupType = groupType;
		mSenderName = userName;
		mCompany = company;
		// Both lists are stored by reference, so later changes by the caller show here. mMsgId,
		// mApprove, mSendTime and mMsgBody keep their defaults.
		mUserNameList = userNameList;
		mCompanyNameList = companyNameList;
	}

	/**
	 * One record of the offline system-message reply: i32 msgId, byte msgType, byte operation,
	 * byte approve, i32 senderId, str16 senderName, company, senderStatus, sendTime, i32 groupId,
	 * str16 groupName, byte groupType, str16 msgBody. serialize writes the same.
	 */
	public void deserialize(PacketStream ps) throws Exception {
		mMsgId = ps.readInt();
		mMsgType = ps.readByte();
		mOperationType = ps.readByte();
		mApprove = ps.readByte();
		mSenderId = ps.readInt();
		// Each string is read as a 2-byte length followed by the text passed to readString. The
		// order of these reads must match serialize exactly.
		mSenderName = ps.readString(ps.readShort());
		mCompany = ps.readString(ps.readShort());
		mSenderStatus = ps.readString(ps.readShort());
		mSendTime = ps.readString(ps.readShort());
		mGroupId = ps.readInt();
		mGroupName = ps.readString(ps.readShort());
		mGroupType = ps.readByte();
		mMsgBody = ps.readString(ps.readShort());
		// mIsRead is not on the wire, so every record read here starts unread. mMsgCombination,
		// mReceiverId, mTargetUserName and the lists are not read either.
		mIsRead = false;
	}

	/**
	 * A round trip through serialize and deserialize keeps only the wire fields listed above
	 * deserialize.
	 */
	public void serialize(PacketStream ps) throws Exception {
		ps.writeInt(mMsgId);
		ps.writeByte(mMsgType);
		ps.writeByte(mOperationType);
		ps.writeByte(mApprove);
		ps.writeInt(mSenderId);
		ps.writeString(mSenderName);
		ps.writeString(mCompany);
		ps.writeString(mSenderStatus);
		ps.writeString(mSendTime);
		ps.writeInt(mGroupId);
		ps.writeString(mGroupName);
		ps.writeByte(mGroupType);
		ps.writeString(mMsgBody);
	}
}
