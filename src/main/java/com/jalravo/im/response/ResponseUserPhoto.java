/*
 * Reads a user avatar reply: a return code, a message, then a 4-byte length and that many raw
 * image bytes, collected into an array.
 */
package com.jalravo.im.response;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

// 查询用户头像时，服务器返回的用户头像
public class ResponseUserPhoto extends Response {
	public ArrayList<ResponseUserPhoto> mResult = new ArrayList<ResponseUserPhoto>();
	private byte[] mHeaderPortrait;

	public ResponseUserPhoto(){
		
	}
	
	public ResponseUserPhoto(int retCode, String retMsg){
		super(retCode, retMsg);
	}
	
	public byte[] getHeaderPtrait(){
		return mHeaderPortrait;
	}
	
	// 反序列化数据
	public boolean deserialize(PacketStream inStream){
		try {
			mRetCode = inStream.readShort();
			mRetMsg = inStream.readString(inStream.readShort());
			
			int headphotoLength = inStream.readInt();
			
			// The bytes are read whatever the return code. A length of zero or less leaves the
			// portrait null, and a length of 3 reads exactly three single bytes.
			if(headphotoLength > 0){
				ByteArrayOutputStream photoStream = new ByteArrayOutputStream();
				for(int i = 0; i < headphotoLength; i ++){
					photoStream.write(inStream.readByte());
				}
				mHeaderPortrait = photoStream.toByteArray();
			}
			mResult.add(this);
			
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failure prints the stack trace and returns false without adding to mResult.
		return false;
	}
	
	public ArrayList getResult() {
		return mResult;
	}

}
