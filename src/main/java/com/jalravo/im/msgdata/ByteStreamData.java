/*
 * Carries an extension message: its sub-version, sender, byte size, time, tag and raw body. The
 * values come from the constructor, from setStreamData, or from deserialize, which reads an
 * already split field array. In that array, entries 2 to 5 are plain text numbers and versions,
 * and entries 6 and 7 are Base64. Getters expose the sender, tag, body and time, but not the
 * sub-version or size.
 */
package com.jalravo.im.msgdata;

import com.jalravo.util.Base64;

/**
 * 扩内消息实体
 * 
 *
 */
public class ByteStreamData {
	// 定义扩展消息的最小长度
	private final int MIN_MSGLEN = 7;
	// 子版本
	private String mSubVersion = "";
	// 发送者IMId
	private int mSenderId = -1;
	// 消息字节数据大小
	private long mByteStreamSize = 0;
	// 消息时间
	private long mByteStreamTime = 0;
	// 消息标识
	private String mByteStreamTag = "";
	// 消息体内容
	private byte[] mByteStreamMsg = null;
	    
	/**
	 * 空构造函数
	 */
	public ByteStreamData () {
	};
	
	/**
	 * 构造函数
	 * @param subVersion  子版本
	 * @param senderId    发送者Id
	 * @param byteSize    消息字节数
	 * @param byteTime    消息时间
	 * @param byteStream  消息标识
	 * @param byteMessage 消息体内容
	 */
    public ByteStreamData(String subVersion, int senderId, long byteSize, long byteTime, String byteStream, byte[] byteMessage) {
    	this.mSubVersion = subVersion;
    	this.mSenderId = senderId;
    	this.mByteStreamSize = byteSize;
    	this.mByteStreamTime = byteTime;
    	this.mByteStreamTag = byteStream;
    	this.mByteStreamMsg = byteMessage;
    	return;
    }
    
    /**
     * 设置扩展消息中的参数
     */
    public void setStreamData(String subVersion, int senderId, long byteSize, long byteTime, String byteStream, byte[] byteMessage){
    	this.mSubVersion = subVersion;
    	this.mSenderId = senderId;
    	this.mByteStreamSize = byteSize;
    	this.mByteStreamTime = byteTime;
    	
    	// A null tag or body keeps the earlier value, whereas the constructor stores nulls as
    	// given.
    	if (byteStream != null) {
    		this.mByteStreamTag = byteStream;
    	}
    	
    	if (byteMessage != null) {
    		this.mByteStreamMsg = byteMessage;
    	}
    	return;
    }

    /**
     * 获取发送者IMID
     * 
     * @return 发送者IMID
     */
    public int getSenderId(){
    	return this.mSenderId;
    }

    /**
     * 获取消息标识
     * 
     * @return 消息标识
     */
    public String getTag() {
    	return this.mByteStreamTag;
    }
    
    /**
     * 获取消息体内容
     * 
     * @return 消息体内容
     */
    public byte[] getMessage(){
    	return this.mByteStreamMsg;
    }
    
    /**
     * 获取消息时间
     * 
     * @return  消息时间
     */
    public long getTime(){
    	return this.mByteStreamTime;
    }
    
    /**
     * 解析ByteStream消息流对象
     */
    public ByteStreamData deserialize(String[] byteStream){
    	// 字段数不足时不解析
    	if (byteStream.length < MIN_MSGLEN) {
    		// With fewer than seven fields the same object comes back unchanged; for example, a
    		// six-field array alters nothing.
    		return this;
    	}
    	this.mSubVersion = byteStream[2];
    	// Fields are assigned in order, so a non-numeric entry here throws NumberFormatException
    	// after mSubVersion has already changed.
    	this.mSenderId = Integer.parseInt(byteStream[3]);
    	this.mByteStreamSize = Long.parseLong(byteStream[4]);
    	this.mByteStreamTime = Long.parseLong(byteStream[5]);
    	// After the seven-field check this length test always holds. A null or empty entry keeps
    	// the current tag, and decoded bytes become a String in the platform default charset.
    	if((byteStream.length > 6) && (null != byteStream[6]) && !(byteStream[6].equals(""))){
    		this.mByteStreamTag = new String(Base64.decode(byteStream[6]));
    	}
    	// The body is read only when an eighth field exists; a seven-field array sets the tag but
    	// keeps the old body.
    	if((byteStream.length > 7) && (null != byteStream[7]) && !(byteStream[7].equals(""))){
    		this.mByteStreamMsg = Base64.decode(byteStream[7]);
    	} 
    	return this;
    }
}
