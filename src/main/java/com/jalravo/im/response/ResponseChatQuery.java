/*
 * Decodes a history-query reply from a raw body, skipping the 16-byte header itself. A short
 * result flag and a message come first. Only when the flag is 0 is a short count read, followed by
 * that many HistoryMsgData records, each reading its own bytes from the shared stream in sequence.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.HistoryMsgData;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;
import com.jalravo.message.SkyMessage;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 历史消息查询返回消息
 */
public class ResponseChatQuery extends SkyMessage{
	
	/**
	 * 返回字段标识; 0: 返回结果
	 */
	public short mResultFlag = -1;
	/**
	 * IM 用户标识
	 */
	public int mUserId;
	/**
	 * 聊天消息历史列表
	 */
	public ArrayList<HistoryMsgData> mHistItemList;
		
	@Override
	public boolean deserializeBody(byte[] body, int pos, int len) {
		//过滤消息头
		PacketStream ps = new PacketStream(body, pos + 16, len - 16, false);
		try {
			//历史消息获取结果标识
			mResultFlag = ps.readShort();
			//历史消息获取返回消息
			ps.readString(ps.readShort());
			if(mResultFlag == 0){
				mHistItemList = new ArrayList<HistoryMsgData>();
				//读取历史消息列表头长度
				short nHistItemSize = ps.readShort();
				if(nHistItemSize>0){
					for (int i = 0; i < nHistItemSize; ++i) {
						HistoryMsgData histMsgitem = new HistoryMsgData();
						histMsgitem.deserialize(ps);
						mHistItemList.add(histMsgitem);
					}
					return false;
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;	
	}
    	
	  public ArrayList<HistoryMsgData> getHistoryItemList(){
		  return mHistItemList;
	  }
}
