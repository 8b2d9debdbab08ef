/*
 * Routes server messages for one request type to a delegate callback. Before init() is called,
 * processMessage hands each message straight to onSkyMessage on the caller's thread. After init(),
 * messages go into a private buffer that a ProcessMsgThread drains, and that thread is given this
 * object as its processor. Error codes reach the callback only when it also implements
 * ISkyMsgDelegateEx.
 */
package com.jalravo.client;

import com.jalravo.message.MessageBuffer;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyMessage;
import com.jalravo.thread.ProcessMsgThread;

/**
 * 此类用于接收服务器端主动返回的消息，例如：推送消息
 */
public class SkyDelegate implements ISkyMsgAgentWrapper
{
	/**委托对像*/
	protected ISkyMsgDelegate mCallBack;
	/**网络请求返回模型*/
	protected RFCCallerInfo mRFCCaller;
	/**请求是否初始化*/
	protected boolean mIsInited;
	/**请求序号*/
	protected int mSerialNum;
	/**请求返回消息缓冲区*/
	protected MessageBuffer mMsgBuffer;
	/**请求类型*/
	protected int mAppClass;
	/**请求消息处理线程*/
	protected ProcessMsgThread mProcessMsgThread;
	
	public SkyDelegate(int aClass)
	{
		mAppClass = aClass;
	}
	
	/**
	 * 接收请求缓冲区，处理接收到的返回消息
	 */
	@Override
	public void onSkyMessage(SkyMessage msg)
	{
		// With no callback set, the message is dropped without notice.
		if(mCallBack != null)
			mCallBack.onSkyMessageReceive(msg);
	}
	
	/**
	 * 获取请求类型
	 * @return
	 */
	int getAppClass()
	{
		return mAppClass;
	}
	
	/**
	 * 向消息缓冲区传送消息
	 * @param msg
	 */
	public void processMessage(SkyMessage msg)
	{
		// mMsgBuffer exists only after init(), so it also tells whether the queued path is active.
		// A clone is queued, not the caller's object.
		if(mMsgBuffer != null)
			mMsgBuffer.postMessageToBuffer((SkyMessage)msg.clone());
		else
			onSkyMessage(msg);
	}
	
	/**
	 * 向委托对象传送错误消息
	 * @param errorCode 错误码
	 * @param serialNum 请求序号
	 * @return 委托对象能处理错误时返回true，否则返回false
	 */
	public boolean processMessage(int errorCode, int serialNum)
	{
		// The instanceof test also fails for null, so the null check above it does no extra work.
		if((mCallBack != null) && (mCallBack instanceof ISkyMsgDelegateEx))
		{
			((ISkyMsgDelegateEx)mCallBack).onSkyError(errorCode, serialNum);
			return true;
		}
		// A false result tells the caller that nobody handled the error.
		return false;
	}
	
	/**
	 * 设置接收请求缓冲区持有对象
	 * @param callBack
	 * @return
	 */
	public boolean setSkyMessageDelegate(ISkyMsgDelegate callBack)
	{
		mCallBack = callBack;
		return true;
	}
	
	public ISkyMsgDelegate getCallBack()
	{
		return mCallBack;
	}
	
	/**
	 * 设置请求类
	 * @param caller
	 */
	public void setNetCallerModel(RFCCallerInfo caller)
	{
		mRFCCaller = caller;
	}
	
	/**
	 * 获取请求类
	 * @return
	 */
	public RFCCallerInfo getNetCallerModel()
	{
		return mRFCCaller;
	}

	/**
	 * 设置请求序号
	 * @param nSerialNum
	 */
	public void setSerialNum(int nSerialNum)
	{
		mSerialNum = nSerialNum;
	}
	
	/**
	 * 获取请求序号
	 * @return
	 */
	public int getSerialNum()
	{
		return mSerialNum;
	}

	/**
	 * 请求处理线程初始化
	 * @return
	 */
	public boolean init()
	{
		// This step runs at most once, so repeated init() calls never start a second thread or
		// replace the buffer.
		if(!mIsInited)
		{
			mMsgBuffer = new MessageBuffer();
			mProcessMsgThread = new ProcessMsgThread(mMsgBuffer, this);
			mProcessMsgThread.start();
			mIsInited = true;
		}
		return mIsInited;
	}
}
