/*
 * Base for messages that carry a 20-byte sky header right after the common message header.
 * serialize sizes the buffer from getBodySize, writes both headers, then calls serializeBody at
 * the offset past them. deserialize runs the reverse path: it checks the size, parses both
 * headers, keeps a raw copy, optionally decrypts and inflates, and hands the body to
 * deserializeBody. Subclasses supply the command in doMakeRequest and override getBodySize and the
 * body methods.
 */
package com.jalravo.message;

import com.jalravo.client.ProcessMessage;

public class SkyMessage extends Message {
    protected SkyMsgHeader mSkyHeader = new SkyMsgHeader();
	protected int mFinishFlag;
    
    public SkyMessage() {
        mMsgHeader.setExtHeaderTag(MessageHeader.ExtHeartTagType.sky); //skycenter
        // The length starts as headers-only, so a bare message reports a body size of 0.
        mMsgHeader.setMessageLen(getHeaderLength());
    }
    
    public void doMakeRequest() {
       
    }
    
    @Override
    public Message clone() {
        SkyMessage msg = new SkyMessage();
        super.clone(msg);
        return msg;
    }
    
    public void setFlag(int flag)
	{
		mFinishFlag = flag;
	}
    
    public int getFlag()
    {
    	return mFinishFlag;
    }
    
    // 28: base message header length
    public static int getHeaderLength() {
        return (SkyMsgHeader.MESSAGE_HEADER_LEN + MessageHeader.MESSAGE_HEADER_LEN);
    }    
    /**
     * @return the skyHeader
     */
    public SkyMsgHeader getSkyHeader() {
        return mSkyHeader;
    }

    public void serializeSkyHeader() {
        if (mDataBuffer!=null) {
        	// Rewrites only the sky header inside an already built buffer, for example after
        	// changing the serial number. Before serialize, it does nothing.
        	mSkyHeader.serialize(mDataBuffer,MessageHeader.MESSAGE_HEADER_LEN);
        }
    }
    
    @Override
    public void clone(Message msg) {
        super.clone(msg);
        
        if (hasSkyHeader()) {
            // The cast assumes the target is a SkyMessage whenever hasSkyHeader is true.
            SkyMessage skyMsg =(SkyMessage)msg;
            mSkyHeader.clone(skyMsg.mSkyHeader);
        }  
    }

    @Override
    public int getBodySize() {
        // The body size comes from the recorded total length minus both headers. Subclasses that
        // build a body override this, because serialize calls it before the length is updated.
        return (mMsgHeader.getMessageLen() - MessageHeader.MESSAGE_HEADER_LEN - SkyMsgHeader.MESSAGE_HEADER_LEN);
    }

    
    public void serialize() {
        int bodySize = getBodySize();
        // The total length is set before serializing the common header, so that header carries the
        // final size.
        mMsgHeader.setMessageLen(getHeaderLength() + bodySize);
        createBuffer(mMsgHeader.getMessageLen());
        mMsgHeader.serialize(mDataBuffer);
        mSkyHeader.serialize(mDataBuffer,MessageHeader.MESSAGE_HEADER_LEN);
        if (bodySize>0) {
            // The body starts right after both headers and is skipped when empty.
            serializeBody(mDataBuffer,MessageHeader.MESSAGE_HEADER_LEN + SkyMsgHeader.MESSAGE_HEADER_LEN,bodySize);
        }
    }

	public int getMessageLen() {
		if (mDataBuffer!=null) {
			return mDataBuffer.length;
		}
		// Before serialize has built a buffer, the length is computed from both headers plus the
		// body size.
		return getHeaderLength() + getBodySize();
	}
    
    @Override
    public boolean serializeBody(byte[] buf, int offset, int size) {
        return true;
    }
    
    public boolean deserializeSkyheader(byte[] buffer, int offset) {
        return mSkyHeader.deserialize(buffer, offset);
    }
    
    @Override
    public boolean deserialize() {
        return deserialize(mDataBuffer,mMsgHeader.getMessageLen());
    }
    public boolean deserialize(PacketStream ps) {
        return true;
    }
    
    @Override
    public boolean deserialize(byte[] buf, int size) {
     
        try{
        
        // sanity check
        if (size<MessageHeader.MESSAGE_HEADER_LEN+SkyMsgHeader.MESSAGE_HEADER_LEN) {
            return false;
        }
        
        // header parse
        if (!deserializeHeader(buf)) {
            return false;
        }
        
        // body parser
        createBuffer(size);
        System.arraycopy(buf, 0, mDataBuffer, 0, size);	//保存原始数据
        
        byte[] srcBuff =buf;
        if (srcBuff == null) {
        	return false;
        }
        //解密
        if ((mMsgHeader.getAlgorithmCode() & 0xf0) > 0) {
            srcBuff = ProcessMessage.getInstance().implDecryptOperation(srcBuff);
        }
        
        // ungzip
        if (mMsgHeader.getCompressId() > 0) {
            // For compressed data, getBodySize bytes after both headers are copied out and
            // inflated, and the result is parsed from offset 0.
            byte[] dstBuff = new byte[getBodySize()];
            System.arraycopy(srcBuff,MessageHeader.MESSAGE_HEADER_LEN + SkyMsgHeader.MESSAGE_HEADER_LEN,dstBuff,0,dstBuff.length);
            dstBuff = ProcessMessage.getInstance().implZipOperation(dstBuff);
            
            if (!deserializeBody(dstBuff, 0, dstBuff.length)) {
                return false;
            }
        } else {
            if (!deserializeBody(srcBuff,MessageHeader.MESSAGE_HEADER_LEN + SkyMsgHeader.MESSAGE_HEADER_LEN,getBodySize())) {
                return false;
            }
        }
        
        return true;
        
        } catch (RuntimeException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

        return false;
    }
    
    @Override
    public boolean deserializeHeader(byte[] buf) {
        if (buf==null) {
            return false;
        }
        
        // The common header is read at offset 0 and the sky header right after it, so a sky header
        // checksum mismatch fails the whole parse.
        if (!mMsgHeader.deserialize(buf, 0)) {
            return false;
        } 
        
        if (!mSkyHeader.deserialize(buf, MessageHeader.MESSAGE_HEADER_LEN)) {
            return false;
        } 
        
        return true;
    }

    @Override
    public boolean deserializeHeader() {
        return deserializeHeader(mDataBuffer);
    }
}
