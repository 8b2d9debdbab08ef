package com.jalravo.client;

import android.util.Log;

import com.jalravo.message.MessageBuffer;
import com.jalravo.message.ProxyInfo;
import com.jalravo.message.ReceivePacketBuffer;
import com.jalravo.message.SkyMessage;
import com.jalravo.thread.ProcessMsgThread;
import com.jalravo.thread.SendMessageThread;
import com.jalravo.thread.SocketReadThread;
import com.jalravo.util.Threading;

/**
 * 对外连接类，此类提供了与服务器连接的接口。
 */
public class SkyConnector
{
	private SocketWrapper mSkySocket;  // 内部连接对象
	private SocketReadThread mReadThread;  // 读取socket消息线程
	private SendMessageThread mWriteThread;  // 发送消息线程
	private ProcessMsgThread mProcessMsgThread;  // 处理接收到消息线程
	private MessageBuffer mSendMsgBuffer;  // 待发送消息缓冲区
	private MessageBuffer mRecvMsgBuffer;  // 接收到消息缓冲区
	private ISkyMsgAgentWrapper mSkyMsgProcessor;  // 默认消息处理对象
	private ProxyInfo mProxy;
	
	/**构造方法*/
	public SkyConnector()
	{
		// Starts all three worker threads at once, so they run from construction, before any
		// connect call; mSkyMsgProcessor is still null here.
		startThread();
	}
	
	/**构造方法*/
	public SkyConnector(ISkyMsgAgentWrapper skyMsgProcessor)
	{
		// Must be set before startThread, which passes it to the send and process threads.
		mSkyMsgProcessor = skyMsgProcessor;
		startThread();
	}
	
	void setProxyInfo(ProxyInfo proxy){
		mProxy = proxy;
	}
	
	/**开启消息发送及消息接收线程*/
	public void startThread()
	{
		// 待发消息发送线程
		mSkySocket = new SocketWrapper();
		mSendMsgBuffer = new MessageBuffer();
		mWriteThread = new SendMessageThread(mSendMsgBuffer, this, mSkyMsgProcessor);
		mWriteThread.start();
		
		// 接收服务器消息线程
		mRecvMsgBuffer = new MessageBuffer();
		// The read thread holds this mSkySocket; startThread replaces the field on each call, so a
		// second call leaves older threads on the old socket.
		mReadThread = new SocketReadThread(new ReceivePacketBuffer(mRecvMsgBuffer), mSkySocket);
		mReadThread.start();
		
		// 接收消息处理线程
		mProcessMsgThread = new ProcessMsgThread(mRecvMsgBuffer, mSkyMsgProcessor);
		mProcessMsgThread.start();
	}
	
	/**终止消息发送及消息接收处理线程*/
	public void terminateThread()
	{
		// Only asks the threads to stop and then closes the socket; it does not wait for them to
		// finish.
		if(mReadThread != null)
			mReadThread.askStop();
		if(mWriteThread != null)
			mWriteThread.askStop();
		if(mProcessMsgThread != null)
			mProcessMsgThread.askStop();
		if(mSkySocket != null)
			mSkySocket.closeConnect();
	}
	
	/**关闭网络连接*/
	public void closeSocket(){
		if(mSkySocket != null){
			mSkySocket.closeConnect();
		}
	}
	
	/**
	 * 暂停或重启消息处理线程
	 * @param isPause 为true表示暂停消息处理线程，为false表示重启消息处理线程
	 */
	public void pauseThread(boolean isPause)
	{
		if(mReadThread != null)
			mReadThread.setPause(isPause);
		if(mWriteThread != null)
			mWriteThread.setPause(isPause);
		if(mProcessMsgThread != null)
			mProcessMsgThread.setPause(isPause);
	}
	
	/**锁对象 ，同步发送消息*/
	public Threading waitObj = new Threading();
	/**
	 * 向待发消息缓冲区发送消息
	 * @param msg 要发送的消息内容
	 * @return
	 */
	public boolean postMessage(SkyMessage msg)
	{
		// The notify must happen while holding the buffer's monitor, or Java throws
		// IllegalMonitorStateException.
		synchronized(mSendMsgBuffer){
			mSendMsgBuffer.postMessageToBuffer(msg);
			mSendMsgBuffer.notify();
		}
		/**消息FLAG为1时，等待锁对象被唤醒后再返回*/
		if(msg.getFlag() == 1)
		{
			// Flag 1 blocks the caller until the send thread has cleared the flag, which it does
			// under waitObj before notifying; an interrupt is only logged, and true is returned
			// either way.
			synchronized(waitObj){
				try {
					while(msg.getFlag() == 1)
						waitObj.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	/**
	 * 向服务器端发送消息
	 * @param buffer 要发送消息的缓冲区
	 * @param size 要发送的消息的大小
	 * @return 发送成功返回true，否则返回false
	 */
	public boolean send(byte[] buffer, int size)
	{
		return mSkySocket.send(buffer, size);
	}
	
	/**
	 * 接收服务器端返回消息
	 * @param buffer 接收返回值的缓存
	 * @param size 要接收的数据的大小
	 * @return 返回接收到的数据的大小
	 */
	public int receive(byte[] buffer, int size)
	{
		return mSkySocket.receive(buffer, size);
	}
	
	/**
	 * 连接服务器
	 * @param hostAddress 要连接的服务器地址
	 * @param hostPort 要连接的服务器的端口号
	 * @return 连接成功返回0，否则返回-1
	 */
	public int connect(String hostAddress, int hostPort)
	{
		// Returns 0 or -1 rather than a boolean; on success the worker threads are resumed.
		if(mSkySocket.connect(hostAddress, hostPort))
		{
			// 连接成功后恢复消息线程
			pauseThread(false);
			return 0;
		}
		return -1;
	}
	
	/**
	 * 关闭当前连接后重新连接服务器
	 * @return 连接成功返回true，否则返回false
	 */
	public boolean reConnect()
	{
		if(mSkySocket.reConnect())
		{
			pauseThread(false);
			return true;
		}
		return false;
	}
	
	public void closeConnect()
	{
		// Closing the socket alone leaves the threads running; pausing them keeps them off the
		// closed streams until the next connect or reConnect.
		if(mSkySocket != null)
			mSkySocket.closeConnect();
		// 暂停读写消息线程
		pauseThread(true);
	}
	
	/**
	 * 检查当前是否已经连接服务器
	 * @return 已连接服务器返回true，否则返回false
	 */
	public boolean isConnected()
	{
		// Null only if startThread never ran; a closed socket is reported by
		// SocketWrapper.isConnected instead.
		if(mSkySocket == null)
		{
			Log.i("checkConnect", "isConnected mSkySocket is null");
			return false;
		}
		return mSkySocket.isConnected();
	}

}
