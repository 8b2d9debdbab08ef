/*
 * Join-group response holding just the code and message; deserialize reads nothing and returns
 * false.
 */
package com.jalravo.im.response;

import com.jalravo.message.PacketStream;

/**
 * 加入群
 */
public class ResponseJoinGroup extends Response {
	
	public ResponseJoinGroup(int retCode, String retMsg) {
		super(retCode, retMsg);
	}

	@Override
	public boolean deserialize(PacketStream param) {
		
		return false;
	}
}
