/*
 * Single entry point that forwards IM requests to eight operation objects: chat, contacts,
 * friends, groups, login, user, messages and user photos. Each request method makes exactly one
 * call to one of them, passes its arguments on in the same order, and returns that call's result
 * unchanged; no checks are added here. The operation objects are created once with the manager, so
 * every caller that goes through getInstance shares the same ones. The user-photo object is built
 * on top of the user operation object, so photo lookups and user requests share that instance.
 */
package com.jalravo.im.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalravo.im.msgdata.ChatMsgData;
import com.jalravo.im.msgdata.ReqAddFriendConfMsgData;
import com.jalravo.im.msgdata.ReqAddFriendSendMsgData;
import com.jalravo.im.msgdata.ReqAnonyUserInfoData;
import com.jalravo.im.msgdata.ReqChatMsgData;
import com.jalravo.im.msgdata.ReqEditFriend;
import com.jalravo.im.msgdata.ReqGroupInfoMsgData;
import com.jalravo.im.msgdata.ReqHistoryMsgData;
import com.jalravo.im.msgdata.ReqLoginMsgData;
import com.jalravo.im.msgdata.ReqUpdateMemberData;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.listener.ISkyDataListenerEx;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyMessage;

import java.util.ArrayList;

public class IMRequestManager {
	/**
	 * Creates the manager on the first call and returns that same instance on every later call;
	 * the operation objects are built only then, by the field initializers.
	 */
	public static IMRequestManager getInstance() {
		if (null == mReqManager) {
			mReqManager = new IMRequestManager();
		}
		return mReqManager;
	}
	
	/**
	 * The address and port go to the same login operation object that serves reqLogin,
	 * reqCheckPassword, reqLoginQuery and reqHeartBeat.
	 */
	public void reqSetAddrPort(String addr, int port) {
		mReqLogin.setAddrPort(addr, port);
	}
	
	/**
	 * Sends a chat message given as a prepared ReqChatMsgData; the int overloads below build the
	 * message from separate ids and content instead.
	 */
	public int reqSendChatMsg(ReqChatMsgData reqChatData, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqChat.reqSendChatMsg(reqChatData, callMod, recv);
	}
	
	/**
	 * Tells the chat operation that messages from sendId to receiverId have been read; the
	 * listener gets the outcome.
	 */
	public int reqChatMsgReadedBack(int sendId, int receiverId, RFCCallerInfo callMod, ISkyDataListener recv){
		return mReqChat.reqChatMsgReadedBack(sendId, receiverId, callMod, recv);
	}
	
	/**
	 * Same route as the read receipt above, but for the typing-in-progress notice.
	 */
	public int reqChatMsgInputtingBack(int sendId, int receiverId, RFCCallerInfo callMod, ISkyDataListener recv){
		return mReqChat.reqChatMsgInputtingBack(sendId, receiverId, callMod, recv);
	}
	
	/**
	 * Overload with an explicit msgType; the next overload leaves the type to the chat operation.
	 */
	public int reqSendChatMsg(int sendId, int receiverId, int msgType, String msgContent, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqChat.reqSendChatMsg(sendId, receiverId, msgType, msgContent, callMod, recv);
	}
	
	public int reqSendChatMsg(int sendId, int receiverId, String msgContent, RFCCallerInfo callMod, ISkyDataListener recv){
		return mReqChat.reqSendChatMsg(sendId, receiverId, msgContent, callMod, recv);
	}
	
	/**
	 * ringLength and fileSize are longs, passed as given together with the raw voiceData bytes and
	 * fileTag.
	 */
	public int reqSendVoiceMsg(int senderId, int receiverId, int msgType, int msgId,long ringLength, long fileSize, String fileTag, byte[] voiceData, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqChat.reqSendVoiceMsg(senderId, receiverId, msgType, msgId, ringLength, fileSize, fileTag, voiceData, callMod, recv);
	}
	
	/**
	 * The small and large picture lengths are passed separately from picData, along with picTag.
	 */
	public int reqSendPictureMsg(int sendId, int recvId, int msgType, int msgId, long smallPicLength, long largePicLength, String picTag, byte[] picData, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqChat.reqSendPictureMsg(sendId, recvId, msgType, msgId, smallPicLength, largePicLength, picTag, picData, callMod, recv);
	}
	
