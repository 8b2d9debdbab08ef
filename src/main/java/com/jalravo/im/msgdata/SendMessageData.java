/*
 * Represents a chat message between a sender and a receiver, with a send time, a tag, an
 * acknowledgement flag, an extended type and a MessageData body. Several constructors fill
 * different subsets of these fields, and initData can reset the header fields on an existing
 * object. deserialize fills the object in place from a PacketStream and returns the same instance,
 * or null on failure.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

public class SendMessageData {
    protected int       mSenderId;
    protected int       mRecevierId;
    protected String    mSendTime;
    protected MessageData mMsgBody;
    protected String    mMsgTag;
    protected byte      mNeedAck;
    protected String    mSpliteChar;
    protected byte      mExtendMsgType;
    
    /**
     * The ids default to -1, and the separator defaults to "|".
     */
    public SendMessageData() {
        super();
        mSenderId = -1;
        mRecevierId = -1;
        mSendTime = "";
        mMsgBody = new MessageData();
        mMsgTag = "";
        mNeedAck = 0;
        mSpliteChar = "|";
        mExtendMsgType = 0;
    }
    
    

    /**
     * Wraps the body string in a new MessageData. The next constructor takes a ready MessageData
     * and stores that reference directly.
     */
    public SendMessageData(int mSenderid, int mReceiverId, String mMsgBody,
			String msgTag, String mSendTime) {
		super();
		
		this.mSenderId = mSenderid;
		this.mRecevierId = mReceiverId;
		this.mSendTime = mSendTime;
		this.mMsgBody = new MessageData(mMsgBody);
		this.mMsgTag = msgTag;
		this.mNeedAck = 0;
		this.mSpliteChar = "|";
		this.mExtendMsgType = 0;
	}

    public SendMessageData(int mSenderid, int mReceiverId, MessageData mMsgBody,
			String msgTag, String mSendTime) {
		super();
		
		this.mSenderId = mSenderid;
		this.mRecevierId = mReceiverId;
		this.mSendTime = mSendTime;
		this.mMsgBody = mMsgBody;
		this.mMsgTag = msgTag;
		this.mNeedAck = 0;
		this.mSpliteChar = "|";
		this.mExtendMsgType = 0;
	}

    /**
     * Starts with an empty MessageData body, which the caller can fill later through
     * setMessageBody.
     */
    public SendMessageData(int aSenderid, int aRecevier, String aSendTime,
			String aMsgTag, byte aNeedAck) {
		super();
		
		this.mSenderId = aSenderid;
		this.mRecevierId = aRecevier;
		this.mSendTime = aSendTime;
		this.mMsgBody = new MessageData();
		this.mMsgTag = aMsgTag;
		this.mNeedAck = aNeedAck;
		this.mSpliteChar = "|";
		this.mExtendMsgType = 0;
	}

    
    /**
     * The receiver id is not set here and keeps Java's default of 0, not the -1 used by the
     * no-argument constructor.
     */
    public SendMessageData(int mSenderid, String aSendTime,
			String aMsgTag, byte aNeedAck) {
		super();
		
		this.mSenderId = mSenderid;
		this.mSendTime = aSendTime;
		this.mMsgBody = new MessageData();
		this.mMsgTag = aMsgTag;
		this.mNeedAck = aNeedAck;
		this.mSpliteChar = "|";
		this.mExtendMsgType = 0;
	}
    
	/**
	 * Updates only the header fields. The body, separator and extended type are left as they are.
	 */
	public void initData(int mSenderid, int aRecevierId, String aSendTime,
			String aMsgTag, byte aNeedAck)
    {
        mSenderId = mSenderid;
        mRecevierId = aRecevierId;
        mSendTime = aSendTime;
        mMsgTag = aMsgTag;
        mNeedAck = aNeedAck;
    }
	
	public byte getExtendMsgType()
    {
        return mExtendMsgType;
    }

    public void setExtendMsgType(byte aMsgType)
    {
        mExtendMsgType = aMsgType;
    }

	/**
	 * Writes into the current body object instead of replacing it, so a MessageData shared with
	 * another holder is changed for both.
	 */
	public void setMessageBody(String aChatMsg)
    {
        mMsgBody.setChatMsg(aChatMsg);
    }

    public String getSpliteChar()
    {
        return mSpliteChar;
    }

    public MessageData getMessageBody()
    {
        return mMsgBody;
    }
    
    public void setMessageBody(MessageData theMsgData)
    {
        mMsgBody = theMsgData;
    }
    
    public int getSendId()
    {
        return mSenderId;
    }
    
    public int getRecvId()
    {
        return mRecevierId;
    }
    
    public String getMsgTag()
    {
        return mMsgTag;
    }
    
    public String getSendTime()
    {
        return mSendTime;
    }
    
    public void setSendId(int aId)
    {
        mSenderId = aId;
    }
    
    public void setRecvId(int aRecvid)
    {
        mRecevierId = aRecvid;
    }

    public void setMsgTag(String aMsgTag)
    {
        mMsgTag = aMsgTag;
    }

    public void setSendTime(String aTime)
    {
        mSendTime = aTime;
    }

    public byte getAck()
    {
        return mNeedAck;
    }
    
    public void setAck(byte aAck)
    {
        mNeedAck = aAck;
    }
    
    public String getSplitChar()
    {
        return mSpliteChar;
    }
    
    public void setSplitChar(String aSpliteChar)
    {
        mSpliteChar = aSpliteChar;
    }
    /**
     * Reads the sender id, the receiver id, a short-length-prefixed send time and then a
     * short-length-prefixed body. It overwrites this object's fields and does not create a new
     * one.
     */
    public SendMessageData deserialize(PacketStream input)
    {
        try  {
        	
            mSenderId = input.readInt();
            mRecevierId = input.readInt();
            // The short read just before each string gives the length that readString consumes.
            int length = input.readShort();
            mSendTime = input.readString(length);
            
            length = input.readShort();
            String msgBody = input.readString(length);
            // The character class matches a literal pipe, since a bare "|" would be read as regex
            // alternation. String.split also drops trailing empty strings, so "a|b||" yields two
            // elements.
            String[] bodyData = msgBody.split("[|]");
            mMsgBody.deserialize(bodyData);
            if (mMsgBody == null) {
                return null;
            }
            else {
                return this;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
