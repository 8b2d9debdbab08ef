package com.jalravo.thread;

import com.jalravo.client.SocketWrapper;
import com.jalravo.message.ReceivePacketBuffer;
import com.jalravo.util.AssistFunc;
import com.jalravo.util.Threading;

public class SocketReadThread extends Thread 
{
	private ReceivePacketBuffer mReadPacketBuffer;
	private SocketWrapper mSkySocket;
	private byte[] mDataBuffer;
	private final int BUFLENGTH = 20*1024;
	private boolean mTerminate;
	
	public SocketReadThread(ReceivePacketBuffer recvPacketBuffer, SocketWrapper skySocket) {
		mReadPacketBuffer = recvPacketBuffer;
		mSkySocket = skySocket;
		mDataBuffer = new byte[BUFLENGTH];
	}
	
	@Override
	public void run() 
	{
		while(!mTerminate) {
			try {
				//检测暂停设置
				synchronized (pausedObj) {
					if (mPaused) {
						AssistFunc.wait(pausedObj);
					}
				}
				if( !mSkySocket.isConnected() ) {
					AssistFunc.sleep(1000);
					continue;
				}
				// The inner loop keeps reading until the socket returns 0 (pause 1 s) or a
				// negative value (close the connection at once, so that a connection made in the
				// pause stays open, then return to the connected check).
				while(!mTerminate) 
				{
					int nRead = mSkySocket.receive(mDataBuffer, BUFLENGTH);
					if( nRead == 0 )
					{
						AssistFunc.sleep(1000);
						break;
					}
					else if( nRead < 0 ) {
						mSkySocket.closeConnect();
						AssistFunc.sleep(100);
						break;
					}
					else {
						// Only the first nRead bytes are valid. The same 20 KB buffer is reused on
						// the next read.
						mReadPacketBuffer.postDataToVector(mDataBuffer, nRead);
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
	private boolean mPaused = true; 
	public void setPause(boolean paused) {
		synchronized (pausedObj) {
			this.mPaused = paused;
			AssistFunc.notify(pausedObj);
		}
	}

}
