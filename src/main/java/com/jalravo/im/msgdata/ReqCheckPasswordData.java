/*
 * Builds a login check request and writes user name, password, account-type byte, login-type byte
 * and client id string to a PacketStream in that order.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqCheckPasswordData implements ReqMsgData {
	private String mUserName;
	private String mPassword;
	private byte mAccountType;
	private byte mLoginType;
	private String mClientIdInfo; //客户端类型

	/**
	 * Defaults are empty strings and zero type bytes, so serialize meets no null fields when
	 * nothing was supplied.
	 */
	public ReqCheckPasswordData() {
		mUserName = "";
		mPassword = "";
		mAccountType = 0;
		mLoginType = 0;
		mClientIdInfo = "";
	}

	public ReqCheckPasswordData(String userName, String password, 
			byte accountType, byte loginType, String clientIdInfo) {
		mUserName = userName;
		mPassword = password;
		mAccountType = accountType;
		mLoginType = loginType;
		mClientIdInfo = clientIdInfo;
	}

	@Override
	public void serialize(PacketStream ps) {
		try {
			//序列化用户名
			ps.writeString(mUserName);
			//序列化用户密码
			ps.writeString(mPassword);
			//序列化账号类型
			ps.writeByte(mAccountType);
			//序列化登录类型
			ps.writeByte(mLoginType);
			//序列化客户端类型id
			ps.writeString(mClientIdInfo);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
