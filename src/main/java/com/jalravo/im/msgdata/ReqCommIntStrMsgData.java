/*
 * Writes a bare run of ints followed by a bare run of strings, with no counts, so the reader must
 * already know how many of each to expect.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqCommIntStrMsgData implements ReqMsgData {
	private int[] mIntBuffer;
	private String[] mStringBuffer;

	public ReqCommIntStrMsgData() {
		mIntBuffer = null;
		mStringBuffer = null;
	}

	public ReqCommIntStrMsgData(int[] intBuffer) {
		mIntBuffer = intBuffer;
		mStringBuffer = null;
	}

	public ReqCommIntStrMsgData(String[] stringBuffer) {
		mIntBuffer = null;
		mStringBuffer = stringBuffer;
	}

	public ReqCommIntStrMsgData(int[] intBuffer, String[] stringBuffer) {
		mIntBuffer = intBuffer;
		mStringBuffer = stringBuffer;
	}

	@Override
	public void serialize(PacketStream ps) {
		try {

			// A null array writes nothing. Example: ints {5, 7} and strings {"a"} give 5, 7, "a";
			// with only strings set, the packet starts with the first string.
			if (mIntBuffer != null) {
				for (int i = 0; i < mIntBuffer.length; i++) {
					ps.writeInt(mIntBuffer[i]);
				}
			}
			if (mStringBuffer != null) {
				for (int i = 0; i < mStringBuffer.length; i++) {
					ps.writeString(mStringBuffer[i]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
