/*
 * Decodes the server's reply to the login queries. The reply holds a return code and message, then
 * a version number, the friend list, the group list, a property ID list and a user information
 * table, read in that fixed order from one PacketStream. deserializeBody reads the whole reply
 * after the header. deserialize expects a stream already past the code and message, and closes it
 * when done.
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

// 登录时，服务器某些查询信息的返回
public class ResponseLoginQuery extends Response {
	private FriendData[] mFriendsList;		// 好友列表
	private int mVersion;					// 当前好友的版本号
	private List<GroupInfoData> mGroupList;	// 群组列表
	private byte[] mPropertyIdList;			// 属性ID列表
	private HashMap<Integer, UserInfoData> mUserInfoTable;	// 用户详细信息列表
	
	/**
	 * Holds the raw buffer passed to deserializeBody, header included; it stays null if only
	 * deserialize is used.
	 */
	private byte[] mBuffer;
	
	public FriendData[] getFriendList(){
		return mFriendsList;
	}
	
	public int getVersion(){
		return mVersion;
	}
	
	public List<GroupInfoData> getGroupList(){
		return mGroupList;
	}
	
	public byte[] getPropertyList(){
		return mPropertyIdList;
	}
	
	public byte[] getBuffer(){
		return mBuffer;
	}
	
	public HashMap<Integer, UserInfoData> getUserInfoMap(){
		return mUserInfoTable;
	}
	
	@Override
	public boolean deserializeBody(byte[] buff, int offset,int iSkyMsgLength){
		// 跳过16字节的消息头
		PacketStream inStream = new PacketStream(buff, offset + 16, iSkyMsgLength - 16, false);

		try {
			mBuffer=buff;
			mRetCode = inStream.readShort();
			// The message is read as a short length prefix first, which is then passed to
			// readString.
			mRetMsg = inStream.readString(inStream.readShort());

			// A nonzero code ends decoding here with only the code and message set, so the other
			// fields keep their previous values.
			if(mRetCode != 0){
				return false;
			}
			
			mVersion = inStream.readInt();
			mFriendsList = UserInfoSerializeUtil.unSerializeFriendsList(inStream);
			mGroupList = UserInfoSerializeUtil.unSerializeGroupList(inStream);
			// The property ID list must be read before the user table because
			// unSerializeUserInfoMap takes it as an argument to decode the entries.
			mPropertyIdList = UserInfoSerializeUtil.unSerializePropIdList(inStream);
			mUserInfoTable = UserInfoSerializeUtil.unSerializeUserInfoMap(inStream, mPropertyIdList);
			
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure is printed and reported as false, and fields assigned before it keep their
		// new values. Unlike deserialize, the stream is not closed here.
		return false;
	}
	
	
	@Override
	public boolean deserialize(PacketStream inStream) {
		try {
			// mRetCode is not read from this stream; the check uses the value already on this
			// object, so the caller must have consumed the code and message first.
			if(mRetCode != 0){
				return false;
			}
			
			mVersion = inStream.readInt();
			mFriendsList = UserInfoSerializeUtil.unSerializeFriendsList(inStream);
			mGroupList = UserInfoSerializeUtil.unSerializeGroupList(inStream);
			mPropertyIdList = UserInfoSerializeUtil.unSerializePropIdList(inStream);
			mUserInfoTable = UserInfoSerializeUtil.unSerializeUserInfoMap(inStream, mPropertyIdList);
			
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (PacketStreamException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally{
			// Closing in finally runs on success, on a nonzero code and on failure alike.
			inStream.close();
		}
		
		return true;
	}
}
