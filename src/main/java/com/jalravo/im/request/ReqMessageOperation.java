package com.jalravo.im.request;

import com.jalravo.im.msgdata.ReqCommIntStrMsgData;
import com.jalravo.im.msgdata.ReqHistoryMsgData;
import com.jalravo.im.response.Response;
import com.jalravo.im.response.ResponseChatQuery;
import com.jalravo.im.response.ResponseHistoryMsg;
import com.jalravo.im.response.ResponseOfflineMsg;
import com.jalravo.im.response.ResponseOfflineSysMsg;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.listener.ISkyDataListenerEx;
import com.jalravo.message.PacketStream;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyReqDataObj;

/**
 * 
 * Description: Requests for offline messages, offline system messages,
 *              chat history and message confirmation.
 * <p>
 */
public class ReqMessageOperation extends Request {

	private static final int GETOFFMSG_COMMAND = 1801;
	private static final int QUERYHISTMSG_COMMAND = 1804;
	private static final int QUERYCHATMSG_COMMAND = 1851;
	private static final int READ_OFFSYSMSG_COMMAND = 1501;
	
	public ReqMessageOperation ()
	{
		//nothing
	}
	
	public ReqMessageOperation(int appclass, int commandId) {
		super(appclass, commandId);
	}

	/**
	 * OFFLINE MESSAGE READ
	 * This sends a request that reads offline messages.
	 * 
	 * @param userId : user ID
	 * @param callMod : request id and etc information for this operation
	 * @param recv : callback listener interface
	 * 
	 * @return
	 * 	serial number of the offline message request.
	 *  zero: the request could not be prepared.
	 *  
	 */
	public int reqOfflineMsgRead(int userId, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		
		int appclass = 1111;
		// The listener goes into slot 4 before preCheck, so it is replaced even when the method
		// returns 0.
		mListener[OFFLINEMSG] = recv;
		mCommandId = GETOFFMSG_COMMAND;		
		SkyReqDataObj skyReq = preCheck(callMod, appclass, mCommandId, this);
		if (skyReq == null) {
			return 0;
		}
		
		// This uses the overload of implMessageRequest that takes an explicit version, here 1. The
		// other requests use the overload without it.
		short version = 1;		
		return post(OFFLINEMSG, () -> implMessageRequest(new ReqCommIntStrMsgData(
				new int[] { userId }, new String[] {}), skyReq, version, appclass,
				GETOFFMSG_COMMAND, 0));
	}

	/**
	 * OFFLINE SYSTEM MESSAGE READ
	 * 
	 * @param userId : user ID
	 * @param startTime : start time
	 * @param callMod : request id and etc information for this operation
	 * @param recv : callback listener interface
	 * 
	 * @return
	 * 	serial number of the system message request.
	 *  zero: the request could not be prepared.
	 */
	public int reqOfflineSysMsgRead(int userId, String startTime,
			RFCCallerInfo callMod, ISkyDataListener recv) {

		int appclass = 1108;
		int commandId = READ_OFFSYSMSG_COMMAND;
		mListener[OFFLINESYSMSG] = recv;
		mCommandId = READ_OFFSYSMSG_COMMAND;
		
		SkyReqDataObj skyReq = preCheck(callMod, appclass, mCommandId, this);
		if (skyReq == null) {
			return 0;
		}

		// The last argument is 1 here and in reqMsgConfirm, while reqQueryHistoryChatMsg passes 0.
		// The body is built differently according to that flag.
		return post(OFFLINESYSMSG, () -> implMessageRequest(new ReqCommIntStrMsgData(
				new int[] { userId }, new String[] { startTime }), skyReq,
				appclass, commandId, 1));
	}

	/**
	 * HISTORY MESSAGE READ
	 * This sends a request that reads history messages.
	 * 
	 * @param reqData : request data of this operation
	 * @param callMod : request id and etc information for this operation
	 * @param recv : callback listener interface
	 * 
	 * @return
	 * 	serial number of the history message request.
	 *  zero: the request could not be prepared.
	 *  
	 */
	public int reqGetHistoryMsg(ReqHistoryMsgData reqData, RFCCallerInfo callMod,
			ISkyDataListenerEx recv) {
		int appclass = 1113;
		mListener[HISTORYMSG] = recv;
		// preCheck receives QUERYCHATMSG_COMMAND, but implMessageRequest is given command id 0.
		mCommandId = QUERYCHATMSG_COMMAND;
		
		SkyReqDataObj skyReq = preCheck(callMod, appclass, mCommandId, this);
		if (skyReq == null) {
			return 0;
		}

		// Slot 6 links this serial to the chat query branch, which returns the history item list.
		return post(HISTORYMSG, () -> implMessageRequest(reqData, skyReq,
				appclass, 0, 1));
	}

