package com.jalravo.im.request;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.msgdata.ChatMsgData;
import com.jalravo.im.msgdata.ReqAddFriendConfMsgData;
import com.jalravo.im.msgdata.ReqAnonyUserInfoData;
import com.jalravo.im.msgdata.ReqCommByteMsgData;
import com.jalravo.im.msgdata.ReqCommIntStrMsgData;
import com.jalravo.im.msgdata.ReqEditFriend;
import com.jalravo.im.msgdata.ReqEditSignatureData;
import com.jalravo.im.msgdata.ReqUserMailData;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.im.response.ReponseAnonyUserObject;
import com.jalravo.im.response.Response;
import com.jalravo.im.response.ResponseAnonyUserInfo;
import com.jalravo.im.response.ResponseSendMsg;
import com.jalravo.im.response.ResponseUserInfo;
import com.jalravo.im.response.ResponseUserPhoto;
import com.jalravo.im.response.ResponseUserStatus;
import com.jalravo.im.util.SerializeHelper;
import com.jalravo.im.util.SkinHelper;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.PacketStream;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyReqDataObj;
import com.jalravo.util.Base64;
import com.jalravo.util.GlobalStaticData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * User group relevant information operation request
 */
public class ReqUserOperation extends Request {
	// User photo GETUSER_PHOTO
	private final static int GETUSER_PHOTO_COMMAND = 0x0646;
	// User photo setup SETUSER_PHOTO
	private final static int SETUSER_PHOTO_COMMAND = 0x0645;
	// Get user information view GETUSER_DETAIL
	private final static int GETUSER_COMMAND = 0x0639;
	// Setup user status USERSTATUS
	private final static int USERSTATUS_COMMAND = 0x063A;
	// Search user SEARCH_USER
	private final static int SEARCH_USER_COMMAND = 0x062F;
	// The owner modifies the group GROUP_MODIFY
	private final static int MODIFY_GROUP_COMMAND = 0x063D;
	// Group information query
	private final static int GROUP_INFO_COMMAND = 0x05E5;
	// Group joining approval
	private final static int GROUP_APPROVE_COMMAND = 0x05F0;
	// Group inviting approval
	private final static int GROUP_APPROVEINVITE_COMMAND = 0x05F0;
	// Get anonymous user information list
	private final static int ANONY_USERLIST_COMMAND = 0x06D7;// 1751
	// Get anonymous user information
	private final static int ANONY_USERINFO_COMMAND = 0x06D8;// 1752

	// Version information added into user information
	private static String voiceMainVersion = "1.2.1";
	private static String voiceSubVersion = "1.0";
	private static String functionMainVersion = "1.2.1";
	private static String functionSubVersion = "1.0";
	private static String picMainVersion = "1.2.1";
	private static String picSubVersion = "1.0";

	public ReqUserOperation() {
		super();
	}

	public ReqUserOperation(int appclass, int commandId) {
		super(appclass, commandId);
	}

	/**
	 * Get user pictures
	 *
	 * @param userId
	 *            User ID picture to be obtained
	 * @param callMod
	 * @param recv
	 * @return Serial NO., or 0 when the request could not be prepared
	 */
	public int reqGetUserPhoto(int userId, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		final int appclass = 1108;
		final int commandId = GETUSER_PHOTO_COMMAND;
		// Both getUserPhoto overloads share slot 21, so a second call replaces the first call's
		// listener and serial. The listener is stored before preCheck, so it stays in place even
		// when 0 is returned.
		mListener[GETUSERPHOTO] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		// The local user's ID is always sent first, followed by the requested user's ID.
		int[] userList = new int[] { SkinHelper.myselfUserId, userId };
		post(GETUSERPHOTO, () -> implMessageRequest(
				new ReqCommIntStrMsgData(userList), skyReq, appclass,
				commandId, 1));

		return mSerialNumber[GETUSERPHOTO];
	}

