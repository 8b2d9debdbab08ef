/*
 * Byte codes for friend, group, login and device notices, kept as static final byte constants that
 * javac copies into each class reading them.
 */
package com.jalravo.im.util;

public class ActionType {

	public final static byte JOIN_GROUP=0x00;//加入群
	public final static byte APPLY_FRIEND_NOTICE=0x01;//申请加好友通知
	public final static byte JOIN_GROUP_NOTICE=0x02;//加群通知
	public final static byte JOIN_GROUP_NOTICE_CONFIRM_MANAGER=0x03;//加群管理员确认通知
	public final static byte JOIN_GROUP_NOTICE_CONFIRM_SENDER=0x04;//加群请求方通知
	public final static byte ADD_FRIEND_NOTICE_CONFIRM=0x05;//添加好确认通知
	
	public final static byte DEL_FRIEND_NOTICE=0x06;//删除好友通知
	
	public final static byte ADD_FRIEND_NOTICE=0x07;//添加好友通知
	
	public final static byte USER_LOGIN = 0x08; //用户登陆
	public final static byte USER_LOGOUT = 0x09; //用户登出
	/**
	 * 0x10 is sixteen, so in numeric order this comes after CONTACT_FRIEND_NOTICE (0x0F), not
	 * after USER_LOGOUT (0x09).
	 */
	public final static byte USER_OFF_INE = 0x10;//用户下线
	public final static byte CONTACT_FRIEND_NOTICE = 0x0F;//通过手机联系人添加好友通知
	
	/**
	 * ADD_ANONY (0x13) and BIND (0x14) leave 0x11 and 0x12 without a name here.
	 */
	public final static byte ADD_ANONY=0x13;//添加匿名好友通知
	
	public final static byte BIND=0x14;//设备自动下线  绑定通知
	
	public final static byte UNBIND=0x15;//设备自动下线  解绑通知
	
}