	/**
	 * Notification message: originalSendId, windCode and stockName go alongside the raw content
	 * bytes.
	 */
	public int reqSendNotifMsg(int sendId, int recvId, int msgType, int notifyType, int originalSendId, String windCode, String stockName, byte[] content, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqChat.reqSendNotifMsg(sendId, recvId, msgType, notifyType, originalSendId, windCode, stockName, content, callMod, recv);
	}
	
	/**
	 * contactArrList is an untyped ArrayList<Object>; its element types are decided by the contact
	 * operation.
	 */
	public int reqAddContactConfirm(int userId, int requestId, ArrayList<Object> contactArrList, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqContact.reqAddContactConfirm(userId, requestId, contactArrList, callMod, recv);
	}
	
	public int reqRecentContactList(int userId, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqContact.reqRecentContactList(userId, callMod, recv);
	}
	
	/**
	 * Accepting a friend request and sending one (next method) each take their own request type.
	 */
	public int reqAddFriendConfirm(ReqAddFriendConfMsgData reqData, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqFriend.reqAddFriendConfirm(reqData, callMod, recv);
	}
	
	public int reqAddFriendSender(ReqAddFriendSendMsgData reqData, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqFriend.reqAddFriendSender(reqData, callMod, recv);
	}
	
	/**
	 * propertyList is an int array here, while reqUserInfo takes its property list as bytes.
	 */
	public int reqFindFriend(int userId, int[] propertyList, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqFriend.reqFindFriend(userId, propertyList, callMod, recv);
	}
	
	public int reqEditFriend(ReqEditFriend reqEditFriend, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqFriend.reqEditFriend(reqEditFriend, callMod, recv);
	}
	
	/**
	 * Overload taking only the user and friend ids instead of a full ReqEditFriend.
	 */
	public int reqEditFriend(int userId, int friendId, RFCCallerInfo callerMod, ISkyDataListener recv) {
		return mReqFriend.reqEditFriend(userId, friendId, callerMod, recv);
	}
	
	/**
	 * Package-private, unlike most methods here, so it can be called only from
	 * com.jalravo.im.request; this overload takes an array of blacklist ids.
	 */
	int reqEditBlacklist(int userId, int[] blacklistId, byte type, RFCCallerInfo callMod, ISkyDataListener recv){
		return mReqFriend.reqEditBlacklist(userId, blacklistId, type, callMod, recv);
	}
	
	/**
	 * Single-id overload of the package-private blacklist edit; type is passed through as given.
	 */
	int reqEditBlacklist(int userId, int blacklistId, byte type, RFCCallerInfo callMod, ISkyDataListener recv){
		return mReqFriend.reqEditBlacklist(userId, blacklistId, type, callMod, recv);
	}
	
	public int reqJoinGroup(int userId, int groupId, String msg, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqGroup.reqJoinGroup(userId, groupId, msg, callMod, recv);
	}
	
	/**
	 * Delegates to regCreateGroup on the group operation; member lists the initial member ids.
	 */
	public int reqCreateGroup(int userId, int[] member, int groupId, String groupName, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqGroup.regCreateGroup(userId, member, groupId, groupName, callMod, recv);
	}
	
	public int reqFindGroup(int userId, int groupId, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqGroup.reqFindGroup(userId, groupId, callMod, recv);
	}
	
	/**
	 * Looks a group up by name rather than by id; both overloads go to reqFindGroup.
	 */
	public int reqFindGroup(int userId, String groupName, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqGroup.reqFindGroup(userId, groupName, callMod, recv);
	}
	
	public int reqQuitGroup(int userId, int groupId, int groupType, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqGroup.reqQuitGroup(userId, groupId, groupType, callMod, recv);
	}
	
	/**
	 * groupType travels with quit, rename and modify requests.
	 */
	public int reqModifyGroupName(int userId, int groupId, String groupName, int groupType, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqGroup.reqModifyGroupName(userId, groupId, groupName, groupType, callMod, recv);
	}
	
	public int reqModifyGroup(int userId, ReqGroupInfoMsgData reqGroupData, int groupType, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqGroup.reqModifyGroup(userId, reqGroupData, groupType, callMod, recv);
	}
	
	public int reqGroupInfo(ReqGroupInfoMsgData reqData, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqGroup.reqGroupInfo(reqData, callMod, recv);
	}
	
	/**
	 * Delegates to regUpdateGroupMember, passing the whole memberUpdate array in one request.
	 */
	public int reqUpdateGroupMember(int userId, ReqUpdateMemberData[] memberUpdate, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqGroup.regUpdateGroupMember(userId, memberUpdate, callMod, recv);
	}
	
