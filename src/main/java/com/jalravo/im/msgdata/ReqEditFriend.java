/*
 * Builds a friend-relationship edit request: user id, id type, list of target user ids, an
 * operation code and a notify flag, written to a PacketStream in that order. The fields are
 * protected, so subclasses can change them before serialize.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqEditFriend implements ReqMsgData {
	protected int mUserId;
	protected int mUserIdType;
	protected int[] mUserIdList;
	/*
	 *好友设置格式
0：常规好友
1：单向好友
2：屏蔽好友
3：取消单向好友
4：删除好友
5：好友黑名单
6：取消好友黑名单
	 */
	protected byte mOperationType;
	/*
	 * 0->不通知 1->通知 
	 * 决定mOperationType为取消单向好友关系或者删除好友关系时，是否需要通过推送信息的方式通知发起好友关系操作用户的
	 * 的对象（接受运营行为的对象）成功。
	 */
	protected byte mIsNotify;
	
	/**
	 * Every constructor sets the id type to 1 and, unless one is passed, the notify flag to 1; the
	 * id type has no setter here.
	 */
	public ReqEditFriend() {
		mUserId = 0;
		mUserIdType = 1;
		mUserIdList = null;
		mOperationType = 0;
		mIsNotify = 1;
	}

	public ReqEditFriend(int userId, int[] userIdList, byte operationType) {
		mUserId = userId;
		mUserIdType = 1;
		mUserIdList = userIdList;
		mOperationType = operationType;
		mIsNotify = 1;
	}
	
	public ReqEditFriend(int userId, int[] userIdList, byte operationType, byte isNotify) {
		mUserId = userId;
		mUserIdType = 1;
		mUserIdList = userIdList;
		mOperationType = operationType;
		mIsNotify = isNotify;
	}

	@Override
	public void serialize(PacketStream ps) {
		// The id type is written with writeInt while the operation and notify codes use writeByte.
		try {
			//序列化用户id
			ps.writeInt(mUserId);
			//用户id类型
			ps.writeInt(mUserIdType);
			//序列化好友列表
			SerializeHelper.serializeIntBuffer(mUserIdList, ps);
			//序列化操作类型
			ps.writeByte(mOperationType);
			//是否需要推送信息通知
			ps.writeByte(mIsNotify);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
