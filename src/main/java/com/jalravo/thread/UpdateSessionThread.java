/*
 * While the agent is logged in, posts a session-update request with the session id, user type and
 * client IP every 15 seconds. onUpdateSessionMessage clears the sent count and parses the reply. A
 * failed update stops this loop, terminates the agent, reports return code 303 as a duplicate
 * login, and finally calls onUpdateSession. The loop starts paused.
 */
package com.jalravo.thread;

import android.os.Message;

import com.jalravo.client.SkyAgent;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyUpdateSessionRep;
import com.jalravo.message.SkyUpdateSessionRequest;
import com.jalravo.util.AssistFunc;
import com.jalravo.util.Threading;

public class UpdateSessionThread extends Thread implements IThread{

	private SkyAgent mAgent;
	private boolean mTerminate;
	private final int UPDATE_INTERVAL = 15*1000;
	private final int MAX_NORESPONSE_TICK = 2;
	private int mUpdateTick;//更新Session次数
	
	public UpdateSessionThread(SkyAgent agent)
	{
		mAgent = agent;
		mUpdateTick = 0;
	}
	
	public boolean sendUpdateSessionRequest()
	{
		SkyUpdateSessionRequest request = new SkyUpdateSessionRequest();
		request.setSessionId(mAgent.getSessionId());
		request.setUserType(mAgent.getUserType());
		request.setAgentIp(mAgent.getClientIp());
		request.doMakeRequest();
		// Only a positive result from postMessage counts as sent, and mUpdateTick counts requests
		// posted since the last reply.
		if(mAgent.postMessage(request) > 0)
		{
			mUpdateTick++;
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public void run() 
	{
		try
		{
			while(!mTerminate)
			{
				//检测暂停设置
				synchronized (pausedObj) {
					if (paused) {
						AssistFunc.wait(pausedObj);
					}
				}
				
				if(mAgent.isLogin())
				{
					this.sendUpdateSessionRequest();
					//等待下一次更新
					AssistFunc.sleep(UPDATE_INTERVAL);
				}
			}//while(!mTerminate)
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void onUpdateSessionMessage(SkyMessage msg)
	{
		mUpdateTick = 0;
		
		SkyUpdateSessionRep res = new SkyUpdateSessionRep();
		// Only the first length bytes of the serialized data are parsed.
		res.deserialize(msg.getSerializedData(), msg.getLength());
		
		if(!res.isUpdateSuccess())
		{
			sessionInvalidate(res.getReturnCode());
		}
	}
	
	private void sessionInvalidate(int retCode)
	{
		// The order is: willUpdateSession, an 80 ms pause, stop this loop, terminate the agent,
		// the optional duplicate-login message, then onUpdateSession last.
		mAgent.willUpdateSession();
		
		try {
			// sleep is static, so it pauses whichever thread called onUpdateSessionMessage, which
			// need not be this one.
			sleep(80);//milliseconds
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// The run loop ends at its next check of the flag.
		this.mTerminate = true;
		
		mAgent.terminate();
		
		// 返回码303时通知登录失败
		if(retCode == 303)
		{
			// The pooled Android Message is passed straight to mAgent.handleMessage on the current
			// thread.
			Message msg = Message.obtain();
			msg.what = SkyAgent.MESSAGE_DULPLICATE_LOGIN;
			msg.arg1 = retCode;
			mAgent.handleMessage(msg);
		}
		
		mAgent.onUpdateSession();
	}
	

	public void askStop()
	{
		this.mTerminate = true;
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
