/*
 * Wraps one SkyAgent connection as a process-wide instance that keeps the login credentials, a
 * SkyEnvironment, an app-level monitor and a cache of unsent IM requests. Each request is turned
 * into a SkyRequestMessage plus a SkyDelegate registered with the agent, and the serial number the
 * agent returns is bound to that delegate under the agent's lock, then optionally logged for
 * network monitoring. Login tries the agent's current host first and then the environment's server
 * list. After a successful login, checkReconnect may replace the agent with a new one logged in to
 * the IM server node by session id. connect() starts a background re-login thread when the agent
 * is not logged in, and IM requests made while logged out are queued for PostImMessageFromCache to
 * replay. The agent's lifecycle callbacks come back through ISkyAgentMonitor and are mostly
 * forwarded to the app's monitor.
 */
package com.jalravo.client;

import android.content.Context;
import android.util.Log;

import com.jalravo.message.AuthenticatData;
import com.jalravo.message.MessageSendCache;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.ServerNode;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyReqDataObj;
import com.jalravo.message.SkyRequestMessage;

import java.util.ArrayList;
import java.util.Vector;

public class SkyAgentWrapper implements ISkyAgentMonitor{
	private final String TAG = "@@@SkyAgentWrapper";
	/**
	 * Created lazily by getInstance; the constructor is public as well, so other instances can
	 * exist beside this one.
	 */
	private static SkyAgentWrapper sInstance = null;
	/**
	 * Replaced by initSkyClient and by checkReconnect, so a reference obtained earlier through
	 * getSkyAgent can point to an agent that has been terminated.
	 */
	private SkyAgent mSkyAgent=null;	
	private String mUserName = "";
	private String mUserPassword = "";
	private boolean mIsSessionUpdate = false;  //标记会话是否需要更新，重连失败(ret>0)时为true; authLogin时重置为false;
	private boolean mIsLogining = false;       //标记是否正在登录，如果正在登录 true;登录失败后为false;
	private boolean mIsIM = false;
	public boolean mNeedEncrypt = false;
	private ISkyAgentMonitor mMonitor = null;
	/**
	 * Static, so it is shared by every instance; each post or send method stores its request here,
	 * and the reconnect thread in connect() posts it again after a successful login.
	 */
	private static SkyReqDataObj  mlastRequest = null;
	private Thread mReconnectThread = null;
	private SkyEnvironment mSkyEnv = null;
	/**
	 * Set as the command version on every IM message to mark it as IM traffic.
	 */
	public final int CMD_VERSION_1_2 = 0x0012;
	/**
	 * Default timeout in milliseconds; used for postMessage(dataobj), for the two-argument
	 * postImMessage and for the disconnected branch of postMessageTimeOut.
	 */
	private final static int TIME_OUT = 6000;
	private ISkyMsgDelegateEx mSkyMsgDelegateEx = null;
	private Vector<MessageSendCache> mSendMsgCache = null; //消息的缓存发送
	
	/**
	 * Pairs an outgoing request message with the delegate that will receive its reply; the caller
	 * still has to post the message and bind the returned serial to mDelegate.
	 */
	public class ParcelMessage { 
		public SkyDelegate mDelegate;
		public SkyRequestMessage mMessage;
		
		public ParcelMessage(SkyReqDataObj dataObj, SkyAgent agent, boolean needEncrypt){
			// Application class in the bits from 20 up, command id in the low bits: appClass 2 and
			// commandId 5 give 2 << 20 = 2097152, plus 5 = 2097157. A command id of 2^20 or more
			// spills into the class bits.
			int usAppClass = (dataObj.mAppClass <<20) + (dataObj.mCommandId);
			mDelegate = new SkyDelegate(usAppClass);
			// The delegate is registered with the agent before the message exists. Its serial number
			// is set under the agent's lock, which SkyAgent.onSkyMessage also takes, so a reply
			// that arrives at once waits until the delegate knows its serial.
			agent.addDelegate(mDelegate);
			mDelegate.setSkyMessageDelegate( dataObj.mReceiver);
			mMessage = new SkyRequestMessage(usAppClass, dataObj.mCommandId, 
					dataObj.mBodySize, dataObj.mBody,needEncrypt);
		}
	}
	
	
	/**
	 * The agent built here has no monitor and no environment until attachContext or initSkyClient
	 * is called.
	 */
	public SkyAgentWrapper(){
		mSkyAgent = new SkyAgent();
		mMonitor = null;
		mlastRequest = null;
		mSkyEnv = null;
		mSkyMsgDelegateEx = null;
		mSendMsgCache = new Vector<MessageSendCache>();
	}
	
