/*
 * Decodes a reply from a PacketStream into public fields: return code and message always, then
 * task tag, address and port only when the code is 0.
 */
package com.jalravo.im.fileserver;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;

public  class ReqFileUploadMsg {
	public   short mReturnCode;
	public   String mRetrurnMsg;
	public   String mTaskTag;
	public   String mAddr;
	public   short mPort;
	
	/**
	 * Errors after the code is read are printed and swallowed, leaving later fields unset.
	 */
	public  void deserialize(PacketStream stream) throws PacketStreamException, IOException{
		mReturnCode=stream.readShort();
		try {
			mRetrurnMsg=stream.readString(stream.readShort());
			if(mReturnCode==0){
				mTaskTag=stream.readString(stream.readShort());
				mAddr=stream.readString(stream.readShort());
				mPort=stream.readShort();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		}
	}
	
}
