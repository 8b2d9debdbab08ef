/*
 * Keeps one client connection to a server and handles login, request numbering and routing of
 * incoming messages. A caller first connects through a SkyConnector, then logs in by session id or
 * by name and password. After a successful login the agent posts an algorithm negotiation request
 * and resumes its background threads. Synchronous sends register their serial number in a
 * SyncMessageArray and block until onSkyMessage delivers the matching reply. Asynchronous replies
 * are matched by serial number to a registered SkyDelegate, with optional timeouts from
 * TimerController arriving in onTime. Login state, session id, user id and connection flags are
 * fields shared across these paths.
 */
package com.jalravo.client;

import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.jalravo.message.AuthenticatData;
import com.jalravo.message.ComplexSubscribeReqMsg;
import com.jalravo.message.LoginAuthentRequest;
import com.jalravo.message.PacketStream;
import com.jalravo.message.ProxyInfo;
import com.jalravo.message.PublishInfoMessage;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyAlgoNegoRequest;
import com.jalravo.message.SkyAlgoNegoResponse;
import com.jalravo.message.SkyAuthLoginResponse;
import com.jalravo.message.SkyLoginRequest;
import com.jalravo.message.SkyLoginResponse;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyResponse;
import com.jalravo.message.SyncMessageArray;
import com.jalravo.subscribe.ComplexReturnAssist;
import com.jalravo.subscribe.IPublisher;
import com.jalravo.subscribe.ISkySubscribeNotify;
import com.jalravo.subscribe.ISubscriber;
import com.jalravo.subscribe.SubscribeManager;
import com.jalravo.subscribe.Subscriber;
import com.jalravo.thread.HeartBeatThread;
import com.jalravo.thread.SubscribeThread;
import com.jalravo.thread.UpdateSessionThread;
import com.jalravo.util.GlobalStaticData;
import com.jalravo.util.SerialNumGenerator;
import com.jalravo.util.TimeHelper;

import database.DBBase;

import java.util.Vector;

public class SkyAgent implements ISkyAgent, ISkyMsgAgentWrapper, TimerListener, ISkySubscribeNotify
{
	private String mHostAddr = "";
	
	/**
	 * -1 until a connect call stores a real port; connect compares against it to decide whether it
	 * may reuse the open connection.
	 */
	private int mHostPort = -1;

	private String mSessionId = "";

	/**
	 * Filled from a successful session-login reply; onSkyMessage compares it with each synchronous
	 * reply's source socket handle to decide whether routing stops after the waiting caller is
	 * signalled.
	 */
	private int mSocketHandle = -1;

	private int mUserId     = -1;

	/**
	 * Only the login flag itself; isLogin also requires the connector to report a live connection.
	 */
	public boolean mIsLogin = false;
	
	private boolean mIsAutoReconnect = true;
	
	/**
	 * True only after SkyConnector.connect returned 0. It is cleared before each new connect
	 * attempt and when authLogin fails.
	 */
	private boolean mIsConnected = false;
	
	/**
	 * Set from the authentication reply when the login status is 0 or 28, or directly through
	 * setAuthData.
	 */
	private AuthenticatData mAuthdata = null;
	
	private SkyEnvironment mSkyContext = null;

	/**
	 * Passed into every LoginAuthentRequest as the login configuration type; changed only through
	 * setLoginConfig.
	 */
	private int mLoginCfgType = 0;

	private int   mUserType = 0;
	
	private String mClientIp = null;

	private UpdateSessionThread mUpdateSessionThread = null;

	private ISkyAgentMonitor mAgentMonitor;

	private SkyConnector mConnector;

	/**
	 * Holds a slot per pending synchronous serial number; sendMessage waits on the slot and
	 * onSkyMessage fills it.
	 */
	private SyncMessageArray mSynMsgArray = null;

	private HeartBeatThread mHeartBeatThread = null;

	private SubscribeThread mSubscribeThread = null;

	private SubscribeManager mSubscribeManager = null;

	private ISkyMsgDelegateEx    mSkyMsgDelegateEx = null; // proxy.

	private int mLastError;

	/**
	 * Status text returned by getSkyClientMessage; sessionLogin sets it to a connect, login-failed
	 * or login-success code, and terminate resets it.
	 */
	private String mSkyAgentMessage = SkyErrorCode.SKY_UNCONNECT;

	/**
	 * The heartbeat, subscribe and session-update threads are started here, as soon as the agent
	 * is built. Connector and subscribe manager are created after them.
	 */
	public SkyAgent()
	{
		super();
		mSynMsgArray     = new SyncMessageArray();
		mHeartBeatThread = new HeartBeatThread(this);
		if (mHeartBeatThread != null)
		{
			mHeartBeatThread.start();
		}
		mSubscribeThread = new SubscribeThread(this);
		if (mSubscribeThread != null)
		{
			mSubscribeThread.start();
		}
		mUpdateSessionThread = new UpdateSessionThread(this);
		if (mUpdateSessionThread != null)
		{
			mUpdateSessionThread.start();
		}
		mConnector = new SkyConnector(this);
		mSubscribeManager  = new SubscribeManager(this);
	}

