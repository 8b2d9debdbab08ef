/*
 * Base class for IM requests: it builds a SkyReqDataObj for an app class and command id,
 * serializes a ReqMsgData behind an IM header into its body, and posts it through the
 * SkyAgentWrapper singleton, which returns a serial number. Each request owns two parallel arrays
 * of MSG_PROTOCOL_COUNT slots, one for reply listeners and one for serials, so a slot index pairs
 * a listener with the serial of its last post. preCheck validates the receiver and records
 * mCommandId before assembling the request object, and implMessageRequest then fills the body and
 * sends it. The reply hooks onSkyMessageReceive and onSkyError are empty in this class.
 */
package com.jalravo.im.request;

import android.content.Context;

import com.jalravo.client.ISkyMsgDelegate;
import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.msgdata.ReqMsgData;
import com.jalravo.im.util.SerializeHelper;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.PacketStream;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyReqDataObj;

import java.io.IOException;
import java.util.function.IntSupplier;

/**
 * 主要实现客户端发送消息的请求类。
 */
public class Request implements ISkyMsgDelegate {

	/** 请求消息的封装类 */
	protected SkyReqDataObj mSkyReqData = null;

	/** 回复消息的解析监听对象 */
	protected ISkyDataListener[] mListener = null;

	/** 回复消息的解析监听对象序列号ID */
	protected int[] mSerialNumber = null;

	/** 消息所属的应用分类 */
	protected int mAppClass;

	/** 消息的命令码 */
	protected int mCommandId;

	/** 是否打开网络监控 */
	protected boolean mMonitorNet = false;

	/** 网络检测次数 */
	protected int mNetCheck;

	/** 发送消息时无超时检测 */
	protected final int POSTMSG_TIMEOUT = 0;

	/** 发送消息时带超时检测 */
	protected final int POSTMSG_TIME = 1;

	/** 单次消息协议的数量 */
	protected static final int MSG_PROTOCOL_COUNT = 50;

	/** 登录失败 */
	protected static final int LOGIN_FAILURE = -1;

	/** 登录成功 */
	protected static final int LOGIN_SUCCESS = 1;
	
	/** 单发聊天 */
	public static final int SENDSINGLECHAT = 0;

	/** 群发聊天 */
	public static final int SENDGROUPCHAT = 1;

	/** 发送图片 */
	public static final int SENDPICTURECHAT = 2;

	/** 发送语音 */
	public static final int SENDVOICECHAT = 3;

	/** 获取离线普通消息 */
	public static final int OFFLINEMSG = 4;

	/** 获取离线系统消息 */
	public static final int OFFLINESYSMSG = 5;

	/** 获取历史消息 */
	public static final int HISTORYMSG = 6;

	/** 已读消息确认 */
	public static final int CONFIRMMSG = 7;

	/** 发送添加好友验证信息 */
	public static final int ADDFIRENDSEND = 8;

	/** 发送同意添加好友验证 */
	public static final int ADDFRIENDCONFIRM = 9;

	/** 发送查找好友 */
	public static final int FINDFRIEND = 10;

	/** 编辑好友分组 */
	public static final int EDITFRIEND = 11;

	/** 编辑黑名单请求参数 */
	public static final int EDITBLACKLIST = 12;

	/** 添加联系人通知 */
	public static final int ADDCONTACTCONFIRM = 13;

	/** 获取最近联系人列表 */
	public static final int RENCENTCONTACTLIST = 14;

	/** 登陆验证请求 */
	public static final int AUTHLOGIN = 15;

	/** 验证密码 */
	public static final int CHECKPASSWORD = 16;

	/** 登录查询 */
	public static final int LOGINQUERY = 17;

	/** 发送心跳 */
	public static final int SENDHEARTBEAT = 18;

	/** 获取用户信息 */
	public static final int GETUSERINFO = 19;

	/** 设置用户信息 */
	public static final int SETUSERINFO = 20;

	/** 获取用户头像 */
	public static final int GETUSERPHOTO = 21;

	/** 设置用户头像 */
	public static final int SETUSERPHOTO = 22;

	/** 搜索用户 */
	public static final int FINDUSER = 23;

	/** 在线状态 */
	public static final int USERSTATUS = 24;

	/** 查询是否可以被搜索到 */
	public static final int CHECKUSER = 25;

	/** 增加用户至通讯录 */
	public static final int SAVEUSER = 26;

	/** 设置签名 */
	public static final int USERSIGNATURE = 27;

	/** 找回密码 */
	public static final int USERMAIL = 28;

	/** 获取匿名用户信息 */
	public static final int ANONYUSERINFO = 29;

	/** 匿名用户列表 */
	public static final int ANONYUSERLIST = 30;

	/** 搜索举报 */
	public static final int SEARCHREPORT = 31;

