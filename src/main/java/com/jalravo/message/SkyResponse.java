/*
 * Base reply whose body starts with a 2-byte return code and a length-prefixed message. After
 * reading these, deserializeBody passes the open stream to the PacketStream overload, which
 * subclasses override to read their own fields.
 */
package com.jalravo.message;

import java.io.IOException;

public class SkyResponse extends SkyMessage {
	protected int mRetCode;
	protected String mRetMsg;
	
	public SkyResponse() {
		super();	
		// A code of -1 and an empty message mean nothing has been parsed yet.
		mRetCode = -1;
		mRetMsg = "";
	}
	
	public SkyResponse(int retCode,String retMsg) {
		super();	
		mRetCode = retCode;
		mRetMsg = retMsg;
	}
	
	public int getReturnCode() {
		return mRetCode;
	}

	public String getReturnString() {
		return mRetMsg;
	}


	public boolean deserializeBody(PacketStream ps) {
		// The hook owns closing the stream, so overrides must close it as well.
		ps.close();
		return true;
	}
	

	@Override
	public boolean deserializeBody(byte[] buf, int offset, int size) {
		
		PacketStream ps = new PacketStream(buf,offset,size,false);
		
		try {
			mRetCode = ps.readShort();
			mRetMsg = ps.readString(ps.readShort());
			
			// The result of the subclass hook becomes the overall result.
			return deserializeBody(ps);
		} 
		catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Any read error falls through to false after being printed.
		return false;
	}
	
}
