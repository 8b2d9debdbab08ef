/*
 * Models the 28-byte packet header and converts it to and from bytes. toByte writes the fields in
 * wire order through NumberConvert, with widths 1,1,1,4,1,4,1,4,4,1,4, then appends a 2-byte
 * checksum computed over those bytes; serialize and beforeSend both go through it. deserialize
 * reads the same fields back from a stream and keeps a copy of the input in mHeaderBuffer, and
 * checkRev later recomputes the checksum over that copy. mSign packs four small fields and
 * mAlgoCode packs two nibbles; the accessors mask and shift them.
 */
package com.jalravo.message;

import com.jalravo.util.NumberConvert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/*
 * 消息头格式：start version sign command cmdversion serialnumber algocode srcaddr dstaddr extheader messagelen crc
 */
public class MessageHeader {

    public static final int CMDCODE_BROKER_REGISTER = 0x1;//BROKER注册
    public static final int CMDCODE_APP_REGISTER    = 0x2;//APP注册
    public static final int CMDCODE_HEARTBEAT       = 0xa1;//心跳
    public static final int CMDCODE_STATUS_REPORT   = 0xa2;//状态上报
    public static final int CMDCODE_MODE_ANNOUNCE   = 0xa3;//模式公告
    public static final int CMDCODE_APP_LIST        = 0xB1;//广播已注册程序列表
    
    /**
     * Same value as ExtHeartTagType.sky, the tag hasSkyHeader tests for.
     */
    public static final int EXT_HEADER_TAG = 10;
	/**
	 * These codes, like the deliver and deal codes below, fit the two-bit slot of mSign that their
	 * setter shifts them into.
	 */
	public class SignPacketType{//消息包类别
		public static final int isNull = 0x00;
		public static final int request = 0x01;//(请求)
		public static final int answer = 0x02;//(响应)
		public static final int broker = 0x03;//(消息代理服务)
	}
	public class SignDeliverType{//消息地址寻址方式标识
		public static final int isNull = 0x00;
		public static final int forward = 0x01;//转发
		public static final int condBroadcast = 0x02;//有条件广播
		public static final int broadcast = 0x03;//广播
	}
	public class SignDealType{//跨组处理方式
		public static final int isNull = 0x00;
		public static final int intraBroker = 0x01;
		public static final int intraGroup = 0x02;
		public static final int interGroup = 0x03;//跨组处理
	}
	public class SignOrderType{//顺序标志
		public static final int noOrder = 0x00;
		public static final int order = 0x01;
	}
	public class CodeType{//加密方式
		public static final int noCode = 0x00;
	}
	public class ExtHeartTagType{//扩展消息头
		public static final int noExtHeader = 0x00;
		public static final int sky = 0x0A;
	}
	public class CompressType{//压缩算法
		public static final int noCompress = 0x00;
		public static final int zLib = 0x01;
	}
	
	private int     mStartTag;//消息头起始标志	1字节
	private int     mMessageVersion;//消息版本号	1字节
	/**
	 * Bits 0-1 hold the packet type, bits 2-3 the deliver type, bits 4-5 the deal type and bit 6
	 * the order flag, as the accessors below lay them out.
	 */
	private int     mSign;//签名四合一	1字节
	private int     mCommand;//命令字	4字节
	private int     mCommandVersion;//命令字的版本号	1字节
	private int     mSerialNumber;//消息序号	4字节
	private int     mAlgoCode;//算法代号	1字节高四位标志加密算法，低四位压缩算法
	private int     mSrcAppAddr;//源地址，扩大到4字节	4字节(发送方应用程序标识地址)
	private int     mDstAppAddr;//目的地址	4字节(接收方应用程序标识地址)
	private int     mExtHeaderTag;//扩展包头标识	1字节0x00代表没有扩展包头，10代表sky扩展包头
	/**
	 * Whole packet length with the header included; Message subtracts 28 from it to get the body
	 * size.
	 */
	private int     mMessageLen;//消息包长度	4字节
	private int     mHeaderCrc;//消息头校验和	2字节
	public static final int     MESSAGE_HEADER_LEN = 28;//消息头长度
	public static final int     IM_MESSAGE_HEADER_LEN = 16;//简单的消息头长度
	/**
	 * Holds whatever header bytes were last encoded, received or set, and calcCRC always reads
	 * from here.
	 */
	private byte[]  mHeaderBuffer;
	public static final int PACKETHEART_START_TAG = 0x77;
	
	public void setBuffer(byte[] buf)
	{
		mHeaderBuffer = buf;
	}
	