	/** 交换名片 */
	public static final int BUSSINESSCARD = 32;

	/** 通知 */
	public static final int NOTIFMSG = 33;

	/** 统一消息 */
	public static final int COMMONINDEX = 34;
	
	/** 开启匿名聊天  */
	public static final int ANONYCHAT = 35;
	
	/** 创建讨论组  */
	public static final int CREATEGROUP = 36;
	
	/** 加入讨论组  */
	public static final int JOINGROUP = 37;
	
	/** 更新讨论组  */
	public static final int UPDATEGROUP = 38;
	
	/** 退出讨论组  */
	public static final int QUITGROUP = 39;
	
	/** 获取讨论组信息  */
	public static final int GROUPINFO = 40;
	
	/** 邀请好友入群  */
	public static final int INVITEGROUP = 41;
	
	/** 搜索群组  */
	public static final int FINDGROUP = 42;
	
	/** 群组审核  */
	public static final int APPROVEGROUP = 43;
	
	/** 修改群信息  */
	public static final int MODIFYGROUP = 44;
	
	/** 获取群历史消息  */
	public static final int QUERYHISTMSG = 45;

	/** 同步用户信息 */
	public static final int SENDUSERINFO = 46;
	
	/**
	 * 全局实时更新命令号
	 */
	public static final int INSTANTNOTIFYCMD = 47;
	
	/**
	 * 修改消息状态
	 */
	public static final int CHATMSGSTATE = 48;

    /*******************************************************/
    /*** 构造函数                                        ***/
    /*******************************************************/
    public Request() {
    	// Allocates the slot arrays but leaves mAppClass and mCommandId at their default of 0.
    	initListener();
	}

	/**
     * 构造函数中设置对应的发送的命令号类型
     * @param appclass      发送命令的应用类型分类
     * @param commandid     发送命令的命令号类型
     */
    public Request(int appclass, int commandid) {
    	// The arrays are allocated before the ids are stored; the ids do not affect the array
    	// sizes.
    	initListener();
    	mAppClass = appclass;
		mCommandId = commandid;
	}

    /*******************************************************/
    /*** 发送消息前准备                                  ***/
    /*******************************************************/
    
    protected void initListener() {
    	// Both arrays share MSG_PROTOCOL_COUNT (50) entries, so a slot passed to post must be in
    	// 0..49 or the write throws ArrayIndexOutOfBoundsException.
    	mListener = new ISkyDataListener[MSG_PROTOCOL_COUNT];
    	mSerialNumber = new int[MSG_PROTOCOL_COUNT];
	}
    
    protected void checkConnect() {
	}
    
    protected void reconnectIMServer(SkyReqDataObj skyReq, int appclass, int commandid) {
	}

    /**
     * Delegates to the wrapper singleton, so the context is shared by every request rather than
     * kept per instance.
     */
    public void attachContext(Context context) {
    	SkyAgentWrapper.getInstance().attachContext(context);
	}
    
    
    /*******************************************************/
    /*** 网络检测功能                                    ***/
    /*******************************************************/

    /**
     * 设置当前消息是否需要检测网络
     * @param monitor 是否检测
     */
    public void setMonitorNet(boolean monitor) {
    	mMonitorNet = monitor;
	}

    /**
     * 获取当前消息是否检测了网络
     */
    public boolean getMonitorNet() {
    	return mMonitorNet;
	}
    
    /**
     * Does nothing unless mMonitorNet is set, and then needs mSkyReqData to be non-null and
     * userType to have at least key.length entries. key[0] is skipped, and userType[0] becomes the
     * caller name behind a "|" prefix. For example, key {"a","b","c"}, userType {"u","x","y"} and
     * description "D" give the caller name "|u" and the description "Dbxcy".
     */
    protected void assembleCallMod(RFCCallerInfo callerInfo, String []key, String... userType) {
    	if (mMonitorNet) {
			// 此处封装断网检测的方法新增加的参数.
			callerInfo.setCallerName(new StringBuilder("|").append(userType[0]).toString());
			
            String callDescription = callerInfo.getDescription();
			// Each pass appends one key and its matching user type. A null starting description
			// becomes the text "null" through String.valueOf.
			for (int i = 1; i < key.length; i++) {
				callDescription = new StringBuilder(String.valueOf(callDescription))
						.append(key[i]).append(userType[i]).toString();
			}
			
			callerInfo.setDescription(callDescription);
			// Copies the ids from the current request object, not from the fields of this class,
			// so mSkyReqData must already be assembled for this command.
			callerInfo.setAppClass(mSkyReqData.mAppClass);
			callerInfo.setCommandId(mSkyReqData.mCommandId);

			// Attaches the updated caller info to the outgoing request, so monitored sends carry
			// these extra parameters.
			mSkyReqData.mRFCCaller = callerInfo;
		}
	}

