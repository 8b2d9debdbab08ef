/*
 * Generic request carrying a user id followed by a byte array, the array written through
 * SerializeHelper.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqCommByteMsgData implements ReqMsgData {
	private int mUserId;
	private byte[] mByteBuffer;

	/**
	 * The no-argument form leaves the array null, and serialize passes it to SerializeHelper
	 * unchanged.
	 */
	public ReqCommByteMsgData() {
		mUserId = 0;
		mByteBuffer = null;
	}

	public ReqCommByteMsgData(int userId, byte[] byteBuffer) {
		mUserId = userId;
		mByteBuffer = byteBuffer;
	}

	@Override
	public void serialize(PacketStream ps) {
		try {
			//序列化用户id
			ps.writeInt(mUserId);

			SerializeHelper.serializeByteBuffer(mByteBuffer, ps);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
