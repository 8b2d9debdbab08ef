package com.jalravo.im.util;

//订阅类型(subType)
public class IMSubscribeType {

	//群聊订阅
	public final static int SUBTYPE_GRP = 1;

	//单聊订阅
	public final static int SUBTYPE_SINGLECHAT = 3;
	
	//系统信息
	public final static int SUBTYPE_SYSTEMMSG = 4;
}
