/*
 * Builds an add-contacts request and writes it to a PacketStream as user id, a one-byte
 * verification mode, client id, a short contact count and then each contact's own serialization.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.io.IOException;
import java.util.ArrayList;

public class ReqAddContactData implements ReqMsgData {
	private int mUserId;
	/*
	 * 0->忽略，若使用手机实名认证时，则系统在后台不验证通讯录信息，由用户在前台审核。
	 * 1->系统审核，若使用手机实名认证时，则系统在后台，根据手机号验证通讯录信息。
	 * 2->动态密码，若使用手机实名认证时，则系统在后台，根据手机号验证通讯录信息和动态密码认证。  
	 */
	private byte mConstant;
	private int mClientId;
	private PhoneConMsgData[] mPhoneInfoList;

	public ReqAddContactData() {
		mUserId = 0;
		mConstant = 0;
		mClientId = 0;
		mPhoneInfoList = null;
	}

	/**
	 * Each list element is cast to PhoneConMsgData, so any other element type throws
	 * ClassCastException here rather than at send time.
	 */
	public ReqAddContactData(int userId, byte constant, int clientId, ArrayList<Object> contactList) {
		mUserId = userId;
		mConstant = constant;
		mClientId = clientId;

		int contactLength = contactList.size();
		mPhoneInfoList = new PhoneConMsgData[contactLength];
		for (int i = 0; i < contactLength; i++) {
			mPhoneInfoList[i] = (PhoneConMsgData)contactList.get(i);
		}

	}

	@Override
	public void serialize(PacketStream stream) {
		// Needs the list constructor to have run, since the no-argument form leaves the list null.
		// The count is narrowed to short, so up to 32767 contacts fit; 40000 would be written as
		// -25536.
		try {
			stream.writeInt(mUserId);
			stream.writeByte(mConstant);
			stream.writeInt(mClientId);
			//联系人数目
			stream.writeShort((short) mPhoneInfoList.length);
			//序列化每个联系人
			for (PhoneConMsgData item : mPhoneInfoList) {
				item.serialize(stream);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
