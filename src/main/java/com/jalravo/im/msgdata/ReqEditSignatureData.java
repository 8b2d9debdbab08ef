/*
 * Holds a request to change a user's signature and writes it to a PacketStream. The fields go out
 * in declaration order, and any exception is printed rather than thrown.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqEditSignatureData implements ReqMsgData {
	private int   mUserId;
	private int   mIdType;
	private short mConstant;
	private int   mReserved;
	private byte  mMark;
	private String mSign;
	
	public ReqEditSignatureData()
	{
		super();
		mUserId = -1;
		mIdType = 1;
		mConstant = 1;
		mReserved = -1;
		mMark     = 0;
		mSign     = "";
	}

	public ReqEditSignatureData(int aUserId, byte aMark, String aSign)
	{
		super();
		mUserId  = aUserId;
		mIdType  = 1;
		mConstant = 1;
		// Unlike the no-argument constructor, which leaves the reserved field at -1, this one
		// copies the user id into it. The id therefore appears twice on the wire.
		mReserved = mUserId;
		mMark     = aMark;
		mSign     = aSign;
	}
	
	@Override
	public void serialize(PacketStream os)
	{
		// The writes run in order: user id, id type, the short constant, the reserved int, the
		// mark byte, then the signature text.
		try {

			os.writeInt(mUserId);
			os.writeInt(mIdType);
			os.writeShort(mConstant);
			os.writeInt(mReserved);
			
			os.writeByte(mMark);
			os.writeString(mSign);
		
		}
		catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
