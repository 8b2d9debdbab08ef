/*
 * Holds a create-group result, either built directly through the constructors or parsed from a
 * body after Response has read the code and message.
 */
package com.jalravo.im.response;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;

public class ResponseCreateGroup extends Response {

	private int mGroupId;
	private String mCreateTime;
	private int mMemberLimit;
	private String mGroupName;
	
	public ResponseCreateGroup() {}
	
	public ResponseCreateGroup(int retCode, String retMsg) {
		super(retCode, retMsg);
	}
	
    public ResponseCreateGroup(int retCode, String retMsg,int groupId,String createTime,int memberLimit,String groupName) {
		super(retCode, retMsg);
		mGroupId = groupId;
		mCreateTime = createTime;
		mMemberLimit = memberLimit;
		mGroupName = groupName;
	}

	@Override
	public boolean deserialize(PacketStream stream) {
		try {
			// The base deserialize reads nothing, so the stream must already sit past the code and
			// message, where Response.deserializeBody leaves it; group id, time, limit and name
			// follow.
			super.deserialize(stream);
			mGroupId = stream.readInt();
			mCreateTime = stream.readString(stream.readShort());
			mMemberLimit = stream.readInt();
			mGroupName = stream.readString(stream.readShort());
			return true;
		} catch (PacketStreamException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
