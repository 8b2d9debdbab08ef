/*
 * Holds a user-search request of a user id, a search string, a property byte list and a return
 * type, and writes them in that order to a PacketStream. Exceptions are printed rather than
 * thrown.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

/**
 * It has a serialize method of the same shape, but the class is not declared as a ReqMsgData, so
 * it cannot be passed where that interface is expected.
 */
public class ReqSearchUserMsgData {
	private int     mUserId;
	private String  mSearchParam;
	private byte[]  mUserPropertyList;
	private byte    mRetType;

	public ReqSearchUserMsgData() {
		super();

		mUserId = -1;
		mSearchParam = "";
		mUserPropertyList = null;
		mRetType = 0;
	}

	public ReqSearchUserMsgData(int aUserId, String aSearchParam,
			byte[] aPropertyList, byte aRetType) {
		super();

		mUserId  = aUserId;
		mSearchParam = aSearchParam;
		mUserPropertyList = aPropertyList;
		mRetType = aRetType;
	}

	public void serialize(PacketStream os) 
	{
		try {

			os.writeInt(mUserId);

			// The search string and property list go through SerializeHelper, while the id and
			// return type use PacketStream directly.
			SerializeHelper.serializeString(mSearchParam, os);
			SerializeHelper.serializeByteBuffer(mUserPropertyList, os);
			
			os.writeByte(mRetType);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
