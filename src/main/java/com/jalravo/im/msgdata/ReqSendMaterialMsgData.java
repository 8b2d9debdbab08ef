/*
 * Builds a message that sends material to one or more receivers. The content string is either
 * given directly or assembled from a size, a thumbnail name, raw bytes and two ids, using
 * pipe-separated fields. serialize writes the sender, the receiver list, the type and reserved
 * bytes, the content and a device id in that order. Exceptions are printed rather than thrown.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.Base64;
import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;
import com.jalravo.util.GlobalStaticData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ReqSendMaterialMsgData implements ReqMsgData {
    private int mSendId;
    private int[] mRecvId;
    private byte mType;
    private String mMsgInfo;

    /**
     * The three reserved bytes default to 1, 1 and 2. The version strings and the "|" separator
     * are fixed by the no-argument constructor and used by assembleMsgString.
     */
    private byte mReserFirst;
    private byte mReserSecond;
    private byte mReserThird;

    private String mMainVersion;
    private String mSubVersion;

    private String mSplitChar;

    private String mTypeCode;

    private String mContent;

    public ReqSendMaterialMsgData() {
        super();
        mSendId = -1;
        mRecvId = null;
        mType = 1;
        mMsgInfo = "";
        mReserFirst = 1;
        mReserSecond = 1;
        mReserThird = 2;
        mMainVersion = "1.2.1";
        mSubVersion = "1.0";
        mSplitChar = "|";
        mTypeCode = "";
        mContent = "";
    }

    /**
     * Runs the no-argument constructor first so that defaults such as the separator are in place
     * before the given values overwrite some of them.
     */
    public ReqSendMaterialMsgData(int aSendId, int[] aRecvIdLists, String aMsgInfo,
    		String aContent) {
        // default data
        this();

        mSendId = aSendId;
        mRecvId = aRecvIdLists;
        mMsgInfo = aMsgInfo;
        mContent = aContent;
    }
    
    public void setSendId(int aSendId)
    {
        mSendId = aSendId;
    }

    /**
     * Replaces any receiver list with a new one-element array.
     */
    public void setRecvId(int aRecvId)
    {
        mRecvId = new int[1];
        mRecvId[0] = aRecvId;
    }
    
    /**
     * Leaves the sender id at -1 and the receivers null, so setSendId and setRecvId are needed
     * before serialize. If UTF-8 encoding fails, the exception is printed and the content stays
     * "".
     */
    public ReqSendMaterialMsgData(long aSize, String aThumbName,
    		int aOriginalId, byte[] aBytes, int aMaType) {
        // default data
        this();

        try {
			mContent = assembleMsgString(aSize,aThumbName, aOriginalId,aBytes,aMaType);
		} 
        catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }

    /**
     * Produces the version, the material type, the sub-version, the original id, the length of the
     * data part and then the data part, each followed by the separator. For example, a size of 10,
     * a type of 3, an id of 7 and null name and bytes give the data part "10|||" of length 5, and
     * so the whole string "1.2.1|3|1.0|7|5|10|||".
     */
    private String assembleMsgString(long aSize, String aThumbName,
    		int aOriginalId, byte[] aBytes, int aMaType) throws UnsupportedEncodingException {
        String topMsg = mMainVersion + mSplitChar +aMaType + mSplitChar + mSubVersion +
        		mSplitChar + aOriginalId + mSplitChar;
        
        // The thumbnail name is UTF-8 encoded and then Base64 encoded with
        // com.jalravo.util.Base64, while the raw bytes use the im.util Base64 class.
        String dataMsg = aSize + mSplitChar +
        		(aThumbName == null ? "" : 
        		    (new String(com.jalravo.util.Base64.encode(aThumbName.getBytes("UTF-8"))))) + mSplitChar + 
        	(aBytes == null ? "" : Base64.encode(aBytes)) + mSplitChar; 

        // The length counts the characters of the data part, including its trailing separator.
        return topMsg + dataMsg.length() + mSplitChar + dataMsg;
    }

    @Override
    public void serialize(PacketStream os) {
        try {

            os.writeInt(mSendId);
            SerializeHelper.serializeIntBuffer(mRecvId, os);

            os.writeByte(mType);
            os.writeByte(mReserFirst);

            os.writeString(mContent);

            os.writeByte(mReserSecond);
            os.writeByte(mReserThird);

            // The device id is read from the shared static field at the moment serialize runs, not
            // when the object is built.
            SerializeHelper.serializeString(GlobalStaticData.deviceID, os);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
    }
}
