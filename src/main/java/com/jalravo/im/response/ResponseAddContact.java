package com.jalravo.im.response;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;

public class ResponseAddContact extends Response {

	private int[] mFriendIdList  = null;
	
	public ResponseAddContact(int retCode, String retMsg) {
		super(retCode, retMsg);
	}

	@Override
	public boolean deserialize(PacketStream ps) {
		boolean result = false;
		try {
			// The code and message are read here: the caller (ReqContactOperation) hands over a
			// stream that starts at them, past the frame and IM headers.
			mRetCode = ps.readShort();
			mRetMsg = ps.readString(ps.readShort());
			//返回用户好友ID列表长度
			short friendIdCount = ps.readShort();
			// A zero or negative count leaves the id list null rather than an empty array.
			if(friendIdCount>0)
			{
				mFriendIdList = new int[friendIdCount];
				for(int i=0;i<friendIdCount;i++)
				{
					mFriendIdList[i] =   ps.readInt();
				}
				result = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
}
