/*
 * Login input held as public fields: user name, password and an account-kind flag.
 */
package com.jalravo.im.msgdata;

public class LoginUserInfo{
	public String mUserName;    //用户名
	public String mUserPassword; //用户密码
	public boolean mIsWindCount; //是否为旺财账户
}
