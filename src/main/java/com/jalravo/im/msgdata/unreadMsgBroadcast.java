/*
 * Callback for receiving an unread-message count and system push messages.
 */
package com.jalravo.im.msgdata;

public interface unreadMsgBroadcast {

	public abstract void implUnreadMsgBroadcast(int count);
	
	public abstract void implSystemMsgBroadcast(SysPushIMMsg value);
}
