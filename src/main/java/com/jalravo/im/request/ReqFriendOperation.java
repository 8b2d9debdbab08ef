/*
 * Sends friend requests under application class 1108 (confirm, add, find, edit and blacklist edit)
 * and hands each reply to the listener stored for that kind of request. Each request method puts
 * its listener in its own mListener slot, gets a request object from preCheck and passes the
 * payload to implMessageRequest. Replies are parsed and routed by the command held in this
 * object's mCommandId, not by the serial number the reply carries.
 */
package com.jalravo.im.request;

import com.jalravo.im.msgdata.ReqAddFriendConfMsgData;
import com.jalravo.im.msgdata.ReqAddFriendSendMsgData;
import com.jalravo.im.msgdata.ReqBlackList;
import com.jalravo.im.msgdata.ReqCommIntMsgData;
import com.jalravo.im.msgdata.ReqEditFriend;
import com.jalravo.im.response.Response;
import com.jalravo.im.response.ResponseFindFriend;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.PacketStream;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyReqDataObj;

public class ReqFriendOperation extends Request
{
	//好友操作
	private static final int FIND_FRIEND_COMMAND = 1586;
	private static final int ADD_FRIEND_COMMAND = 1507;
	private static final int EDIT_FRIEND_COMMAND = 1569;
	private static final int CONFIRM_FRIEND_COMMAND = 1509;
	
	
	
	
	public ReqFriendOperation()
	{
		
	}
	public ReqFriendOperation(int appclass, int commandId)
	{
		super(appclass, commandId);
	}
	
	
	
	
	public int reqAddFriendConfirm(ReqAddFriendConfMsgData reqData, RFCCallerInfo callMod, ISkyDataListener recv)
	{
		int appclass = 1108;
		int commandId = CONFIRM_FRIEND_COMMAND;
		// The listener is stored before preCheck runs, so it is replaced even when preCheck
		// returns null and the method returns 0 without sending anything.
		mListener[ADDFRIENDCONFIRM] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if(skyReq == null)
			return 0;
		return implMessageRequest(reqData, skyReq, appclass, commandId, 1);
	}
	
	int reqAddFriendSender(ReqAddFriendSendMsgData reqData, RFCCallerInfo callMod, ISkyDataListener recv)
	{
		int appclass = 1108;
		int commandId = ADD_FRIEND_COMMAND;
		mListener[ADDFIRENDSEND] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if(skyReq == null)
			return 0;
		return implMessageRequest(reqData, skyReq, appclass, commandId, 1);
	}
	
	/**
	 * userId and propertyList are wrapped together in a ReqCommIntMsgData rather than passed as a
	 * prepared message object.
	 */
	int reqFindFriend(int userId, int propertyList[], RFCCallerInfo callMod, ISkyDataListener recv)
	{
		int appclass = 1108;
		int commandId = FIND_FRIEND_COMMAND;
		mListener[FINDFRIEND] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if(skyReq == null)
			return 0;
		return implMessageRequest(new ReqCommIntMsgData(userId, propertyList), skyReq, appclass, commandId, 1);
	}
	
	int reqEditFriend(ReqEditFriend reqData, RFCCallerInfo callMod, ISkyDataListener recv)
	{
		int appclass = 1108;
		int commandId = EDIT_FRIEND_COMMAND;
		mListener[EDITFRIEND] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if(skyReq == null)
			return 0;
		return implMessageRequest(reqData, skyReq, appclass, commandId, 1);
		
	}
	
	int reqEditBlacklist(int userId, int blacklist[], byte operationType, RFCCallerInfo callMod, ISkyDataListener recv)
	{
		int appclass = 1108;
		// 0x5e7 is 1511, and the reply switch uses the same literal, so the two places must stay
		// equal.
		int commandId = 0x5e7;
		mListener[EDITBLACKLIST] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if(skyReq == null)
			return 0;
		return implMessageRequest(new ReqBlackList(userId, blacklist, operationType), skyReq, appclass, commandId, 1);
	}
	
	/**
	 * Wraps blackId in a one-element array (blackId 42 becomes {42}) and forwards the rest
	 * unchanged.
	 */
	int reqEditBlacklist(int userId, int blackId, byte operationType, RFCCallerInfo callMod, ISkyDataListener recv)
	{
		return reqEditBlacklist(userId, new int[]{blackId}, operationType, callMod, recv);
	}
	
	/**
	 * Builds a ReqEditFriend from the one target id in an array and the operation byte 2, then
	 * sends it through the ReqEditFriend overload.
	 */
	public int reqEditFriend(int userId, int targetId, RFCCallerInfo callerMod, ISkyDataListener recv)
	{
		return reqEditFriend(new ReqEditFriend(userId, new int[]{targetId}, (byte)2), callerMod, recv);
	}
	@Override
	public void onSkyMessageReceive(SkyMessage sky)
	{
		SkyCallbackData callBackdata = new SkyCallbackData();
		// A null message or a serial number of -1 is dropped without calling any listener.
		if(sky == null || sky.getSkyHeader().getSerialNum() == -1)
		{
			return;
		}
		// Which parser and listener run depends only on this object's mCommandId, not on anything
		// read from the reply.
		switch(mCommandId)
		{
		case ADD_FRIEND_COMMAND: //1507
		case FIND_FRIEND_COMMAND:  //1586
			ResponseFindFriend findRsp = new ResponseFindFriend();
			// The payload starts at offset 64, after the 48-byte frame headers and the 16-byte IM
			// header.
			findRsp.deserialize(new PacketStream(sky.getSerializedData(), 64, sky.getLength() - 64, false));
			callBackdata.setData(findRsp.getResult());
			callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
			// Add and find replies share ResponseFindFriend parsing; only the slot differs:
			// ADDFIRENDSEND for 1507 and FINDFRIEND for 1586.
			mListener[mCommandId == ADD_FRIEND_COMMAND ? ADDFIRENDSEND : FINDFRIEND].OnSkyCallback(callBackdata);
			break;
		case CONFIRM_FRIEND_COMMAND: //1509
		case EDIT_FRIEND_COMMAND:   //1569
		case 0x5e7:   //1511 blacklist
			Response res = new Response();
			res.deserialize(new PacketStream(sky.getSerializedData(), 64, sky.getLength() - 64,false));
			callBackdata.setData(res.getResult());
			callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
			// The nested choice maps 1509 to ADDFRIENDCONFIRM, 1569 to EDITFRIEND and 0x5e7 to
			// EDITBLACKLIST.
			mListener[mCommandId == CONFIRM_FRIEND_COMMAND ? ADDFRIENDCONFIRM : mCommandId == EDIT_FRIEND_COMMAND ? EDITFRIEND : EDITBLACKLIST].OnSkyCallback(callBackdata);
			break;
		// Any other command id leaves the reply unhandled.
		default:
				break;
		}
	}
}
