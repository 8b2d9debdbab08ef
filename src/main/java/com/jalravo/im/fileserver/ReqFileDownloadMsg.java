/*
 * Holds the fields of a download reply. deserialize reads them in a fixed order: a short return
 * code, then strings each prefixed by a short length, the port as a short and the size as an int.
 * This order must match the order in which the sender writes the fields.
 */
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

	public void deserialize(PacketStream in) throws PacketStreamException,
			IOException {
		// ReturnCode
		mReturnCode = in.readShort();
		// ReturnMsg
		mReturnMsg = in.readString(in.readShort());
		// addr
		mAddr = in.readString(in.readShort());
		// port
		mPort = in.readShort();
		// FileName
		mFileName = in.readString(in.readShort());
		// FileSize
		mFileSize = in.readInt();
		// TransInfo
		mTransInfo = in.readString(in.readShort());

	}
}