	void setIpAndPort(String addr, int port)
	{
		mHostAddr = addr;
		mHostPort = port;
	}
	int getHostPort()
	{
		return mHostPort;
	}
	String getHostAddr()
	{
		return mHostAddr;
	}

	void setContext(SkyEnvironment context)
	{
		mSkyContext = context;
	}

	public void setLoginState(boolean state)
	{
		mIsLogin = state;
	}
	 
	public boolean getLoginState()
	{
		return mIsLogin;
	}
	public String getSessionId()
    {
		return mSessionId;
	}

	public int getUserId()
    {
	    return mUserId;
    }
	public String getClientIp()
    {
	    return mClientIp;
    }
	public int getUserType()
    {
	    return mUserType;
    }

	public void setSessionId( String sessionId )
	{
	    mSessionId = sessionId;
    }
	public void setUserId( int userid )
	{
	    mUserId = userid;
    }

	public void setClientIp( String clientIp )
	{
	    mClientIp = clientIp;
    }

	public void setUserType( int type )
	{
	    mUserType = type;
    }

	
	/**
	 * The monitor hears agentStartConnect first, then agentConnected only when the whole call
	 * returns 0, otherwise agentConnectFailed. The result is connect's code if the connection
	 * failed, else the server's session-login code. A failed login closes the connection, yet the
	 * threads are still resumed whenever connect itself succeeded.
	 */
	public int sessionLogin(String hostAddress, int hostPort,
	                        String sessionId)
	{
		if ( mAgentMonitor != null )
		{
			mAgentMonitor.agentStartConnect();
		}
		mIsLogin = false;
		int ret = connect( hostAddress, hostPort );
		if ( ret == 0 )
		{
			ret = implSessionLogin( sessionId );
			if ( ret != 0 )
			{
				mConnector .closeConnect();
				mSkyAgentMessage = SkyErrorCode.SKY_LOGIN_FAILED;
			}
			else
			{
				mSkyAgentMessage = SkyErrorCode.SKY_LOGIN_SUCCESS;
				mSessionId = sessionId;

				SkyAlgoNegoRequest negoRequest = new SkyAlgoNegoRequest();
				// The negotiation is posted without waiting. Its reply is handled by the
				// negotiation branch of onSkyMessage, which installs the key, cipher and zip
				// settings.
				postMessage( negoRequest );
			}
			// Login paths must unpause the session-update thread here, because resumeAllThreads
			// only unpauses the connector, heartbeat and subscribe threads.
			setUpdateSessionThreadPause( false );
			resumeAllThreads();
		}
		else
		{
			mSkyAgentMessage = SkyErrorCode.SKY_CONNECT_FAILED;
		}

		if ( mAgentMonitor != null )
		{
			if ( ret == 0 )
			{
				mAgentMonitor.agentConnected();
			}
			else
			{
				mAgentMonitor.agentConnectFailed();
			}
		}
		return ret;
	}
	
	/**
	 * The result is connect's code or implAuthLogin's login status. On any nonzero status the
	 * connector thread is paused and mIsConnected cleared, so the next connect to the same host
	 * opens a new connection instead of taking its early return.
	 */
	public int authLogin( String hostAddress, int hostPort,
                          String loginName, String password, boolean isIm)
	{
		mIsLogin = false;
		int ret = connect( hostAddress, hostPort );
		if ( ret == 0 )
		{
			ret = implAuthLogin(loginName, password, isIm);
			if( ret != 0 )
			{
				mConnector.pauseThread(true);
				mIsConnected = false;
				return ret;
			}
		}
        return ret;
    }
	
	/**
	 * Returns the assigned serial number, or 0 when there is no connection or the connector
	 * refuses the message. The request body is built even when the connection check then fails.
	 */
	public int postMessage(SkyMessage msg)
	{
		msg.doMakeRequest();
		if ( checkConnect() == false )
		{
			return 0;
		}
		short serialNum = SerialNumGenerator
				.getSerialNumGenerator().getASynNum();
		if (mConnector.postMessage(cloneSkyMessage(msg, serialNum)) == false)
		{
			return 0;
		}
		return serialNum;
	}
	
