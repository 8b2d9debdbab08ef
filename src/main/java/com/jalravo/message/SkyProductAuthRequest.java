/*
 * Request that sends a user id and a list of product right strings. The command packs the app
 * class above bit 20 and the command id below it. getBodySize must mirror serializeBody byte for
 * byte, because the buffer is sized from it.
 */
package com.jalravo.message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class SkyProductAuthRequest extends SkyMessage {

	private int userID;
	private List<String> productRights;
	/**
	 * 1005 and 622 give (1005 << 20) + 622 = 1053818880 + 622 = 1053819502, which still fits in an
	 * int.
	 */
	private int appclass = 0x000003ED; //1005
	private int commandId = 0x0000026E; //622
	
	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	
	public List<String> getProductRights() {
		return productRights;
	}

	public void setProductRights(List<String> productRights) {
		this.productRights = productRights;
	}

	public SkyProductAuthRequest(int userId, List<String> productRights) {
		super();
		this.userID = userId;
		this.productRights = productRights;
	}

	@Override
    public void doMakeRequest() {
        super.doMakeRequest();
        
        setCommand((appclass<<20)+commandId);
    }
	
	@Override
    public Message clone() {
		SkyProductAuthRequest request = new SkyProductAuthRequest(userID,productRights);
        super.clone(request);
        return request;
    }
	
	
	@Override
	public int getBodySize() {
		int size = 0;
	
		try {
			// The size counts 4 bytes for the user id and 2 for the list count, which is written
			// even when the list is null or empty.
			size += 4;
			if (this.productRights == null || this.productRights.size() == 0) {
				size += 2;
			}
			else {
				size += 2;// 长度
				for (int i=0;i < productRights.size();i++) {
					// Each entry adds a 2-byte length plus its UTF-8 bytes. For example, ["ab",
					// "xyz"] gives 4 + 2 + 4 + 5 = 15.
					size += 2;//长度
					size += this.productRights.get(i).toString().getBytes("UTF-8").length;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return size;
	}
	

	@Override
	public boolean serializeBody(byte[] buf, int offset, int size) {
		super.serializeBody(buf, offset,size);
	
		PacketStream ps = new PacketStream(buf,offset,size,true);
		
		try {
			ps.writeInt(userID);

			if (this.productRights == null || this.productRights.size() == 0) 
			{	
				// A null list and an empty list both serialize as a count of 0.
				ps.writeShort((short) 0);
			}
			else {
				ps.writeShort((short) this.productRights.size());
				for(int i= 0; i< this.productRights.size(); i++)
				{
					ps.writeString(this.productRights.get(i).toString());
				}
			}
			
			ps.writeFinish();
		} 
		catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		finally {
			ps.close();
		}
		
		return true;
	}
}
