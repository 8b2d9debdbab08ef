/*
 * Decodes a friend-search reply. On code 0 it reads the friend list, the property id list and then
 * the per-user value map keyed by those ids, all through UserInfoSerializeUtil.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.FriendData;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.im.util.UserInfoSerializeUtil;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;
import java.util.HashMap;

public class ResponseFindFriend extends Response{
	/**
	 * 好友信息列表
	 */
	public FriendData[] mFriendList;
	/**
	 * 用户属性ID列表
	 */
	public byte[] mPropertyList;
	/**
	 * 好友信息属性列表
	 */
	public HashMap<Integer,UserInfoData> mUserInfoSet;
	
	@Override
	public boolean deserialize(PacketStream ps) {
		try {
			// Reads the code and message itself, so the stream given must start at them rather
			// than after them.
			mRetCode = ps.readShort();
			mRetMsg = ps.readString(ps.readShort());
			if(mRetCode == 0){
				mFriendList = UserInfoSerializeUtil.unSerializeFriendsList(ps);
				mPropertyList = UserInfoSerializeUtil.unSerializePropIdList(ps);
				mUserInfoSet = UserInfoSerializeUtil.unSerializeUserInfoMap(ps, mPropertyList);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

}
