/*
 * Keeps the agent's connection alive. While the agent is logged in, the loop posts a heartbeat
 * every ten seconds and closes the connection if a post fails or too many heartbeats go
 * unanswered. While logged out, it either waits for auto-reconnect or, when that is off,
 * disconnects and terminates the agent and ends. onHeartBeatMessage clears the unanswered count,
 * and delayHeartBeatMessage clears it and skips the next send. The loop starts paused until
 * setPause(false) is called.
 */
package com.jalravo.thread;

import com.jalravo.client.SkyAgent;
import com.jalravo.message.SkyHeartBeatRequest;
import com.jalravo.message.SkyMessage;
import com.jalravo.util.AssistFunc;
import com.jalravo.util.Threading;

public class HeartBeatThread extends Thread implements IThread{

	private final int HEARTBEAT_INTERVAL = 10000;//心跳间隔
	private final int BROKEN_INTERVAL = 3000;//断线重连间隔
	private final int MAX_TRY_CONNECT_TICK = 10;//重连最大次数
	private final int MAX_HEARTBEAT_TICK = 3;//心跳超时最大次数
	private final int SHORT_INTERVAL = 50;
	
	private SkyAgent mAgent;
	private boolean mTerminate;//是否终结
	private int mHeartBeatTick;//心跳次数
	private int mTryConnectTick;//断线重连次数
	private boolean mDelay = false;//是否处于心跳延迟
	
	public HeartBeatThread(SkyAgent agent)
	{
		mAgent = agent;
		
		mHeartBeatTick = 0;
		mTryConnectTick = 0;
	}

	private void haveASleep(int milliseconds)
	{
		// 分段短睡眠，终结或未登录且不在重连时提前返回
		int count = milliseconds / SHORT_INTERVAL;
		// The wait is cut into 50 ms steps so that askStop or a logout is seen quickly; for
		// example, 10000 ms becomes 200 steps. A logout ends the wait early only when no reconnect
		// attempt is counting.
		while (count > 0)
		{
			try {
				AssistFunc.sleep(SHORT_INTERVAL);
				--count;
				if (mTerminate) break;
				if (!mAgent.isLogin() && mTryConnectTick == 0)
				{
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	private boolean sendHeartBeat()
	{
		// A pending delay uses up one cycle as a success, without posting or raising the
		// unanswered count.
		if(mDelay)
		{
			mDelay = false;//重置心跳延迟标志
			return true;
		}
		
		SkyHeartBeatRequest request = new SkyHeartBeatRequest();
		request.doMakeRequest();
		// Only a positive result from postMessage counts as sent.
		if(mAgent.postMessage(request) > 0)
		{
			mHeartBeatTick++;
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	//收到心跳消息
	public void onHeartBeatMessage(SkyMessage msg)
	{
		mHeartBeatTick = 0;
	}
	
	//设置心跳延迟
	public void delayHeartBeatMessage()
	{
		mHeartBeatTick = 0;
		mDelay = true;
	}
	
	public void autoTryConnectSkyServer()
	{
		// A successful login resets the count; a tenth straight failure terminates and disconnects
		// the agent.
		mTryConnectTick++;
		mAgent.autoReconnectSkyServer();
		if(mAgent.isLogin())
		{
			mTryConnectTick = 0;
		}
		else if(mTryConnectTick >= MAX_TRY_CONNECT_TICK)
		{
			mAgent.terminate();
			mAgent.disconnect();
		}
	}
	
	@Override
	public void run() 
	{
		try
		{
			while (!mTerminate)
			{
				
				synchronized (pausedObj) {// 暂停机制
					if (paused) {
						AssistFunc.wait(pausedObj);
					}
				}
				
				if(mAgent.isLogin())//正常状态下
				{
					
					// The count is raised before the check, so with no replies, sends 1 to 3 pass,
					// and the fourth makes the count 4, which is over 3 and closes the connection.
					if(this.sendHeartBeat() && mHeartBeatTick <= MAX_HEARTBEAT_TICK)
					{
						haveASleep(HEARTBEAT_INTERVAL);
					}
					else 
					{
						mAgent.closeConnect();
					}
				}
				else if(mAgent.isAutoReconnect())//非正常状态下,断线自动重连重新创建Session的机制
				{
					// Cleared so that a new session does not inherit unanswered heartbeats.
					mHeartBeatTick = 0;
					haveASleep(BROKEN_INTERVAL);
			    }
				else//不自动重连则断开并终结
				{
					mAgent.disconnect();
					mAgent.terminate();
					break;
				}
				
			}//while (!mTerminate)
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void askStop()
	{
		mTerminate = true;
	}
	
	// 设置线程的暂停和唤醒
	private Threading pausedObj = new Threading();
	/**
	 * Starts true, so run blocks at the pause check until setPause(false).
	 */
	private boolean paused = true;
	public void setPause(boolean paused) {
		synchronized (pausedObj) {
			this.paused = paused;
			AssistFunc.notify(pausedObj);
		}
	}
	
}
