/*
 * Queues SkyMessage objects first in, first out in a Vector and keeps mMessageSize as the running
 * total of their getLength values, adding on post and subtracting on removal.
 */
package com.jalravo.message;

import java.util.Vector;

public class MessageBuffer {
	private Vector mMessageVector;
	/**
	 * Counts bytes, not messages; clear resets it together with the queue.
	 */
	private int mMessageSize;
	
	public MessageBuffer()
	{
		mMessageVector = new Vector();
		mMessageSize = 0;
	}
	
	public MessageBuffer(int msgCount) {
		// The assert runs only with assertions enabled; otherwise a negative count makes the
		// Vector constructor throw.
		assert(msgCount > 0);
		mMessageVector = new Vector(msgCount);
		mMessageSize = 0;
	}
	
	//post message into buffer
	public boolean postMessageToBuffer(SkyMessage skyMsg)
	{
		mMessageVector.addElement(skyMsg);
		mMessageSize += skyMsg.getLength();
		return true;
	}
	
	//get first message from buffer
	public SkyMessage getMessageFromBuffer()
	{
		if(mMessageVector.isEmpty()) {
			return null;
		}
		SkyMessage msg = (SkyMessage)mMessageVector.firstElement();
		mMessageVector.removeElementAt(0);
		mMessageSize -= msg.getLength();
		return msg;
	}
	
	public void clear()
	{
		mMessageVector.removeAllElements();
		mMessageSize = 0;
	}
}