	/**
	 * Get user photo
	 *
	 * @param reqData request data
	 * @param callMod other call information
	 * @param recv callback listener
	 * @return Serial NO., or 0 when the request could not be prepared
	 */
	public int reqGetUserPhoto(ReqAddFriendConfMsgData reqData,
			RFCCallerInfo callMod, ISkyDataListener recv) {
		final int appclass = 1108;
		final int commandId = GETUSER_PHOTO_COMMAND;

		// Shares slot 21 with the int overload; see that method.
		mListener[GETUSERPHOTO] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		post(GETUSERPHOTO, () -> implMessageRequest(reqData, skyReq,
				appclass, commandId, 1));
		return mSerialNumber[GETUSERPHOTO];
	}

	/**
	 * Setup user photo
	 *
	 * @param reqData request data
	 * @param callMod other call information
	 * @param recv callback listener
	 * @return Serial NO., or 0 when the request could not be prepared
	 */
	public int reqSetUserPhoto(ReqAddFriendConfMsgData reqData,
			RFCCallerInfo callMod, ISkyDataListener recv) {
		final int appclass = 1108;
		final int commandId = SETUSER_PHOTO_COMMAND;

		mListener[SETUSERPHOTO] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		post(SETUSERPHOTO, () -> implMessageRequest(reqData, skyReq,
				appclass, commandId, 1));
		return mSerialNumber[SETUSERPHOTO];
	}

	/**
	 * Setup/switch user status
	 *
	 * @param userId
	 *            User ID of the local machine
	 * @param status
	 *            User status set local machine own status
	 * @param callMod
	 *            Call stack or other information
	 * @param recv
	 *            Asynchronous request
	 * @return Serial NO. Called sequence number<br> This serial number is used to confirm that the received response is responding to previous request. Returns 0 when the request could not be prepared
	 */
	public int reqUserStatus(int userId, Byte status, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		final int appclass = 1108;
		final int commandId = 1550;

		// Slot 24 is the one onSkyMessageReceive reads to route the status reply back to this
		// listener.
		mListener[USERSTATUS] = recv;

		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		PacketStream outStream = new PacketStream();
		try {
			// The body is built by hand in this fixed field order; the receiving side reads fields
			// by position, so the order must not change.
			SerializeHelper.serializeIMHeader(outStream, (short) 3);
			outStream.writeInt(userId);// User ID
			// A null string is serialized for the company ID field.
			SerializeHelper.serializeString(null, outStream);// Company ID
			SerializeHelper.serializeString(GlobalStaticData.deviceID,
					outStream);// Business ID
			outStream.writeByte(status.byteValue()); // User status
			// Application identification type 0x02 goes with the device ID written as the
			// application ID on the next line.
			outStream.writeByte((byte)0x02); // Type of application identification
			SerializeHelper.serializeString(GlobalStaticData.deviceID, outStream);// Application ID
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The body is whatever was written before any exception, because the catches above do not
		// stop the send.
		skyReq.mBody = outStream.getByte();
		skyReq.mBodySize = skyReq.mBody.length;
		// The serial returned by the agent is stored so the reply can be matched in
		// onSkyMessageReceive.
		post(USERSTATUS, () -> SkyAgentWrapper.getInstance()
				.postImMessage(skyReq, commandId));
		return mSerialNumber[USERSTATUS];
	}

	/**
	 * Request user information
	 *
	 * @param userId
	 *            User whose information is requested
	 * @param propertyList
	 *            User information data dimension list
	 * @param callMod
	 *            Call stack or other information
	 * @param recv
	 *            Asynchronous request
	 * @return Serial NO. Called sequence number<br> This serial number is used to confirm that the received response is responding to previous request. Returns 0 when the request could not be prepared
	 */
	public int reqUserInfo(int userId, byte[] propertyList,
			RFCCallerInfo callMod, ISkyDataListener recv) {
		final int appclass = 1108;
		final int commandId = 1586;
		mListener[20] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}

		post(20, () -> implMessageRequest(
				new ReqCommByteMsgData(userId, propertyList), skyReq,
				appclass, commandId, 1));

		return mSerialNumber[20];
	}

