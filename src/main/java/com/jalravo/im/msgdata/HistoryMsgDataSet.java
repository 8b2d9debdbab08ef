/*
 * Carries a user id and a list of history entries decoded from a PacketStream. deserialize reads
 * the user id and a short count, then for each entry reads sender, receiver, sequence, send time
 * and body. This layout differs from the one HistoryMsgData.deserialize reads.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;
import com.jalravo.message.SkyMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HistoryMsgDataSet extends SkyMessage{
	private int mUserId;
	private List<HistoryMsgData> mHistoryMsgData;
	
	public HistoryMsgDataSet(){
		super();
		mUserId = -1;
		mHistoryMsgData = null;
	}
	
	@Override
	public boolean deserialize(PacketStream stream) {
		try{
			mUserId = stream.readInt();			
			short resultLength = stream.readShort();
			// A count of zero or less leaves mHistoryMsgData as it was, null on a fresh object,
			// and still returns true.
			if(resultLength > 0 ){
				mHistoryMsgData = null;
				mHistoryMsgData = new ArrayList<HistoryMsgData>();
				for(int i =0; i < resultLength; i++){
					// An entry whose reading throws is dropped, and the loop moves on to the next.
					try{
						HistoryMsgData historyMsgData = new HistoryMsgData();
						historyMsgData.setSenderUserId(stream.readInt());
						historyMsgData.setReciverUserId(stream.readInt());
						historyMsgData.setSequenceId(stream.readInt());
						historyMsgData.setSendTime(stream.readString(stream.readShort()));	
						String msgInfo = stream.readString(stream.readShort());
						// The body string is split on '|' and given to the existing body's
						// deserialize, whose result replaces it.
						historyMsgData.mMsgBody=historyMsgData.mMsgBody.deserialize(msgInfo.split("[|]"));
						mHistoryMsgData.add(historyMsgData);
					}catch(Exception e){
						continue;
					}
				}
				return true;
			}
			return true; 
		}catch(IOException e){
			e.printStackTrace();
		}catch(PacketStreamException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached only when reading the user id or the count throws, because per-entry failures
		// are caught inside the loop.
		return false;
	}
}
