/*
 * Decodes the account login reply, a short length followed by a JSON string, which Gson maps onto
 * LoginResponseResult.
 */
package com.jalravo.launch;

import android.content.Context;

import com.google.gson.Gson;
import com.jalravo.launch.mode.LoginResponseResult;
import com.jalravo.message.PacketStream;
import com.jalravo.message.SkyMessage;

public class LoginResponse extends SkyMessage {

	private LoginResponseResult result;
	private Context context;

	@Override
	public boolean deserializeBody(byte[] in_buff, int offset, int buff_size) {
		PacketStream p = new PacketStream(in_buff, offset, buff_size, false);
		try {
			String b = p.readString(p.readShort());
			Gson gson = new Gson();
			result = gson.fromJson(b,LoginResponseResult.class);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			p.close();
		}
		return true;
	}
	
	public LoginResponseResult getLoginResult() {
		return result;
	}

}
