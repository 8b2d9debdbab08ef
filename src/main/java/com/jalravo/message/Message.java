/*
 * Holds one protocol message as a MessageHeader plus a byte buffer that carries the whole packet,
 * header first and body after it. Sending goes through serialize or getSerializedData, which write
 * the header with MessageHeader.serialize and then call serializeBody. Receiving goes through
 * deserialize, which checks sizes, copies the bytes, parses the header and passes the body to
 * deserializeBody, inflating it with ZipUtil when the compress id is set. mDataBuffer and
 * mCapacity are state shared by these paths, and the header's message length decides how big the
 * body is.
 */
package com.jalravo.message;

import zlib.ZipUtil;

public class Message {
	public static final int CMD_VERSION_1_0 = 0x10;
	public static final int CMD_VERSION_1_1 = 0x11;
	public static final int CMD_VERSION_2_0 = 0x20;
    protected MessageHeader mMsgHeader;//消息头
    protected byte[] mDataBuffer;//消息缓存
    protected int mCapacity;//缓存容量
    
	public Message()
	{
	    mMsgHeader = new MessageHeader();
		mMsgHeader.setStartTag(MessageHeader.PACKETHEART_START_TAG);//字头标识
		mMsgHeader.setCmdVersion(CMD_VERSION_1_0);
		mMsgHeader.setMessageLen(MessageHeader.MESSAGE_HEADER_LEN);
		// With mSign starting at 0, these three setters give 1 + (1 << 2) + (3 << 4) = 0x35,
		// meaning request, forward and interGroup.
		mMsgHeader.setSignPacketType(MessageHeader.SignPacketType.request);
		mMsgHeader.setSignDeliverType(MessageHeader.SignDeliverType.forward);//转发
		mMsgHeader.setSignDealType(MessageHeader.SignDealType.interGroup);//跨组处理

		mDataBuffer = null;//初始数据为null
		mCapacity = 0;//缓存容量初始为0
	}
	
	public void setCmdVersion(int cmdVersion)
	{
	    mMsgHeader.setCmdVersion(cmdVersion);
	}
	
	/**
	 * Allocates only when dataLen exceeds mCapacity, and the new zeroed array does not keep the
	 * old contents. A smaller request keeps the larger array, so the buffer can be longer than the
	 * message.
	 */
	protected void createBuffer(int dataLen)
	{
		if(mCapacity < dataLen)//容量不足时重新分配空间
		{
			mDataBuffer = new byte[dataLen];
			mCapacity = dataLen;
		}
	}
	
	public void freeBuffer()
	{
		mDataBuffer = null;
		mCapacity = 0;
	}

	/**
	 *是否有扩展消息头
	 */
	public boolean hasSkyHeader() {
		return this.mMsgHeader.hasSkyHeader();
	}

	/**
	 *是否普通消息
	 */
	public boolean isCommonMsg() {
		return this.mMsgHeader.isCommonMsg();
	}
	
	/**
	 *是否广播消息
	 */
	public boolean isBroadcastMsg() {
		return this.mMsgHeader.isBroadcastMsg();
	}
	
	public void setCommand(int command)
	{
		mMsgHeader.setCommand(command);
	}
	
	public MessageHeader getHeader()
	{
		return mMsgHeader;
	}
	
	//检查消息头的正确性 
    public boolean checkRev(){
    	return this.mMsgHeader.checkRev();
    }
	
	public int getCommand()
	{
		return mMsgHeader.getCommand();
	}
	
	public int getAppClass()//获得应用Id
	{
		// For example, a command of 0x00300005 shifted right by 20 gives 3; a negative command
		// gives a negative result because the shift keeps the sign.
		return mMsgHeader.getCommand() >> 20;//命令字/(2的20次方)可获得该应用
	}
	
	public void setBuffer(byte[] buf, int capacity)
	{
		// The caller's array is adopted without copying and capacity is taken as given, so
		// createBuffer later compares sizes against that value rather than buf.length.
		freeBuffer();
		mDataBuffer = buf;
		mCapacity = capacity;
	}
	
	public byte[] getSerializedData()
	{
		// Serializes only when no buffer exists yet; after that, header or body changes are not
		// written until serialize or serializePackageHeader runs again.
		if(mDataBuffer == null) {
			this.serialize();
		}
		return mDataBuffer;
	}

