package com.jalravo.im.request;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.msgdata.ReqCheckPasswordData;
import com.jalravo.im.msgdata.ReqHeartBeatData;
import com.jalravo.im.msgdata.ReqLoginMsgData;
import com.jalravo.im.response.ResponseCheckPassword;
import com.jalravo.im.response.ResponseLogin;
import com.jalravo.im.response.ResponseLoginQuery;
import com.jalravo.im.util.SerializeHelper;
import com.jalravo.listener.ISkyDataListenerEx;
import com.jalravo.message.PacketStream;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyReqDataObj;

import java.io.IOException;

/**
 * 
 * Description: This class exposes the library functions related to user 
 *              login: login, password check, login query and heart beat
 *              requests.
 *              <p>
 */
public class ReqLoginOperation extends Request {
	private static final int LOGIN_COMMAND = 1570;
	private static final int CHECK_PASSWORD_COMMAND = 1538;
	private static final int LOGIN_QUERY_COMMAND = 1537;
	private static final int HEART_BEAT_COMMAND = 1802;
	
	public ReqLoginOperation() {
		//nothing
	}
	
	public ReqLoginOperation(int appclass, int commandId) {
		super(appclass, commandId);
	}

	public void setAddrPort(String ip, int port) {
		SkyAgentWrapper.getInstance().setIpAndPort(ip, port);
	}

	/**
	 * USER LOGIN OPERATION
	 * Logs in to JALRAVO server as a basic user
	 * 
	 * @param reqLoginData : login information
	 * @param callMod : request id and etc information for this operation
	 * @param recv : result callback listener
	 * 
	 * @return
	 * 	serial number identifying this login request.
	 * 	zero: the request could not be prepared.
	 * 
	 */
	public int reqLogin(ReqLoginMsgData reqLoginData, RFCCallerInfo callMod,
			ISkyDataListenerEx recv) {

		// Login and login query share appclass 1108. The check password requests use 1115.
		int appclass = 1108;
		int commandId = LOGIN_COMMAND;

		// preCheck builds the request object. A null result means nothing is sent and 0 is
		// returned before any slot is overwritten.
		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if (skyReq == null) {
			return 0;
		}

		// The label array and the values are passed in order, so each label prefixes the value at
		// the same position.
		assembleCallMod(callMod, new String[] { "|im Login check", "loginName=",
				"|imPass=" }, reqLoginData.getName(), reqLoginData
				.getPassword());		
		mListener[AUTHLOGIN] = recv;

		// Storing the serial in slot 15 lets onSkyMessageReceive recognise the login reply.
		return post(AUTHLOGIN, () -> implMessageRequest(reqLoginData, skyReq,
				appclass, commandId, 0));
	}
	
	/**
	 * USER LOGIN OPERATION
	 * Logs in to JALRAVO server as a basic user
	 * 
	 * @param name : user name
	 * @param password : password
	 * 
	 * @return
	 * 	serial number identifying this login request, as returned by the agent.
	 * 
	 */
	public int reqLogin(String name, String password) {

		// This overload goes straight to the agent's authLogin, without preCheck or a callback
		// listener. It still overwrites slot 15, so a later reply is matched against this serial.
		return mSerialNumber[AUTHLOGIN] = SkyAgentWrapper.getInstance().authLogin(
				name, password, true);
	}

	/**
	 *  Verify a user password for authentication.
	 *  
	 * @param name : user name
	 * @param password : password
	 * @param accountType : account type
	 * @param userLoginType : user login type
	 * @param clientIdInfo : client identification information
	 * @param callMod : SkyCallerMod information
	 * @param recv : callback listener interface
	 * 
	 * @return
	 * 	serial number identifying this request.
	 * 	zero: the request could not be prepared.
	 */
	public int reqCheckPassword(String name, String password, byte accountType,
			byte userLoginType, String clientIdInfo, RFCCallerInfo callMod,
			ISkyDataListenerEx recv) {

		int appclass = 1115;
		int commandId = CHECK_PASSWORD_COMMAND;

		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if (skyReq == null) {
			return 0;
		}

		assembleCallMod(callMod, new String[] { "|im check user password",
			"loginName=", "|imPass=" }, name, password);		
		mListener[CHECKPASSWORD] = recv;

		// Slot 16 is shared by every check password overload, so only the most recent request's
		// reply is dispatched.
		return post(CHECKPASSWORD, () -> implMessageRequest(
				new ReqCheckPasswordData(name, password, accountType,
						userLoginType, clientIdInfo), skyReq, appclass, commandId,
				0));
	}
	
