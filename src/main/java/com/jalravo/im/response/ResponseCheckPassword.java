/*
 * Decodes a password-check reply. After skipping the 16-byte header it reads a short return code,
 * a length-prefixed message, the IM user id and two reserved ints, all unconditionally, so a
 * nonzero code still expects the full layout.
 */
package com.jalravo.im.response;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;
import com.jalravo.message.SkyMessage;

import java.io.IOException;

public class ResponseCheckPassword extends SkyMessage {
	public short mReturnCode;
	public String mReturnMsg;
	
	public int mUserId;
	public int mReservedFirst; 
	public int mReservedSecond;
	
	
	public ResponseCheckPassword()
	{
	}
	
	public int getReturnCode() {
		return mReturnCode;
	}
	public int getIMUserId(){
		return mUserId;
	}

	@Override
	public boolean deserializeBody(byte[] body, int pos, int len) {
		PacketStream ps = new PacketStream(body, pos + 16, len
				- 16, false);
		try {
			mReturnCode = ps.readShort();
			mReturnMsg = ps.readString(ps.readShort());
			mUserId = ps.readInt();
			mReservedFirst = ps.readInt();
			mReservedSecond = ps.readInt();
		} catch (PacketStreamException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on success and on both caught exceptions; any other exception still propagates
			// after the stream is closed.
			ps.close();
		}
		return true;
	}
}
