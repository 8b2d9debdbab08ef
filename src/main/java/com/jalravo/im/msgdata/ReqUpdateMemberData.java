/*
 * Carries a group membership change as a group id with one array of members to add and one to
 * remove, and writes them in that order to a PacketStream. Exceptions are printed rather than
 * thrown.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqUpdateMemberData implements ReqMsgData{
    /**
     * The fields are public, so callers may set them directly instead of using the constructor.
     */
    public int   mGroupId;
    public int[] mAddMembers;
    public int[] mRemoveMembers;
    
    public ReqUpdateMemberData() {
        super();
        mGroupId = -1;
        mAddMembers = null;
        mRemoveMembers = null;
    }
    
    public ReqUpdateMemberData(int aGroupId, int[] aAddMembers, int[] aRemoveMembers) {
        super();
        mGroupId = aGroupId;
        mAddMembers = aAddMembers;
        mRemoveMembers = aRemoveMembers;
    }

    @Override
    public void serialize(PacketStream os) {
        try {
            os.writeInt(mGroupId);
            // The add list is written before the remove list, and a reader must take them in the
            // same order.
            SerializeHelper.serializeIntBuffer(mAddMembers, os);
            SerializeHelper.serializeIntBuffer(mRemoveMembers, os);
        }
        catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
}
