/*
 * Parses a list of offline chat messages from a raw packet and passes each message's split fields
 * to the ReqSubscribeMng singleton as it is read. On success it records itself in a result list.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.OfflineMsgDataItem;
import com.jalravo.im.request.ReqSubscribeMng;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;
import com.jalravo.message.SkyMessage;

import java.io.IOException;
import java.util.ArrayList;

public class ResponseOfflineMsg extends SkyMessage{
	
	private OfflineMsgDataItem[] mOfflineMsgList = null;
	/**
	 * Gains one entry, this object, per successful deserializeBody call, so repeated calls add
	 * repeated references.
	 */
	private ArrayList<ResponseOfflineMsg> mResult = new ArrayList<ResponseOfflineMsg>();
	
	@Override
	public boolean deserializeBody(byte[] buff, int offset, int iSkyMsgLength) {

		// 跳过16字节的消息头
		PacketStream inStream = new PacketStream(buff, offset + 16, iSkyMsgLength - 16, false);
		try {
			int messageCount = inStream.readShort();
			if (messageCount > 0) {
				mOfflineMsgList = new OfflineMsgDataItem[messageCount];
				for (int i = 0; i < messageCount; i++) {
					mOfflineMsgList[i] = new OfflineMsgDataItem();
					mOfflineMsgList[i].setGroupId(inStream.readInt());
					mOfflineMsgList[i].setSendId(inStream.readInt());
					// Each message is laid out as a group ID int and a sender ID int, then two
					// short-length-prefixed strings: the send time and the body.
					mOfflineMsgList[i].setSendTime(inStream.readString(inStream.readShort()));
					String messageBody = inStream.readString(inStream.readShort());
					// The pipe sits in a character class because a bare "|" is regex alternation.
					// For example, "a|b|c" yields {"a","b","c"}, and trailing empty fields are
					// dropped.
					String[] fields = messageBody.split("[|]");
					
					ReqSubscribeMng.getInstance().notifyMessageInfo(mOfflineMsgList[i].getMessageBody(), fields);
				}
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
		
		return false;
	}
	
	public ArrayList getResult() {
		return mResult;
	}
	
	public OfflineMsgDataItem[] getOfflineMsgItem(){
		return mOfflineMsgList;
	}
}
