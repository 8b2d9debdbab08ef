/*
 * Base for responses whose body starts with a short return code and a length-prefixed message.
 * deserializeBody skips the 16-byte header, reads those two fields, then hands the same stream to
 * deserialize, which subclasses override to read whatever follows.
 */
package com.jalravo.im.response;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;
import com.jalravo.message.SkyMessage;

import java.io.IOException;
import java.util.ArrayList;

public class Response extends SkyMessage {
	// 0:success
	protected int mRetCode;
	protected String mRetMsg;
	protected byte[] mBuffer;
	public ArrayList<Object>mResult = new ArrayList<Object>();
	
	public Response() {
	}

	public Response(int retCode, String retMsg) {
		mRetCode = retCode;
		mRetMsg = retMsg;
	}

	public int getReturnCode() {
		return mRetCode;
	}

	public String getReturnString() {
		return mRetMsg;
	}
	
	public byte[] getBuffer()
	{
		return mBuffer;
	}
	
	/**
	 * Falls back to a one-element list holding this response when nothing else was added, so
	 * callers get a non-empty list.
	 */
	public ArrayList<Object> getResult() {
		if (mResult.size()==0) {
			mResult.add(this);
		}
		return mResult;
	}
	@Override
	public boolean deserializeBody(byte[] body, int pos, int len) {
		boolean result = false;
		// 跳过16字节消息头
		PacketStream ps = new PacketStream(body, pos + 16, len
				- 16, false);
		try {
			mBuffer = body;
			mRetCode = ps.readShort();
			mRetMsg = ps.readString(ps.readShort());
			result = deserialize(ps);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	//增加ret code和ret msg, 由于会带着且在前面，需要先读入
	@Override
	public boolean deserialize(PacketStream ps) {
		return true;
	}
}
