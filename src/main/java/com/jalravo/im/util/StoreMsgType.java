/*
 * Int codes for the message log's msgType column, plus two fixed negative dialog ids for system
 * and push entries.
 */
package com.jalravo.im.util;

//消息日志表msgType字段的枚举类型
public class StoreMsgType {
	
	public static final int SINGLE_MSG = 0;//单聊消息
	public static final int  GROUP_MSG = 1;//群聊消息
	public static final int  SYSTEM_MSG = 2;//系统消息
	public static final int PUSH_MSG = 3; //Push消息

	
	
	public static final int SYSTEM_ID = -1;//系统消息在dialog中对应的消息id
	public static final int PUSH_ID = -2;//push消息在dialog中对应的消息id
	public StoreMsgType() {
		
	}

}
