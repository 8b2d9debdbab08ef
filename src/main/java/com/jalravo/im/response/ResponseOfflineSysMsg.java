/*
 * Reads an offline system message reply: a return code and message, then a short count of
 * SysMsgData entries. Each entry decodes itself and is normalized through
 * SystemMsgAssist.standardSysMsg before being kept.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.SysMsgData;
import com.jalravo.im.util.SystemMsgAssist;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;
import java.util.ArrayList;

// 离线系统消息返回
public class ResponseOfflineSysMsg extends Response {
	private ArrayList<SysMsgData> mSysMsgList;
	
	@Override
	public boolean deserialize(PacketStream inStream) {
		try {
			mRetCode = inStream.readShort();
			mRetMsg = inStream.readString(inStream.readShort());
			if(mRetCode != 0)
				return false;
			
			int sysMsgCount = inStream.readShort();
			if(sysMsgCount > 0){
				mSysMsgList = new ArrayList<SysMsgData>();
				for(int i = 0; i < sysMsgCount; i ++){
					SysMsgData sysMsgData = new SysMsgData();
					sysMsgData.deserialize(inStream);
					
					// Entries for which standardSysMsg returns null are dropped. Their bytes were
					// already consumed, so later entries stay aligned.
					sysMsgData = SystemMsgAssist.standardSysMsg(sysMsgData);
					if(sysMsgData != null){
						mSysMsgList.add(sysMsgData);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every path returns false, including a full parse; a count of zero or less leaves the
		// list null.
		return false;
	}

	public ArrayList<SysMsgData> getSysMsgList() {
		return mSysMsgList;
	}
}
