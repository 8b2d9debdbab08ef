/*
 * Contract for the client agent. It covers login by session id or by app credentials, automatic
 * reconnect, and a sendMessage that returns a reply within a timeout alongside an int-returning
 * postMessage. It also covers delegate registration removable by int id, and creation of
 * publishers and subscribers.
 */
package com.jalravo.client;

import com.jalravo.message.SkyMessage;
import com.jalravo.subscribe.ComplexReturnAssist;
import com.jalravo.subscribe.IPublisher;
import com.jalravo.subscribe.ISubscriber;

public interface ISkyAgent {
	public void terminate();
	public void closeConnect();

	/**
	 * Login and reconnect methods report an int result, while isLogin reports the current state as
	 * a boolean.
	 */
	public int sessionLogin(String ip, int port, String sessionId);	
	public int autoReconnectSkyServer();	
	public int authLogin(String ip, int port, String appName,
			String appPassword, boolean direct);
	
	public boolean isLogin();

	public SkyMessage sendMessage(SkyMessage message, long timeOut);
	
	public int postMessage(SkyMessage message);
	
	public void addDelegate(SkyDelegate skyDelegate);
	
	public SkyDelegate removeDelegate(int subscriberId);
	
	public boolean subscribeForServer(ComplexReturnAssist assist);
	
	public int newSubscriber(byte consumerType);
	
	public IPublisher newPublisher();
	
	public ISubscriber getSubscriber(int subscriberID);
}
