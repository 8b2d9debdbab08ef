/*
 * Builds the body of the IM login request: a 16-byte fixed preamble, then the user name, password,
 * two fixed ints and a client id, with a size estimate that has to match what serializeBody
 * writes. At construction the user id goes into the sky header and command version 18 into the
 * message header.
 */
package com.jalravo.launch;

import com.jalravo.message.PacketStream;
import com.jalravo.message.SkyMessage;

import java.io.IOException;

public class ImLoginRequest extends SkyMessage {

	private String name;
	private String passwd;
	/**
	 * Always empty here, so it adds only its 2-byte length field to the body.
	 */
	private String clientId = "";

	public ImLoginRequest(String name, String passwd, int userId) {
		this.name = name;
		this.passwd = passwd;
		mSkyHeader.setSourceUserId(userId);
		this.mMsgHeader.setCmdVersion(18);
	}

	@Override
	public void doMakeRequest() {
		this.setCommand(0x45B00602);
	}

	/**
	 * Counts each string as its length plus 2 and the two ints as 8; with name "bob", password
	 * "pw12" and an empty clientId that is 16 + 5 + 6 + 2 + 8 = 37.
	 */
	@Override
	public int getBodySize() {
		// 16 bytes of tag, version, body type and reserved flags
		return 16 + name.length() + 2
				+ passwd.length() + 2 + clientId.length() + 2 + 8;

	}

	@Override
	public boolean serializeBody(byte[] out_buff, int offset, int buff_size) {
		PacketStream p = new PacketStream(out_buff, offset, buff_size, true);
		try {

			byte startTag = (byte) 0xfa;
			p.writeByte(startTag);// 特征字节
			byte ver = 0x00;
			p.writeByte(ver);// 版本号
			byte bodyType = 0x06;
			p.writeByte(bodyType);// 消息体数据格式
			byte[] reservedFlag = new byte[13];
			p.write(reservedFlag);// 预留标志位
			p.writeString(name);// 用户名称
			p.writeString(passwd);// 密码
			p.writeInt(1);// 网络描述
			p.writeInt(2);// 客户端类型
			p.writeString(clientId);// 客户端标识 长度
			p.writeFinish();

		} catch (IOException e) {
			return false;
		} finally {
			p.close();
		}
		return true;
	}

}