	/**
	 * Like the plain post, but after a successful hand-off the sent copy is registered with
	 * TimerController with command id 0. If no reply removes its delegate first, onTime receives
	 * that copy.
	 */
	public int postMessage(SkyMessage msg, int timeout)
	{
		msg.doMakeRequest();
		if ( checkConnect() == false )
		{
			return 0;
		}
		short serialNum = SerialNumGenerator
				.getSerialNumGenerator().getASynNum();
		SkyMessage reqMsg = cloneSkyMessage(msg, serialNum); 
		if (mConnector.postMessage(reqMsg) == false)
		{
			return 0;
		}
		TimerController.getInstance().addTimeTask(this, reqMsg, timeout, 0);
		return serialNum;
	}
	/**
	 * Builds and numbers the request and registers only its timeout. No connection check is made
	 * here and the message is not passed to the connector.
	 */
	public int postMessage(SkyMessage msg, int timeout, boolean netError)
	{
		msg.doMakeRequest();
		short serialNum = SerialNumGenerator
				.getSerialNumGenerator().getASynNum();
		SkyMessage reqMsg = cloneSkyMessage(msg, serialNum); 
		TimerController.getInstance().addTimeTask(this, reqMsg, timeout, 0);
		return serialNum;
	}
	
	/**
	 * Same as the timed post, except the caller's commandId is stored with the timer task instead
	 * of 0.
	 */
	public int postImMessage(SkyMessage msg, int timeout, int commandId)
	{
		msg.doMakeRequest();
		if ( checkConnect() == false )
		{
			return 0;
		}
		short serialNum = SerialNumGenerator
				.getSerialNumGenerator().getASynNum();
		SkyMessage reqMsg = cloneSkyMessage(msg, serialNum); 
		if (mConnector.postMessage(reqMsg) == false)
		{
			return 0;
		}
		TimerController.getInstance().addTimeTask(this, reqMsg, timeout, commandId);
		return serialNum;
	}
	
	/**
	 * Blocking request and reply. Serial numbers come from the synchronous range so onSkyMessage
	 * treats the reply as synchronous. Null is returned for no connection (error
	 * ERR_NETWORK_DISCONNECT), a refused slot, a refused post, or a timeout (error ERR_TIMEOUT).
	 */
	public SkyMessage sendMessage(SkyMessage request, long timeOut)
	{
		request.doMakeRequest();
		if ( checkConnect() == false )
		{
			Log.e("SkyMessage","SkyMessage error checkConnect");
			return null;
		}
		short serialNum = SerialNumGenerator.getSerialNumGenerator()
				.getSyncNum();
		request.getSkyHeader().setSerialNum(serialNum);
		request.serializeSkyHeader();
		// The slot is registered before the request is posted, so no reply can be routed while its
		// serial number still has no slot.
		if (mSynMsgArray.registSyncMsg(serialNum, null) == false)
		{
			Log.e("SkyMessage","SkyMessage error registSyncMsg");
			return null;
		}
		request.getSerializedData();
		SkyMessage reqMsg = (SkyMessage) request.clone();
		request.freeBuffer();
		if (mConnector.postMessage(reqMsg) == false)
		{
			// The slot is removed when the post fails so the serial number does not stay
			// registered with nobody waiting.
			mSynMsgArray.unRegistSyncMsg(serialNum);
			Log.e("SkyMessage","SkyMessage error unRegistSyncMsg");
			return null;
		}
		SkyMessage result = (SkyMessage) mSynMsgArray.waitForResponse(
				serialNum, timeOut);
		if ( result != null )
		{
			Log.i("SkyMessage","SkyMessage success waitForResponse ");
		}
		else
		{
			mLastError = SkyErrorCode.ERR_TIMEOUT;
			Log.e("SkyMessage","SkyMessage error null");
		}

		return result;
	}
	
	/**
	 * Example: after connect("h", 80) succeeded, a second connect("h", 80) returns 0 at once while
	 * both flags show a live link. A different host or port, or a dropped link, causes a full
	 * reconnect. The result is -1 when there is no connector.
	 */
	public int connect ( String addr, int port)
	{
		if( mHostAddr.equals( addr ) && port == mHostPort &&
			mIsConnected && mConnector.isConnected() )
		{
			return 0;
		}
		mHostAddr = addr;
		mHostPort = port;
		mIsConnected = false;
		int ret = -1;
		if ( mConnector != null )
		{
			ret = mConnector.connect( addr, port );
			if( ret == 0 )
			{
				mIsConnected = true;
			}
		}
		return ret;
	}
	
	/**
	 * Returns -1 when there is no connection, no reply or an undecodable reply, otherwise the
	 * server's return code. Only code 0 stores the login flag, session id, socket handle and user
	 * id.
	 */
	private int implSessionLogin( String sessionId )
	{
		if ( mConnector == null || mConnector.isConnected() == false )
		{
			return -1 ;
		}

		SkyLoginRequest request = new SkyLoginRequest( sessionId );
		SkyMessage retMsg = sendMessage( request, LOGIN_TIME_OUT );

		if ( retMsg != null )
		{
			SkyLoginResponse response = new SkyLoginResponse();
			boolean ret = response.deserialize(retMsg.getSerializedData(),
					retMsg.getLength());
			if ( !ret )
			{
				return -1;
			}
			int retCode = response.getReturnCode();
			if ( retCode == 0 )
			{
				mIsLogin = true;
				mSessionId = sessionId;
				mSocketHandle = response.getSocketHandle();
				mUserId       = response.getUserId();
			}
			return retCode;
		}
		return -1;
	}
	
