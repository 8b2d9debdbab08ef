/*
 * Callbacks for connection lifecycle events: connect, failure, disconnect and reconnect outcomes,
 * plus session id changes before and after they happen.
 */
package com.jalravo.client;

public interface ISkyAgentMonitor {
	//开始连接
	public void agentStartConnect();
	//连接成功
	public void agentConnected();
	//连接失败
	public void agentConnectFailed();
	//与服务器端断开连接
	public void agentDisconnect();
	//开始重连
	public void agentReconnect();
	//重连成功
	public void agentReconnected();
	//重连失败
	public void agentReconnectFailed();
	//sessionid发生变更
	public void agentOnUpdateSession(SkyAgent agent);
	//sessionid准备变更，
	public void agentWillUpdateSession(SkyAgent skyAgent);
}
