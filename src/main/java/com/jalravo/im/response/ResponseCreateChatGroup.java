/*
 * Decodes a create-group reply into a fresh RespCreateGroupMsgData. Past the 16-byte header it
 * reads code, message, group id, creation time string, member limit and group name in that fixed
 * order.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.RespCreateGroupMsgData;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;
import com.jalravo.message.SkyMessage;

import java.io.IOException;

/**
 * 创建群组消息返回类
 */
public class ResponseCreateChatGroup extends SkyMessage {

	/**
	 * 群聊信息
	 */
	private RespCreateGroupMsgData mResult;
	
	@Override
	public boolean deserializeBody(byte[] body, int pos, int len) {
		//过滤消息头
		PacketStream ps = new PacketStream(body, pos + 16, len - 16, false);
		
		// Replaced on every call, so getResult reflects only the latest body and returns null
		// before the first one. Fields are read regardless of the return code.
		mResult = new RespCreateGroupMsgData();
		try {
			//创建群聊结果
			mResult.setReturnCode(ps.readShort());
			mResult.setReturnMsg(ps.readString(ps.readShort()));
			//返回群聊ID
			mResult.setGroupId(ps.readInt());
			//创建时间
			mResult.setCreateTime(ps.readString(ps.readShort()));
			//群聊人数限制
			mResult.setMemberLimit(ps.readInt());
			//群聊名称
			mResult.setGroupName(ps.readString(ps.readShort()));
			
		} catch (PacketStreamException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}finally{
			ps.close();
		}
		return true;	
	}
	
	public RespCreateGroupMsgData getResult(){
		return mResult;
	}
}
