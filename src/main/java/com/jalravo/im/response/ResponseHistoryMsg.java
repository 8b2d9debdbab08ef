/*
 * Decodes a user's message history from a raw body, skipping the 16-byte header itself. Unlike the
 * Response subclasses it has no return code: it starts directly with an int user id, a short count
 * and that many HistoryMsgData records read one after another from the same stream.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.HistoryMsgData;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;
import com.jalravo.message.SkyMessage;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 用户历史消息查询返回类
 */
public class ResponseHistoryMsg extends SkyMessage {

	// IM 用户标识
	private int mUserId;
	// 聊天消息历史列表
	private ArrayList<HistoryMsgData> mMsgList;
	
	public ArrayList<ResponseHistoryMsg>mResult = new ArrayList<ResponseHistoryMsg>();


	@Override
	public boolean deserializeBody(byte[] body, int pos, int len) {
		// 过滤消息头
		PacketStream ps = new PacketStream(body, pos + 16, len
				- 16, false);
		try {
			// IM 用户标识
			mUserId = ps.readInt();
			// 聊天消息列表
			mMsgList = new ArrayList<HistoryMsgData>();
			// 读取消息列表长度
			short nMsgListSize = ps.readShort();
			if (nMsgListSize > 0) {
				for (int i = 0; i < nMsgListSize; i++) {
					final HistoryMsgData msg = new HistoryMsgData();
					msg.deserialize(ps);
					mMsgList.add(msg);
				}
			}
			// Added only once every record has parsed, so getResult is empty when any read failed.
			mResult.add(this);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (PacketStreamException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} 
		
		finally {
			ps.close();
		}
		return true;
	}
	public ArrayList getResult() {
		return mResult;
	}
}
