/*
 * Writes a short user-mail request as a user type short, an id int and a reserved byte, in that
 * order. Exceptions are printed rather than thrown.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqUserMailData implements ReqMsgData {
    private short     	mUserType;
    private int       	mUserCrmId;
    private byte      	mUserReserved;
    
    
    public ReqUserMailData() {
        super();

        mUserType = 1;
        mUserCrmId = -1;
        mUserReserved = 0;

    }

    /**
     * Starts from the defaults of the no-argument constructor, type 1 and reserved 0, and only
     * replaces the id.
     */
    public ReqUserMailData(int aId) {
        this();
        mUserCrmId = aId;
        mUserReserved = 0;
    }

    @Override
    public void serialize(PacketStream os) {
        try {

            os.writeShort(mUserType);
            os.writeInt(mUserCrmId);
            os.writeByte(mUserReserved);
        }
        catch (IOException e) {
            e.printStackTrace();
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
