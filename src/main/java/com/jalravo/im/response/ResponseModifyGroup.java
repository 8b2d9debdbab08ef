/*
 * Reads a short count and, when it is positive, fills an array with that many new OfflineMsgData
 * objects. No entry fields are read, and deserialize returns false on every path.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.OfflineMsgData;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;

// 修改群主资料后，服务器返回的响应
public class ResponseModifyGroup extends Response {
	private OfflineMsgData[] mOfflineMsgData;
	@Override
	public boolean deserialize(PacketStream inStream) {
		try {
			int length = inStream.readShort();
			// A zero or negative count leaves the array null.
			if(length > 0){
				mOfflineMsgData = new OfflineMsgData[length];
				for(int i = 0; i < length; i ++){
					mOfflineMsgData[i] = new OfflineMsgData();	
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
