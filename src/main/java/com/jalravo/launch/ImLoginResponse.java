/*
 * Parses the IM login reply: skips a 16-byte preamble, then reads a short return code, a
 * short-prefixed message and an int user id. Parsing also pushes the user id into the
 * WindnetLaunch singleton, which forwards it to UserManager.
 */
package com.jalravo.launch;

import android.util.Log;

import com.jalravo.message.PacketStream;
import com.jalravo.message.SkyMessage;

public class ImLoginResponse extends SkyMessage {

	private int retCode = -1;
	private String retMsg = null;
	private int userId = 0;
	

	@Override
	public boolean deserializeBody(byte[] in_buff, int offset, int buff_size) {
		PacketStream p = new PacketStream(in_buff, offset, buff_size, false);
		try {
			for (int i = 0; i < 16; i++)
				p.readByte();

			retCode = p.readShort();
			retMsg = p.readString(p.readShort());

			userId = p.readInt();
			
			WindnetLaunch.Instance().setImUserId(userId);
			Log.d("SkyMessage", "fetch im id:" + userId);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			p.close();
		}
		return true;
	}

	public int getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public int getUserId() {
		return userId;
	}
}
