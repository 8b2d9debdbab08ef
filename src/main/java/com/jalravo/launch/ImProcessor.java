/*
 * Sends an IM login request synchronously and only logs the outcome: the return message on code 0,
 * the code otherwise. A null reply or a failed parse is dropped without a log line, and the caller
 * gets no result back.
 */
package com.jalravo.launch;

import android.util.Log;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.message.SkyMessage;

public class ImProcessor {
	
	public void imLogin(int userId, String name, String passwd){
		
		Log.d("SkyMessage", "imLogin :: name " + name);
		ImLoginRequest imRequest = new ImLoginRequest(name, passwd, userId);
		SkyMessage imMessageResponse = SkyAgentWrapper.getInstance().sendMessage(imRequest, 6 * 1000);

		if (imMessageResponse != null) {
			ImLoginResponse imlr = new ImLoginResponse();
			if (imlr.deserialize(imMessageResponse.getSerializedData(),
					imMessageResponse.getLength())) {
			
				if(imlr.getRetCode() == 0)
					Log.d("SkyMessage", imlr.getRetMsg());
				else
					Log.d("SkyMessage", "error im login: code " + imlr.getRetCode());
			}
		}
	}
	
	 
}
