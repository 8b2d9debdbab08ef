/*
 * Decodes the anonymous-user info reply into one AnonyUserInfoResp, skipping the 16-byte header
 * itself because it extends SkyMessage rather than Response. After the code and message, the type
 * byte, property id list and value map are read only when the code is 0. The map reader is given
 * the id list just read, so these three reads must stay in this order.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.AnonyUserInfoResp;
import com.jalravo.im.util.UserInfoSerializeUtil;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;
import com.jalravo.message.SkyMessage;

import java.io.IOException;

/**
 * 获取匿名用户信息返回消息
 *
 */
public class ResponseAnonyUserInfo extends SkyMessage{
	
	public AnonyUserInfoResp mAnonyUserInfo;
	
	@Override
	public boolean deserializeBody(byte[] body, int pos, int len) {
		//过滤消息头
		PacketStream ps = new PacketStream(body, pos + 16, len - 16, false);
		
		mAnonyUserInfo = new AnonyUserInfoResp();
		try {
			//用户信息获取结果返回码
			mAnonyUserInfo.mRetCode = ps.readShort();
			//用户信息获取返回消息
			mAnonyUserInfo.mRetMsg = ps.readString(ps.readShort());
			//如果字段获取成功,那么需要读取返回的字段信息
			if(mAnonyUserInfo.mRetCode == 0){
				//匿名用户标识类型
				mAnonyUserInfo.mUserIdType = ps.readByte(); 
				//匿名用户的属性id列表
				mAnonyUserInfo.mPropIdList = UserInfoSerializeUtil.unSerializePropIdList(ps);
				//匿名用户属性值列表
				mAnonyUserInfo.mUserInfoMap = UserInfoSerializeUtil.unSerializeUserInfoMap(ps,mAnonyUserInfo.mPropIdList);
			}
			ps.close();
		} catch (PacketStreamException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			ps.close();
		}
		// True means the bytes parsed, not that the server succeeded; callers must check
		// mAnonyUserInfo.mRetCode.
		return true;	
	}
	
	public AnonyUserInfoResp getResult(){
		return mAnonyUserInfo;
	}
}
