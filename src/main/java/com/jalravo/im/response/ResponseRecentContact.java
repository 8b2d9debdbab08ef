package com.jalravo.im.response;

import com.jalravo.message.PacketStream;

// 删除最近聊天记录,返回成功或者失败
public class ResponseRecentContact extends Response{
	public ResponseRecentContact(int retCode, String retMsg){
		super(retCode,retMsg);
	}
	@Override
	public boolean deserialize(PacketStream inStream) {
		return false;
	}

}
