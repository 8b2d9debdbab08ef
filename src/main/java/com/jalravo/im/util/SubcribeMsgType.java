/*
 * One-byte codes for pushed message kinds, from chat and group messages to permission, activity
 * and file changes. Values run from 0x01 to 0x09 and then 0x0B, leaving 0x0A unassigned, so a new
 * kind must not reuse any listed value.
 */
package com.jalravo.im.util;

//也可以作为sessionMsg中的messageType字段的枚举类型
public class SubcribeMsgType {
	public static final byte SINGNAL_CHAT = 0x01;//聊天时的ACK汇报.
	public static final byte GROUP_CHAT = 0x02;//群发信息.
	public static final byte BROADCAST = 0x03;//其它广播.
	public static final byte SYSTEM_MSG = 0x04;// 系统信息.
	public static final byte REPLY_MSG = 0x05;//回复信息.

	//上面5种消息属于圈子
	public static final byte PERSON_MSG_CHANGE = 0x06;//权限消息.
	public static final byte GROUP_MSG_CHANGE = 0x07;//群组权限修改.
	public static final byte GROUP_ACT_CHANGE = 0x08;//群活动变化.
	public static final byte SEND_FILE_MSG = 0x09; // 发送文件消息
	public static final byte ASYN_SYSTEM_MSG = 0x0B; // 使用协同处理的系统消息
}