	/**
	 * Timeout used by both login requests when they wait in sendMessage.
	 */
	private static final int LOGIN_TIME_OUT = 6000;
	
	/**
	 * Builds the pipe-separated key:value text sent as the login request's extra info. Example:
	 * context present, isIM false, empty softwareType gives
	 * "clienttype:mobile|Sid:…|isunifiedpassword:1|Model:…|TerminalFlag:…|System:Android…|Monitor:1,WxH|Mac:…|Network:…|Ram:…|Operators:…".
	 */
	private String assembleLoginString(String loginName, String softwareType, boolean isIM)
	{
		String channelID = "694C2617";
		String resultStr = "";
		if (!channelID.equals(""))
		{
			 resultStr = "clienttype:mobile|Sid:" + channelID;
		}
		else
		{
			resultStr = "clienttype:mobile|Sid:1";
		}
		// hisuser is added only when a stored name starting with "SJZC_" exists and the current
		// login name is neither that name, one starting with "SJZC_", nor "____anonymous".
		// Example: stored "SJZC_7" and login "alice" add "|hisuser:SJZC_7", while login "SJZC_7"
		// adds nothing.
		if (loginName != null && !loginName.equals("____anonymous"))
		{
			if (DBBase.getInstance() != null)
			{
				String anonymityID = DBBase.getInstance().getKeyValue("_anonymousLoginName");
				if (anonymityID != null && !anonymityID.equals("") && !loginName.startsWith("SJZC_") 
						&& anonymityID.startsWith("SJZC_") && !loginName.equals(anonymityID))
				{
					resultStr += "|hisuser:" + anonymityID;
				}
			}
		}
		if (softwareType != null && !softwareType.equals(""))
		{
			resultStr += "|mtype:" + softwareType;
		}
		
		resultStr += "|isunifiedpassword:" + 1;
		if (isIM)
		{
			resultStr += "|isiwindlogin:" + 1;
		}
		resultStr += "|Model:" + Build.MODEL;
		resultStr += "|TerminalFlag:" + GlobalStaticData.getConfig().getTerminalFlag();
		resultStr += "|System:" + "Android" + Build.VERSION.RELEASE;
		if (mSkyContext != null)
		{
			resultStr += "|Monitor:" + 1 + "," + mSkyContext.getScreenWidth()+ "x" +mSkyContext.getScreenHeight();
		    String macStr = mSkyContext.getLocalMacAddress();
		    // Colons are removed from the MAC text, so "aa:bb:cc" is sent as "aabb".
		    macStr = macStr.replace(":", "");
			resultStr += "|Mac:" + macStr; 
			resultStr += "|Network:" + mSkyContext.getNetworkName();
			resultStr += "|Ram:" + mSkyContext.getTotalMemory();
			
			resultStr += "|Operators:" + mSkyContext.getProviderName();
		}
		else
		{
			// Without an environment there is no device data. The stored anonymous name is sent as
			// the Mac value under the same conditions as hisuser.
			if (DBBase.getInstance() != null)
			{
				String anonymityID = DBBase.getInstance().getKeyValue("_anonymousLoginName");
				if (anonymityID != null && !anonymityID.equals("") && loginName != null 
						&& !loginName.startsWith("SJZC_") 
						&& anonymityID.startsWith("SJZC_") && !loginName.equals(anonymityID))
				{
					resultStr += "|Mac:" + anonymityID;
				}
			}
		}
		
		return resultStr;
	}
	