	/**
	 * CHAT ,REPLY between friends, SEND user information
	 *
	 * @param sendId
	 *            Sender ID
	 * @param recvId
	 *            Receiver ID
	 * @param type
	 *            Message type
	 * @param originalSendId
	 *            Original sender ID
	 * @param item
	 *            Chat message receiving the attached user information
	 * @param userInfo
	 *            User information to send
	 * @param callMod
	 *            Call stack or other information
	 * @param recv
	 *            Asynchronous request
	 * @return Serial NO. Called sequence number<br> This serial number is used to confirm that the received response is responding to previous request. Returns 0 when the request could not be prepared
	 */
	public int reqSendIMUserInfo(int sendId, int recvId, int type, int originalSendId,
			ChatMsgData item, UserInfoData userInfo, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		final int appclass = 1111;
		final int commandId = 1800;

		mListener[SENDUSERINFO] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		PacketStream outStream = new PacketStream();
		try {
			// Fields are joined with "|". Text fields are Base64 encoded from UTF-8, and the
			// Base64 alphabet has no "|", so the separator never appears inside a field.
			String splitChar = "|";
			SerializeHelper.serializeIMHeader(outStream, (short) 3);

			outStream.writeInt(sendId);
			SerializeHelper.serializeIntBuffer(new int[] { recvId }, outStream);

			outStream.writeByte((byte) type);
			outStream.writeByte((byte) 0x01);// Transfer file type

			// TshtInfo
			String headerMsg = String.valueOf(functionMainVersion)+ splitChar + 10+ splitChar+ functionSubVersion + splitChar+originalSendId + splitChar;
			// Body layout: 0 | user ID | name | mail alias | portrait | company, where each null
			// value becomes an empty field. With user ID 5 and every value null, the body is
			// "0|5||||".
			String bodyMsg = String.valueOf(0) + splitChar + userInfo.getUserId()
							+ splitChar
							+ (null == userInfo.getName() ? "" : new String(Base64.encode(userInfo.getName()
											.toString().getBytes("UTF-8"))))
							+ splitChar
							+ (null == userInfo.getMailAlias() ? "" : new String(Base64.encode(userInfo
											.getMailAlias().toString().getBytes("UTF-8"))))
							+ splitChar
							+ (null == userInfo.getPotraitData() ? "" : new String(Base64.encode(userInfo
											.getPotraitData().toString().getBytes("UTF-8"))))
							+ splitChar
							+ (null == userInfo.getCompanyInfo() ? "" : new String(Base64.encode(userInfo
											.getCompanyInfo().toString().getBytes("UTF-8"))));
			// Only the body, without the header, is attached to the chat item.
			item.setAttachMsg(bodyMsg);
			// The length is the String character count of the body. For "0|5||||" it is 7, so with
			// original sender 9 the header becomes "1.2.1|10|1.0|9|7|".
			headerMsg = headerMsg +bodyMsg.length() + splitChar;
			// Header and body go out as one string. The receiver uses the length field to find
			// where the body ends.
			outStream.writeString(headerMsg+bodyMsg);
			outStream.writeByte((byte) 0x01);// Creation file number
			outStream.writeByte((byte)0x02); // Type of application identification

			SerializeHelper.serializeString(GlobalStaticData.deviceID, outStream);// Application ID
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		skyReq.mBody = outStream.getByte();
		skyReq.mBodySize = skyReq.mBody.length;
		post(SENDUSERINFO, () -> SkyAgentWrapper.getInstance().postImMessage(skyReq, commandId));
		return mSerialNumber[SENDUSERINFO];
	}

	/**
	 * Get anonymous user information
	 *
	 * @param reqData
	 *            Anonymous user request data
	 * @param callMod
	 *            Call stack or other information
	 * @param recv
	 *            Asynchronous request
	 * @return Serial NO. Called sequence number<br> This serial number is used to confirm that the received response is responding to previous request. Returns 0 when the request could not be prepared
	 */
	public int reqUserInfo(ReqAnonyUserInfoData reqData, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		final int appclass = 1108;
		final int commandId = 1586;
		mListener[GETUSERINFO] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}

		post(GETUSERINFO, () -> implMessageRequest(reqData, skyReq,
				appclass, commandId, 1));

		return mSerialNumber[GETUSERINFO];
	}

