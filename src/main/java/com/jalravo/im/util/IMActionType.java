package com.jalravo.im.util;

/**
 * 针对消息Action的常量定义
 */
public class IMActionType {

	// 添加好友审核加好友
	public static final byte JOIN_GROUP = 0;

	// 申请好友通知
	public static final byte APPLY_FRIEND_NOTICE = 1;

	// 申请加群通知
	public static final byte JOIN_GROUP_NOTICE = 2;

	// 群审核通知（给管理员）
	public static final byte JOIN_GROUP_NOTICE_CONFIRM_MANAGER = 3;

	// 群审核通知（给申请人）
	public static final byte JOIN_GROUP_NOTICE_CONFIRM_SENDER = 4;

	// 加好友审核通知（给申请人）
	public static final byte ADD_FRIEND_NOTICE_CONFIRM = 5;

	// 删除好友通知
	public static final byte DEL_FRIEND_NOTICE = 6;

	// 添加好友通知
	public static final byte ADD_FRIEND_NOTICE = 7;

	// 用户上线通知
	public static final byte USER_LOGIN = 8;

	// 用户下线
	public static final byte USER_LOGOUT = 9;
	
	// 离线
	public static final byte USER_OFF_INE = 0x10;

	// 通讯录联系好友
	public static final byte CONTACT_FRIEND_NOTICE = 0x0f;

	// 匿名用户加其他人为好友
	public static final byte ADD_ANONY = 19;

	// 手机绑定
	public static final byte BIND = 20;

	// 手机解除绑定
	public static final byte UNBIND = 21;

}
