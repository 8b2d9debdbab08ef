/*
 * Quit-group reply whose code and message come from the constructor; deserialize reads nothing and
 * returns false.
 */
package com.jalravo.im.response;

import com.jalravo.message.PacketStream;

// 退出群后,服务器返回的响应
public class ResponseQuitGroup extends Response{

	public ResponseQuitGroup(int retCode, String retMsg) {
		super(retCode, retMsg);
	}

	@Override
	public boolean deserialize(PacketStream inStream) {
		return false;
	}

}
