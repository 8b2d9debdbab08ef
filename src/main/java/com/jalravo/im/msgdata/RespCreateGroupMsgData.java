/*
 * A plain holder for the result of a create-group call: a return code and message, plus the new
 * group's id, creation time, member limit and name. It has one setter and one getter per field and
 * no logic of its own.
 */
package com.jalravo.im.msgdata;

public class RespCreateGroupMsgData {
    private short mRetCode;
    private String mRetMsg;

    private int mGroupId;
    private String mCreateTime;
    private int mGroupMemberLimit;
    private String mGroupName;

    /**
     * Leaves every field at Java's default (0 or null) until the setters fill them in.
     */
    public RespCreateGroupMsgData() {
        super();
    }
    
    public RespCreateGroupMsgData(short aRetCode, String aMsg,
			int aGroupId, String aCurrentTime, int aMemberLimit,
			String aGroupName) {
		super();
		mRetCode = aRetCode;
		mRetMsg = aMsg;
		mGroupId = aGroupId;
		mCreateTime = aCurrentTime;
		mGroupMemberLimit = aMemberLimit;
		mGroupName = aGroupName;
	}

	public void setReturnCode(short aRetCode)
    {
        mRetCode = aRetCode;
    }

    public void setReturnMsg(String aRetMsg)
    {
        mRetMsg = aRetMsg;
    }

    public void setGroupId(int aGroupId)
    {
        mGroupId = aGroupId;
    }

    public void setCreateTime(String aCreateTime)
    {
        mCreateTime = aCreateTime;
    }

    public void setMemberLimit(int aMemberLimit)
    {
        mGroupMemberLimit = aMemberLimit;
    }

    public void setGroupName(String aGroupName)
    {
        mGroupName = aGroupName;
    }

    public short getReturnCode()
    {
        return mRetCode;
    }

    public String getReturnMsg()
    {
        return mRetMsg;
    }

    public int getGroupId()
    {
        return mGroupId;
    }

    public String getCreateTime()
    {
        return mCreateTime;
    }

    public String getGroupName()
    {
        return mGroupName;
    }
    public int getGroupMemberLimit()
    {
        return mGroupMemberLimit;
    }
}
