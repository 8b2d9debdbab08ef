/*
 * Drains outgoing messages from a buffer and writes each one through the connector, after copying
 * its serialized bytes into a reused staging array. While the connector is not connected, the loop
 * checks once a second. On an empty buffer it waits up to a second on the buffer's monitor. After
 * sending a message with a non-zero flag, it wakes the threads waiting on the connector's waitObj.
 * The loop starts paused.
 */
package com.jalravo.thread;

import com.jalravo.client.ISkyMsgAgentWrapper;
import com.jalravo.client.SkyConnector;
import com.jalravo.message.MessageBuffer;
import com.jalravo.message.SkyMessage;
import com.jalravo.util.AssistFunc;
import com.jalravo.util.Threading;

public class SendMessageThread extends Thread implements com.jalravo.util.IThread 
{
	private MessageBuffer    mMsgBuffer;
	private byte[] mMidBuffer;
	private SkyConnector mSkyConnector;
	private boolean mTerminate;
	/**
	 * 1024*1024 is 1,048,576 bytes; the staging array is allocated once at this size.
	 */
	private final int MAX_SEND_BYTE_COUNT = 1024*1024;
	
	public SendMessageThread(MessageBuffer sendMsgBuffer,SkyConnector connector, ISkyMsgAgentWrapper skyMsgProcessor) {
		mMsgBuffer = sendMsgBuffer;
		mSkyConnector = connector;
		mMidBuffer = new byte[MAX_SEND_BYTE_COUNT];
	}
	
	@Override
	public void run() {
		while(!mTerminate) {
		try{
			//检测暂停设置
			synchronized (pausedObj) {
				if (mPaused) {
					AssistFunc.wait(pausedObj);
				}
			}
			// Checked before taking a message, so nothing leaves the buffer while disconnected.
			if( !mSkyConnector.isConnected() ) {
				AssistFunc.sleep(1000);
				continue;
			}
			
			SkyMessage msg = mMsgBuffer.getMessageFromBuffer();
			if( msg == null) {
				synchronized(mMsgBuffer){
					mMsgBuffer.wait(1000);
				}
				continue;
			}
			byte[] data = msg.getSerializedData();
			int size = msg.getLength();
			if( size > MAX_SEND_BYTE_COUNT) continue;//超过发送缓冲区大小的消息丢弃
			// Only the first size bytes are copied, and the rest of the array keeps bytes from
			// earlier messages, so send is given size explicitly.
			System.arraycopy(data, 0, mMidBuffer, 0, size);
			
			mSkyConnector.send(mMidBuffer, size);
			// A non-zero flag marks a sender blocked on waitObj. Clearing it and notifying
			// inside the lock releases that sender, whether or not the send went out.
			if( msg.getFlag() != 0) {
				synchronized(mSkyConnector.waitObj){
					msg.setFlag(0);
					mSkyConnector.waitObj.notifyAll();
				}
			}
		
		}catch(Exception e) {
			e.printStackTrace();
		}
		}
	}
	
	public void askStop() 
	{
		this.mTerminate = true;
	}
	
	//设置暂停
	private Threading pausedObj = new Threading();
	public void setPause(boolean paused) {
		synchronized (pausedObj) {
			this.mPaused = paused;
			AssistFunc.notify(pausedObj);
		}
	}

	private boolean mPaused = true;
}
