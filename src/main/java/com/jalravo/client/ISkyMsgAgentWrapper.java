/*
 * Single callback through which a wrapper receives a server message.
 */
package com.jalravo.client;

import com.jalravo.message.SkyMessage;

public interface ISkyMsgAgentWrapper {
	/** 处理收到来自服务器端的消息 */
	public void onSkyMessage(SkyMessage message) ;
}
