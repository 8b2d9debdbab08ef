/*
 * Carries a login user id with first-message and last-message flags for one history chat message.
 */
package com.jalravo.im.util;

public class HistChatMsgFlag {
	// 登陆用户id
	public int mLoginId;
	// 是否是最后一条消息 ：0为非最后一条消息；1为最后一条消息
	public int mIsLastMsg;
	// 是否是第一条消息 ：0为非第一条消息；1为第一条消息
	public int mIsFirstMsg;

	public HistChatMsgFlag() {
		// -1 marks a value that is not set.
		mLoginId = -1;
		mIsLastMsg = -1;
		mIsFirstMsg = -1;
	}

	public HistChatMsgFlag(int loginId, int isLastMsg, int isFirstMsg) {
		mLoginId = loginId;
		mIsLastMsg = isLastMsg;
		mIsFirstMsg = isFirstMsg;
	}
}
