/*
 * Message delegate that also receives errors as a type and a code.
 */
package com.jalravo.client;

public interface ISkyMsgDelegateEx extends ISkyMsgDelegate {
	/** 出错情况的callback函数  */
	public void onSkyError(int errorType,int errorCode);
}