	/**
	 * Search user
	 *
	 * @param reqData search request data
	 * @param callMod call stack or other information
	 * @param recv asynchronous request
	 * @return Serial NO., or 0 when the request could not be prepared
	 */
	int reqFindUser(ReqEditFriend reqData, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		final int appclass = 1108;
		final int commandId = 1569;

		mListener[FINDUSER] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		post(FINDUSER, () -> implMessageRequest(reqData, skyReq,
				appclass, commandId, 1));
		return mSerialNumber[FINDUSER];
	}

	/**
	 * Check the user's service receive information
	 *
	 * @param featureId user ID
	 * @param callMod call stack or other information
	 * @param recv asynchronous request
	 * @return Serial NO., or 0 when the request could not be prepared
	 */
	int reqCheckUserRecvInfo(int featureId, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		final int appclass = 1007;
		final int commandId = 1496;

		// Slot 25 is not checked in onSkyMessageReceive, so replies are not dispatched by this
		// class.
		mListener[25] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		post(25, () -> implMessageRequest(
				new ReqCommIntStrMsgData(
						new int[] { featureId },
						new String[] { "SH_BU9_STOCK_IWIND" }),
				skyReq, appclass, commandId,
				0));
		return mSerialNumber[25];
	}

	/**
	 * Save the user's service receive information
	 *
	 * @param reqData request data
	 * @param callMod call stack or other information
	 * @param recv asynchronous request
	 * @return Serial NO., or 0 when the request could not be prepared
	 */
	int reqSaveCheckUserRecvInfo(ReqEditFriend reqData, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		final int appclass = 1007;
		final int commandId = 1497;

		// Slot 26 is not checked in onSkyMessageReceive, so replies are not dispatched by this
		// class.
		mListener[26] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		post(26, () -> implMessageRequest(reqData,
				skyReq, appclass, commandId,
				0));
		return mSerialNumber[26];
	}

	/**
	 * Set user signature
	 *
	 * @param userId
	 *            User ID of the local machine
	 * @param signature
	 *            User signature
	 * @param callMod
	 *            Call stack or other information
	 * @param recv
	 *            Asynchronous request
	 * @return Serial NO. Called sequence number<br> This serial number is used to confirm that the received response is responding to previous request. Returns 0 when the request could not be prepared
	 */
	public int reqUserSignature(int userId, String signature,
			RFCCallerInfo callMod, ISkyDataListener recv) {
		final int appclass = 1108;
		final int commandId = 1592;

		mListener[USERSIGNATURE] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		// Labels and values are paired by position: the first entry is a title, each following
		// label precedes the value in the same order.
		assembleCallMod(callMod, new String[] { "|user signature information",
				"userId=", "|signature=" }, Integer.toString(userId),
				signature);
		post(USERSIGNATURE, () -> implMessageRequest(
				new ReqEditSignatureData(userId,
						(byte) 2, signature), skyReq,
				appclass, commandId, 0));
		return mSerialNumber[USERSIGNATURE];
	}

