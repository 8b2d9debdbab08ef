/*
 * Writes a post-login query request: a user id, a version, a property byte list, and group and
 * response type bytes. Fixed zero values are inserted around these fields in the layout.
 * Exceptions are printed rather than thrown.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqLoginQueryData implements ReqMsgData{
    private int     mUserId;
    private int     mVersion;
    private byte[]  mPropertyList;
    private byte    mGroupType;
    private byte    mRespDataType;
    
    public ReqLoginQueryData() {
        super();

        mUserId = -1;
        mVersion = -1;
        mPropertyList = null;

        mGroupType = 0;
        mRespDataType = 0;
    }
    
    /**
     * Keeps a reference to the property array rather than a copy.
     */
    public ReqLoginQueryData(int aUserId, int aVersion, byte[] aPropertyList, byte aGroupType, byte aRespDataType) 
    {
        super();

        mUserId  = aUserId;
        mVersion = aVersion;
        mPropertyList = aPropertyList;
        mGroupType = aGroupType;
        mRespDataType = aRespDataType;
    }

    @Override
    public void serialize(PacketStream os) {
        try {

            os.writeInt(mUserId);
            // Two zero ints sit between the user id and the version. They are written
            // unconditionally and have no fields behind them.
            os.writeInt(0);
            os.writeInt(0);

            os.writeInt(mVersion);
            SerializeHelper.serializeByteBuffer(mPropertyList, os);

            os.writeByte(mGroupType);
            os.writeByte(mRespDataType);
            // Three trailing zero bytes close the request body.
            os.writeByte((byte) 0);
            os.writeByte((byte) 0);
            os.writeByte((byte) 0);
        }
        catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
}
