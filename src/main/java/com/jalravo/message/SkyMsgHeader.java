/*
 * A fixed 20-byte header made of a 2-byte serial number, four 4-byte handle and user id fields,
 * and a 2-byte checksum. The checksum is a plain sum of the preceding 18 bytes. serialize
 * recomputes the checksum into the field before writing, and deserialize recomputes it from the
 * incoming bytes and compares.
 */
package com.jalravo.message;

import com.jalravo.util.AssistFunc;
import com.jalravo.util.NumberConvert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SkyMsgHeader
{
	private int mSerialNumber; //待定,设置为0
	private int mSrcSocketHandle; //待定,设置为0
	private int mSrcUserId; //待定,设置为0
	private int mDstSocketHandle; //待定,设置为0
	private int mDstUserId; //待定,设置为0
	private int mExtHeaderCrc; // 校验码
	
	public static final int MESSAGE_HEADER_LEN = 20;
	
	
	public void clone(SkyMsgHeader hdr) {
        
        hdr.mSerialNumber = mSerialNumber;
        hdr.mSrcSocketHandle = mSrcSocketHandle;
        hdr.mSrcUserId = mSrcUserId;
        hdr.mDstSocketHandle = mDstSocketHandle;
        hdr.mDstUserId = mDstUserId;
        hdr.mExtHeaderCrc = mExtHeaderCrc;
    }
	
	public void serialize(byte[]data,int offset) {
		try	{
			if(data==null) {
				return;
			}
			// An offset at or past the end of the array writes nothing.
			if(offset >= data.length) {
				return;
			}
		
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			
			// The fields are written at fixed widths of 2, 4, 4, 4 and 4, giving 18 bytes.
			bos.write(NumberConvert.toBytes(mSerialNumber, 2,true));
			bos.write(NumberConvert.toBytes(mSrcSocketHandle, 4,true));
			bos.write(NumberConvert.toBytes(mSrcUserId, 4,true));
			bos.write(NumberConvert.toBytes(mDstSocketHandle, 4,true));
			bos.write(NumberConvert.toBytes(mDstUserId, 4,true));
	
			byte[] array = bos.toByteArray();
			
			// The checksum covers those 18 bytes and is then appended as 2 bytes, which brings the
			// total to MESSAGE_HEADER_LEN.
			mExtHeaderCrc = calcCRC(array,0);
			
			bos.write(NumberConvert.toBytes(mExtHeaderCrc, 2,true));
			
			array = bos.toByteArray();
			System.arraycopy(array, 0, data, offset, array.length);
			
			bos = null;
		} catch (IOException e) {
			return;
		} 
	    
	}
	
	private int calcCRC(byte[]data,int offset)
	{
		int crc = 0;
		try
		{
			for (int i = 0; i < MESSAGE_HEADER_LEN - 2; ++i){
				// Adding 256 and taking the remainder maps each signed byte to 0..255, so -1
				// counts as 255. The largest possible sum is 18 × 255 = 4590, which fits the
				// 2-byte field.
				crc += (data[offset + i] + 256) % 256;
			}
		} catch(Throwable e){
			return crc;
		}
		return crc;
	}
	
	public boolean deserialize(byte[]data,int offset) {
		
		if (data == null) {
			return false;
		}
		// The checksum is taken over the incoming bytes at the same offset before the fields are
		// parsed.
		short crc = (short)calcCRC(data, offset);
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		bis.skip(offset);
		mSerialNumber = (int)(AssistFunc.readIntFromStream(bis, 2));
		mSrcSocketHandle = (int)(AssistFunc.readIntFromStream(bis, 4));
		mSrcUserId = (int)(AssistFunc.readIntFromStream(bis, 4));
		mDstSocketHandle = (int)(AssistFunc.readIntFromStream(bis, 4));
		mDstUserId = (int)(AssistFunc.readIntFromStream(bis, 4));
		mExtHeaderCrc = (int)(AssistFunc.readIntFromStream(bis, 2));
		
		// The fields are overwritten even when the checksums differ and false is returned.
		if (crc == mExtHeaderCrc) {
			return true;
		}
		return false;
	}

	public int getSerialNum() {
		return mSerialNumber;
	}

	public void setSerialNum(int serialNumber) {
		mSerialNumber = serialNumber;
	}

	public int getSourceSocketHandle() {
		return mSrcSocketHandle;
	}

	public void setSourceSocketHandle(int sourceSocketHandle) {
		mSrcSocketHandle = sourceSocketHandle;
	}

	public int getSourceUserId() {
		return mSrcUserId;
	}

	public void setSourceUserId(int sourceUserId) {
		mSrcUserId = sourceUserId;
	}
	
	public int getDestSocketHandle() {
		return mDstSocketHandle;
	}

	public void setDestSocketHandle(int destSocketHandle) {
		mDstSocketHandle = destSocketHandle;
	}

	public int getDestUserId() {
		return mDstUserId;
	}

	public void setDestUserId(int destUserId) {
		mDstUserId = destUserId;
	}

	public int getExtHeaderCrc() {
		return mExtHeaderCrc;
	}

	public void setExtHeaderCrc(int extHeaderCrc) {
		mExtHeaderCrc = extHeaderCrc;
	}



}