	/**
	 * 
	 * @param context
	 * 覆盖mSkyEnv对象
	 */
	public void attachContext(Context context){
		// The first call creates the environment; later calls reattach the same environment to the
		// new context. In both cases the current agent is given the environment.
		if(mSkyEnv == null){
			mSkyEnv = new SkyEnvironment(context);
			if(mSkyAgent != null){
				mSkyAgent.setContext(mSkyEnv);
			}
		}else{
			mSkyEnv.attachContext(context);
			if(mSkyAgent != null){
				mSkyAgent.setContext(mSkyEnv);
			}
		}
	}
	
	public static SkyAgentWrapper getInstance(){
		//if global Object not exsit, create global object
		if(sInstance == null){
			sInstance = new SkyAgentWrapper();
		}
		return sInstance;
	}
	
	public void setIpAndPort(String ip, int port){
		if(mSkyAgent != null){
			mSkyAgent.setIpAndPort(ip, port);
		}
	}
	
	public String getIPAddress(){
		if(mSkyAgent != null){
			return mSkyAgent.getHostAddr();
		}
		return null;
	}
	
	public void setNameAndPassword(String name, String password){
		mUserName = name;
		mUserPassword = password;
	}
	
	/**
	 * 判断网络是否可用
	 * @return bool
	 */
	public boolean isNetworkAvailable(){
		if(mSkyEnv != null){
			return mSkyEnv.checkNetWork();
		}
		return false;
	}
	
	public void SetClientMonitor(ISkyAgentMonitor moniter){
		mMonitor = moniter;
	}
	
	public void setOnSkyMsgDelegateEx(ISkyMsgDelegateEx listener){
		mSkyMsgDelegateEx = listener;
		if(mSkyAgent != null){
			mSkyAgent.setOnSkyMsgDelegateEx(listener);
		}
	}
	
	/**
	 * -1 stands for "no agent"; otherwise the value comes straight from the agent.
	 */
	public int getUserId(){
		if( mSkyAgent == null){
			return -1;
		}
		return mSkyAgent.getUserId();
	}
	
	public SkyAgent getSkyAgent(){
		return mSkyAgent;
	}
	
	public AuthenticatData getAuthdata(){
		if( mSkyAgent == null){
			return null;
		}
		
		return mSkyAgent.getAuthdata();
	}
	
	public String getSessionId(){		
		if( mSkyAgent == null){
			return "";
		}
		
		return mSkyAgent.getSessionId();
	}
	
	public boolean isConnect(){
		return mSkyAgent.checkConnect();
	}
	
	public int mainConnet(String strIP, int nPort){
		return mSkyAgent.connect(strIP, nPort);
	}
	
	/**
	 * Writes the agent's login flag directly, without any connection check.
	 */
	public void setLoginStatus(boolean bIsLogin){
		mSkyAgent.mIsLogin = bIsLogin;
	}
	
	public boolean isLogin(){
		return mSkyAgent.mIsLogin;
	}

	/**
	 * The agent's threads are stopped first and then its socket is closed.
	 */
	public void termininate() {
		if(mSkyAgent != null){
			mSkyAgent.terminate();

			mSkyAgent.closeSocket();
			Log.i("termininate", "termininate, closeSocket");
		}
	}
	
	public void initSkyClient(Context context){
		// Discards the previous agent without terminating it. The new agent gets no environment or
		// address, so attachContext and setIpAndPort must be called after this to supply them.
		mSkyAgent = new SkyAgent();
		mSkyAgent.setSkyAgentMonitor(this);
		mSkyAgent.setOnSkyMsgDelegateEx(mSkyMsgDelegateEx);
	}
	