	/**
	 * Get anonymous user information
	 *
	 * @param userId
	 *            Be qualified to user ID,0 represents to get all marked anonymous users of local machine
	 * @param version
	 * 			Version number
	 * @param propIdList
	 *            Property ID list needs to get from an anonymous user
	 * @param userIdList
	 *            Anonymous user serial list
	 * @param userIdType
	 *            User serial list type
	 * @param infoType
	 *            User information type
	 * @param callMod
	 *            Call stack or other information
	 * @param recv
	 *            Asynchronous request
	 * @return Serial NO. Called sequence number<br> This serial number is used to confirm that the received response is responding to previous request. Returns 0 when the request could not be prepared
	 */
	public int reqAnonyUserInfo(int userId, int version, byte[] propIdList,
			int[] userIdList, byte userIdType, byte infoType,
			RFCCallerInfo callMod, ISkyDataListener recv) {
		final int appclass = 1110;
		final int commandId = ANONY_USERINFO_COMMAND;

		// Slot 29's reply is parsed in onSkyMessageReceive before the listener is called.
		mListener[ANONYUSERINFO] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		// Records the user ID and info type in the call information; it does not change the
		// request body.
		assembleCallMod(callMod, new String[] {
				"|anony user info", "userId=", "|infoType=" },
				Integer.toString(userId), Integer.toString(infoType));
		post(ANONYUSERINFO, () -> implMessageRequest(
				new ReqAnonyUserInfoData(userId, version, propIdList,
						userIdList, userIdType, infoType), skyReq, appclass,
				commandId, 0));

		return mSerialNumber[ANONYUSERINFO];
	}

	/**
	 * Get anonymous user information list
	 *
	 * @param userId
	 *            User ID
	 * @param callMod
	 *            Call stack or other information
	 * @param recv
	 *            Asynchronous request
	 * @return Serial NO. Called sequence number<br> This serial number is used to confirm that the received response is responding to previous request. Returns 0 when the request could not be prepared
	 */
	public int reqAnonyUserList(int userId, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		final int appclass = 1110;
		final int commandId = ANONY_USERLIST_COMMAND;

		// Slot 30's reply is parsed from the full serialized buffer rather than at offset 0x40.
		mListener[ANONYUSERLIST] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		assembleCallMod(callMod, new String[] {
				"|anony user information list", "userId=" },
				Integer.toString(userId));
		post(ANONYUSERLIST, () -> implMessageRequest(
				new ReqCommIntStrMsgData(new int[] { userId }), skyReq, appclass, commandId,
				0));

		return mSerialNumber[ANONYUSERLIST];
	}