    /**
     * Returns null without changing mCommandId when no listener is given. Otherwise it builds the
     * request with this object as the message delegate; recv itself is only checked here.
     */
    protected SkyReqDataObj preCheck(ISkyDataListener recv, RFCCallerInfo callerInfo,
			int appclass, int commandid) {
    	if (recv == null) return null;
    	mCommandId = commandid;
    	return assembleRequestData(appclass, commandid, callerInfo);
	}
    
    /**
     * Same checks as the other overload, but recv becomes the delegate that receives the messages.
     */
    protected SkyReqDataObj preCheck(RFCCallerInfo callerInfo, int appclass,
			int commandid, ISkyMsgDelegate recv) {
		if (recv == null) {
			return null;
		}

		mCommandId = commandid;
		
		return assembleRequestData(appclass, commandid, callerInfo, recv);
	}

    /**
     * Sends under the agent's lock and keeps the serial in the slot before letting it go:
     * SkyAgent.onSkyMessage hands replies over holding the same lock, so a reply that comes back
     * at once still finds its slot.
     */
    protected int post(int slot, IntSupplier send) {
    	// The stored value is also returned, so callers get the serial. A new post on a slot
    	// overwrites the serial of any earlier post that is still in that slot.
    	synchronized (SkyAgentWrapper.getInstance().getSkyAgent()) {
    		return mSerialNumber[slot] = send.getAsInt();
    	}
    }

    protected boolean checkNetwork() {
    	if (!SkyAgentWrapper.getInstance().isNetAvailable()) {
    		return true ;
		}
		return true;
	}

    protected SkyReqDataObj assembleRequestData(int appclass,
			int commandid, RFCCallerInfo callerInfo) {
		// Same as the next overload, with this request as the delegate.
		return new SkyReqDataObj(appclass, commandid, null, 0, this, callerInfo);
	}

    protected SkyReqDataObj assembleRequestData(int appclass,
			int commandid, RFCCallerInfo callerInfo, ISkyMsgDelegate recv) {
		return new SkyReqDataObj(appclass, commandid, null, 0, recv, callerInfo);
	}
    
    /**
     * Always writes header version 0. Serialization exceptions are printed and then ignored, so
     * the body is whatever the stream holds at that point. For example, returnType 1 posts with a
     * timeout keyed by commandid and returns its serial, and any value other than 0 or 1 returns
     * LOGIN_FAILURE (-1) without sending.
     */
    public <T extends ReqMsgData> int implMessageRequest(T txData,
    		SkyReqDataObj skyReqDataObj , int appclass, int commandid, int returnType) {
    	PacketStream stream = new PacketStream();

		try {
			SerializeHelper.serializeIMHeader(stream, (short)0);
			txData.serialize(stream);
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// mBodySize must match the body array, so both fields are set from the same bytes.
		skyReqDataObj.mBody = stream.getByte();
		skyReqDataObj.mBodySize = skyReqDataObj.mBody.length;
		
		if (returnType == POSTMSG_TIMEOUT) {
			return SkyAgentWrapper.getInstance().postImMessageWithOutTime(skyReqDataObj);
		}else if (POSTMSG_TIME == returnType) {
			return SkyAgentWrapper.getInstance().postImMessage(skyReqDataObj, commandid);
		}
		
		return LOGIN_FAILURE;
	}
    
    /**
     * Same as the overload above, but the caller picks the header version, which is passed as
     * headerver to serializeIMHeader.
     */
    public <T extends ReqMsgData> int implMessageRequest(T txData,
    		SkyReqDataObj skyReqDataObj, short headerver, int appclass, int commandid, int returnType) {
    	PacketStream stream = new PacketStream();

		try {
			SerializeHelper.serializeIMHeader(stream, headerver);
			txData.serialize(stream);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		skyReqDataObj.mBody = stream.getByte();
		skyReqDataObj.mBodySize = skyReqDataObj.mBody.length;
		
		// POSTMSG_TIMEOUT (0) sends without timeout tracking, and POSTMSG_TIME (1) sends with it.
		if (returnType == POSTMSG_TIMEOUT) {
			return SkyAgentWrapper.getInstance().postImMessageWithOutTime(skyReqDataObj);
		}else if (POSTMSG_TIME == returnType) {
			return SkyAgentWrapper.getInstance().postImMessage(skyReqDataObj, commandid);
		}
		
		return LOGIN_FAILURE;
	}
    
    /**
	 * 接口方法：当收到服务器发送的消息后工作
	 */
	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
	}

	/**
	 * 发送请求出错后的错误通知
	 */
	public void onSkyError(int errorId, int serial) {
	}
}
