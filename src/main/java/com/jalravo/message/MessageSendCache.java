/*
 * Holds one pending request: its SkyReqDataObj, command, timeout and caching way, which are set
 * through the constructor or setters and read back unchanged. The no-argument constructor marks
 * every field unset, with null for the data object and -1 for each number.
 */
package com.jalravo.message;

public class MessageSendCache {
	private SkyReqDataObj mReqDataObj;
	private int mReqCommand;// 请求命令字
	private int mReqTimeOut;// 请求超时时间
	private int mReqWay;// 缓存请求的方式
	
	public MessageSendCache(){
		mReqDataObj = null;
		mReqCommand = -1;
		mReqTimeOut = -1;
		mReqWay = -1;
	}
	
	public MessageSendCache(SkyReqDataObj reqDataObj,int command,int timeout,int reqWay){
		mReqDataObj = reqDataObj;
		mReqCommand = command;
		mReqTimeOut = timeout;
		mReqWay = reqWay;
	}
	
	public SkyReqDataObj getReqDataObj() {
		return mReqDataObj;
	}
	
	public int getReqCommand() {
		return mReqCommand;
	}
	
	public int getReqTimeOut() {
		return mReqTimeOut;
	}
	
	public int getReqWay() {
		return mReqWay;
	}
	
	public void setReqDataObj(SkyReqDataObj dataObj) {
		mReqDataObj = dataObj;
	}
	
	public void setReqCommand(int command) {
		mReqCommand = command;
	}
	
	public void setReqTimeOut(int timeOut) {
		mReqTimeOut = timeOut;
	}
	
	public void setReqWay(int way) {
		mReqWay = way;
	}
}
