/*
 * Decodes a login reply. On code 0 it reads the user version, friend list, group list, property id
 * list and the user value map, in that order, each through UserInfoSerializeUtil consuming the
 * same stream.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.FriendData;
import com.jalravo.im.msgdata.GroupInfoData;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.im.util.UserInfoSerializeUtil;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ResponseLogin extends Response {
	/**
	 * Stays -1 until a reply with code 0 sets it.
	 */
	private int mUserVersion = -1;
	private FriendData[] mFriendList = null;
	private List<GroupInfoData> mGroupList = null;
	private byte[] mPropertyList = null;
	private HashMap<Integer, UserInfoData> mUserInfoMap;

	@Override
	public boolean deserialize(PacketStream ps) {

		try {
			// The code and message are read here, so the stream passed in must be positioned at
			// them.
			mRetCode = ps.readShort();
			mRetMsg = ps.readString(ps.readShort());
			if (mRetCode == 0) {
				mUserVersion = ps.readInt();
				mFriendList = UserInfoSerializeUtil.unSerializeFriendsList(ps);
				mGroupList = UserInfoSerializeUtil.unSerializeGroupList(ps);
				mPropertyList = UserInfoSerializeUtil.unSerializePropIdList(ps);
				mUserInfoMap = UserInfoSerializeUtil.unSerializeUserInfoMap(ps, mPropertyList);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
