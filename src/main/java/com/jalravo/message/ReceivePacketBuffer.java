/*
 * Reassembles SkyMessage packets from received byte chunks. postDataToVector appends each chunk
 * and runs parseAllMessage, which calls parseOneMessage repeatedly. In SEARCH it scans for a 'w'
 * byte; in PARSE it reads a MessageHeader there. Once the whole message is buffered, it copies it
 * into a new SkyMessage, decodes its header and posts it to mMessageBuffer. mPos marks the first
 * unconsumed byte and mDataSize the end of the data.
 */
package com.jalravo.message;

import com.jalravo.util.Threading;

public class ReceivePacketBuffer {

	private byte mReceiveData[];
	private int mPos;
	private int mDataSize;
	private int mBufferCapacity;
	private MessageBuffer mMessageBuffer;
	private SkyMessage mSkyMessage;
	private MessageHeader mMsgHeader;
	private int mStatus;

	class BufferStatus {
		public static final int SEARCH = 0;
		public static final int PARSE = 1;
		public static final int COMPLETE = 2;
	}
	
	private Threading lock = new Threading();

	public ReceivePacketBuffer(MessageBuffer msgBuffer) {
		mMsgHeader = new MessageHeader();
		mMessageBuffer = msgBuffer;
		mPos = 0;
		mDataSize = 0;

		mBufferCapacity = 1000;
		mStatus = BufferStatus.SEARCH;
		mReceiveData = new byte[mBufferCapacity];
	}

	/**
	 * Drops every buffered byte, parsed or not, and restarts with a new 1000-byte array.
	 */
	public void clear() {
		mPos = 0;
		mDataSize = 0;
		mStatus = BufferStatus.SEARCH;
		mBufferCapacity = 1000;
		mReceiveData = new byte[mBufferCapacity];
	}

	private boolean checkParse() {
		if (mDataSize - mPos < SkyMessage.getHeaderLength()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Stops when fewer than a header's bytes remain, or while a parsed header waits for the rest
	 * of its message; notify wakes one thread waiting on mMessageBuffer and needs its monitor
	 * held.
	 */
	private void parseAllMessage() {
		while (checkParse()) {
			if (mStatus == BufferStatus.PARSE
					&& mDataSize - mPos < mMsgHeader.getMessageLen()) {
				return;
			}
			if (parseOneMessage()) {
				synchronized (mMessageBuffer) {
					mMessageBuffer.postMessageToBuffer(mSkyMessage);
					mMessageBuffer.notify();
				}
			}
		}
	}

	private boolean parseOneMessage() {
		if (mStatus == BufferStatus.SEARCH) {
			for (int i = mPos; i < mDataSize; i++) {
				if (mReceiveData[i] == 'w') {
					mPos = i;
					mStatus = BufferStatus.PARSE;
					break;
				}
			}
			// no start byte in the remaining data: drop the scanned bytes
			if (mStatus == BufferStatus.SEARCH) {
				mPos = mDataSize;
				return false;
			}
		}
		if (BufferStatus.PARSE == mStatus) {
			if (!checkParse()) {
				return false;
			}
			mSkyMessage = new SkyMessage();
			if (!mMsgHeader.deserialize(mReceiveData, mPos)
					|| !mMsgHeader.checkRev()) {
				// A bad header at this 'w' skips just that byte, so the scan resumes at the next
				// one.
				mPos++;
				mStatus = BufferStatus.SEARCH;
				return false;
			}
			if (mDataSize - mPos < mMsgHeader.getMessageLen()) {
				return false;
			}
			// A valid header without the sky header discards the whole buffer, not just this
			// message.
			if (!mMsgHeader.hasSkyHeader()) {
				clear();
				return false;
			}
			byte bytes[] = new byte[mMsgHeader.getMessageLen()];
			System.arraycopy(mReceiveData, mPos, bytes, 0,
					mMsgHeader.getMessageLen());
			mSkyMessage.copySerializedData(bytes, 0, bytes.length);
			mSkyMessage.deserializeHeader();
			mPos += mMsgHeader.getMessageLen();
			mStatus = BufferStatus.SEARCH;
			return true;
		}
		return false;
	}

	public void postDataToVector(byte b[], int length) {
		
		
		synchronized (lock) {
			if (mPos == mDataSize) {
				clear();
			}
			// Grows by the chunk length: capacity 1000 with 900 bytes held and a 300-byte chunk
			// becomes 1300; consumed bytes before mPos are copied along.
			if (mBufferCapacity - mDataSize < length) {
				mBufferCapacity = mBufferCapacity + length;
				byte tmp[] = new byte[mDataSize];
				System.arraycopy(mReceiveData, 0, tmp, 0, mDataSize);
				mReceiveData = new byte[mBufferCapacity];
				System.arraycopy(tmp, 0, mReceiveData, 0, mDataSize);
			}
			System.arraycopy(b, 0, mReceiveData, mDataSize, length);
			mDataSize += length;
		}
		parseAllMessage();
	}
}
