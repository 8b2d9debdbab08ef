/*
 * Carries the heartbeat request body: a receiver id, a tag string and three flag bytes. serialize
 * writes them in that order to a PacketStream, printing any exception instead of throwing.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqHeartBeatData implements ReqMsgData {
    private int    mReceiverId;
    private String mMsgTag;
    private byte   mUserRead;
    private byte mUserOnline;
    private byte mMobile;
    
    public ReqHeartBeatData() {
        super();
        mReceiverId = 0;
        mMsgTag = "";
        mUserRead = 0;
        mUserOnline = 0;
        mMobile   = 0;
        
    }
    
    /**
     * The sendTime argument is stored as the message tag, so the tag field ends up holding
     * whatever time string the caller passes.
     */
    public ReqHeartBeatData(int aReceiver, String sendTime, byte aUserRead,
    		byte isUserOnline, byte isMobile) {
        super();
        mReceiverId = aReceiver;
        mMsgTag = sendTime;
        mUserRead = aUserRead;
        mUserOnline = isUserOnline;
        mMobile   = isMobile;
        
    }

    @Override
    public void serialize(PacketStream os) {
        try {

            // The order is receiver id, tag string, then the read, online and mobile flag bytes.
            os.writeInt(mReceiverId);
            os.writeString(mMsgTag);
            os.writeByte(mUserRead);
            os.writeByte(mUserOnline);
            os.writeByte(mMobile);
        }
        catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
}
