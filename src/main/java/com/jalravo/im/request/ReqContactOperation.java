/*
 * Sends two contact requests, an add-contact confirmation and a recent-contact list query, each
 * under its own appclass and command, and routes their replies. Each request stores its listener
 * in its slot and gets a request object from preCheck, returning 0 if there is none. It then
 * passes body serialization and sending to the inherited implMessageRequest through post, and
 * returns the slot's serial. onSkyMessageReceive picks the slot from the reply serial and decodes
 * with the matching response type.
 */
package com.jalravo.im.request;

import com.jalravo.im.msgdata.ReqAddContactData;
import com.jalravo.im.msgdata.ReqCommIntStrMsgData;
import com.jalravo.im.response.Response;
import com.jalravo.im.response.ResponseAddContact;
import com.jalravo.im.response.ResponseRecentContact;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.PacketStream;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyReqDataObj;

import java.util.ArrayList;

public class ReqContactOperation extends Request {



	public ReqContactOperation() {
		super();
	}

	public ReqContactOperation(int appclass, int commandId) {
		super(appclass, commandId);
	}

	/**
	 * 确认是否能添加联系人
	 * 
	 * @param userId
	 * @param windId
	 * @param content
	 * @param callMod
	 * @param recv
	 */
	public int reqAddContactConfirm(int userId, int windId, ArrayList<Object> content,RFCCallerInfo callMod,ISkyDataListener recv) {
		int appclass = 1108;
		int commandId = 1602;
		
		// Stored before preCheck, so a failed call still replaces the listener of a pending
		// confirmation. On failure this class returns 0, not -1.
		mListener[ADDCONTACTCONFIRM] = recv;
		
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);

		if (skyReq == null) {
			return 0;
		}
		assembleCallMod(callMod,new String[]{"|contact confirm", "userId=" , "|clientId="}, userId+"", windId+"");
		
		// The data object carries userId, the byte 2, windId and content, and it is built only
		// when post runs the lambda.
		post(ADDCONTACTCONFIRM, () -> implMessageRequest(new ReqAddContactData(userId, (byte) 2, windId, content), skyReq, appclass, commandId,
				1));
		return mSerialNumber[ADDCONTACTCONFIRM];
	}
	
	
	

	/**
	 * 请求获取最近联系人列表
	 * 
	 * @param userId
	 */
	public int reqRecentContactList(int userId,RFCCallerInfo callMod,ISkyDataListener recv) {

		int appclass = 1113;
		int commandId = 1852;
		mListener[RENCENTCONTACTLIST] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);

		if (skyReq == null) {
			return 0;
		}


		assembleCallMod(callMod,new String[]{"|recent contact list", "userId="} , userId+"");
		
		// The user id is wrapped as a one-element int array.
		post(RENCENTCONTACTLIST, () -> implMessageRequest(new ReqCommIntStrMsgData(
						new int[] { userId }), skyReq, appclass, commandId,
						1));
		return mSerialNumber[RENCENTCONTACTLIST];
	}

	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
		// The reply goes to the slot whose serial it carries: 13 add contacts, 14 recent contacts.
		// Both parsers read the return code themselves, from offset 64, past the frame and IM
		// headers.
		int serial = sky.getSkyHeader().getSerialNum();
		// If both slots held the same serial, ADDCONTACTCONFIRM is chosen.
		int slot = serial == mSerialNumber[ADDCONTACTCONFIRM] ? ADDCONTACTCONFIRM : serial == mSerialNumber[RENCENTCONTACTLIST] ? RENCENTCONTACTLIST : -1;
		if (slot < 0 || mListener[slot] == null) {
			return;
		}
		Response res = slot == ADDCONTACTCONFIRM ? new ResponseAddContact(0, null) : new ResponseRecentContact(0, null);
		res.deserialize(new PacketStream(sky.getSerializedData(), 64, sky.getLength() - 64, false));
		SkyCallbackData callBackdata = new SkyCallbackData();
		// Only the parsed result is passed on, not the response object itself.
		callBackdata.setData(res.getResult());
		callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
		mListener[slot].OnSkyCallback(callBackdata);
	}

}
