/*
 * Builds a blacklist request of user id, list of user ids and an operation byte (add, remove,
 * remove all or query), written in that order.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqBlackList implements ReqMsgData {
	private int mUserId;
	private int[] mBlacklist;
	/*
	 * 0->添加 1->删除 2-> 全部删除 3->查询列表
	 */
	private byte mOperationType;

	/**
	 * The no-argument form gives a null list and operation 0, which is the add code.
	 */
	public ReqBlackList() {
		mUserId = 0;
		mBlacklist = null;
		mOperationType = 0;
	}

	public ReqBlackList(int userId, int[] blacklist, byte operationType) {
		mUserId = userId;
		mBlacklist = blacklist;
		mOperationType = operationType;
	}

	@Override
	public void serialize(PacketStream ps) {
		try {
			//序列化用户id
			ps.writeInt(mUserId);
			//序列化黑名单列表
			SerializeHelper.serializeIntBuffer(mBlacklist, ps);
			//序列化操作类型
			ps.writeByte(mOperationType);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