	/**
	 * QUERY HISTORY MESSAGE
	 * Queries Chat history message.
	 * 
	 * @param reqData : request data object
	 * @param callMod : request id and etc information for this operation
	 * @param recv : callback listener interface
	 * 
	 * @return
	 * 	serial number of the history query request.
	 * 	zero: the request could not be prepared.
	 */
	public int reqQueryHistoryChatMsg(ReqHistoryMsgData reqData,
			RFCCallerInfo callMod, ISkyDataListenerEx recv) {

		int appclass = 1111;
		int commandId = QUERYHISTMSG_COMMAND;

		// This preCheck variant takes the listener directly; the listener and serial go into slot
		// QUERYHISTMSG (45), so onSkyMessageReceive routes the reply.
		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);

		if (skyReq == null) {
			return 0;
		}

		mListener[QUERYHISTMSG] = recv;
		return post(QUERYHISTMSG, () -> implMessageRequest(reqData, skyReq, appclass, commandId, 0));

	}

	/**
	 * MESSAGE CONFIRM
	 * Confirms the unread offline message you received.
	 * 
	 * @param userId : user ID
	 * @param msgId : message number
	 * @param callMod : request id and etc information for this operation
	 * @param recv : callback listener interface
	 * 
	 * @return
	 * 	serial number of the confirm request.
	 * 	zero: the request could not be prepared.
	 */
	public int reqMsgConfirm(int userId, int msgId, RFCCallerInfo callMod,
			ISkyDataListenerEx recv) {

		int appclass = 1108;
		// The confirm command id is a literal 1601 and has no named constant.
		int commandId = 1601;

		SkyReqDataObj skyReq = preCheck(recv, callMod, appclass, commandId);

		if (skyReq == null) {
			return 0;
		}

		// Message confirmation sends userId then msgId as ints, with no strings.
		mListener[CONFIRMMSG] = recv;
		return post(CONFIRMMSG, () -> implMessageRequest(new ReqCommIntStrMsgData(
				new int[] { userId, msgId }, new String[] {}), skyReq,
				appclass, commandId, 1));
	}

	@Override
	public void onSkyError(int errorCode, int serialNum) {
		// Errors are ignored, so a failed request produces no callback.
		return;
	}

	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
		
		SkyCallbackData callBackdata = new SkyCallbackData();

		if (sky == null || sky.getSkyHeader().getSerialNum() == -1) {
			return;
		}
		
		int retSerialNumber = sky.getSkyHeader().getSerialNum();
		// Slot 45 is checked first. Requests in this class write slots 4, 5, 6, 7 and 45.
		if (retSerialNumber == mSerialNumber[QUERYHISTMSG]) {

			ResponseHistoryMsg res = new ResponseHistoryMsg();
			res.deserialize(sky.getSerializedData(), sky.getLength());
			callBackdata.setData(res.getResult());
			callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
			// Listeners are optional. A reply with no registered listener is deserialized and then
			// discarded.
			if(mListener[QUERYHISTMSG] != null)
				mListener[QUERYHISTMSG].OnSkyCallback(callBackdata);
			
		} else if (retSerialNumber == mSerialNumber[OFFLINEMSG]) { // GETOFFMSG_COMMAND = 1801

			ResponseOfflineMsg offlineRsp = new ResponseOfflineMsg();
			offlineRsp.deserialize(sky.getSerializedData(), sky.getLength());

			callBackdata.setData(offlineRsp.getResult());
			callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
			if(mListener[OFFLINEMSG] != null)
				mListener[OFFLINEMSG].OnSkyCallback(callBackdata);
			
		} else if (retSerialNumber == mSerialNumber[OFFLINESYSMSG]) { // READ_OFFSYSMSG_COMMAND = 1501

			ResponseOfflineSysMsg sysMsgRes = new ResponseOfflineSysMsg();
			// Offline system messages are read from offset 64, past the frame and IM headers, like
			// the login reply. The other branches deserialize the full buffer.
			sysMsgRes.deserialize(new PacketStream(sky.getSerializedData(), 64,
					sky.getLength() - 64, false));
			callBackdata.setData(sysMsgRes.getResult());
			callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
			
			if(mListener[OFFLINESYSMSG] != null)
				mListener[OFFLINESYSMSG].OnSkyCallback(callBackdata);
			
		} else if (retSerialNumber == mSerialNumber[HISTORYMSG]) { // QUERYCHATMSG_COMMAND = 1851
			
			ResponseChatQuery resChat = new ResponseChatQuery();
			resChat.deserialize(sky.getSerializedData(),sky.getLength());
			callBackdata.setData(resChat.getHistoryItemList());
			callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
			
			if(mListener[HISTORYMSG] != null)
				mListener[HISTORYMSG].OnSkyCallback(callBackdata);
		} else if (retSerialNumber == mSerialNumber[CONFIRMMSG]) { // confirm, 1601

			Response res = new Response();
			res.deserialize(sky.getSerializedData(), sky.getLength());
			callBackdata.setData(res.getResult());
			callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());

			if(mListener[CONFIRMMSG] != null)
				mListener[CONFIRMMSG].OnSkyCallback(callBackdata);
		}

		return;
	}

}
