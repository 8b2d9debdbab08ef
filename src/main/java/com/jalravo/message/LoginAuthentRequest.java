/*
 * Builds the login authentication request. The constructors and setters hold the account, password
 * MD5, login mode, ISP type, and the client and machine details. doMakeRequest selects interGroup
 * signing and the fixed command, and serializeBody writes a one-byte object flag, ten strings and
 * two ints in a fixed order. getBodySize must agree with that order and count. clone returns a
 * separate request with the base state and every field copied.
 */
package com.jalravo.message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class LoginAuthentRequest extends SkyMessage {

	private String mLoginName;         //登录用户名
    private String mPasswordMD5;       //登录密码MD5, 大写
    private int mLoginMode;            //登录模式
    private int mISPType;              //ISP类型
    private String mTerminalType;      //客户端类型
    private String mVersion;           //W320版本号
    private String mDiskID;            //硬盘型号
    private String mDiskSN;            //硬盘序列号
    private String mCpuID;             //CPU ID
    private String mComputerName;      //计算机名
    private String mOSUserName;        //操作系统当前用户名
    /**
     * Written first in the body; it stays 0xFF unless setObjectExist changes it.
     */
    private byte mObjectExist = (byte) 0xFF;         //是否存在其他Object，默认为0xFF
    private String mOtherInfo;         //其他信息,预留项

	public LoginAuthentRequest()
	{
	}

	/**
	 * The disk, CPU, computer, OS user and other-info fields stay null here until their setters
	 * run.
	 */
	public LoginAuthentRequest(String mLoginName, String mPasswordMD5, int mLoginMode, int mISPType, String mTerminalType, String mVersion) {
		this.mLoginName = mLoginName;
		this.mPasswordMD5 = mPasswordMD5;
		this.mLoginMode = mLoginMode;
		this.mISPType = mISPType;
		this.mTerminalType = mTerminalType;
		this.mVersion = mVersion;
	}

	@Override
	public void doMakeRequest() {

		super.doMakeRequest();
		getHeader().setSignDealType(MessageHeader.SignDealType.interGroup);	//设置签名模式
		setCommand(0x3ED0025C);

	}

	@Override
	public Message clone() {
    	// cloneObj is passed to the base class's clone(Message) first, then all thirteen fields of
    	// this class are copied through setters; the strings are shared references.
    	LoginAuthentRequest cloneObj = new LoginAuthentRequest();
    	super.clone(cloneObj);

    	// 拷贝本类变量
        cloneObj.setObjectExist(mObjectExist);
        cloneObj.setLoginName(mLoginName);
        cloneObj.setPasswordMD5(mPasswordMD5);
        cloneObj.setLoginMode(mLoginMode);
        cloneObj.setISPType(mISPType);
        cloneObj.setTerminalType(mTerminalType);
        cloneObj.setVersion(mVersion);
        cloneObj.setDiskID(mDiskID);
        cloneObj.setDiskSN(mDiskSN);
        cloneObj.setCpuID(mCpuID);
        cloneObj.setComputerName(mComputerName);
        cloneObj.setOsUserName(mOSUserName);
        cloneObj.setOtherInfo(mOtherInfo);

    	return cloneObj;
	}

	@Override
	public boolean serializeBody(byte[] temBuff, int buffIndex, int buffLen) {

		PacketStream os = new PacketStream(temBuff, buffIndex, buffLen, true);
        try {
            // This write order is the body layout, so changing or adding a field also means
            // changing getBodySize.
            os.writeByte(mObjectExist);
            os.writeString(mLoginName);
            os.writeString(mPasswordMD5);
            // The mode is narrowed to short and then written as an int, so values above 32767
            // wrap, e.g. 40000 becomes -25536; the same holds for mISPType.
            os.writeInt((short) mLoginMode);
            os.writeInt((short) mISPType);
            os.writeString(mTerminalType);
            os.writeString(mVersion);
            os.writeString(mDiskID);
            os.writeString(mDiskSN);
            os.writeString(mCpuID);
            os.writeString(mComputerName);
            os.writeString(mOSUserName);
            os.writeString(mOtherInfo);
            os.writeFinish();
            return true;
        } catch(IOException ex) {
            return false;
        } finally {
            os.close();
        }

	}

	@Override
	public int getBodySize() {
		// The constant 1+4*7 = 29 matches one byte for the object flag, 4 for each of the two ints
		// and 2 for each of the ten strings, the same 2-byte share that BaseJsonRequest adds to
		// its single string. The UTF-8 lengths of the strings are added below.
		int iLen = 1+4+4+4+4+4+4+4;

		try
		{
			// A null string adds nothing beyond its share of the fixed 29 bytes.
			iLen += (mLoginName == null)? 0 : mLoginName.getBytes("UTF-8").length;
			iLen += (mPasswordMD5 == null)? 0 : mPasswordMD5.getBytes("UTF-8").length;
			iLen += (mTerminalType == null)? 0 : mTerminalType.getBytes("UTF-8").length;
			iLen += (mVersion == null)? 0 : mVersion.getBytes("UTF-8").length;
			iLen += (mDiskID == null)? 0 : mDiskID.getBytes("UTF-8").length;
			iLen += (mDiskSN == null)? 0 : mDiskSN.getBytes("UTF-8").length;
			iLen += (mCpuID == null)? 0 : mCpuID.getBytes("UTF-8").length;
			iLen += (mComputerName == null)? 0 : mComputerName.getBytes("UTF-8").length;
			iLen += (mOSUserName == null)? 0 : mOSUserName.getBytes("UTF-8").length;
			iLen += (mOtherInfo == null)? 0 : mOtherInfo.getBytes("UTF-8").length;
		}
		catch (UnsupportedEncodingException e) {}

		return iLen;

	}

	public String getLoginName() {
		return mLoginName;
	}
	public void setLoginName(String mLoginName) {
		this.mLoginName = mLoginName;
	}
	public String getPasswordMD5() {
		return mPasswordMD5;
	}
	public void setPasswordMD5(String mPasswordMD5) {
		this.mPasswordMD5 = mPasswordMD5;
	}
	public int getLoginMode() {
		return mLoginMode;
	}
	public void setLoginMode(int mLoginMode) {
		this.mLoginMode = mLoginMode;
	}
	public int getISPType() {
		return mISPType;
	}
	public void setISPType(int mISPType) {
		this.mISPType = mISPType;
	}
	public String getTerminalType() {
		return mTerminalType;
	}
	public void setTerminalType(String mTerminalType) {
		this.mTerminalType = mTerminalType;
	}
	public String getVersion() {
		return mVersion;
	}
	public void setVersion(String mVersion) {
		this.mVersion = mVersion;
	}
	public String getDiskID() {
		return mDiskID;
	}
	public void setDiskID(String mDiskID) {
		this.mDiskID = mDiskID;
	}
	public String getDiskSN() {
		return mDiskSN;
	}
	public void setDiskSN(String mDiskSN) {
		this.mDiskSN = mDiskSN;
	}
	public String getCpuID() {
		return mCpuID;
	}
	public void setCpuID(String mCpuID) {
		this.mCpuID = mCpuID;
	}
	public String getComputerName() {
		return mComputerName;
	}
	public void setComputerName(String mComputerName) {
		this.mComputerName = mComputerName;
	}
	public String getOsUserName() {
		return mOSUserName;
	}
	public void setOsUserName(String mOSUserName) {
		this.mOSUserName = mOSUserName;
	}
	public String getOtherInfo() {
		return mOtherInfo;
	}
	public void setOtherInfo(String mOtherInfo) {
		this.mOtherInfo = mOtherInfo;
	}

	public byte getObjectExist() {
		return mObjectExist;
	}

	public void setObjectExist(byte mObjectExist) {
		this.mObjectExist = mObjectExist;
	}
}