	/**
	 * Copies every field value but leaves the target's mHeaderBuffer untouched, so its checkRev
	 * uses its own buffer until it is serialized or given one.
	 */
	public void clone(MessageHeader msgHeader)
	{
		msgHeader.mStartTag = this.mStartTag;
		msgHeader.mMessageVersion = this.mMessageVersion;
		msgHeader.mSign = this.mSign;
		msgHeader.mCommand = this.mCommand;
		msgHeader.mCommandVersion = this.mCommandVersion;
		msgHeader.mSerialNumber = this.mSerialNumber;
		msgHeader.mAlgoCode = this.mAlgoCode;
		msgHeader.mSrcAppAddr = this.mSrcAppAddr;
		msgHeader.mDstAppAddr = this.mDstAppAddr;
		msgHeader.mExtHeaderTag = this.mExtHeaderTag;
		msgHeader.mMessageLen = this.mMessageLen;
		msgHeader.mHeaderCrc = this.mHeaderCrc;
		return;
	}
	
    private boolean toByte()
    {
    	try {
    		ByteArrayOutputStream bos = new ByteArrayOutputStream();
    		bos.write(NumberConvert.toBytes(mStartTag, 1,true));
    		bos.write(NumberConvert.toBytes(mMessageVersion, 1,true));
    		bos.write(NumberConvert.toBytes(mSign, 1,true));
    		bos.write(NumberConvert.toBytes(mCommand, 4,true));
    		bos.write(NumberConvert.toBytes(mCommandVersion, 1,true));
    		bos.write(NumberConvert.toBytes(mSerialNumber, 4,true));
    		bos.write(NumberConvert.toBytes(mAlgoCode, 1,true));
    		bos.write(NumberConvert.toBytes(mSrcAppAddr, 4,true));
    		bos.write(NumberConvert.toBytes(mDstAppAddr, 4,true));
    		bos.write(NumberConvert.toBytes(mExtHeaderTag, 1,true));
    		bos.write(NumberConvert.toBytes(mMessageLen, 4,true));
    		// This first snapshot holds bytes 0 to 25 so calcCRC has data to sum; the second
    		// snapshot, taken after the checksum is written, holds all 28 bytes.
    		mHeaderBuffer = bos.toByteArray();
    		this.mHeaderCrc = this.calcCRC();
    		bos.write(NumberConvert.toBytes(this.mHeaderCrc, 2,true));//CRC校验位
    		mHeaderBuffer = bos.toByteArray();
    		bos = null;
		} catch (IOException e) {
			// Clearing the buffer on failure makes serialize write nothing.
			mHeaderBuffer = null;
			return false;
		}
    	return true;
	}
    
    //发送前重新生成消息头字节
    public void beforeSend(){
    	this.toByte();
    }
    
    //校验和算法，校验和由第2个字节到第25个字节相加得出（从第0个字节算起）
    private int calcCRC(){
    	int iCrc = 0;
    	try {
			for(int i=25; i>1; i--){
				// (b + 256) % 256 turns a signed byte into 0-255, so -1 becomes 255; 24 such bytes
				// add up to at most 6120, which fits the 2 bytes written after them.
				iCrc = iCrc + (((int)mHeaderBuffer[i]+256)%256);
			}
		} catch (Throwable e) {
			// A null or short buffer is caught here and the sum gathered so far is returned, which
			// is 0 when byte 25 is out of range.
			e.printStackTrace();
		}
        return iCrc;
    }
    
    //检查消息头的正确性 
    public boolean checkRev(){
    	// Fails on a wrong start tag; otherwise compares the stored checksum with one recomputed
    	// over mHeaderBuffer, so the result depends on whichever bytes that buffer last held.
    	boolean bResult = true;
        if(this.getStartTag() != MessageHeader.PACKETHEART_START_TAG){
            bResult = false;
        }else if (mHeaderCrc == this.calcCRC()){
            return true;
        }else{
            return false;
        }
        return bResult;
    }
	
	public void serialize(byte[] buf)
	{
		// buf needs at least 28 bytes; only the header region is written, and mHeaderCrc is
		// refreshed as a side effect.
		if(toByte()) {
			System.arraycopy(mHeaderBuffer, 0, buf, 0, mHeaderBuffer.length);
		}
	}

