/*
 * Builds a group-information request from a user id and three int arrays: group properties, user
 * properties and group ids. serialize writes the user id and then hands each array to
 * SerializeHelper in that fixed order. Any exception is printed rather than thrown.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqGroupInfoMsgData implements ReqMsgData{
	private int   mUserId;
	private int[] mGroupPropertyList;
	private int[] mUserPropertyList;
	private int[] mGroupIdList;
	
    public ReqGroupInfoMsgData() {
        super();

        mUserId = -1;
        mGroupPropertyList  = null;
        mUserPropertyList   = null;
        mGroupIdList        = null;
    }
    
    /**
     * Keeps references to the caller's arrays rather than copies, so changes made to them before
     * serialize is called show up in the output.
     */
    public ReqGroupInfoMsgData(int aUserId, int[] aPropertyList,
    		int[] userPropertyList, int[] aGroupIdList) {
        super();

        mUserId  = aUserId;
        mGroupPropertyList  = aPropertyList;
        mUserPropertyList   = userPropertyList;
        mGroupIdList        = aGroupIdList;
    }

	@Override
	public void serialize(PacketStream os) {
		try {

            os.writeInt(mUserId);
            // The three arrays must stay in this order (group properties, user properties, group
            // ids), because they appear one after another on the stream with nothing between them.
            SerializeHelper.serializeIntBuffer(mGroupPropertyList,os);
            SerializeHelper.serializeIntBuffer(mUserPropertyList,os);
            SerializeHelper.serializeIntBuffer(mGroupIdList, os);
        }
        catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
	}
}
