/*
 * Response carrying only the return code and message; deserialize reads nothing further and
 * returns false.
 */
package com.jalravo.im.response;

import com.jalravo.message.PacketStream;

public class ResponseAnonyousChat extends Response{
	
	public ResponseAnonyousChat(int retCode, String retMsg) {
		super(retCode, retMsg);
		
			}
	public ResponseAnonyousChat(){}

	@Override
	public boolean deserialize(PacketStream ps) {
		
		return false;
	}

}
