/*
 * Builds and sends instant-chat requests under CHAT_COMMAND, plus two anonymous-user queries on
 * command 1751, and routes each reply to a listener. Every request method stores its listener in a
 * slot of the inherited mListener array and asks preCheck for a request object, returning -1 if it
 * gets none. It then fills or delegates the body and hands the send to post under the same slot.
 * The value returned to the caller is the serial read back from mSerialNumber at that slot.
 * onSkyMessageReceive later matches a reply's serial against those slots. Several methods share a
 * slot, so a newer call replaces the listener of an older one that is still waiting.
 */
package com.jalravo.im.request;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.msgdata.ChatMsgData;
import com.jalravo.im.msgdata.ReqChatMsgData;
import com.jalravo.im.msgdata.ReqSendMaterialMsgData;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.im.response.ResponseSendMsg;
import com.jalravo.im.util.ChatMsgProConstant;
import com.jalravo.im.util.SerializeHelper;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.PacketStream;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyReqDataObj;
import com.jalravo.util.Base64;
import com.jalravo.util.GlobalStaticData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 即时聊天相关的请求操作
 **/
public class ReqChatOperation extends Request{
	//发送的图片类型定义
	private final int PICTURE_TYPE = 0x0;
	
	//定义发送的文件类型定义
	private final int VOICE_TYPE = 0x01;
	
	/**
	 * 0x708 is 1800. The chat, receipt, voice, picture, report, card, notify and share requests
	 * below all go out under it with appclass 1111.
	 */
	public static final int CHAT_COMMAND = 0x708;
	
	public static final int INSTANT_NOTIFY_COMMAND = 0x70a;
	

	public ReqChatOperation() {
		super();
	}

	
	
	public ReqChatOperation(int appclass, int commandId) {
		super(appclass, commandId);
	}


