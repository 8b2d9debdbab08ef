package com.jalravo.im.util;

/**
 * 针对群操作的常量定义
 */
public class GroupActionType {
	// 加入
	public static final byte TYPE_JOIN = 1;
	// 退出
	public static final byte TYPE_BOWOUT = 2;
	// 解散
	public static final byte TYPE_DISMISS = 3;	
	// 踢人
	public static final byte TYPE_KICK = 4;
	// 指定/取消
	public static final byte TYPE_DESIGNATE = 5;
	// 取消
	public static final byte TYPE_CANCEL = 6;
	// 推荐
	public static final byte TYPE_RECOMMEND = 7;
	// 禁言
	public static final byte TYPE_BANSPEAK = 8; 
	// 解除禁言
	public static final byte TYPE_UNBANSPEAK = 9;
	
}
