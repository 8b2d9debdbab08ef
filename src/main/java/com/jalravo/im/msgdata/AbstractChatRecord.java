/*
 * Serializable base for recent-contact records: it holds the owner's login ID, the last message
 * date and a record type, which subclasses set to one of these constants.
 */
package com.jalravo.im.msgdata;

import java.io.Serializable;

/**
 * 最近联系人对象信息基类
 * 
 *
 */
public abstract class AbstractChatRecord implements Serializable {
	private static final long serialVersionUID = -5425016857859808166L;
	
	/**
	 * 单人联天
	 */
	public static final int CHAT_RECARD_SINGLE = 0;
	
	/**
	 * 系统消息
	 */
	public static final int CHAT_RECARD_SYS = -50;
	
	/**
	 * 群组
	 */
	public static final int CHAT_RECARD_GROUP = -51;
	
	// 本人账号ID
    public int mLoginId;
    // 最后消息日期
    public String mLastDate;
    // 消息类型 0单人聊天 -50系统消息 -51群组消息
    public int mMsgType;
}