	/**
	 * Get user mail information
	 *
	 * @param userCrmId
	 *            User CRM ID
	 * @param callMod
	 *            Call stack or other information
	 * @param recv
	 *            Asynchronous request
	 * @return Serial NO. Called sequence number<br> This serial number is used to confirm that the received response is responding to previous request. Returns 0 when the request could not be prepared
	 */
	public int reqUserMailInfo(int userCrmId, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		final int appclass = 1108;
		final int commandId = 1575;
		mListener[USERMAIL] = recv;
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);
		if (skyReq == null) {
			return 0;
		}
		assembleCallMod(callMod,
				new String[] { "|user mail info", "userCrmId=" },
				Integer.toString(userCrmId));
		post(USERMAIL, () -> implMessageRequest(
				new ReqUserMailData(userCrmId), skyReq, appclass, commandId,
				1));
		return mSerialNumber[USERMAIL];
	}

	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
		// One callback object is built per incoming message and is passed to at most one listener.
		SkyCallbackData ret = new SkyCallbackData();
		// Messages whose header serial is -1 are not matched to any request and are dropped.
		if (null != sky && sky.getSkyHeader().getSerialNum() != -1) {
			// The reply is routed by comparing its serial with the number kept in each slot, so
			// only the newest request per slot is recognised; a reply to an older request that
			// shared the slot is ignored.
			int retSerialNumber = sky.getSkyHeader().getSerialNum();
			if (retSerialNumber == mSerialNumber[GETUSERPHOTO]) {
				ResponseUserPhoto commandData = new ResponseUserPhoto();
				// The payload starts 0x40 (64) bytes into the frame, past the 48-byte frame
				// headers and the 16-byte IM header.
				PacketStream pStream = new PacketStream(
						sky.getSerializedData(), 0x40, sky.getLength() - 0x40,
						false);
				commandData.deserialize(pStream);
				ret.setData(commandData.getResult());
				ret.setSerialNumber(sky.getSkyHeader().getSerialNum());
				if (mListener[GETUSERPHOTO] != null) {
					mListener[GETUSERPHOTO].OnSkyCallback(ret);
				}
			} else if (retSerialNumber == mSerialNumber[SETUSERPHOTO]
					|| retSerialNumber == mSerialNumber[USERSIGNATURE]
					|| retSerialNumber == mSerialNumber[USERMAIL]) {
				Response commandData = new Response();
				PacketStream pStream = new PacketStream(
						sky.getSerializedData(), 0x40, sky.getLength() - 0x40,
						false);
				commandData.deserialize(pStream);
				ret.setData(commandData.getResult());
				ret.setSerialNumber(sky.getSkyHeader().getSerialNum());
				int slot = retSerialNumber == mSerialNumber[SETUSERPHOTO] ? SETUSERPHOTO
						: retSerialNumber == mSerialNumber[USERSIGNATURE] ? USERSIGNATURE : USERMAIL;
				if (mListener[slot] != null) {
					mListener[slot].OnSkyCallback(ret);
				}
			} else if (retSerialNumber == mSerialNumber[GETUSERINFO]
					|| retSerialNumber == mSerialNumber[20]
					|| retSerialNumber == mSerialNumber[FINDUSER]) {
				ResponseUserInfo commandData = new ResponseUserInfo();
				PacketStream pStream = new PacketStream(
						sky.getSerializedData(), 0x40, sky.getLength() - 0x40,
						false);
				commandData.deserialize(pStream);
				ret.setData(commandData.getResult());
				ret.setSerialNumber(sky.getSkyHeader().getSerialNum());

				int slot = retSerialNumber == mSerialNumber[GETUSERINFO] ? GETUSERINFO
						: retSerialNumber == mSerialNumber[20] ? 20 : FINDUSER;
				if (mListener[slot] != null) {
					mListener[slot].OnSkyCallback(ret);
				}
			} else if (retSerialNumber == mSerialNumber[USERSTATUS]) {
				ResponseUserStatus commandData = new ResponseUserStatus();
				PacketStream pStream = new PacketStream(
						sky.getSerializedData(), 0x40, sky.getLength() - 0x40,
						false);
				commandData.deserialize(pStream);
				ret.setData(commandData.getResult());
				ret.setSerialNumber(sky.getSkyHeader().getSerialNum());
				if (mListener[USERSTATUS] != null) {
					mListener[USERSTATUS].OnSkyCallback(ret);
				}
			} else if (retSerialNumber == mSerialNumber[ANONYUSERLIST]) {
				ReponseAnonyUserObject commandData = new ReponseAnonyUserObject();
				// This response type takes the whole serialized buffer and length rather than a
				// stream offset by 0x40.
				commandData.deserialize(sky.getSerializedData(),
						sky.getLength());
				ret.setData(commandData.getResult());
				ret.setSerialNumber(sky.getSkyHeader().getSerialNum());
				if (mListener[ANONYUSERLIST] != null) {
					mListener[ANONYUSERLIST].OnSkyCallback(ret);
				}
			} else if (retSerialNumber == mSerialNumber[ANONYUSERINFO]) {
				ResponseAnonyUserInfo commandData = new ResponseAnonyUserInfo();
				commandData.deserialize(sky.getSerializedData(),sky.getLength());
				ret.setData(new ArrayList<Object>(Arrays.asList(commandData.getResult())));
				ret.setSerialNumber(sky.getSkyHeader().getSerialNum());
				if (mListener[ANONYUSERINFO] != null) {
					mListener[ANONYUSERINFO].OnSkyCallback(ret);
				}
			} else if (retSerialNumber == mSerialNumber[SENDUSERINFO]) {
				ResponseSendMsg commandData = new ResponseSendMsg();
				commandData.deserialize(sky.getSerializedData(), sky.getLength());
				ret.setData(commandData.getResult());
				ret.setSerialNumber(sky.getSkyHeader().getSerialNum());
				if (mListener[SENDUSERINFO] != null) {
					mListener[SENDUSERINFO].OnSkyCallback(ret);
				}
			}
		}
	}
}
