/*
 * Phone contact entry holding a number, a nickname and a spare field.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.io.IOException;

public class PhoneConMsgData {
	
	private String mUserNumber; //用户名
	private String mUserName;  //用户呢称
	private String mSpare; //预留字段
	
	public PhoneConMsgData(){
		mUserNumber = "";
		mUserName = "";
		mSpare = "";
	}
	
	public PhoneConMsgData(String number,String name,String spare){
		mUserNumber = number;
		mUserName = name;
		mSpare = spare;
	}
	
	/**
	 * Writes the number and then the name; mSpare is not written. Exceptions are printed and
	 * swallowed, so the caller gets no signal when a write fails.
	 */
	public void serialize(PacketStream stream){
		try{
		   stream.writeString(mUserNumber);
		   stream.writeString(mUserName);
		}catch(IOException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
