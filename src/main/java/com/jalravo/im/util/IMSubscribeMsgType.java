package com.jalravo.im.util;

//消息类型, 便于对不同消息类型做相应处理
public class IMSubscribeMsgType {

	//单聊信息
	public final static byte SINGNAL_CHAT = 1;
	
	//群聊信息
	public final static byte GROUP_CHAT = 2;
	
	//广播信息
	public final static byte BROADCAST = 3;
	
	//系统信息
	public final static byte SYSTEM_MSG = 4;
	
	//回复的消息
	public final static byte REPLY_MSG = 5;
	
	//个人资料更改
	public final static byte PERSON_MSG_CHANGE = 6;
	
	//群组资料更改
	public final static byte GROUP_MSG_CHANGE = 7;
	
	//群组用户关系更改
	public final static byte GROUP_ACT_CHANGE = 8;
	
	//发文件数据
	public final static byte SEND_FILE_MSG = 9; 
	
	//异步消息(离线)
	public final static byte ASYN_SYSTEM_MSG = 11;
	
	//已阅状态消息
	public final static int READED_MSG = 40;
	
	//正在输入状态消息
	public final static int INPUTTING_MSG = 41;
	
}
