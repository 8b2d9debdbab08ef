/*
 * Builds a user-info lookup request: a user id, a version number, a property byte list, a list of
 * user ids and two type bytes, written to a PacketStream in that order. The setters let one
 * instance be refilled and serialized again.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqAnonyUserInfoData implements ReqMsgData {
	private int mUserId;
	private int mUserVersion;
	private byte[] mPropertyBuffer;
	private int[] mUserIdBuffer;
	private byte mUserIdType;
	private byte mInfoType;

	public ReqAnonyUserInfoData() {
		mUserId = -1;
		mUserVersion = -1;
		mPropertyBuffer = null;
		mUserIdBuffer = null;
		mUserIdType = 0;
		mInfoType = 0;
	}

	public ReqAnonyUserInfoData(int userId, int userVersion, byte[] propertyBuffer, 
			int[] userIdBuffer, byte userIdType, byte infoType) {
		mUserId = userId;
		mUserVersion = userVersion;
		mPropertyBuffer = propertyBuffer;
		mUserIdBuffer = userIdBuffer;
		mUserIdType = userIdType;
		mInfoType =infoType;
	}

	/**
	 * Leaves mUserIdType and mInfoType at the Java default 0, the same values the no-argument form
	 * sets.
	 */
	public ReqAnonyUserInfoData(int userId, int userVersion, byte[] propertyBuffer, 
			int[] userIdBuffer) {
		mUserId = userId;
		mUserVersion = userVersion;
		mPropertyBuffer = propertyBuffer;
		mUserIdBuffer = userIdBuffer;
	}

	/**
	 * Also leaves mUserVersion at 0, unlike the -1 the no-argument constructor sets, so the
	 * version written depends on which constructor built the object.
	 */
	public ReqAnonyUserInfoData(int userId, byte[] propertyBuffer, 
			int[] userIdBuffer) {
		mUserId = userId;
		mPropertyBuffer = propertyBuffer;
		mUserIdBuffer = userIdBuffer;
	}

	public void setUserId(int userId) {
		mUserId = userId;
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show up in the next serialize.
	 */
	public void setUserIds(int[] userIdBuffer) {
		mUserIdBuffer = userIdBuffer;
	}

	public void setPropertyBuffer(byte[] propertyBuffer) {
		mPropertyBuffer = propertyBuffer;
	}

	@Override
	public void serialize(PacketStream ps) {
		try {
			//序列化用户id
			ps.writeInt(mUserId);
			//序列化用户版本号
			ps.writeInt(mUserVersion);
			//序列化属性列表信息
			SerializeHelper.serializeByteBuffer(mPropertyBuffer, ps);
			//序列化用户id列表信息
			SerializeHelper.serializeIntBuffer(mUserIdBuffer, ps);
			//序列化用户id类型
			ps.writeByte(mUserIdType);
			//序列化类型信息
			ps.writeByte(mInfoType);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