	/**
	 * VERIFY USER PASSWORD
	 * Verify a user password for authentication. 
	 * 
	 * @param name : user name
	 * @param password : 
	 * @param clientIdInfo :
	 * 
	 * @return
	 *  SkyMessage type data object that contains response result from server,
	 *  or null when no response was received
	 */
	public SkyMessage reqCheckPassword(String name, String password, String clientIdInfo) {
		SkyMessage sky;
		SkyReqDataObj skyReq;
		skyReq = assembleLoginRequest(name, password, clientIdInfo, null);

		if (skyReq != null) {
			// This call blocks until a reply arrives or the 6000 limit passes. A null reply yields
			// null to the caller.
			sky = SkyAgentWrapper.getInstance().sendIMMessage(skyReq, 6000);

			if (sky != null) {

				ResponseCheckPassword passwordRsp = new ResponseCheckPassword();
				passwordRsp.deserialize(sky.getSerializedData(), sky.getLength());
		
				return passwordRsp;
			}
		}
		return null;
	}

	/**
	 * VERIFY USER PASSWORD
	 * Verify a user password for authentication. 
	 * 
	 * @param name : user name
	 * @param password : 
	 * @param clientIdInfo :
	 * @param callMod : request id and etc information for this operation
	 * @param recv : callback listener interface	
	 * 
	 * @return
	 * 	serial number returned when posting the request
	 * 
	 * 	-1: the request could not be prepared. In this situation
	 * 	callback could not be called.
	 */
	public int reqCheckPassword(String name, String password, String clientIdInfo, 
			RFCCallerInfo callMod, ISkyDataListenerEx recv) {
		SkyReqDataObj skyReq;
		// The listener is stored before assembly, so it is replaced even when assembly fails and
		// -1 is returned.
		mListener[CHECKPASSWORD] = recv;
		skyReq = assembleLoginRequest(name, password, clientIdInfo, callMod);
		if (skyReq != null) {
			// The request is posted with LOGIN_COMMAND and a limit of 12000. The reply is
			// delivered through onSkyMessageReceive via slot 16.
			return post(CHECKPASSWORD, () -> SkyAgentWrapper.getInstance().postImMessage(skyReq, LOGIN_COMMAND, 12000));
		}
		return -1;
	}

