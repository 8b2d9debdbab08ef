package com.jalravo.im.util;

/**
 * Uses the same byte values as GroupActionType. Code that mixes the two classes relies on the
 * numbers 1 to 9 staying in step.
 */
public class GroupOperationType {
	// 消息类型本地定义常量， 用来区分：1.邀请 2.退出 3.解散 4.踢人 5.指定 6.取消 7.推荐 8.禁言 9 解禁

	// 消息类型--邀请
	public static final byte TYPE_JOIN = 1;
	// 消息类型--退出
	public static final byte TYPE_BOWOUT = 2;
	// 消息类型--解散
	public static final byte TYPE_DISMISS = 3;	
	// 消息类型--踢人
	public static final byte TYPE_KICK = 4;
	// 消息类型--指定
	public static final byte TYPE_DESIGNATE = 5;
	// 消息类型--取消
	public static final byte TYPE_CANCEL = 6;
	// 消息类型--推荐
	public static final byte TYPE_RECOMMEND = 7;
	// 消息类型--禁言
	public static final byte TYPE_BANSPEAK = 8; 
	// 消息类型--解除禁言
	public static final byte TYPE_UNBANSPEAK = 9;
	
}
