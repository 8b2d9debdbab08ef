/*
 * Plain holder for a pending sky request: app class, command id, body bytes with their size, the
 * delegate that receives the reply, and caller info.
 */
package com.jalravo.message;

import com.jalravo.client.ISkyMsgDelegate;

public class SkyReqDataObj {

	public int mBodySize;
	public int mAppClass;
	public int mCommandId;
	public byte[] mBody;
	public ISkyMsgDelegate mReceiver;
	public RFCCallerInfo mRFCCaller;

	public SkyReqDataObj() {

		// The defaults of -1 and null mark an unfilled request.
		mAppClass = -1;
		mCommandId = -1;
		mBodySize = 0;
		mBody = null;
		mReceiver = null;
		mRFCCaller = null;
	}

	public SkyReqDataObj(int appclass, int cmdId, byte[] data,
			ISkyMsgDelegate recv, RFCCallerInfo caller) {
		
		// The body size is taken from data.length, so data must not be null here.
		this(data.length,appclass,cmdId,data,recv,caller);
	}

	public SkyReqDataObj(int bodysize, int appclass, int cmdId, byte[] data,
			ISkyMsgDelegate recv, RFCCallerInfo caller) {

		mBodySize = bodysize;
		mAppClass = appclass;
		mCommandId = cmdId;
		mBody = data;
		mReceiver = recv;
		mRFCCaller = caller;
	}
	
	/**
	 * This constructor matches the six-argument one above, with the size given after the data.
	 */
	public SkyReqDataObj(int appclass, int cmdId, byte[] data, int size,
			ISkyMsgDelegate recv, RFCCallerInfo caller) {
		
		mAppClass = appclass;
		mCommandId = cmdId;
		mBody = data;
		mBodySize = size;
		mReceiver = recv;
		mRFCCaller = caller;
	}
}
