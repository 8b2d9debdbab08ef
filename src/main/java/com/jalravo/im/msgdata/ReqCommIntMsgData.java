/*
 * Generic request carrying a user id followed by an int array, the array written through
 * SerializeHelper.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqCommIntMsgData implements ReqMsgData {
	private int mUserId;
	private int[] mIntBuffer;

	public ReqCommIntMsgData() {
		mUserId = 0;
		mIntBuffer = null;
	}

	/**
	 * Keeps the caller's array itself, so changes made to it before serialize are sent.
	 */
	public ReqCommIntMsgData(int userId, int[] intBuffer) {
		mUserId = userId;
		mIntBuffer = intBuffer;
	}

	@Override
	public void serialize(PacketStream ps) {
		try {
			//序列化用户id
			ps.writeInt(mUserId);
			//序列化整形数组
			SerializeHelper.serializeIntBuffer(mIntBuffer, ps);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
