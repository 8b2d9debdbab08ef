/*
 * Builds the account login request as a JSON document sent as one length-prefixed string. The
 * constructor assembles the JSON once from fixed client fields, the device's manufacturer, model
 * and OS release, and a nested params object holding the uid, phone number and verify code.
 */
package com.jalravo.launch;

import android.os.Build;

import com.jalravo.message.MessageHeader;
import com.jalravo.message.PacketStream;
import com.jalravo.message.SkyMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends SkyMessage {

	
	private JSONObject mJson =new JSONObject();
	
	public LoginRequest(int uid, String loginId, String loginPw){
		super();
		
		try {
			
			mJson.put("os", 1);
			mJson.put("userType", 1);
			mJson.put("phoneType", Build.MANUFACTURER + " " 
					+ Build.MODEL);
			mJson.put("osVersion", Build.VERSION.RELEASE);
			mJson.put("appVersion", "1.0.0");
			mJson.put("channel", "200");
			JSONObject params=new JSONObject();
			params.put("uid", uid);
			params.put("phoneNumber", loginId);
			params.put("verifyCodeMD5", loginPw);
			mJson.put("params", params);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	@Override
	public void doMakeRequest() {
		// The parent setup runs first, then the sign deal type and command are set on top of it.
		super.doMakeRequest();
		this.getHeader().setSignDealType(MessageHeader.SignDealType.interGroup);
		this.setCommand(0x3ED0025C);
	}
	
	@Override
	public int getBodySize() {
		return mJson.toString().length() + 2;
	}
	
	@Override
	public boolean serializeBody(byte[] out_buff, int offset, int buff_size) {
		PacketStream p = new PacketStream(out_buff, offset, buff_size, true);
		try {
			p.writeString(mJson.toString());
			p.writeFinish();
		}catch (IOException e) {
			return false;
		}
		finally {
			p.close();
		}
		return true;
	}

}