	public int reqGetUserPhoto(int userId, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqGetUserPhoto(userId, callMod, recv);
	}
	
	/**
	 * Fetches or sets a photo using a ReqAddFriendConfMsgData payload, unlike the id-only overload
	 * above.
	 */
	public int reqGetUserPhoto(ReqAddFriendConfMsgData reqData, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqGetUserPhoto(reqData, callMod, recv);
	}
	
	public int reqSetUserPhoto(ReqAddFriendConfMsgData reqData, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqSetUserPhoto(reqData, callMod, recv);
	}
	
	/**
	 * status is a boxed Byte, so a primitive byte argument is autoboxed and a null reaches the
	 * user operation unchanged.
	 */
	public int reqUserStatus(int userId, Byte status, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqUserStatus(userId, status, callMod, recv);
	}
	
	public int reqUserInfo(int userId, byte[] propertyList, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqUserInfo(userId, propertyList, callMod, recv);
	}
	
	/**
	 * Anonymous-user variant that takes a prepared ReqAnonyUserInfoData instead of an id and
	 * property list.
	 */
	public int reqUserInfo(ReqAnonyUserInfoData reqData, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqUserInfo(reqData, callMod, recv);
	}
	
	/**
	 * Sends user info as a message: the chat payload and the UserInfoData are passed together with
	 * both ids and originalSenderId.
	 */
	public int reqSendIMUserInfo(int senderId, int receiverId, int msgType, int originalSenderId, ChatMsgData reqChatData, UserInfoData userData,RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqSendIMUserInfo(senderId, receiverId, msgType, originalSenderId, reqChatData, userData, callMod, recv);
	}
	
	/**
	 * Package-private, like the next two methods, so reachable only from com.jalravo.im.request.
	 */
	int reqFindUser(ReqEditFriend reqFindUser, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqFindUser(reqFindUser, callMod, recv);
	}
	
	int reqCheckUserRecvInfo(int userId, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqCheckUserRecvInfo(userId, callMod, recv);
	}
	
	/**
	 * Reuses ReqEditFriend as the payload when saving the receive-info check.
	 */
	int reqSaveCheckUserRecvInfo(ReqEditFriend reqEditFriend, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqSaveCheckUserRecvInfo(reqEditFriend, callMod, recv);
	}
	
	public int reqUserSignature(int userId, String signature, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqUserSignature(userId, signature, callMod, recv);
	}
	
	/**
	 * userIdList is sent along with userIdType and infoType, plus a version number and byte
	 * property list.
	 */
	public int reqAnonyUserInfo(int userId, int version, byte[] propertyList, int[] userIdList, byte userIdType, byte infoType, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqAnonyUserInfo(userId, version, propertyList, userIdList, userIdType, infoType, callMod, recv);
	}
	
	public int reqAnonyUserList(int userId, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqAnonyUserList(userId, callMod, recv);
	}
	
	/**
	 * Takes userCrmId, not the IM user id used by the other user requests.
	 */
	public int reqUserMailInfo(int userCrmId, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqUser.reqUserMailInfo(userCrmId, callMod, recv);
	}
	
	public int reqOfflineMsgRead(int userId, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqMsg.reqOfflineMsgRead(userId, callMod, recv);
	}
	
	/**
	 * startTime is passed as a string and is read by the message operation.
	 */
	public int reqOfflineSysMsgRead(int userId, String startTime, RFCCallerInfo callMod, ISkyDataListener recv) {
		return mReqMsg.reqOfflineSysMsgRead(userId, startTime, callMod, recv);
	}
	
	/**
	 * History and message-confirm requests report through ISkyDataListenerEx, not
	 * ISkyDataListener.
	 */
	public int reqGetHistoryMsg(ReqHistoryMsgData reqData, RFCCallerInfo callMod, ISkyDataListenerEx recv) {
		return mReqMsg.reqGetHistoryMsg(reqData, callMod, recv);
	}
	
	public int reqQueryHistoryChatMsg(ReqHistoryMsgData reqData, RFCCallerInfo callMod, ISkyDataListenerEx recv) {
		return mReqMsg.reqQueryHistoryChatMsg(reqData, callMod, recv);
	}
	
	public int reqMsgConfirm(int userId, int msgId, RFCCallerInfo callMod, ISkyDataListenerEx recv) {
		return mReqMsg.reqMsgConfirm(userId, msgId, callMod, recv);
	}
	