	/**
	 * 
	 * @return boolean
	 * @功能 判断是否连接，如果socket连接已断开，则进行重连socket
	 */
	public boolean connect(){
		// A logged-in agent returns true at once. Otherwise a re-login thread is started, unless
		// one is still alive or a session update is flagged while a login is in progress.
		if(!mSkyAgent.isLogin()){
			if ((!mIsSessionUpdate || !mIsLogining)
					&& (mReconnectThread == null || !mReconnectThread.isAlive())) {
				mReconnectThread = new Thread(new Runnable() {
					@Override
					public void run() {
						int ret = -1;
						// The reconnect path always logs in as IM.
						mIsIM = true;
						// An empty session id needs a full authLogin with the stored credentials;
						// otherwise the existing session is resumed.
						if (mSkyAgent.getSessionId().equals("")) {
							// 没有sessionID的情况，重新authLogin
							ret = authLogin(mUserName, mUserPassword, mIsIM);
						} else {
							// 有sessionID的情况，进行登录
							ret = sessionLogin();
						}
     					
				     	if (ret == 0) {
							try {
								mSkyAgent.setLoginState(true);
								
								//本次登录成功
								if(mMonitor != null){
									mMonitor.agentReconnected();
								}
								
								// 重发上次的消息请求
								if (mlastRequest != null) {
									postMessage(mlastRequest);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Clearing the reference lets the next connect() call start a new
							// thread. After a success the reference stays, but the finished thread
							// reports not alive.
							mReconnectThread = null;
							// A positive code means the server answered with a failure. It flags
							// the session for update unless another login is running.
							if ((ret > 0) && !mIsLogining) {
								mIsSessionUpdate = true;
								
							}
						}
					}
				});
				mReconnectThread.start();
			}
			
			// The thread runs on its own, so this reads the login state as it stands now. The
			// first call after a disconnect normally returns false.
			if(mSkyAgent.getLoginState() == true){
     			return true;
     		}
			
			return false;
		}
		return true;
	}

	/**
	 * Synchronized with sessionLogin, so only one login runs on this wrapper at a time.
	 */
	public synchronized int authLogin(String username, String password, boolean isIm){
	       try{
	               mSkyAgent.resumeAllThreads();
	               mIsSessionUpdate = false;
	               mIsLogining = true;
	               mIsIM = isIm;
			int nConnectRet = -1;
	               if (nConnectRet == -1 && mSkyAgent.getHostAddr() != null && mSkyAgent.getHostPort() >= 0){
	                       nConnectRet = login(mSkyAgent.getHostAddr(), mSkyAgent.getHostPort(), username, password, isIm);
	                       // A success on the current host returns here. The credentials are not
	                       // stored, checkReconnect is not run, and mIsLogining stays true.
	                       if (nConnectRet == 0){
	                               return nConnectRet;
	                       }
	               }
	                     
						ArrayList<ServerNode> serverList = null;
						// Without an environment the server list stays null and the loop below is
						// skipped.
						if (mSkyEnv != null) {
							try {
								serverList = mSkyEnv.getSkyServer();
							} catch (Exception e) {
								mIsLogining = false;
								return nConnectRet;
							}
	                    }
	                     // The head of the list is tried again and again; only a -1 removes it.
	                     // Any other code ends the loop. Example: for nodes A and B, A returns -1
	                     // and is removed, then B returns 0 and the loop ends.
	                     while (nConnectRet == -1 && serverList != null
	                                    && serverList.size() > 0) {
	                            ServerNode s = serverList.get(0);
	                            mSkyAgent.setLoginConfig(s.mIsp);
	                            nConnectRet = login(s.mIp, s.mPort, username, password, isIm);
	                            if (-1 == nConnectRet) {
	                                    serverList.remove(0);
	                            }
	                     }
               
						// Storing the credentials lets the reconnect thread in connect() log in
						// again later. The return value then becomes checkReconnect's result.
						if (nConnectRet == 0) {
							mUserName = username;
							mUserPassword = password;
							nConnectRet = checkReconnect();
						} else {
							mIsLogining = false;
						}
                         return nConnectRet;
               }
               catch(Exception e){
                       e.printStackTrace();
                       mIsLogining = false;
                       return -1;
               }
	}
	
	public void clearSubscriber(){   
		if(mSkyAgent != null){
			mSkyAgent.clearAllSubscriber();
		}	
	}
	
	/**
	 * Defaults to TIME_OUT.
	 */
	public int postMessage(SkyReqDataObj dataobj){
		return postMessageTimeOut(dataobj, TIME_OUT);		
	}
	
	/**
	 * 
	 * @param dataobj
	 * @param timeOut 单位毫秒
	 * @return
	 */
	public int postMessageWithTimeOut(SkyReqDataObj dataobj,int timeOut){
		return postMessageTimeOut(dataobj,timeOut);
	}
	
	public int postMessage(SkyMessage message, ISkyMsgDelegate receive, int timeout){
		// Unlike the SkyReqDataObj overloads, this does not set mlastRequest and fails with -1
		// when the socket is down.
		if(!isConnect()){
			return -1;
		}		
		
		SkyDelegate delegate = new SkyDelegate(message.getHeader().getCommand());
		mSkyAgent.addDelegate(delegate);
		delegate.setSkyMessageDelegate(receive);
		
		
		int nSerialNum;
		// Posting and binding the serial happen under the agent's lock, so a reply handled on the
		// agent cannot find the delegate without its serial.
		synchronized (mSkyAgent) {
			nSerialNum = mSkyAgent.postMessage(message, timeout);
			delegate.setSerialNum(nSerialNum);
		}
		
		return nSerialNum;   
	}
	
	/**
	 * 消息请求
	 * @dataopj 消息对象
	 * @int REQUEST_CMD	
	 */
	public int postMessage(SkyReqDataObj dataobj, int REQUEST_CMD){
		// Recorded before the connection check, so a request that fails here can still be replayed
		// by the reconnect thread.
		mlastRequest = dataobj;
		if(!isConnect()){
			return -1;
		}		
		//组包dataObj--->SkyReqParcel
		ParcelMessage parcel = new ParcelMessage(dataobj, mSkyAgent, false);
		// REQUEST_CMD is written into the header as the command version.
		parcel.mMessage.getHeader().setCmdVersion(REQUEST_CMD);
		
		int nSerialNum;
		synchronized (mSkyAgent) {
			nSerialNum = mSkyAgent.postMessage(parcel.mMessage, TIME_OUT);
			parcel.mDelegate.setSerialNum(nSerialNum);
		}
		monitorNetwork(nSerialNum, dataobj, parcel);
		return nSerialNum;  
	}	
	
	//发送不需要超时的的请求
	public int postMessageNoTimeout(SkyReqDataObj dataobj)
	{
		mlastRequest = dataobj;
		if(!isConnect()){
			return -1;
		}
		//组包dataObj--->SkyReqParcel
		ParcelMessage parcel = new ParcelMessage(dataobj, mSkyAgent, false);
		int nSerialNum;
		synchronized (mSkyAgent) {
			// The agent's one-argument postMessage is used, with no timeout.
			nSerialNum = mSkyAgent.postMessage(parcel.mMessage);
			parcel.mDelegate.setSerialNum(nSerialNum);
		}
		monitorNetwork(nSerialNum, dataobj, parcel);
		return nSerialNum; 
	}
	
	/**
	 * 
	 * @param dataobj
	 * @param command
	 * @param timeOut
	 * @return boolean
	 * @功能 检测连接，判断是否登录成功，如果没有IM正常登录，则需要把消息保存缓存中
	 */
	private boolean checkConnectCache(SkyReqDataObj dataobj, int command, int timeOut){
		// Being logged out or disconnected both cache the request and raise MESSAGE_REQUEST_LOGIN
		// to the extended delegate; the caller then returns -1.
		if((!isLogin() || !isConnect())){
			Log.i(TAG, "NOT LOGIN, request relogin for IM");
			
			MessageSendCache cacheMsg = new MessageSendCache();
			cacheMsg.setReqDataObj(dataobj);
			// A command of -1 marks a no-timeout request; PostImMessageFromCache uses it to choose
			// which method to replay with.
			cacheMsg.setReqCommand(command);
			cacheMsg.setReqTimeOut(timeOut);
			
			//是否进入缓存
			if(mSendMsgCache != null){
				mSendMsgCache.add(cacheMsg);
			}
			
			if(mSkyMsgDelegateEx != null){
				mSkyMsgDelegateEx.onSkyError(SkyAgent.MESSAGE_REQUEST_LOGIN, 0);
			}
			return false;
		}else{
			return true;
		}
	}	
	
	public int postImMessageWithOutTime(SkyReqDataObj dataobj){
		// -1 for both command and timeout marks this request for postImMessageWithOutTime when it
		// is replayed.
		if (!checkConnectCache(dataobj, -1, -1)) {
			return -1;
		}

		// 组包dataObj--->SkyReqParcel
		ParcelMessage parcel = new ParcelMessage(dataobj, mSkyAgent, true);// 需要加密
		parcel.mMessage.setCmdVersion(CMD_VERSION_1_2); // 增加IM的标识

		int nSerialNum;
		synchronized (mSkyAgent) {
			nSerialNum = mSkyAgent.postMessage(parcel.mMessage);
			parcel.mDelegate.setSerialNum(nSerialNum);
		}
		monitorNetwork(nSerialNum, dataobj, parcel);
		return nSerialNum;
	}
	
	public int postImMessage(SkyReqDataObj dataobj, int REQUEST_CMD) {
		return postImMessage(dataobj, REQUEST_CMD, TIME_OUT);
	}
	
	public void PostImMessageFromCache(){
		if(mSendMsgCache != null && mSendMsgCache.size() > 0){
			// The size is taken before the loop. Requests cached again during the replay land
			// after count and are not replayed in this pass.
			int count = mSendMsgCache.size();
			for(int i =0; i < count; i++){
				Log.i("PostImMessageFromCache", "index is " + i);
				MessageSendCache cached = mSendMsgCache.get(i);
				if(cached == null){
					continue;
				}else{
					// The cached timeout is not read here, so replayed requests use TIME_OUT. A
					// command of 0 or below -1 is dropped without being sent.
					if(cached.getReqCommand() == -1){
						postImMessageWithOutTime(cached.getReqDataObj());
					}else if(cached.getReqCommand() > 0){
						postImMessage(cached.getReqDataObj(), cached.getReqCommand());
					}						
				}
			}
			// The entries of the pass are cleared, including those dropped; a message that was cached
			// again because the client is still not logged in stays for the next pass.
			mSendMsgCache.subList(0, count).clear();
		}
	}
	
	/**
	 *  IM的消息
	 */
	public int postImMessage(SkyReqDataObj dataobj, int REQUEST_CMD, int timeOut) {
		// REQUEST_CMD and timeOut are cached with the request, so a replay can send it again.
		if (!checkConnectCache(dataobj, REQUEST_CMD, timeOut)) {
			return -1;
		}

		// 组包dataObj--->SkyReqParcel
		ParcelMessage parcel = new ParcelMessage(dataobj, mSkyAgent, true);// 需要加密
		parcel.mMessage.setCmdVersion(CMD_VERSION_1_2); // 增加IM的标识

		int nSerialNum;
		synchronized (mSkyAgent) {
			// The agent's IM variant of postMessage is used, and it also receives REQUEST_CMD.
			nSerialNum = mSkyAgent.postImMessage(parcel.mMessage, timeOut,
				REQUEST_CMD);
			parcel.mDelegate.setSerialNum(nSerialNum);
		}
		monitorNetwork(nSerialNum, dataobj, parcel);
		return nSerialNum;
	}
	/**
	 * 订阅消息
	 * @dataobj 消息对象	
	 */
	public int subMessage(SkySubMessageRequest dataobj){		
		// Uses connect(), so a logged-out agent starts a re-login and this returns -1. The
		// subscription uses a fixed 15000 ms timeout.
		if(!connect()){
			return -1;
		}
		return mSkyAgent.postMessage(dataobj, 15000);
	}
	
	public int postMessage(SkyMessage message, ISkyMsgDelegate receive){		
		// The request body is built first. There is no connection check here, and the serial is
		// returned whatever it is.
		message.doMakeRequest();
		
		SkyDelegate delegate = new SkyDelegate(message.getHeader().getCommand());
		mSkyAgent.addDelegate(delegate);
		delegate.setSkyMessageDelegate(receive);
		
		int nSerialNum;
		synchronized (mSkyAgent) {
			nSerialNum = mSkyAgent.postMessage(message);
			delegate.setSerialNum(nSerialNum);
		}
		
		return nSerialNum;
	}
	
	/**
	 * Synchronous: the reply message comes back from the agent. No delegate is registered, and the
	 * application class is packed as in ParcelMessage.
	 */
	public SkyMessage sendMessage(SkyReqDataObj dataObj, int timeout){
		mlastRequest = dataObj;

		int usAppClass = (dataObj.mAppClass <<20) + (dataObj.mCommandId);
		SkyRequestMessage reqMessage = new SkyRequestMessage(usAppClass, dataObj.mCommandId, 
				dataObj.mBodySize, dataObj.mBody,false);

		
		return mSkyAgent.sendMessage(reqMessage, timeout);
		
	}
	
	/**
	 * IM的消息请求
	 * @param dataObj
	 * @param timeout
	 * @return SkyMessage
	 */
	public SkyMessage sendIMMessage(SkyReqDataObj dataObj, int timeout){
		mlastRequest = dataObj;

		// Encrypted and marked with CMD_VERSION_1_2, like the asynchronous IM posts.
		SkyRequestMessage reqMessage = new SkyRequestMessage((dataObj.mAppClass <<20) + (dataObj.mCommandId),
				dataObj.mCommandId, dataObj.mBodySize, dataObj.mBody, true);// 加密
		reqMessage.setCmdVersion(CMD_VERSION_1_2); // 增加IM标识
		
		return mSkyAgent.sendMessage(reqMessage, timeout);
		
	}
	
	public SkyMessage sendMessage(SkyMessage message, int timeout){		
		return mSkyAgent.sendMessage(message, timeout);
		
	}
	
	// 若IM服务器地址与当前连接不同，则切换到IM服务器并用会话ID重新登录
	private int checkReconnect() {
		// Stays 0 when no "skyserver.im" node needs a switch, so a login that needs no move still
		// counts as a success.
		int result = 0;
		for (int i = 0; i < mSkyAgent.getAuthdata().ServerNodes.size(); i++) {
			if (mSkyAgent.getAuthdata().ServerNodes.get(i).ServerName
					.equals("skyserver.im")) {
				String ip = mSkyAgent.getAuthdata().ServerNodes.get(i).Address;
				// Only the host part is compared, for example "imhost:8000" becomes "imhost", and
				// the node's Port field supplies the port.
				if (ip.indexOf(":") != -1) {
					ip = ip.substring(0, ip.indexOf(":"));
				}
				if (!ip.equals(mSkyAgent.getHostAddr())
						|| mSkyAgent.getAuthdata().ServerNodes.get(i).Port != mSkyAgent
								.getHostPort()) {
					// Accounts with AccountID above 10000000 skip the switch and stay on the
					// current connection.
					if (mSkyAgent.getAuthdata().AccountID > 10000000)
						continue;
					ip = mSkyAgent.getAuthdata().ServerNodes.get(i).Address;
					if (mSkyAgent.getAuthdata().ServerNodes.get(i).Address
							.indexOf(":") != -1) {
						ip = mSkyAgent.getAuthdata().ServerNodes.get(i).Address
								.substring(
										0,
										mSkyAgent.getAuthdata().ServerNodes
												.get(i).Address.indexOf(":"));
					}					
					// The authentication data and session id are taken before the old agent is
					// terminated, so the new agent can log in with the same session id.
					AuthenticatData authData = mSkyAgent.getAuthdata();
					String sessionId = mSkyAgent.getSessionId();
										
					mSkyAgent.terminate();
					// The replacement agent gets the monitor, environment, extended delegate and auth
					// data here. Later calls go to this new instance.
					mSkyAgent = new SkyAgent();
					mSkyAgent.setSkyAgentMonitor(this);
					mSkyAgent.setContext(mSkyEnv);
					mSkyAgent.setOnSkyMsgDelegateEx(mSkyMsgDelegateEx);
					mSkyAgent.setAuthData(authData);
					// The result of the session login on the new agent becomes checkReconnect's
					// result, and the break stops after the first switch.
					result = mSkyAgent.sessionLogin(
							ip,
							mSkyAgent.getAuthdata().ServerNodes.get(i).Port,
							sessionId
							);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 
	 * @param addr
	 * @param port
	 * @param user
	 * @param password
	 * @param isIm
	 * @return int
	 */
	private int login(String addr, int port, String user, String password,
			boolean isIm) {
		// An exception gives -3, not -1, so authLogin's server-list loop stops at that node
		// instead of trying the next one.
		int nRet = -3;
		try {
			nRet = mSkyAgent.authLogin(addr, port, user, password, isIm);			
			return nRet;
		} catch (Exception e) {
			e.printStackTrace();
			return nRet;
		}
	}
		
	private synchronized int sessionLogin(){
		try {
			if(mSkyAgent != null){
				// The monitor is attached again, so the agent's callbacks still reach this wrapper
				// during the retry.
				mSkyAgent.setSkyAgentMonitor(this);
			}
			
			// Closes the agent's connection before retrying, then reuses the same agent, its threads
			// paused, for the session login.
			mSkyAgent.closeConnect();
			int nConnectRet = -1;
			boolean hostTried = false;
			// The current host is tried once; a -1 from it moves on to the server list. A code other
			// than 0 or -1 skips the list loop, and the break returns that code.
			do{
				//尝试使用sessionId
	               
	               if (!hostTried && -1 == nConnectRet && mSkyAgent.getHostAddr() != null && mSkyAgent.getHostPort() >= 0){
	                       hostTried = true;
	                       nConnectRet = mSkyAgent.sessionLogin(mSkyAgent.getHostAddr(), mSkyAgent.getHostPort(), mSkyAgent.getSessionId());
	               }else {
	      			// The list is read fresh on each pass. Only its head is tried, and it is
	      			// removed on -1.
	      			ArrayList<ServerNode> serverList = null;
	    			if(mSkyEnv != null){
	    				serverList = mSkyEnv.getSkyServer();
	    			}
	                       while (-1 == nConnectRet && serverList != null && serverList.size() > 0) {
	                           int i = 0;
	                           ServerNode s = serverList.get(i);
	                           mSkyAgent.setLoginConfig(s.mIsp);
	                           nConnectRet = mSkyAgent.sessionLogin(s.mIp, s.mPort, mSkyAgent.getSessionId());
	                           if (-1 == nConnectRet){
	                                  serverList.remove(i);
	                           }
	                       }
	                       break;
				}
			}while (0 != nConnectRet);
			// A successful session login may still move to the IM server, and checkReconnect's
			// code is returned in its place.
			if (0 == nConnectRet){
				nConnectRet = checkReconnect();
			}
			return nConnectRet;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	private int postMessageTimeOut(SkyReqDataObj dataobj, int timeOut) {
		mlastRequest = dataobj;
		int ret = -1;
		// 组包dataObj--->SkyReqParcel
		ParcelMessage parcel = new ParcelMessage(dataobj, mSkyAgent, false);

		// When connect() reports not logged in, the serial from the three-argument postMessage
		// with false is bound to the delegate. The same message is then passed to the two-argument
		// postMessage, whose return is discarded. This branch uses TIME_OUT rather than timeOut.
		if (!connect()) {
			int nSerialNum = mSkyAgent.postMessage(parcel.mMessage, TIME_OUT,
					false);
			parcel.mDelegate.setSerialNum(nSerialNum);	
			parcel.mDelegate.setNetCallerModel(dataobj.mRFCCaller);
			monitorNetwork(nSerialNum, dataobj, parcel);
			mSkyAgent.postMessage(parcel.mMessage, TIME_OUT);
			ret = nSerialNum;
		} else {
			int nSerialNum;
			synchronized (mSkyAgent) {
				nSerialNum = mSkyAgent.postMessage(parcel.mMessage, timeOut);
				parcel.mDelegate.setSerialNum(nSerialNum);
			}
			parcel.mDelegate.setNetCallerModel(dataobj.mRFCCaller);
			monitorNetwork(nSerialNum, dataobj, parcel);
			ret = nSerialNum;
		}
		return ret;
	}
	
	/**
	 * @param serialNum
	 * @param obj
	 */
	private void monitorNetwork(int serialNum, SkyReqDataObj obj, ParcelMessage parcel){
		// A serial of zero or below means the post did not go out, so nothing is recorded.
		if(serialNum <= 0){
			return;
		}
		
		if(mSkyEnv.CheckMonitorNet() && obj.mRFCCaller != null){
			parcel.mDelegate.setNetCallerModel(obj.mRFCCaller);
			Vector<RFCCallerInfo> callerMonitor = mSkyEnv.getNetCallerMonitorList();
			RFCCallerInfo info = new RFCCallerInfo();
			info.setSerialNumber(serialNum);
			// Host and port are joined with no separator: "imhost" and 8000 give "imhost8000".
			info.setServer(mSkyAgent.getHostAddr()+mSkyAgent.getHostPort());
			callerMonitor.add(info);
		}
	}
	
	public void clearSkyListener(){
		if(mSkyAgent != null){
			mSkyAgent.clearLisener();
		}
	}

	/**
	 * The agent's start-connect and connected callbacks stop here. The app's monitor hears of them
	 * only through startConnect and connected.
	 */
	@Override
	public void agentStartConnect() {
		
	}
	

	@Override
	public void agentConnected() {
		
	}

	public void skyTerminate() {
		if(mSkyAgent != null){
			mSkyAgent.terminate();
		}
		
	}

	@Override
	public void agentConnectFailed() {
		if(mMonitor != null){
			mMonitor.agentConnectFailed();
		}
		
	}

	@Override
	public void agentDisconnect() {
		if(mMonitor!=null)
			mMonitor.agentDisconnect();
	}

	public boolean isNetAvailable() {
		if(mSkyEnv != null){
			return mSkyEnv.checkNetWork();
		}
		return false ;
	}

	public void startConnect() {
		if(mMonitor != null){
			mMonitor.agentStartConnect();
		}
	}

	@Override
	public void agentReconnect() {
		if(mMonitor != null){
			mMonitor.agentReconnect();
		}
		
	}

	@Override
	public void agentReconnected() {
		if(mMonitor != null){
			
			mMonitor.agentReconnected();
		}
		//处理断线重连后的信息处理
		if(mSkyAgent != null){
			// Unpauses the agent's session-update thread after the reconnect is reported.
			mSkyAgent.setUpdateSessionThreadPause(false);
		}
	}

	@Override
	public void agentReconnectFailed() {
		if(mMonitor != null){
			mMonitor.agentReconnectFailed();
		}
		
	}

	@Override
	public void agentOnUpdateSession(SkyAgent agent) {
		if(mMonitor != null){
			// Forwarded under the monitor's agentWillUpdateSession callback.
			mMonitor.agentWillUpdateSession(agent);
		}
		
	}
	
	public void connected() {
		if(mMonitor != null){
			mMonitor.agentConnected();
		}
		if(mSkyAgent != null){
			mSkyAgent.setUpdateSessionThreadPause(false);
		}
	}

	/**
	 * Resumes the agent's threads first and then unpauses its session-update thread.
	 */
	public void ResumeAllThreads() {
		if(mSkyAgent != null){
			mSkyAgent.resumeAllThreads();
		}
		if(mSkyAgent != null){
			mSkyAgent.setUpdateSessionThreadPause(false);
		}
	}

	@Override
	public void agentWillUpdateSession(SkyAgent agent) {
		if(mMonitor != null){
			mMonitor.agentWillUpdateSession(agent);
		}
		
	}
	
}
