/*
 * Login request whose body is only the session id string. getBodySize and serializeBody must agree
 * on the layout, because the sky serializer allocates the buffer from getBodySize before writing
 * the body.
 */
package com.jalravo.message;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class SkyLoginRequest extends SkyMessage {
	
	private String mSessionId;
	
	public SkyLoginRequest(String sessionId) {
		super();	
		mSessionId = sessionId;		
	}

	@Override
    public void doMakeRequest() {
        super.doMakeRequest();
        
        setCommand(10485761);
    }
	
	@Override
    public Message clone() {
		// The clone is rebuilt from the session id, then the header state is copied across by the
		// parent.
		SkyLoginRequest request = new SkyLoginRequest(mSessionId);
        super.clone(request);
        return request;
    }
	
	@Override
	public boolean serializeBody(byte[] buf, int offset, int size) {
		PacketStream ps = new PacketStream(buf,offset,size,true);
		
		try {
			ps.writeString(mSessionId);
			ps.writeFinish();
			Log.d("SkyMessage", "serialize body session");
		} 
		catch (IOException e) {
			return false;
		}
		finally {
			ps.close();
		}
		
		return true;
	}
	
	@Override
	public int getBodySize() {
		// Two bytes go to the string length prefix plus the UTF-8 byte count. For example, "abc"
		// gives 5, and a null session gives 2.
		int size = 2;
		try {
			if(mSessionId!=null)
			{
				size += mSessionId.getBytes("UTF-8").length;
			}
		} catch (UnsupportedEncodingException e) {
			
		}
		return size;
	}

	public void setSession(String sessionId) {
		mSessionId = sessionId;	
	}

}