	public int getBodySize()
	{
		// With the default header length of 28 this is 0, so a new Message serializes as a bare
		// header.
		return mMsgHeader.getMessageLen() - MessageHeader.MESSAGE_HEADER_LEN;
	}
	
	public void copySerializedData(byte[] buf, int offset, int size)
	{
		// When size is 0 and nothing was allocated, mDataBuffer stays null and nothing is copied.
		// Pointing the header at the copy lets checkRev sum these bytes, but the header fields are
		// set only by deserializeHeader.
		createBuffer(size);
		if(mDataBuffer != null && buf != null) {
			System.arraycopy(buf, offset, mDataBuffer, 0, size);
			mMsgHeader.setBuffer(mDataBuffer);
		}
	}

	public void serializePackageHeader()
	{
		if(mDataBuffer != null) {
			mMsgHeader.serialize(mDataBuffer);
		}
	}

	public int getLength()
	{
		// After data goes into a larger reused array, this is the array length rather than the
		// message length.
		if(mDataBuffer != null) {
			return mDataBuffer.length;
		}
		return getBodySize() + MessageHeader.MESSAGE_HEADER_LEN;
	}
	
	public Message clone()
	{
		Message msg = new Message();
		this.clone(msg);
		return msg;
	}
	
	protected void clone(Message msg)
	{
		mMsgHeader.clone(msg.mMsgHeader);
		// mCapacity is copied rather than the header length, so the clone gets the whole source
		// buffer. A null source leaves the clone's buffer unset.
		msg.copySerializedData(mDataBuffer, 0, mCapacity);
		return;
	}
	
	public void serialize()
	{
		int bodyLen = getBodySize();
		// The length is rebuilt from getBodySize, so it keeps the current header length; the
		// header fills bytes 0 to 27 and any body starts at offset 28.
		mMsgHeader.setMessageLen(bodyLen + MessageHeader.MESSAGE_HEADER_LEN);
		createBuffer(mMsgHeader.getMessageLen());
		
		mMsgHeader.serialize(mDataBuffer);
		if(bodyLen > 0) {
			serializeBody(mDataBuffer, MessageHeader.MESSAGE_HEADER_LEN, bodyLen);
		}
	}
	
	public boolean deserialize()
	{
		if(mDataBuffer == null) {
			return false;
		}
		return deserialize(mDataBuffer, mMsgHeader.getMessageLen());
	}
	
	public boolean deserializeHeader(byte[] buf)
	{
		if(buf == null) {
			return false;
		}
		return mMsgHeader.deserialize(buf, 0);
	}
	
	public boolean deserializeHeader()
	{
		if(mDataBuffer == null) {
			return false;
		}
		return mMsgHeader.deserialize(mDataBuffer, 0);
	}
	
	public boolean deserialize(byte[] buf, int size)
	{
		try {
			// Accepts only sizes from 28 up to buf.length; the header is parsed from buf itself,
			// not from the copy in mDataBuffer.
			if(buf == null || size < MessageHeader.MESSAGE_HEADER_LEN || size > buf.length) {
				return false;
			}
			
			createBuffer(size);
			System.arraycopy(buf, 0, mDataBuffer, 0, size);
			
			if(!deserializeHeader(buf)) {
				return false;
			}
			
			// A non-zero low nibble of the algorithm code takes the compressed path, where the
			// whole inflated array is the body; otherwise the body is the size - 28 bytes after
			// the header.
			if(mMsgHeader.getCompressId() > 0) {
				int bodySize = getBodySize();
				if(bodySize < 0 || bodySize > buf.length - 48) {
					return false;
				}
				byte[] zipbuf = new byte[bodySize];
				//压缩数据从第48个字节开始
				System.arraycopy(buf, 48, zipbuf, 0, zipbuf.length);
				buf = zipbuf;
				buf = ZipUtil.unZLib(buf);
				if(!deserializeBody(buf, 0, buf.length)) {
					return false;
				}
			} else {
				if(!deserializeBody(buf, MessageHeader.MESSAGE_HEADER_LEN, size - MessageHeader.MESSAGE_HEADER_LEN)) {
					return false;
				}
			}
		} catch (Exception e) {
			// Any exception, including one raised while inflating, is printed and reported as
			// false.
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public boolean serializeBody(byte[] buf, int offset, int capacity)
	{
		return true;
	}
	
	/**
	 * Always false here, so deserialize on a plain Message fails once the header has parsed.
	 */
	public boolean deserializeBody(byte[] buf, int offset, int capacity)
	{
		return false;
	}
}
