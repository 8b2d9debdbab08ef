/*
 * Login reply carrying a user id and a socket handle, both -1 until parsed.
 */
package com.jalravo.message;

import android.util.Log;

public class SkyLoginResponse extends SkyResponse {
	
	private int mSocketHandle;
	private int mUserId;
	
	public SkyLoginResponse() {
		super();	
		mUserId = -1;
		mSocketHandle = -1;
	}
	
	public SkyLoginResponse(int userId,int handle) {
		super();	
		mUserId = userId;
		mSocketHandle = handle;
	}
	
	@Override
	public boolean deserializeBody(PacketStream ps) {
		
		try {
			mUserId = ps.readInt();
			mSocketHandle = ps.readInt();
		} 
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		finally {
			ps.close();
		}
		
		return true;
	}

	
	@Override
	public boolean deserializeBody(byte[] buf, int offset, int size) {
		
		PacketStream ps = new PacketStream(buf,offset,size,false);
		
		try {
			mRetCode = ps.readShort();
			mRetMsg = ps.readString(ps.readShort());
			mUserId = ps.readInt();
			mSocketHandle = ps.readInt();
			
			Log.i("SkyMessage", "deserializeBody mRetMsg:"+mRetMsg+" userId:"+mUserId);
		} 
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		finally {
			ps.close();
		}
		
		return true;
	}

	public int getSocketHandle() {
		return mSocketHandle;
	}

	public int getUserId() {
		return mUserId;
	}

}
