/*
 * Holds the process-wide launch state and drives start-up and login. launch connects on a
 * background thread and keeps retrying. login runs synchronously in two stages: an account login
 * that yields a session id, then a sky login with that session. Only when both succeed does it
 * record the ids and session on UserManager and the agent and resume the agent's threads; it does
 * not wait for the connect loop.
 */
package com.jalravo.launch;

import android.content.Context;
import android.util.Log;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.base.UserManager;
import com.jalravo.launch.mode.LoginResponseResult;
import com.jalravo.message.SkyLoginRequest;
import com.jalravo.message.SkyLoginResponse;
import com.jalravo.message.SkyMessage;

public class WindnetLaunch {

	/**
	 * Created eagerly when the class loads, so Instance never returns null.
	 */
	private static WindnetLaunch instance = new WindnetLaunch();
	private int userId;
	public LoginResponseResult.LoginResult loginResult;
	private int imUserId;

	public static WindnetLaunch Instance() {
		return instance;
	}

	public void launch(final Context context){
	
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				// The sky.host system property can override the host; the port is always 8443.
				String host = System.getProperty("sky.host", "10.101.1.165");

				SkyAgentWrapper.getInstance().initSkyClient(context);

				SkyAgentWrapper.getInstance().attachContext(context);
				SkyAgentWrapper.getInstance().setIpAndPort(host, 8443);
				SkyAgentWrapper.getInstance().setNameAndPassword("mName", "mPassword");
				boolean isConnect = false;
				// retry the connection every 2 seconds until it succeeds
				while (!isConnect) {

					isConnect = SkyAgentWrapper.getInstance().mainConnet(host,
							8443) == 0;
					if (!isConnect) {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		Thread thread = new Thread(run);
		thread.start();
	}

	public void login(String loginId, String loginPw) {

		// Stage one sends uid -1 with the credentials; only errCode 100 moves on to the session
		// login.
		LoginRequest req = new LoginRequest(-1, loginId, loginPw);
		SkyMessage messageResponse = SkyAgentWrapper.getInstance().sendMessage(
				req, 6 * 1000);

		if (messageResponse != null) {
			LoginResponse res = new LoginResponse();
			if (res.deserialize(messageResponse.getSerializedData(),
					messageResponse.getLength())) {
				LoginResponseResult result = res.getLoginResult();
				// A null result or any errCode other than 100 falls to the else below, which logs
				// its fixed text.
				if(result != null && result.errCode == 100)
				{
					loginResult = result.results;
					SkyLoginRequest skyLoginRequest = new SkyLoginRequest(loginResult.sessionID);
					SkyMessage messageResponse2 = SkyAgentWrapper.getInstance().sendMessage(skyLoginRequest, 6 * 1000);
					if(messageResponse2 != null)
					{
						SkyLoginResponse res2 = new SkyLoginResponse();
						if (res2.deserialize(messageResponse2.getSerializedData(), messageResponse2.getLength())) {
							int resultCode = res2.getReturnCode();
							if(resultCode == 0)
							{
								userId = res2.getUserId();
								UserManager.Instance().setUserId(userId);
								UserManager.Instance().setImPasswd(loginResult.IMPassword);
								// The agent's user id, type and session come from the first-stage
								// result, while userId above comes from the second-stage reply.
								SkyAgentWrapper.getInstance().getSkyAgent().setUserId(result.results.userInfo.userID);
								SkyAgentWrapper.getInstance().getSkyAgent().setUserType(result.results.userInfo.userType);
								SkyAgentWrapper.getInstance().getSkyAgent().setSessionId(result.results.sessionID);
								SkyAgentWrapper.getInstance().setLoginStatus(true);
								SkyAgentWrapper.getInstance().ResumeAllThreads();
							}
						}
						else
							Log.d("SkyMessage", "login res.deserialize ");
					}
				}
				else 
					Log.d("SkyMessage", "messageResponse == null ");
			}
		}
	}
	
	public int getUserId() {
		return userId;
	}

	public int getImUserId() {
		return imUserId;
	}

	public void setImUserId(int imUserId) {
		UserManager.Instance().setImUserId(imUserId);
		this.imUserId = imUserId;
	}
}
