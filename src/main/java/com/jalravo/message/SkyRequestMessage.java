/*
 * Wraps an already built body for sending. Bodies over ZIP_MAXLEN bytes are zlib-compressed first,
 * then encrypted if asked. Both steps are recorded in the header's algorithm code so the receiver
 * can reverse them.
 */
package com.jalravo.message;

import android.util.Log;

import com.jalravo.client.ProcessMessage;

import java.io.IOException;

import zlib.ZipUtil;

public class SkyRequestMessage extends SkyMessage {
	private int mAppClass;
	private int mCommandId;
	private byte[] mBody;
	private int mBodySize;
	private static final int ZIP_MAXLEN = 1024;

	public SkyRequestMessage() {
		mAppClass = -1;
		mCommandId = -1;
		mBody = null;
		mBodySize = -1;
	}

	public SkyRequestMessage(int appclass, int cmdId, int bodysize, byte[] data,boolean encode) {

		int algorithmCode = 0;
		mAppClass = appclass;
		mCommandId = cmdId;
		mBody = data;
		mBodySize = bodysize;

		// For example, a 2000-byte body is compressed and a 1024-byte body is not. If compression
		// throws, the original body is sent and no compression flag is set.
		if (mBody.length > ZIP_MAXLEN) {
			try {
				mBody = ZipUtil.zLib(mBody);
				algorithmCode += MessageHeader.CompressType.zLib;// 压缩
				Log.i("SkyRequestMessage", "SkyRequestMessage zip size is "+ mBody.length);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (encode) {
			try {

				mBody = ProcessMessage.getInstance().implEncryptOperation(mBody);

				byte encodeTag = ProcessMessage.getInstance().getEncryptCode();
				// The encryption code is shifted left by 3 before being added to the algorithm
				// code, next to the compression value.
				encodeTag <<= 3;
				algorithmCode += encodeTag;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.getHeader().setAlgorithmCode(algorithmCode);
		// The size passed in is replaced by the final length after compression and encryption.
		mBodySize = mBody.length;
	}

	@Override
	public void doMakeRequest() {

		// Requests are marked for group-internal signing, and the command is set from the app
		// class.
		this.getHeader().setSignDealType(MessageHeader.SignDealType.interGroup);
		setCommand(mAppClass);
	}

	@Override
	public Message clone() {

		// The stored body is already in its sent form (compressed, encrypted), so it is copied as it is.
		SkyRequestMessage msg = new SkyRequestMessage();
		msg.mAppClass = mAppClass;
		msg.mCommandId = mCommandId;
		msg.mBody = mBody;
		msg.mBodySize = mBodySize;
		super.clone(msg);
		return msg;
	}

	@Override
	public int getBodySize() {
		return mBodySize;
	}

	@Override
	public boolean serializeBody(byte[] buf, int offset, int size) {

		PacketStream ps = new PacketStream(buf, offset, size, true);

		try {
			ps.write(mBody);
			ps.writeFinish();
		} catch (IOException e) {
			return false;
		} finally {
			ps.close();
		}
		return true;
	}
}
