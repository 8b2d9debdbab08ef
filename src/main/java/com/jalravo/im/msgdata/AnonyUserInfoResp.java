/*
 * Anonymous user info response: return code and message, ID type, property list and user data
 * under integer keys.
 */
package com.jalravo.im.msgdata;

import java.util.HashMap;

/**
 * 匿名用户信息返回内容
 * 
 *
 */
public class AnonyUserInfoResp{
	public short mRetCode;
	public String mRetMsg;
	public byte mUserIdType;
	public byte[] mPropIdList;
	public HashMap<Integer, UserInfoData> mUserInfoMap;
}
