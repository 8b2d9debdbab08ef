/*
 * Describes a chat-history request between a requesting user and a responding user. It carries a
 * request type, a time window, a sequence id, a count and a query byte. Callers can adjust fields
 * through setters after construction. serialize then writes the ids, the type, the begin time, the
 * sequence id, the count and the query byte in order, printing any exception instead of throwing.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqHistoryMsgData implements ReqMsgData {
    private int     mReqUserId;
    private int     mReponseUserId;
    private byte    mReqType;
    private String  mBeginTime;
    private String  mEndTime;
    private int     mSequenceId;
    private short   mReqCount;
    
    private byte    mQueryParam;
    
    /**
     * Both ids default to -1, the request type defaults to 1, and the count defaults to 0.
     */
    public ReqHistoryMsgData() {
        super();

        mReqUserId = -1;
        mReponseUserId = -1;
        mReqType = 1;

        mBeginTime = "";
        mEndTime = "";
        mSequenceId = -1;
        mReqCount = 0;

        mQueryParam = 0;
    }


    public ReqHistoryMsgData(int reqUserId, int responseUserId,
			byte reqType, String beginTime, String endTime, int sequenceId,
			short reqCount, byte queryParam) {
    	super();

		mReqUserId = reqUserId;
		mReponseUserId = responseUserId;
		mReqType = reqType;

		mBeginTime = beginTime;
		mEndTime = endTime;
		mSequenceId = sequenceId;
		mReqCount = reqCount;

		mQueryParam = queryParam;
	}
    
    public byte getRequestType()
    {
        return mReqType;
    }
    
    public void setRequestType(byte reqType)
    {
        mReqType = reqType;
    }

    public void setSequenceId(int sequenceId)
    {
        mSequenceId = sequenceId;
    }
    
    public int getTargetId()
    {
        return mReponseUserId;
    }

    public int getUserId()
    {
        return mReqUserId;
    }

    public int getRequestCount()
    {
        // Widens the short count to int; getQueryCount returns the same field as a short.
        return mReqCount;
    }

    public void setReqCount(short reqCount)
    {
        mReqCount = reqCount;
    }

    public String getBeginTime()
    {
        return mBeginTime;
    }
    
    public String getEndTime()
    {
        return mEndTime;
    }

    public int getSequenceId()
    {
        return mSequenceId;
    }
    
    /**
     * Despite its parameter name, this sets the requesting user's id, the same field that
     * getUserId returns.
     */
    public void setRequestId(int userId)
    {
        mReqUserId = userId;
    }
    
    /**
     * Sets the other party's id, which getTargetId returns.
     */
    public void setResponseId(int userId)
    {
        mReponseUserId = userId;
    }


    public void setBeginTime(String startTime)
    {
        mBeginTime = startTime;
    }

    public void setQueryParam(byte queryParam)
    {
        mQueryParam = queryParam;
    }
    
    public byte getQueryParam()
    {
        return mQueryParam;
    }


    public short getQueryCount()
    {
        return mReqCount;
    }
    
    @Override
    public void serialize(PacketStream os) {
        try {

            os.writeInt(mReqUserId);
            os.writeInt(mReponseUserId);
            os.writeByte(mReqType);
            // A null begin time is replaced by a zero short in the stream, so writeString is never
            // called with null here.
            if (mBeginTime == null) {
                os.writeShort((short)0);
            }
            else {
                os.writeString(mBeginTime);
            }

            // The sequence id follows directly after the begin-time slot.
            os.writeInt(mSequenceId);
            os.writeShort(mReqCount);
            os.writeByte(mQueryParam);
        }
        catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
}
