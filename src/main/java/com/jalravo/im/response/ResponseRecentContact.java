package com.jalravo.im.response;

import com.jalravo.message.PacketStream;

// 删除最近聊天记录,返回成功或者失败
public class ResponseRecentContact extends Response{
	/** The recent contacts' user ids; null when the reply lists none or failed. */
	public int[] mContactIdList;

	public ResponseRecentContact(int retCode, String retMsg){
		super(retCode,retMsg);
	}
	@Override
	public boolean deserialize(PacketStream inStream) {
		// Read like ResponseAddContact: code, message, then a short count of user ids.
		try {
			mRetCode = inStream.readShort();
			mRetMsg = inStream.readString(inStream.readShort());
			// The count is read before the code is checked, so a failure reply must still carry
			// it. Ids are read only on success with a positive count.
			short count = inStream.readShort();
			if (mRetCode == 0 && count > 0) {
				mContactIdList = new int[count];
				for (int i = 0; i < count; i++) {
					mContactIdList[i] = inStream.readInt();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