	/**
	 * Login with a prepared request; the overload below takes only name and password and gets no
	 * callback.
	 */
	public int reqLogin(ReqLoginMsgData reqLoginData, RFCCallerInfo callMod, ISkyDataListenerEx recv) {
		return mReqLogin.reqLogin(reqLoginData, callMod, recv);
	}
	
	public int reqLogin(String name, String pwd) {
		return mReqLogin.reqLogin(name, pwd);
	}
	
	/**
	 * Fullest password check: account type, login type and client id info are all passed on.
	 */
	public int reqCheckPassword(String name, String pwd, byte accountType, byte userLoginType, String clientIdInfo,
			RFCCallerInfo callMod, ISkyDataListenerEx recv) {
		return mReqLogin.reqCheckPassword(name, pwd, accountType, userLoginType, clientIdInfo, callMod, recv);
	}

	/**
	 * Shorter overload that leaves account type and login type to the login operation.
	 */
	public int reqCheckPassword(String name, String pwd, String clientIdInfo, RFCCallerInfo callMod,
			ISkyDataListenerEx recv) {
		return mReqLogin.reqCheckPassword(name, pwd, clientIdInfo, callMod, recv);
	}

	/**
	 * Returns a SkyMessage directly instead of an int, and no listener is given.
	 */
	public SkyMessage reqCheckPassword(String name, String pwd, String clientIdInfo) {
		return mReqLogin.reqCheckPassword(name, pwd, clientIdInfo);
	}

	/**
	 * groupType and respDataType are single bytes, passed with the version and property list.
	 */
	public int reqLoginQuery(int userId, int version, byte[] propertyList, byte groupType, byte respDataType, RFCCallerInfo callMod, ISkyDataListenerEx recv) {
		return mReqLogin.reqLoginQuery(userId, version, propertyList, groupType, respDataType, callMod, recv);
	}
	
	/**
	 * Heartbeats take no listener; this overload adds a msgTag.
	 */
	public int reqHeartBeat(int receiverId, String msgTag, RFCCallerInfo callMod) {
		return mReqLogin.reqHeartBeat(receiverId, msgTag, callMod);
	}
	
	public int reqHeartBeat(int receiverId, RFCCallerInfo callMod) {
		return mReqLogin.reqHeartBeat(receiverId, callMod);
	}
	
	/**
	 * Returns a Bitmap directly; photoMark is passed with the user id and Context.
	 */
	public Bitmap reqUserPhoto(int userId, String photoMark, Context context) {
		return mReqUserPhoto.getImUserPhoto(userId, photoMark, context);
	}
	
	/**
	 * Listener overload: returns the photo operation's Bitmap and also hands it the
	 * IMUserPhotoListener.
	 */
	public Bitmap reqUserPhoto(int userId, Context context, ReqUserPhoto.IMUserPhotoListener recv) {
		return mReqUserPhoto.getImUserPhoto(userId, context, recv);
	}
	
	/**
	 * Calls getImUserPhotoFromLocal, a different method from the one reqUserPhotoFromLocal uses.
	 */
	public Bitmap reqIMUserPhotoFromLocal(int userId) {
		return mReqUserPhoto.getImUserPhotoFromLocal(userId);
	}
	
	public Bitmap reqUserPhotoFromLocal(int userId) {
		return mReqUserPhoto.getUserPhotoFromLocal(userId);
	}

	/**
	 * One operation object per request area, created with the manager and never replaced.
	 */
	private ReqChatOperation mReqChat = new ReqChatOperation();
	private ReqContactOperation mReqContact = new ReqContactOperation();
	private ReqFriendOperation mReqFriend = new ReqFriendOperation();
	private ReqGroupOperation mReqGroup = new ReqGroupOperation();
	/**
	 * Also receives the address set by reqSetAddrPort.
	 */
	private ReqLoginOperation mReqLogin = new ReqLoginOperation();
	private ReqUserOperation mReqUser = new ReqUserOperation();
	private ReqMessageOperation mReqMsg = new ReqMessageOperation();
	/**
	 * Instance fields are initialized in declaration order, so mReqUser is already built when
	 * passed here; moving this line above mReqUser would pass null.
	 */
	private ReqUserPhoto mReqUserPhoto = new ReqUserPhoto(mReqUser);
	
	/**
	 * Stays null until the first getInstance call.
	 */
	private static IMRequestManager mReqManager = null;
}
