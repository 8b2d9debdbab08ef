/*
 * Works through a queue of subscribe requests added by sendSignal. While the agent is logged in,
 * it sends the request at the head to the server through subscribeForServer. Each pass of the
 * inner loop ends after one successful request and goes back to the pause and login checks. A
 * failing request is retried every 100 ms. The loop starts paused.
 */
package com.jalravo.thread;

import com.jalravo.client.SkyAgent;
import com.jalravo.subscribe.ComplexReturnAssist;
import com.jalravo.util.AssistFunc;
import com.jalravo.util.Threading;

import java.util.Vector;

/**
 * 订阅线程
 * Subscribe线程设计的暂停和唤醒机制不同于其他服务线程
 * 当前为收到该线程的唤醒信号之前，模拟一个暂停
 */

public class SubscribeThread extends Thread implements com.jalravo.util.IThread
{
	private SkyAgent mSkyAgent;
	private boolean mTerminate;
	private Threading mNotifyObj;
	private Vector<ComplexReturnAssist> mAssist;//参数集合
	
	public SubscribeThread(SkyAgent agent)
	{
		mSkyAgent = agent;
		mNotifyObj = new Threading();
		mAssist = new Vector<ComplexReturnAssist>();
	}

	public void askStop()
	{
		mTerminate = true;
		synchronized (mNotifyObj) 
		{
			AssistFunc.notifyAll(mNotifyObj);
		}
	}
	
	public void sendSignal(ComplexReturnAssist assist)
	{
		// The request is queued before the notify, so the woken thread finds it; if the thread is
		// busy, the non-empty queue keeps it from waiting on its next pass.
		mAssist.add(assist);
		
		synchronized (mNotifyObj) 
		{
			AssistFunc.notify(mNotifyObj);
		}
	}
	
	@Override
	public void run() 
	{
		try
		{
			while(!mTerminate)
			{
				
				synchronized (pausedObj) {// 暂停机制
					if (paused) {
						AssistFunc.wait(pausedObj);
					}
				}
				
				synchronized (mNotifyObj) 
				{
					// Waits only when the queue is empty, so requests added while the thread was
					// working are picked up without another signal.
					if(mAssist.size() == 0)
						AssistFunc.wait(mNotifyObj);
				}
				
				// askStop sets the flag and then notifies all waiters, so this check ends the
				// thread right after it wakes.
				if(mTerminate)
					break;
				
				if(mSkyAgent.isLogin())
				{
					//订阅信息服务器
					while(!mTerminate && mAssist.size() > 0)
					{
						// A request leaves the queue only once the server took it; a failed one is
						// tried again.
						ComplexReturnAssist assist = mAssist.elementAt(0);
						if(mSkyAgent.subscribeForServer(assist))
						{
							mAssist.remove(0);
							// Going back to the outer loop rechecks pause and login before the
							// next request.
							break;
						}
						AssistFunc.sleep(100);
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// 设置线程的暂停和唤醒
	private Threading pausedObj = new Threading();
	private boolean paused = true;
	public void setPause(boolean paused) {
		synchronized (pausedObj) {
			this.paused = paused;
			AssistFunc.notify(pausedObj);
		}
	}
	
}