	/**
	 * LOGIN QUERY
	 * Queries logged-in user.
	 * 
	 * @param userId : user identification number
	 * @param version : profile version
	 * @param propertyList : profile precondition
	 * @param groupType : groups
	 * @param respDataType : response data type
	 * @param callMod : request id and etc information for this operation
	 * @param recv : callback listener interface
	 * 
	 * @return
	 * 	serial number returned when posting the login query
	 * 	zero: the request could not be prepared
	 */
	public int reqLoginQuery(int userId, int version, byte[] propertyList,
			byte groupType, byte respDataType, RFCCallerInfo callMod,
			ISkyDataListenerEx recv) {

		int appclass = 1108;
		int commandId = LOGIN_QUERY_COMMAND;

		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if (skyReq == null) {
			return 0;
		}
		// Field order is the wire layout: header (version 0), userId, two zero ints, version, the
		// length-prefixed property list, groupType, respDataType, then three zero bytes.
		PacketStream stream = new PacketStream();
		try {
			SerializeHelper.serializeIMHeader(stream, (short) 0);
			stream.writeInt(userId);
			stream.writeInt(0);
			stream.writeInt(0);
			stream.writeInt(version);
			SerializeHelper.serializeByteBuffer(propertyList, stream);
			stream.writeByte(groupType);
			stream.writeByte(respDataType);
			stream.writeByte((byte) 0);
			stream.writeByte((byte) 0);
			stream.writeByte((byte) 0);
		} catch (IOException e) {
			// On a write error the exception is only printed. Whatever was written so far is still
			// sent as the body.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The body size is always taken from the serialized bytes, so the two fields stay
		// consistent.
		skyReq.mBody = stream.getByte();
		skyReq.mBodySize = skyReq.mBody.length;

		mListener[LOGINQUERY] = recv;
		// Slot 17 ties this serial to the login query branch of the reply handler.
		return post(LOGINQUERY, () -> SkyAgentWrapper.getInstance().postImMessage(
				skyReq, LOGIN_COMMAND, 12000));
	}

	/**
	 * Send heart beat message.
	 * This is for login operation's heart beat message.
	 * 
	 * @param receiverId : receiver identification number
	 * @param msgTag : message tag
	 * @param callMod : request id and etc information for this operation
	 * 
	 * @return
	 * 	serial number of the heart beat request
	 * 	zero: the request could not be prepared
	 */
	public int reqHeartBeat(int receiverId, String msgTag, RFCCallerInfo callMod) {

		int appclass = 1111;
		int commandId = HEART_BEAT_COMMAND;

		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if (skyReq == null) {
			return 0;
		}

		assembleCallMod(callMod, new String[] {
				"|im send heart beat message", "receiverId=" }, Integer
				.toString(receiverId), msgTag);

		// Both heart beat overloads share slot 18, which onSkyMessageReceive does not route, so
		// heart beat replies trigger no callback here.
		return post(SENDHEARTBEAT, () -> implMessageRequest(new ReqHeartBeatData(
				receiverId, msgTag, (byte) 2, (byte) 1, (byte) 2), skyReq,
				appclass, commandId, 0));
	}
	
	/**
	 * HEART BEAT MESSAGE
	 * Sends heart beat message.
	 * 
	 * @param receiverId : receiver identification number
	 * @param callMod : request id and etc information for this operation
	 * 
	 * @return
	 * 	serial number of the heart beat request
	 * 	zero: the request could not be prepared
	 */
	public int reqHeartBeat(int receiverId, RFCCallerInfo callMod) {

		int appclass = 1111;
		int commandId = HEART_BEAT_COMMAND;

		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if (skyReq == null) {
			return 0;
		}
		assembleCallMod(callMod, new String[] { "|im heart beat",
				"receriverId=" }, Integer.toString(receiverId));

		// This overload sends a fixed tag "2" and a first flag of 0, where the tagged overload
		// sends 2.
		return post(SENDHEARTBEAT, () -> implMessageRequest(new ReqHeartBeatData(
				receiverId, "2", (byte) 0, (byte) 1, (byte) 2), skyReq,
				appclass, commandId, 0));
	}

	/**
	 * This builds the shared body for both check password overloads. It uses header version 6,
	 * name, password, three flag bytes (1, 2, 0) and the client id info. It returns null when
	 * preCheck fails.
	 */
	private SkyReqDataObj assembleLoginRequest(String name, String password,
			String clientIdInfo, RFCCallerInfo callMod) {
		int appclass = 1115;
		int commandId = CHECK_PASSWORD_COMMAND;

		SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
		if (skyReq == null) {
			return null;
		}
		PacketStream stream = new PacketStream();
		try {
			// The header version 6 and the field order must match what the server expects for this
			// command.
			SerializeHelper.serializeIMHeader(stream, (short) 6);
			stream.writeString(name);
			stream.writeString(password);
			stream.writeByte((byte) 1);
			stream.writeByte((byte) 2);
			stream.writeByte((byte) 0);
			stream.writeString(clientIdInfo);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		skyReq.mBody = stream.getByte();
		skyReq.mBodySize = skyReq.mBody.length;		

		return skyReq;
	}

	@Override
	public void onSkyError(int errorCode, int serialNum) {
		// Errors are ignored, so a failed request produces no callback.
		return;
	}

	@Override
	public void onSkyMessageReceive(SkyMessage sky) {

		int cmdId = sky.getHeader().getCommand();
		// Keeps only the low 20 bits of the command word, so a non-negative value of 0x00300622
		// becomes 0x622 (1570).
		cmdId = cmdId - ((cmdId >> 20) << 20);
		
		SkyCallbackData callBackdata = new SkyCallbackData();
		// A serial number of -1 marks a message that belongs to no tracked request, so it is
		// dropped.
		if (sky == null || sky.getSkyHeader().getSerialNum() == -1) {
			return;
		}
		
		int retSerialNumber = sky.getSkyHeader().getSerialNum();
		// Replies are routed by serial number, not command id. Each request method stores its
		// serial in a fixed slot (15 login, 16 password check, 17 login query), and that slot must
		// match the branch here.
		if (retSerialNumber == mSerialNumber[AUTHLOGIN]) { // LOGIN_COMMAND = 1570

			ResponseLogin res = new ResponseLogin();
			// The login reply is read from byte offset 64, past the 48-byte frame headers and the
			// 16-byte IM header. The other branches pass the whole buffer to the response.
			res.deserialize(new PacketStream(sky.getSerializedData(), 64, sky
					.getLength() - 64, false));
			callBackdata.setData(res.getResult());
			callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
			if (mListener[AUTHLOGIN] != null) {
				mListener[AUTHLOGIN].OnSkyCallback(callBackdata);			
			}
			
		} else if (retSerialNumber == mSerialNumber[CHECKPASSWORD]) { // CHECK_PASSWORD_COMMAND = 1538

			ResponseCheckPassword passwordRsp = new ResponseCheckPassword();
			// The password check reply is deserialized from the full buffer.
			passwordRsp.deserialize(sky.getSerializedData(), sky.getLength());
	
			callBackdata.getData().add(passwordRsp);
			callBackdata
					.setSerialNumber(sky.getSkyHeader().getSerialNum());
			if (mListener[CHECKPASSWORD] != null) {
				mListener[CHECKPASSWORD]
						.OnSkyCallback(callBackdata);
			}
		} else if (retSerialNumber == mSerialNumber[LOGINQUERY]) { // LOGIN_QUERY_COMMAND = 1537

			ResponseLoginQuery queryRes = new ResponseLoginQuery();
			queryRes.deserialize(sky.getSerializedData(), sky.getLength());
			callBackdata.setData(queryRes.getResult());
			callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
			if (mListener[LOGINQUERY] != null) {
				mListener[LOGINQUERY].OnSkyCallback(callBackdata);
			}
		}

		return;
	}
}
