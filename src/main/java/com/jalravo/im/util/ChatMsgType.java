/*
 * Two int codes that callers compare against to pick the chat kind.
 */
package com.jalravo.im.util;

public class ChatMsgType {
	
	/**
	 * 表示用户之间的聊天
	 */
	public static final int SIGNALCHAT_TYPE=1;
	
	/**
	 * 表示组之间的聊天
	 */
	public static final int GROUPCHAT_TYPE=2;

}
