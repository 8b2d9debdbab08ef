package com.jalravo.im.fileserver;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;

public class ReqFileDownloadMsg {

	public short mReturnCode;
	public String mReturnMsg;
	public String mAddr;
	public short mPort;
	public String mFileName;
	public int mFileSize;
	public String mTransInfo;

	public ReqFileDownloadMsg() {

	}

	/**
	 * Fields must be read in this exact order, and each string is preceded by a 2-byte length.
	 */
	public void deserialize(PacketStream in) throws PacketStreamException,
			IOException {
		// ReturnCode
		mReturnCode = in.readShort();
		// ReturnMsg
		int tempSize = in.readShort();
		mReturnMsg = in.readString(tempSize);
		// addr
		int nTempLen = in.readShort();
		mAddr = in.readString(nTempLen);
		// port
		mPort = in.readShort();
		// FileName
		int nStrLen = in.readShort();
		mFileName = in.readString(nStrLen);
		// FileSize
		mFileSize = in.readInt();
		// TransInfo
		int temp = 0;
		temp = in.readShort();
		mTransInfo = in.readString(temp);

	}
}
