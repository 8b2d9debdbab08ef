/*
 * Takes messages from a shared buffer and hands each one to the processor's onSkyMessage on this
 * thread. It starts paused until setPause(false), and askStop ends the loop at its next check.
 */
package com.jalravo.thread;

import com.jalravo.client.ISkyMsgAgentWrapper;
import com.jalravo.message.MessageBuffer;
import com.jalravo.message.SkyMessage;
import com.jalravo.util.AssistFunc;
import com.jalravo.util.Threading;

/*
 *消息处理线程
 */
public class ProcessMsgThread extends  Thread implements IThread 
{
	
	private MessageBuffer    msgBuffer;
		
	private ISkyMsgAgentWrapper skyMsgProcessor;
	
	private boolean terminate;
	
	
	public ProcessMsgThread(MessageBuffer recvMsgBuffer, ISkyMsgAgentWrapper skyMsgProcessor) 
	{	
		this.msgBuffer = recvMsgBuffer;
		this.skyMsgProcessor = skyMsgProcessor;
	}
	
	
	public void run() 
	{
		while (!terminate) 
		{
			try 
			{
				//检测暂停设置
				synchronized (pausedObj) {
					if (paused) {
						AssistFunc.wait(pausedObj);
					}
				}
				
				SkyMessage msg = msgBuffer.getMessageFromBuffer();

				// On an empty buffer the thread waits up to one second on the buffer's monitor, so
				// a notify on msgBuffer wakes it early; the timeout also lets askStop be seen.
				if (null == msg) 
				{
					synchronized (msgBuffer) 
					{
						msgBuffer.wait(1000);
					}
					continue;
				}

				skyMsgProcessor.onSkyMessage(msg);
				
			}catch(Exception e) 
			{
				e.printStackTrace();
			}
		}
	}


	public void askStop() 
	{
		this.terminate = true;
	}
	
	//设置暂停
	private Threading pausedObj = new Threading();
	private boolean paused = true;
	public void setPause(boolean paused) {
		synchronized (pausedObj) {
			this.paused = paused;
			AssistFunc.notify(pausedObj);
		}
	}
	
}