	private int readIntFromStream(ByteArrayInputStream in)
	{
		// Reads the next 4 bytes and decodes them with NumberConvert.byte4ToJavaInt; if fewer
		// bytes remain, the unread slots of tmp stay 0.
		byte[] tmp = new byte[4];
		try {
			in.read(tmp);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return NumberConvert.byte4ToJavaInt(tmp);
	}

	public boolean deserialize(byte[] buf, int offset)
	{
		// An offset at or past the end fails at once.
		if(buf.length <= offset) {
			return false;
		}
		try {
			mHeaderBuffer = new byte[buf.length - offset];
			System.arraycopy(buf, offset, mHeaderBuffer, 0 , mHeaderBuffer.length);
			
			// Fields are read in the order toByte writes them; single-byte reads past the end give
			// -1, so a short buffer can still pass if its first byte is the start tag.
			ByteArrayInputStream in = new ByteArrayInputStream(buf);
			in.skip(offset);
			mStartTag = in.read();
			mMessageVersion = in.read();
			mSign = in.read();
			mCommand = readIntFromStream(in);
			mCommandVersion = in.read();
			mSerialNumber = readIntFromStream(in);
			mAlgoCode = in.read();
			mSrcAppAddr = readIntFromStream(in);
			mDstAppAddr = readIntFromStream(in);
			mExtHeaderTag = in.read();
			mMessageLen = readIntFromStream(in);
			byte[] crcBytes = new byte[2];
			in.read(crcBytes);
			mHeaderCrc = NumberConvert.byte2ToJavaInt(crcBytes);
			if(mStartTag == MessageHeader.PACKETHEART_START_TAG){//如果startTag是0x77则正确
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public boolean hasSkyHeader() {
		return mExtHeaderTag == ExtHeartTagType.sky;
	}
	
	public boolean isCommonMsg() {
		// This tests bits 6 and 7, while the order setter writes bit 6.
		return (((mSign >> 6) & 3) == SignDeliverType.broadcast);
	}
	
	/**
	 * Reads the deliver-type bits 2-3 and is true only for 3: mSign 0x3D gives true, while the
	 * constructor's 0x35 gives false.
	 */
	public boolean isBroadcastMsg() {
		return (((mSign >> 2) & 3) == SignDeliverType.broadcast);
	}

	public int getStartTag() {
		return mStartTag;
	}

	public void setStartTag(int tag) {
		mStartTag = tag;
	}

	public int getMessageVersion() {
		return mMessageVersion;
	}

	public void setMessageVersion(int version) {
		mMessageVersion = version;
	}

	public int getSignPacketType() {
		return mSign & 0x03;
	}

	//签名,不改变其他位数据,mSign参数只在低两位有效
	public void setSignPacketType(int signType)
	{
		mSign = (mSign & 0xFC) + signType;
	}
	
	public int getSignDeliverType() {
		return (mSign >> 2) & 0x03;
	}
	
	public void setSignDeliverType(int signType)
	{
		// 0xF3 clears bits 2-3 before the new value is added, so 0x35 with signType 3 gives 0x31 +
		// 12 = 0x3D; signType must fit in two bits or it carries into the next field.
		mSign = (mSign & 0xF3) + (signType << 2);
	}

	public int getSignDealType() {
		return (mSign >> 4) & 0x03;
	}
	
	public void setSignDealType(int signType)
	{
		// 0xCF clears bits 4-5, and interGroup (3) becomes 48.
		mSign = (mSign & 0xCF) + (signType << 4);
	}

	public int getSignOrderType() {
		return (mSign >> 6) & 0x01;
	}
	
	public void setSignOrderType(int signType)
	{
		// 0xBF clears bit 6 only, so signType must be 0 or 1.
		mSign = (mSign & 0xBF) + (signType << 6);
	}

	public int getSign() {
		return mSign;
	}
	
	public void setSign(int sign)
	{
		mSign = sign;
	}
	
	public int getCommand() {
		return mCommand;
	}

	public void setCommand(int command) {
		mCommand = command;
	}

	public int getCmdVersion() {
		return mCommandVersion;
	}

	public void setCmdVersion(int cmdVersion) {
		mCommandVersion = cmdVersion;
	}

	public int getSerialNum() {
		return mSerialNumber;
	}

	public void setSerialNum(int serialno) {
		mSerialNumber = serialno;
	}

	public int getCompressId() {
		// Low nibble, so 0x11 gives 1 (zLib); any non-zero value makes Message.deserialize inflate
		// the body.
		return mAlgoCode & 0x0F;
	}

	public int getEncodeId() {
		// The high nibble is left in place, so 0x11 gives 0x10 rather than 1.
		return mAlgoCode & 0xF0;
	}

	public int getAlgorithmCode() {
		return mAlgoCode;
	}
	
	public void setAlgorithmCode(int algorithmCode)
	{
		mAlgoCode = algorithmCode;
	}
	
	public int getSrcAppAddr() {
		return mSrcAppAddr;
	}
	public void setSrcAppAddr(int appAddr){
		mSrcAppAddr = appAddr;
	}
	
	public int getDstAppAddr() {
		return mDstAppAddr;
	}
	public void setDstAppAddr(int appAddr){
		mDstAppAddr = appAddr;
	}

	public int getExtHeaderTag() {
		return mExtHeaderTag;
	}
	public void setExtHeaderTag(int extHeaderTag){
		mExtHeaderTag = extHeaderTag;
	}

	public int getMessageLen() {
		return mMessageLen;
	}
	
	public void setMessageLen(int messageLen)
	{
		mMessageLen = messageLen;
	}

	public int getHeaderCrc() {
		return mHeaderCrc;
	}
	
	public void setHeaderCrc(int headerCrc){
		mHeaderCrc = headerCrc;
	}
}
