/*
 * Decodes a user search or modification reply: a return code and message, then, only on a zero
 * code, the search type byte, a property ID list and user records decoded against that list.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.im.util.UserInfoSerializeUtil;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// 单个或多个用户信息的搜索及修改，返回结果
public class ResponseUserInfo extends Response {
	public ArrayList<ResponseUserInfo> mResult = new ArrayList<ResponseUserInfo>();
	public List<UserInfoData> mUserInfoList;	// 多个用户信息
	public byte[] mPropertyIdList;				// 属性ID列表
	public byte mUserIdType;					// 请求搜索时的搜索类型

	public ResponseUserInfo(){
		
	}
	
	public ResponseUserInfo(int retCode, String retMsg) {
		super(retCode, retMsg);
	}

	public List<UserInfoData> getUserInfoList(){
		return mUserInfoList;
	}
	
	@Override
	public boolean deserialize(PacketStream inStream){
		try {
			mRetCode = inStream.readShort();
			mRetMsg = inStream.readString(inStream.readShort());
			// Added before the code check, so failed replies also appear in mResult. The method
			// still returns true for them, with the list fields left unset.
			mResult.add(this);
			if(mRetCode != 0)
				return true;
			mUserIdType = inStream.readByte();
			mPropertyIdList =  UserInfoSerializeUtil.unSerializePropIdList(inStream);
			// The property list must be read first because it is passed in to decode each user
			// record.
			mUserInfoList = UserInfoSerializeUtil.unSerializeUserInfomationList(inStream, mPropertyIdList);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (PacketStreamException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public ArrayList getResult() {
		return mResult;
	}
}
