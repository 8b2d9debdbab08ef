package com.jalravo.im.util;

import android.graphics.Bitmap;

/**
 * 像册Contact用户信息
 *
 */
public class ContactUserInfo {
	
	public String userName;
	
	public String userPhone;
	
	public String pinyinName;
	
	public String firstPinyin;
	
	public String email;
	
	/**
	 * @userIcon transient　transient在序列化时不被jvm读取 防止异常
	 */
	public transient Bitmap userIcon;
	
	/**
	 * 0 未邀请  1已邀请  2邀请超过48小时 3已注册
	 */
	public int invitedStatus;

	public ContactUserInfo(){
		email="";
	}
}