	/**
	 * 发送即时聊天消息
	 * @param reqChatData 即时消息内容
	 */
	public int reqSendChatMsg(ReqChatMsgData reqChatData, RFCCallerInfo callMod, ISkyDataListener recv){
		int appclass = 1111;
		// The field is set here because the lambda below reads mCommandId, not a local copy, at
		// the moment post runs it.
		mCommandId = CHAT_COMMAND;
		// The listener is stored before preCheck, so even a call that returns -1 replaces the
		// listener of a pending SENDSINGLECHAT request.
		mListener[SENDSINGLECHAT] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, CHAT_COMMAND,this);
		if (skyReq == null)
			return -1;
		assembleCallMod(callMod, new String[]{"|send common message","seendUserId="}, ""
				+ reqChatData.getSenderId());
		// The serial number is stored only after implMessageRequest returns, so the reply can be
		// routed to mListener[SENDSINGLECHAT].
		post(SENDSINGLECHAT, () -> implMessageRequest(reqChatData, skyReq, appclass, mCommandId ,
				1));
		return mSerialNumber[SENDSINGLECHAT];
	}
	
	
	
	/**
	 * 发送聊天消息
	 * @param sendId
	 * @param recvId
	 * @param type
	 * @param msg
	 * @param callMod
	 * @param recv
	 */
	public int reqSendChatMsg(int sendId,int recvId,int type,String msg, RFCCallerInfo callMod,ISkyDataListener recv){
		int appclass = 1111;
		
		mListener[SENDSINGLECHAT] = recv;
		mCommandId = CHAT_COMMAND;
		
		SkyReqDataObj skyReq = preCheck(callMod, appclass, CHAT_COMMAND,this);
		
		if(skyReq == null ){
			return -1;
		}
		
		// The single receiver becomes a one-element array, and type is narrowed to a byte, so
		// values above 127 wrap (200 becomes -56).
		ReqChatMsgData reqChatData = new ReqChatMsgData(sendId, new int[]{recvId},(byte) type, msg);
		
		// Unlike the data-object overload, this passes (short) 3 and the CHAT_COMMAND constant
		// directly, and adds nothing to callMod.
		post(SENDSINGLECHAT, () -> implMessageRequest(reqChatData, skyReq,(short) 3, appclass, CHAT_COMMAND,
				1));
		return mSerialNumber[SENDSINGLECHAT];
		
	}
	
	
	
	/**
	 * 发送消息读到的状态消息回执
	 * @param sendId
	 * @param recvId
	 * @param callMod
	 * @param recv
	 */
	public int reqChatMsgReadedBack(int sendId,int recvId,RFCCallerInfo callMod,ISkyDataListener recv){
		String msg = "readed msg";
		// Sent as an ordinary chat with type 40; the text is fixed, so only the type marks this as
		// a read receipt.
		return reqSendChatMsg(sendId, recvId, 40, msg, callMod, recv);
	}
	
	
	/**
	 * 发送正在输入的状态消息回执
	 * @param sendId
	 * @param recvId
	 * @param callMod
	 * @param recv
	 */
	public int reqChatMsgInputtingBack(int sendId,int recvId,RFCCallerInfo callMod,ISkyDataListener recv){
		String msg = "inputting msg";
		// Same path as the read receipt, but with type 41.
		return reqSendChatMsg(sendId, recvId, 41, msg, callMod, recv);
	}
	
	
	
	

	/**
	 * 请求发送文本消息
	 * 
	 * @param sendId
	 *            发送消息的ID号
	 * @param recvId
	 *            接受的ID号
	 * @param msg
	 *            发送的消息内容
	 * @param callMod
	 *            监控统计的类
	 * @param recv
	 */
	public int reqSendChatMsg(int sendId,int recvId,String msg,RFCCallerInfo callMod,ISkyDataListener recv){
		// For example, reqSendChatMsg(5, 9, "hi", ...) becomes a type 1 chat from 5 to 9 on the
		// SENDSINGLECHAT slot.
		return 	reqSendChatMsg(sendId, recvId, 1, msg, callMod, recv);
	}
	

	/**
	 * 请求发送语音消息
	 * 
	 * @param senderId
	 * @param recvId
	 * @param type
	 * @param msgId
	 * @param ringLength
	 * @param fileSize
	 * @param fileTag
	 * @param fileData
	 * @param callMod
	 * @param recv
	 */
	public int reqSendVoiceMsg(int senderId,int recvId,int type,int msgId,long ringLength,long fileSize,String fileTag,byte[] fileData,RFCCallerInfo callMod,ISkyDataListener recv){
		int appclass = 1111;
		int commandId = CHAT_COMMAND;
		mListener[SENDVOICECHAT] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
		
		if(skyReq == null ){
			return -1;
		}
		
		// The voice body is built from fileSize, fileTag, msgId and fileData, with 9 as the last
		// argument where the picture request passes 1.
		ReqSendMaterialMsgData objData = new ReqSendMaterialMsgData(fileSize,fileTag,msgId,fileData,9);
		objData.setSendId(senderId);
		objData.setRecvId(recvId);
		
		post(SENDVOICECHAT, () -> implMessageRequest(objData, skyReq, (short) 3, appclass, commandId,
				1));
		return mSerialNumber[SENDVOICECHAT];
	}
	
	
	
	
	
	public int reqSendPictureMsg(int sendId,int recvId,int type,int msgId,long smallPicLen,long largePicLen,String picTag,byte[] pictureData,RFCCallerInfo callMod,ISkyDataListener recv){
		int appclass = 1111;
		int commandId = CHAT_COMMAND;
		mListener[SENDPICTURECHAT] = recv;
		
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
		if(skyReq == null ){
			return -1;
		}
		
		// largePicLen is passed as the size. Apart from that, the picture path matches the voice
		// path except for its slot and that last argument.
		ReqSendMaterialMsgData objData = new ReqSendMaterialMsgData(largePicLen,picTag,msgId,pictureData,1);
		objData.setSendId(sendId);
		objData.setRecvId(recvId);
		
		post(SENDPICTURECHAT, () -> implMessageRequest(objData, skyReq, (short) 3, appclass, commandId,
				1));
		return mSerialNumber[SENDPICTURECHAT];
	}
	

	
	
	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
		SkyCallbackData skyCall = new SkyCallbackData();
		// Null messages and serial -1 are ignored before any parsing.
		if (sky == null || sky.getSkyHeader().getSerialNum() == -1)
			return;
		
		// Every reply is parsed as ResponseSendMsg, whichever slot it belongs to, including
		// anonymous-user queries. A reply whose serial matches no slot with a listener is parsed
		// and then dropped.
		ResponseSendMsg resp = new ResponseSendMsg();
		resp.deserialize(sky.getSerializedData(), sky.getLength());
		skyCall.getData().add(resp);
		skyCall.setSerialNumber(sky.getSkyHeader().getSerialNum());
		
		// 按请求流水号找到对应的监听者回调
		int serialNumber = sky.getSkyHeader().getSerialNum();
		// Slot 33 is tested first, then slots 0 to 3, then 31, 32, 34 and 35 in order. Only the
		// first slot whose serial matches and whose listener is set gets the callback.
		if (mSerialNumber[NOTIFMSG] == serialNumber && mListener[NOTIFMSG]!=null) {
			mListener[NOTIFMSG].OnSkyCallback(skyCall);
		}else if (mSerialNumber[SENDSINGLECHAT] == serialNumber && mListener[SENDSINGLECHAT]!=null) {
			mListener[SENDSINGLECHAT].OnSkyCallback(skyCall);
		}else if (mSerialNumber[SENDGROUPCHAT] == serialNumber && mListener[SENDGROUPCHAT]!=null) {
			mListener[SENDGROUPCHAT].OnSkyCallback(skyCall);
		}else if (mSerialNumber[SENDPICTURECHAT] == serialNumber && mListener[SENDPICTURECHAT]!=null) {
			mListener[SENDPICTURECHAT].OnSkyCallback(skyCall);
		}else if (mSerialNumber[SENDVOICECHAT] == serialNumber && mListener[SENDVOICECHAT]!=null) {
			mListener[SENDVOICECHAT].OnSkyCallback(skyCall);
		}else if (mSerialNumber[31] == serialNumber && mListener[31]!=null) {
			mListener[31].OnSkyCallback(skyCall);
		}else if (mSerialNumber[BUSSINESSCARD] == serialNumber && mListener[BUSSINESSCARD]!=null) {
			mListener[BUSSINESSCARD].OnSkyCallback(skyCall);
		}else if (mSerialNumber[34] == serialNumber && mListener[34]!=null) {
			mListener[34].OnSkyCallback(skyCall);
		}else if (mSerialNumber[ANONYCHAT] == serialNumber && mListener[ANONYCHAT]!=null) {
			mListener[ANONYCHAT].OnSkyCallback(skyCall);
		}
	}

	
	

	public int implMessageRequest(int sendId, int recvId, int type, int originalSendId, String reportId, String reportTitle, String taskTag, String fileName,
			RFCCallerInfo callMod,ISkyDataListener recv) {

		int appclass = 1111;
		int commandId = CHAT_COMMAND;
		// This request reuses CHAT_COMMAND. It keeps its listener and serial number in slot 31.
		mListener[31] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);

		if (skyReq == null) {
			return -1;
		}

	
		PacketStream stream = new PacketStream();
		
		try {
			SerializeHelper.serializeIMHeader(stream, (short) 3);
			
			stream.writeInt(sendId);
			int[] recvIds = {
					recvId
			};
			SerializeHelper.serializeIntBuffer(recvIds,stream);
			// As in the other builders, type is narrowed to a byte before writing, and a fixed
			// byte 1 follows it.
			byte msgType = (byte)type;
			stream.writeByte(msgType);
			stream.writeByte((byte) 1);


			// The text frame is mainVersion, 10, subVersion, originalSendId, the length of msgData,
			// then msgData, each separated by spliteChar.
			String dwMsg = "";
			dwMsg += ChatMsgProConstant.functionMainVersion;

			dwMsg += ChatMsgProConstant.spliteChar;
			dwMsg += 10;

			dwMsg += ChatMsgProConstant.spliteChar;

			dwMsg += ChatMsgProConstant.functionSubVersion;

			dwMsg += ChatMsgProConstant.spliteChar;
			dwMsg += originalSendId;
			dwMsg += ChatMsgProConstant.spliteChar;
			
			String msgData = buildReportMsg(reportId, reportTitle, taskTag, fileName);
			// The length counts characters of msgData, not bytes. For buildReportMsg("r", null,
			// null, null), msgData is 7, separator, cg==, then four separators, which is 10
			// characters if the separator is one character, so the frame header ends with 10 and a
			// separator.
			String msgHeader =dwMsg+ msgData.length()+ChatMsgProConstant.spliteChar;
			dwMsg = msgHeader+msgData;
			stream.writeString(dwMsg);


			int msgMaxPriority = 1;

			// The body ends with priority 1, a byte 2, then the device id from GlobalStaticData.
			stream.writeByte((byte) msgMaxPriority);
			stream.writeByte((byte) 2);
			SerializeHelper.serializeString(GlobalStaticData.deviceID, stream);
			
			
		} catch (IOException e) {
			// On any exception the trace is printed, and the request still goes out below with
			// whatever the stream holds at that point.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// mBodySize must equal the array length, so it is taken from the array just read.
		skyReq.mBody = stream.getByte();
        skyReq.mBodySize = skyReq.mBody.length;
		
		// Returns post's result directly, while the other senders return mSerialNumber for their
		// slot.
		return post(31, () -> SkyAgentWrapper.getInstance().postImMessage(skyReq, commandId));
	}
	
	


	public String buildReportMsg(String reportID,String reportTitle,String taskTag,String fileName) throws UnsupportedEncodingException {

		// Each field is Base64 of its UTF-8 bytes, or empty for null. Every field, including the
		// last, is followed by the separator, so the text always has five separators after the
		// leading 7.
		StringBuffer newsMsg = new StringBuffer();
		int multMsgNo = 7;
		newsMsg.append(multMsgNo);
		newsMsg.append(ChatMsgProConstant.spliteChar);
		// getBytes("UTF-8") declares UnsupportedEncodingException, but every Java platform must
		// support UTF-8, and the caller's IOException handler covers it.
		newsMsg.append(reportID == null ? "" : new String(Base64.encode(reportID.getBytes("UTF-8"))));
		newsMsg.append(ChatMsgProConstant.spliteChar);
		newsMsg.append(reportTitle == null ? "" : new String(Base64.encode(reportTitle.getBytes("UTF-8"))));
		newsMsg.append(ChatMsgProConstant.spliteChar);
		newsMsg.append(taskTag == null ? "" : new String(Base64.encode(taskTag.getBytes("UTF-8"))));
		newsMsg.append(ChatMsgProConstant.spliteChar);
		newsMsg.append(fileName == null ? "" : new String(Base64.encode(fileName.getBytes("UTF-8"))));
		newsMsg.append(ChatMsgProConstant.spliteChar);
		return newsMsg.toString();
	}

	

	/**
	 * 
	 * 发送用户名片
	 */
	public int sendImUserInfo(int sendId, int recvId, int type, int originalSendId, ChatMsgData item, UserInfoData user, RFCCallerInfo callMod,
			ISkyDataListener recv) {
		int appclass = 1111;
		int commandId = CHAT_COMMAND;
		// The listener goes to BUSSINESSCARD, the slot onSkyMessageReceive checks for this serial.
		mListener[BUSSINESSCARD] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);


		if (skyReq == null) {
			return -1;
		}


		assembleCallMod(callMod,new String[]{"|发送名片", "sendId=" ,"|recvId"}, sendId+"", recvId+"");
		
		
		PacketStream stream = new PacketStream();
		try {
			SerializeHelper.serializeIMHeader(stream, (short) 3);
			
			stream.writeInt(sendId);
			int[] recvIds = {
					recvId
			};
			SerializeHelper.serializeIntBuffer(recvIds,stream);
			byte msgType = (byte)type;
			stream.writeByte(msgType);
			stream.writeByte((byte) 1);
	
	
			String dwMsg = "";
			dwMsg += ChatMsgProConstant.functionMainVersion;
	
			dwMsg += ChatMsgProConstant.spliteChar;
			dwMsg += 10;
	
			dwMsg += ChatMsgProConstant.spliteChar;
	
			dwMsg += ChatMsgProConstant.functionSubVersion;
	
			dwMsg += ChatMsgProConstant.spliteChar;
			dwMsg += originalSendId;
			dwMsg += ChatMsgProConstant.spliteChar;
			
			// The caller's item is modified: its attach message becomes 0 followed by the user's
			// serialized fields. That same text is rebuilt on the next line and sent.
			// user.serialize runs twice, so both results must match for the stored attachment to
			// equal what goes out.
			item.setAttachMsg(""+0+user.serialize(ChatMsgProConstant.spliteChar));
			String msgData = ""+0+user.serialize(ChatMsgProConstant.spliteChar);
			String msgHeader =dwMsg+ msgData.length()+ChatMsgProConstant.spliteChar;
			dwMsg = msgHeader + msgData;
			stream.writeString(dwMsg);


			
			// Same trailing bytes as the report request: 1, then 2, then the device id.
			stream.writeByte((byte) 1);
			stream.writeByte((byte) 2);
			SerializeHelper.serializeString(GlobalStaticData.deviceID, stream);
			
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		skyReq.mBody = stream.getByte();
        skyReq.mBodySize = skyReq.mBody.length;

		 // post's result is discarded, and the slot's serial is returned instead.
		 post(BUSSINESSCARD, () -> SkyAgentWrapper.getInstance().postImMessage(skyReq, commandId));
		 return mSerialNumber[BUSSINESSCARD];
	}
	


	/**
	 * 发送及时提醒消息
	 * 
	 * @param sendId
	 *            发送者ID
	 * @param recvId
	 *            接受者ID
	 * @param type
	 *            消息类型
	 * @param content
	 *            股票信息内容
	 */
	public int reqSendNotifMsg(int sendId, int recvId, int type, int notifyType,int originalSendId, String windCode,
			String stockName, byte[] content, RFCCallerInfo callMod,ISkyDataListener recv) {

		int appclass = 1111;
		int commandId = CHAT_COMMAND;
		mListener[NOTIFMSG] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);

		if (skyReq == null) {
			return -1;
		}

		// windCode and stockName are only recorded on callMod; the body carries notifyType and
		// content alone.
		assembleCallMod(callMod, new String[]{"|send key_value pair", "sendId=" ,"|windCode=", "|stockName="}, ""+
				sendId,windCode,stockName);
		
		
		PacketStream stream = new PacketStream();
		try {
			SerializeHelper.serializeIMHeader(stream, (short) 3);
			
			stream.writeInt(sendId);
			int[] recvIds = {
					recvId
			};
			SerializeHelper.serializeIntBuffer(recvIds,stream);
			byte msgType = (byte)type;
			stream.writeByte(msgType);
			stream.writeByte((byte) 1);


			String dwMsg = "";
			dwMsg += ChatMsgProConstant.functionMainVersion;

			dwMsg += ChatMsgProConstant.spliteChar;
			dwMsg += 10;

			dwMsg += ChatMsgProConstant.spliteChar;

			dwMsg += ChatMsgProConstant.functionSubVersion;

			dwMsg += ChatMsgProConstant.spliteChar;
			dwMsg += originalSendId;
			dwMsg += ChatMsgProConstant.spliteChar;
			
			
			// Worked example: notifyType 2 with null content gives 2, separator, separator. With a
			// one-character separator, the length written before it is 3. Non-null content is sent
			// as Base64 text.
			String msgData = notifyType
			+ ChatMsgProConstant.spliteChar
			+ (content != null ? new String(Base64.encode(content)) : "")
			+ ChatMsgProConstant.spliteChar;
			String msgHeader =dwMsg+ msgData.length()+ChatMsgProConstant.spliteChar;
			dwMsg = msgHeader+msgData;
			stream.writeString(dwMsg);
			
			
			stream.writeByte((byte) 1);
			stream.writeByte((byte) 2);
			SerializeHelper.serializeString(GlobalStaticData.deviceID, stream);
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		skyReq.mBody = stream.getByte();
        skyReq.mBodySize = skyReq.mBody.length;
		

		post(NOTIFMSG, () -> SkyAgentWrapper.getInstance().postImMessage(skyReq, commandId));
		return mSerialNumber[NOTIFMSG];
	}

	

	/**
	 * 发送指定用户名下股票推荐的消息
	 * @param sendId
	 * @param recvId
	 * @param type
	 * @param subType
	 * @param originalSendId
	 * @param sendData
	 * @param callMod
	 * @param recv
	 */
	public int sendImShare(int sendId, int recvId, int type, int subType,int originalSendId,  byte[] sendData,
			RFCCallerInfo callMod,ISkyDataListener recv) {

		int appclass = 1111;
		int commandId = CHAT_COMMAND;
		// Index 34 has no named constant here; onSkyMessageReceive checks the same index to route
		// the reply.
		mListener[34] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);

		if (skyReq == null) {
			return -1;
		}

		assembleCallMod(callMod,new String[]{"|发送股票", "recvId="} , recvId+"");
		
		
		PacketStream stream = new PacketStream();
		try {
			SerializeHelper.serializeIMHeader(stream, (short) 3);
			
			stream.writeInt(sendId);
			int[] recvIds = {
					recvId
			};
			SerializeHelper.serializeIntBuffer(recvIds,stream);
			byte msgType = (byte)type;
			stream.writeByte(msgType);
			stream.writeByte((byte) 1);



			String dwMsg = "";
			dwMsg += ChatMsgProConstant.functionMainVersion;

			dwMsg += ChatMsgProConstant.spliteChar;
			dwMsg += 10;

			dwMsg += ChatMsgProConstant.spliteChar;

			dwMsg += ChatMsgProConstant.functionSubVersion;



			dwMsg += ChatMsgProConstant.spliteChar;
			dwMsg += originalSendId;
			dwMsg += ChatMsgProConstant.spliteChar;

			// Same layout as the notify body with subType first. For example, subType 4 and
			// sendData {1, 2, 3} give 4, separator, AQID, separator.
			String msgData = subType
			+ ChatMsgProConstant.spliteChar
			+ (sendData != null ? new String(Base64.encode(sendData)) : "")
			+ ChatMsgProConstant.spliteChar;







			
			String msgHeader =dwMsg+ msgData.length()+ChatMsgProConstant.spliteChar;

			dwMsg = msgHeader+msgData
			;

			stream.writeString(dwMsg);
			
			stream.writeByte((byte) 1);
			stream.writeByte((byte) 2);
			SerializeHelper.serializeString(GlobalStaticData.deviceID, stream);
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		skyReq.mBody = stream.getByte();
        skyReq.mBodySize = skyReq.mBody.length;
		

		post(34, () -> SkyAgentWrapper.getInstance().postImMessage(skyReq, commandId));
		return mSerialNumber[34];
	}
	



	/**
	 * 查询用户名下的匿名用户列表
	 * 
	 * @param userId
	 *            用户ID
	 */
	public int reqAnonyousChat(int userId, RFCCallerInfo callMod,ISkyDataListener recv) {
		// Uses appclass 1110 and command 1751 instead of the chat command, and the IM header below
		// is written with 0 in place of 3.
		int appclass = 1110;
		int commandId = 1751;
		mListener[ANONYCHAT] = recv;
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
		if (skyReq == null) {
			return -1;
		}
		
		
		assembleCallMod(callMod,new String[]{"|查询用户名下的匿名用户列表", "userId="} , userId+"");
		
		PacketStream stream = new PacketStream();
		try {
			SerializeHelper.serializeIMHeader(stream, (short) 0);
			stream.writeInt(userId);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		skyReq.mBody = stream.getByte();
        skyReq.mBodySize = skyReq.mBody.length;


		// postImMessageWithOutTime takes no command id, unlike postImMessage in the chat senders.
		post(ANONYCHAT, () -> SkyAgentWrapper.getInstance().postImMessageWithOutTime(skyReq));
		return mSerialNumber[ANONYCHAT];
		
	}
	
	

	/**
	 * 查询匿名用户信息
	 * 
	 * @param userId
	 *            用户ID
	 */
	public int reqAnonyousChat(int userId, int userInfoVersion, byte[] propertyList, int[] userIdList, byte userIdType, byte reInfoType, RFCCallerInfo callMod,ISkyDataListener recv) {
		int appclass = 1110;
		int commandId = 1751;
		// Shares ANONYCHAT with the list query above, so a later call to either overload replaces
		// the listener and serial held for an earlier one.
		mListener[ANONYCHAT] = recv;
		
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
		
		if (skyReq == null) {
			return -1;
		}
		assembleCallMod(callMod,new String[]{"|查询匿名用户信息",  "userId=","userInfoVersion="}, userId+"",userInfoVersion+"");
		
		
		PacketStream stream = new PacketStream();
		
		try {
			SerializeHelper.serializeIMHeader(stream, (short) 0);
			
			stream.writeInt(userId);
			stream.writeInt(userInfoVersion);
			
			// Both lists are written through SerializeHelper buffers, followed by the two single
			// type bytes.
			SerializeHelper.serializeByteBuffer(propertyList, stream);
			SerializeHelper.serializeIntBuffer(userIdList, stream);
			
			
			stream.writeByte(userIdType);
			
			stream.writeByte(reInfoType);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		skyReq.mBody = stream.getByte();
        skyReq.mBodySize = skyReq.mBody.length;

		post(ANONYCHAT, () -> SkyAgentWrapper.getInstance().postImMessageWithOutTime(skyReq));
		return mSerialNumber[ANONYCHAT];
		
	}
	
	
	/**
	 * Empty: errors reported for any of these requests reach no listener.
	 */
	@Override
	public void onSkyError(int errorCode, int serialNum) {
	}

}
