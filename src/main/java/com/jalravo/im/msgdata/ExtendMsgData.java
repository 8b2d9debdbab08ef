/*
 * Holder for an extensible protocol message's sender and receiver IM IDs and its one-byte
 * category. The no-arg constructor zeroes all three.
 */
package com.jalravo.im.msgdata;

/**
 * 可扩展协议数据
 * 
 *
 */
public class ExtendMsgData {
	// 发送者IMID
	public int mSenderId;
	// 接收者IMID
	public int mRecvId;
	// 消息大类:0创建群组1可显示多种文件类型消息9带有满载的Json信息的消息
	public byte mExtendMsgType;
	
	/**
	 * 构造函数
	 * 
	 */
	public ExtendMsgData() {
		this.mSenderId = 0;
		this.mRecvId = 0;
		this.mExtendMsgType = 0;
	}
	
	public ExtendMsgData(int senderId, int recvId, byte msgType) {
		this.mSenderId = senderId;
		this.mRecvId = recvId;
		this.mExtendMsgType = msgType;
	}
	
}
