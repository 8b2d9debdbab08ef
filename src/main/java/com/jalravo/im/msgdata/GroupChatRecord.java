package com.jalravo.im.msgdata;

/**
 * 群组创建对象信息
 * 
 *
 */
public class GroupChatRecord extends AbstractChatRecord  {
	// 群组ID
	public int mGroupId;
	// 群成员IMID
	public int[] mMemberId;
	// 最后发送信息
	public String mLastMsg;
	
	/**
	 * 无参构造函数
	 * 
	 */
	public GroupChatRecord() {
		// The message type is always the group constant -51, whichever constructor is used.
		this.mLoginId = 0;
		this.mGroupId = 0;
		this.mMemberId = null;
		this.mLastMsg = "";
		this.mLastDate = "";
		this.mMsgType = AbstractChatRecord.CHAT_RECARD_GROUP;
	}
	
	/**
	 * 构造函数
	 * 
	 * @param loginId  登录用户IMID
	 * @param groupId  群组ID
	 * @param memberId 群成员ID
	 * @param lastMsg  最后消息
	 * @param lastDate 最后接收时间
	 */
	public GroupChatRecord(int loginId, int groupId, int[] memberId, String lastMsg,  String lastDate) {
		this.mLoginId = loginId;
		this.mGroupId = groupId;
		// Keeps the caller's member array itself and does not copy it. It may be null.
		this.mMemberId = memberId;
		this.mLastMsg = lastMsg;
		this.mLastDate = lastDate;
		this.mMsgType = AbstractChatRecord.CHAT_RECARD_GROUP;
	}
}