	/**
	 * Sends the same authentication request as implAuthLogin but only logs the reply text and
	 * changes no state. It returns 0 whenever a reply decodes, whatever its status, and -1
	 * otherwise.
	 */
	public int authRequest(String loginName, String password, boolean isIm)
	{
		SkyMessage response = null;
		LoginAuthentRequest request = new LoginAuthentRequest(
				loginName, password, 
				GlobalStaticData.getConfig().getLoginModel(), 
				this.mLoginCfgType,
				GlobalStaticData.getConfig().getTerminalType(),
				"" + GlobalStaticData.getConfig().getVersion() + GlobalStaticData.getConfig().getLastVersion(mSkyContext));
		
		String loginResultStr = assembleLoginString(loginName, GlobalStaticData.getConfig().getSoftWareType(), isIm);
		request.setOtherInfo(loginResultStr);
		response = sendMessage( request, LOGIN_TIME_OUT);
		if( response != null )
		{
			SkyAuthLoginResponse res = new SkyAuthLoginResponse();
			boolean deserialized = res.deserialize(response.getSerializedData(), response.getLength());
			if ( !deserialized )
			{
				return -1;
			}
			Log.d("SkyMessage", res.getReturnString());	
			return 0;
		}
		return -1;
	}
	/*
	 *  Negotiates the encryption key, cipher and compression with the server.
	 */
	public boolean implSkyAlgoRequest( )
	{
		// Synchronous form of the negotiation. It returns true only when the reply carries the
		// negotiation-response command that onSkyMessage also handles. The key index is the encode
		// value shifted right by one: encode 5 selects key 2. Errors while applying the settings
		// are printed and true is still returned.
		SkyAlgoNegoRequest negoRequest = new SkyAlgoNegoRequest();
		SkyMessage msg = sendMessage( negoRequest, 6000);
		if ( msg == null )
		{
			return false;
		}
		int cmd = msg.getHeader().getCommand();
	    int sckHandle= msg.getSkyHeader().getSourceSocketHandle();
	    
	 	if ( cmd == 10485764 )
		{
			SkyAlgoNegoResponse response = new SkyAlgoNegoResponse();
			response.deserialize(msg.getSerializedData(), msg.getLength());
			
			try
			{
				ProcessMessage.getInstance().setEncryptKey( response.getKey( response.getEncode() >> 1 ) );
				ProcessMessage.getInstance().setEncryptCode( response.getEncode() );
				ProcessMessage.getInstance().setZipCode( response.getZip() );
				
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
			return true;
		} 
	 	 return false;
	}
	
	/**
	 * Returns -1 for no connection, no reply or an undecodable reply, otherwise the server's login
	 * status. Status 28 only keeps the auth data. Status 0 logs in fully, but a failed session
	 * login then replaces the status with that step's code.
	 */
	private int implAuthLogin(String loginName, String password, boolean isIm)
	{
		if ( mConnector == null || mConnector.isConnected() == false )
		{
			return -1 ;
		}
		SkyMessage response = null;
		LoginAuthentRequest request = new LoginAuthentRequest(
				loginName, password, GlobalStaticData.getConfig().getLoginModel(), this.mLoginCfgType,
				GlobalStaticData.getConfig().getTerminalType(),
				 "" + GlobalStaticData.getConfig().getVersion() + GlobalStaticData.getConfig().getLastVersion(mSkyContext));
		String loginResultStr = assembleLoginString(loginName, GlobalStaticData.getConfig().getSoftWareType(), isIm);
		request.setOtherInfo(loginResultStr);
		response = sendMessage( request, LOGIN_TIME_OUT);
		if( response != null )
		{
			SkyAuthLoginResponse res = new SkyAuthLoginResponse();
			boolean deserialized = res.deserialize(response.getSerializedData(), response.getLength());
			if ( !deserialized )
			{
				return -1;
			}
			int loginStatus = res.getLoginStatus();
			if( 28 == loginStatus )
			{
				mAuthdata = res.getAuthdata();
			}
			else if( loginStatus == 0 )
			{
				mIsLogin = true;
				mSessionId = res.getSessionId();
				mAuthdata = res.getAuthdata();
				if (mAuthdata != null)
				{
					mUserId = mAuthdata.UserID;
					if (DBBase.getInstance() != null)
					{
						// The first account name starting with "SJZC_" is remembered once. The
						// "_hasanonymoususer" flag stops later logins from overwriting
						// "_anonymousLoginName", which assembleLoginString reads.
						if ((DBBase.getInstance().getKeyValue("_hasanonymoususer") == null 
								|| !DBBase.getInstance().getKeyValue("_hasanonymoususer").equals("true"))
								&& mAuthdata.loginName != null && mAuthdata.loginName.startsWith("SJZC_"))
						{
							DBBase.getInstance().updateKeyValue("_anonymousLoginName", mAuthdata.loginName);
							DBBase.getInstance().updateKeyValue("_hasanonymoususer", "true");
						}
					}
				}
				// The session id from the authentication reply is used immediately for the second,
				// session-level login on the same connection.
				int ret = implSessionLogin( mSessionId );
				if ( ret != 0 )
				{
					mConnector .closeConnect();
					mIsLogin = false;
					return ret;
				}
				else
				{
					SkyAlgoNegoRequest negoRequest = new SkyAlgoNegoRequest();
					postMessage( negoRequest );
				}

				setUpdateSessionThreadPause( false );
				resumeAllThreads();
			}
			return loginStatus;
		}
		return -1;
	}
	/**
	 * Pending asynchronous callbacks. onSkyMessage and onTime match them by serial number and
	 * removeDelegate by app class. Each match removes the entry, so a delegate is called at most
	 * once.
	 */
	private Vector mDelegateVector = new Vector();
	
	private Vector<SkyMessage> mTimeOutSerial = new Vector<SkyMessage>();
	
	public void addDelegate(SkyDelegate delegate)
	{
		mDelegateVector.addElement(delegate);
	}
	
	/**
	 * Pauses the subscribe and session-update threads but leaves the heartbeat thread running; the
	 * login paths undo this pause.
	 */
	public void closeConnect()
	{
		mIsLogin = false;
		if ( mConnector != null )
		{
			mConnector .closeConnect();
		}
		if ( mSubscribeThread != null )
		{
			mSubscribeThread.setPause(true);
		}
		if ( mUpdateSessionThread != null )
		{
			mUpdateSessionThread.setPause(true);
		}
	}
	public void resumeAllThreads()
	{
		mConnector .pauseThread(false);
		resumeThreads();
	}

	private void resumeThreads()
	{
		mHeartBeatThread.setPause(false);
		mSubscribeThread.setPause(false);
	}

	public void setUpdateSessionThreadPause( boolean pause )
	{
		mUpdateSessionThread.setPause( pause );
	}
	private static final int SEND_COMPLETELY = 1;
	
	private static final int SEND_IGNORE = 0;
	
	/**
	 * A failed check is recorded as ERR_NETWORK_DISCONNECT, so callers that get 0 or null can read
	 * the reason from getLastError.
	 */
	public boolean checkConnect()
	{
		if ( mConnector == null || mConnector.isConnected() == false )
		{
			Log.i("checkConnect", "checkConnect " + mConnector);
			mLastError = SkyErrorCode.ERR_NETWORK_DISCONNECT;
			return false;
		}
		return true;
	}
	
	/**
	 * Stamps the serial number into the caller's own message header, so the caller's object keeps
	 * that number. The copy carries the serialized bytes and the original's buffer is freed.
	 */
	private SkyMessage cloneSkyMessage(SkyMessage msg, short serialNum)
	{
		msg.getSkyHeader().setSerialNum(serialNum);
		msg.serializeSkyHeader();
		msg.getSerializedData();
		SkyMessage reqMsg = (SkyMessage) msg.clone();
		reqMsg.setBuffer(msg.getSerializedData(), msg.getLength());
		msg.freeBuffer();
		return reqMsg;
	}
	
	/**
	 * Stops only the subscribe thread and the connector's thread; the heartbeat and session-update
	 * threads remain. The monitor is told through agentDisconnect.
	 */
	public void disconnect()
   	{
		mIsLogin = false;
		if ( mSubscribeThread != null )
		{
			mSubscribeThread.askStop();
		}
		if ( mConnector != null)
		{
			mConnector .terminateThread();
		}
		if (mAgentMonitor != null)
		{
			mAgentMonitor.agentDisconnect();
		}
   	}
   public void reConnectFailed()
   {
   	    if (mAgentMonitor != null)
	    {
	        mAgentMonitor.agentReconnectFailed();
	    }
   }
   public void willUpdateSession()
   {
   	    if (mAgentMonitor != null)
	    {
	        mAgentMonitor.agentWillUpdateSession(this);
	    }
   }
   
   public void onUpdateSession()
   {
   	    if (mAgentMonitor != null)
	    {
	        mAgentMonitor.agentOnUpdateSession(this);
	    }
   }

	/**
	 * Removes and returns the first delegate with the given app class, or null when none matches.
	 */
	public SkyDelegate removeDelegate(int usAppClass)
	{
		for (int i = 0; i < mDelegateVector.size(); i++)
		{
			SkyDelegate delegate = (SkyDelegate) mDelegateVector.elementAt(i);
			if (usAppClass == delegate.getAppClass())
			{
				mDelegateVector.removeElementAt(i);
				return delegate;
			}
		}
		return null;
	}

	

	public void setProxyInfo(ProxyInfo proxyInfo)
	{
		if (mConnector != null)
		{
			mConnector .setProxyInfo(proxyInfo);
		}
	}

	/**
	 * Full shutdown: all three agent threads are asked to stop and the connector thread is
	 * terminated. The status text is reset to SKY_UNCONNECT.
	 */
	public void terminate()
	{
		mIsLogin = false;
		mSkyAgentMessage = SkyErrorCode.SKY_UNCONNECT;
		if ( mHeartBeatThread != null )
		{
			mHeartBeatThread.askStop();
		}
		if (mSubscribeThread != null)
		{
			mSubscribeThread.askStop();
		}
		if (mUpdateSessionThread != null)
		{
			mUpdateSessionThread.askStop();
		}
		mConnector .terminateThread();
	}

	public void closeSocket()
	{
		if ( mConnector != null )
		{
			mConnector.closeSocket();
		}
	}

	/**
	 * Replaces the sync array, all three threads, the connector and the subscribe manager with new
	 * instances. Any caller still waiting on the old sync array is not signalled by the new one.
	 */
	private void startThread()
	{
		mSynMsgArray     = new SyncMessageArray();
		mHeartBeatThread = new HeartBeatThread(this);
		mHeartBeatThread.start();
		
		mSubscribeThread = new SubscribeThread(this);
		mSubscribeThread.start();
		
		mUpdateSessionThread = new UpdateSessionThread(this);
		mUpdateSessionThread.start();

		mConnector = new SkyConnector(this);
		mSubscribeManager  = new SubscribeManager(this);
	}
	
	/**
	 * Runs under the agent's lock, the same lock clearLisener takes, so delegate removal here does
	 * not interleave with clearing. Every incoming message postpones the next heartbeat.
	 */
	public synchronized void onSkyMessage(SkyMessage msg)
	{
		mHeartBeatThread.delayHeartBeatMessage();

		int cmd = msg.getHeader().getCommand();
	    int sckHandle = msg.getSkyHeader().getSourceSocketHandle();
	    
		// serial numbers below 4096 belong to synchronous requests
		if ( msg.getSkyHeader().getSerialNum() < SerialNumGenerator.Max_SyncRequest_SerialNum )
		{
			mSynMsgArray.copyMessageAndSendSignal( msg.getSkyHeader().getSerialNum(), msg );
			// A synchronous reply from this agent's own socket handle ends here. One from another
			// handle is also passed on to the command checks below.
			if ( mSocketHandle == sckHandle ) 
			{
			    return;	
			}
		}
		
		// heartbeat
		if ( cmd == 10485921 )
		{
			mHeartBeatThread.onHeartBeatMessage(msg);
			return;
		}
		else if ( cmd == 1051721930 )
		{
			mUpdateSessionThread.onUpdateSessionMessage(msg);
			return;
	    }
		else if ( cmd == 10485764 )
		{
			SkyAlgoNegoResponse response = new SkyAlgoNegoResponse();
			response.deserialize(msg.getSerializedData(), msg.getLength());
			
			try
			{
				ProcessMessage.getInstance().setEncryptKey( response.getKey( response.getEncode() >> 1 ) );
				ProcessMessage.getInstance().setEncryptCode( response.getEncode() );
				ProcessMessage.getInstance().setZipCode( response.getZip() );
				
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
			
			return;
		} 
		else if ( cmd == 10485778 )
		{
			PublishInfoMessage publishInfoMsg = new PublishInfoMessage();
			publishInfoMsg.deserialize(msg.getSerializedData(), msg.getLength());
			short subscribeId = publishInfoMsg.getSubscribeId();
			// Only subscribe ids below 10000 reach the manager, negative short values included.
			// Example: id 12000 is dropped.
			if ( subscribeId < 10000 )
			{
				mSubscribeManager.pushPublishInfo(subscribeId, publishInfoMsg.getPublishInfoStream());
			}
			return;
	    }
		// Example: a reply with serial 5000 removes the delegate registered with serial 5000.
		// processMessage runs only if the reply command equals the delegate's app class, otherwise
		// the delegate is dropped without a call. Serial 0 never matches.
		int serialNum = msg.getSkyHeader().getSerialNum();
		for (int i = 0; i < mDelegateVector.size(); i++)
		{
			SkyDelegate delegate = (SkyDelegate) mDelegateVector.elementAt(i);
			if (serialNum != 0 && serialNum == delegate.getSerialNum())
			{
				mDelegateVector.removeElementAt(i);
				
				Log.d("SkyMessage", "onSkyMessage::cmd:" + cmd
						+ " origin cmd:" + delegate.getAppClass());
				if (cmd == delegate.getAppClass())
				{
					delegate.processMessage(msg);
				}
				break;
			}
		}
	}
	
	/**
	 * Ignores a null caller record. Otherwise it stamps the record with packet size, serial number
	 * and a "yyyy-MM-dd" date plus time, then appends it to the environment's monitor list.
	 */
	private void monitorNetWork(RFCCallerInfo callerModel,	int size, int serialNum)
	{
		if (callerModel == null)
		{
			return;
		}
		callerModel.setPacketSize(size);
		callerModel.setSerialNumber(serialNum);
		callerModel.setCurrentTime(TimeHelper.getInstance().getDate("yyyy-MM-dd")
				+ " " + TimeHelper.getInstance().getTimeEx());
		mSkyContext.getNetCallerMonitorList().add(callerModel);
	}
	
	
	public boolean isLogin()
	{
		if( mConnector == null || mConnector.isConnected() == false )
	    {
		    return false;
	    }
		return mIsLogin;
	}

	public int getLastError()
	{
		return mLastError;
	}
	
	public String getSkyClientMessage()
	{
		return mSkyAgentMessage ;
	}
	
	public boolean isAutoReconnect()
	{
	    return mIsAutoReconnect;
    }

	public void setAutoReconnect(boolean isAutoReconnect)
    {
		mIsAutoReconnect = isAutoReconnect;
    }

	public void setSkyAgentMonitor(ISkyAgentMonitor monitor)
    {
		mAgentMonitor = monitor;
    }

	public void setOnSkyMsgDelegateEx(ISkyMsgDelegateEx listener)
    {
		mSkyMsgDelegateEx = listener;
    }

	public AuthenticatData getAuthdata()
	{
		return mAuthdata;
	}
	
	/**
	 * Timer callback carrying the sent copy of a timed request. appClass is the command shifted
	 * right by 20 bits: a command of 1010 << 20 gives 1010. Only serial numbers above the
	 * synchronous maximum are handled, and the search stops at the first matching delegate. Errors
	 * such as a failed cast are printed.
	 */
	public void onTime(Object obj, int commandId)
	{
		try
		{
			int cmd = ((SkyMessage) obj).getHeader().getCommand();
			int appClass = (cmd >> 20);
			for (int i = 0; i < mDelegateVector.size(); i++)
			{
				SkyDelegate dlg = (SkyDelegate) mDelegateVector.elementAt(i);
				// the timed-out asynchronous request reports a timeout to its delegate
				if (((SkyMessage) obj).getSkyHeader().getSerialNum() > SerialNumGenerator.Max_SyncRequest_SerialNum
						&& ((SkyMessage) obj).getSkyHeader().getSerialNum() == dlg.getSerialNum())
				{
					mDelegateVector.removeElementAt(i);
					
					if (dlg.processMessage(SkyErrorCode.ERR_TIMEOUT,
							((SkyMessage) obj).getSkyHeader().getSerialNum())
							|| appClass == 1010)
					{

					}
					return;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void sendSubscribeSignal(ComplexReturnAssist assist)
	{
		mSubscribeThread.sendSignal(assist);
	}
	
	/**
	 * Returns true without sending when the manager serializes no subscriptions, marking the
	 * assist finished. Otherwise it sends them synchronously with a 3000 timeout and, on return
	 * code 0, finishes the assist, updates complete tags and clears unavailable content. Any other
	 * outcome returns false. The temporary stream is closed on every path.
	 */
	public boolean subscribeForServer(ComplexReturnAssist assist)
    {
		ComplexSubscribeReqMsg complexSubscribeRequestMsg = new ComplexSubscribeReqMsg();
		PacketStream tmpComplexSubscribeBuffer = new PacketStream();
		SkyMessage response = null;
		try
		{
			if (mSubscribeManager.serializeAllSubscribe(tmpComplexSubscribeBuffer) == false)
			{
				assist.setSubThreadFinish(true);
				return true;
			}
			complexSubscribeRequestMsg.doMakeRequest();
			complexSubscribeRequestMsg.getComplexSubscribeStream().appendStream(tmpComplexSubscribeBuffer);
			response = sendMessage(complexSubscribeRequestMsg, 3000L);
			if (response != null)
			{
				SkyResponse cmRes = new SkyResponse();
				boolean deserialized = cmRes.deserialize(response.getSerializedData(), response.getLength());
				if (!deserialized)
				{
					return false;
				}
				int returnCode = cmRes.getReturnCode();
				if (0 == returnCode)
				{
					assist.setSubThreadFinish(true);
					updateCompleteTag();
					clearUnAvailableSubscribe();
					return true;
				}
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			tmpComplexSubscribeBuffer.close();
		}
		return false;
    }
	
	private void updateCompleteTag()
    {
		mSubscribeManager.updateCompleteTag();
    }

	private void clearUnAvailableSubscribe()
    {
		mSubscribeManager.clearUnAvailableContent();
    }

	public void clearAllSubscriber()
	{
		mSubscribeManager.clearAllComplexTopic();
	}
	
	public ISubscriber getSubscriber(int index)
    {
		return mSubscribeManager.getSubscriber(index);
    }

	/**
	 * Builds a Subscriber against this agent's manager and returns the index that subscriber
	 * reports.
	 */
	public int newSubscriber(byte subscribeClass)
    {
		Subscriber subscriber = new Subscriber(mSubscribeManager, subscribeClass);
		return subscriber.getIndex();
    }
	
	public void setLoginConfig(int loginConfig)
	{
		mLoginCfgType = loginConfig;
	}
	public void setAuthData(AuthenticatData authdata)
	{
		mAuthdata = authdata;
	}

	public synchronized void clearLisener()
	{
		mDelegateVector.removeAllElements();
	}
	
	public int autoReconnectSkyServer()
	{
		return 0;
	}

	public IPublisher newPublisher()
    {
		return null;
    }
	/**
	 * Only the duplicate-login message is forwarded, with its arg1, to the extended delegate when
	 * one is set; the return value is 0 in all cases.
	 */
	public int handleMessage(Message msg)
	{
		if(msg.what == SkyAgent.MESSAGE_DULPLICATE_LOGIN && mSkyMsgDelegateEx != null)
		{
			mSkyMsgDelegateEx.onSkyError(msg.what, msg.arg1);
		}
		return 0;
	}

	public static final int MESSAGE_DULPLICATE_LOGIN   = 0x00490001;

	/**
	 * Next message code after the duplicate-login code, 0x00490002.
	 */
	public static final int MESSAGE_REQUEST_LOGIN      = MESSAGE_DULPLICATE_LOGIN + 1;

}
