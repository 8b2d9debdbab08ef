/*
 * Reads a user online-status reply as a short return code, a short-prefixed message and a 4-byte
 * status int, returning true once all three are read.
 */
package com.jalravo.im.response;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;

// 用户上 下线的返回
public class ResponseUserStatus extends Response {
	private int mStatus;	// 返回查询用户的在线状态
	public ResponseUserStatus() {
		
	}
	
	public ResponseUserStatus(int retCode, String retMsg) {
		super(retCode, retMsg);
	}
	
	@Override
	public boolean deserialize(PacketStream inStream){
		try {
			mRetCode = inStream.readShort();
			mRetMsg = inStream.readString(inStream.readShort());
			mStatus = inStream.readInt();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any read failure is printed and reported as false.
		return false;
	}
	
}
