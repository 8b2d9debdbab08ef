/*
 * Builds IM group requests (join, find, quit, modify, info, approve, create and member updates)
 * and routes each reply to the listener of the request it answers. Each request method stores its
 * listener and asks preCheck for a request object; on null nothing is sent and 0 is returned.
 * Otherwise it gives post its slot and a lambda that performs the send. Most bodies are serialized
 * by implMessageRequest, but regUpdateGroupMember writes its body by hand and posts it through the
 * agent directly. Unlike ReqFriendOperation, replies are told apart by serial number rather than
 * mCommandId, so one instance can have several kinds of request waiting at once.
 */
package com.jalravo.im.request;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.msgdata.ReqApproveGroupMsgData;
import com.jalravo.im.msgdata.ReqCommIntStrMsgData;
import com.jalravo.im.msgdata.ReqCreateGroupData;
import com.jalravo.im.msgdata.ReqGroupInfoMsgData;
import com.jalravo.im.msgdata.ReqUpdateMemberData;
import com.jalravo.im.response.Response;
import com.jalravo.im.response.ResponseCreateChatGroup;
import com.jalravo.im.response.ResponseGroupInfo;
import com.jalravo.im.response.ResponseModifyGroup;
import com.jalravo.im.util.SerializeHelper;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.PacketStream;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyReqDataObj;

import java.io.IOException;

/**
 * Sends group requests under GROUP_OPERATION_CLASS. Each request keeps its listener and its serial
 * number in the same slot of mListener and mSerialNumber: 36 create, 37 join, 38 update members,
 * 39 quit, 40 info, 41 invite approve, 42 find, 43 approve, 44 modify. Replies are matched to a
 * slot by serial number. A request is posted and its slot set while holding the agent, whose
 * synchronized onSkyMessage hands replies over, so a quick reply finds its serial already known.
 */
public class ReqGroupOperation extends Request
{

    //组操作宏
    private static final int JOIN_GROUP_COMMAND = 1524;
    private static final int QUIT_GROUP_COMMAND = 1656;
    /**
     * reqGroupInfo sends this command, while both reqFindGroup overloads send the literal 1534;
     * the reply handler parses both slots the same way.
     */
    private static final int FIND_GROUP_COMMAND = 1595;
    private static final int UPDATE_GROUP_COMMAND = 1594;
    private static final int CREATE_GROUP_COMMAND = 1654;
    /**
     * Sent by reqModifyGroupName; reqModifyGroup sends 1586 under the same MODIFYGROUP slot.
     */
    private static final int MODIFY_GROUP_COMMAND = 1597;

    private static final int GROUP_INFO_COMMAND = 1509;
    /**
     * regGroupApprove sends this value; regGroupInviteApprove sends the literal 1555.
     */
    private static final int GROUP_APPROVE_COMMAND = 1520;
    private static final int GROUP_APPROVEINVITE_COMMAND = 1520;
    //组操作类
    private static final int GROUP_OPERATION_CLASS = 0x454;

    public ReqGroupOperation()
    {

    }

    public ReqGroupOperation(int appclass, int commandId)
    {
        super(appclass, commandId);
    }

    public int reqJoinGroup(int userId, int groupId, String msg, RFCCallerInfo callMod, ISkyDataListener recv)
    {
        // 0x454 is 1108, the same application class ReqFriendOperation sends under.
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = JOIN_GROUP_COMMAND;
        // The slot is written before preCheck, so a failed preCheck still replaces the previous
        // join listener even though 0 is returned and nothing is sent.
        mListener[JOINGROUP] = recv;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
        if (skyReq == null)
            return 0;
        // post receives the slot and a lambda rather than a finished result, so the send runs
        // inside post. The message is the two ints userId and groupId followed by msg as the only
        // string.
        return post(JOINGROUP, () -> implMessageRequest(new ReqCommIntStrMsgData(new int[] { userId, groupId },new String[] { msg }), skyReq, appclass, commandId, 1));

    }

    public int reqFindGroup(int userId, int groupId, RFCCallerInfo callMod, ISkyDataListener recv)
    {
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = 1534;
        mListener[FINDGROUP] = recv;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
        if (skyReq == null)
            return 0;
        // Lookup by id sends userId and groupId with an empty string array.
        return post(FINDGROUP, () -> implMessageRequest(new ReqCommIntStrMsgData(new int[]{ userId, groupId },new String[0] ), skyReq, appclass, commandId, 1));
    }

    /**
     * Shares the FINDGROUP slot with the id lookup, so starting one lookup while another waits
     * replaces the earlier listener. This overload sends only userId as an int and the group name
     * as the string.
     */
    public int reqFindGroup (int userId, String groupName, RFCCallerInfo callMod, ISkyDataListener recv)
    {
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = 1534;
        mListener[FINDGROUP] = recv;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
        if (skyReq == null)
            return 0;
        return post(FINDGROUP, () -> implMessageRequest(new ReqCommIntStrMsgData(new int[]{userId},new String[]{groupName}), skyReq, appclass, commandId, 1));
    }

    public int reqQuitGroup(int userId, int groupId, int groupType, RFCCallerInfo callMod, ISkyDataListener recv)
    {
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = QUIT_GROUP_COMMAND;
        mListener[QUITGROUP] = recv;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
        if (skyReq == null)
            return 0;
        // Sends userId, groupId and groupType as three ints in that order, with no strings.
        return post(QUITGROUP, () -> implMessageRequest(new ReqCommIntStrMsgData(new int[]{ userId, groupId, groupType },new String[0]), skyReq, appclass, commandId, 1));
    }

    public int reqModifyGroupName (int userId, int groupId, String groupName, int groupType, RFCCallerInfo callMod, ISkyDataListener recv)
    {
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = MODIFY_GROUP_COMMAND;
        mListener[MODIFYGROUP] = recv;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
        if (skyReq == null)
            return 0;
        // Two ints, userId then groupId, are followed by the new name as the single string.
        return post(MODIFYGROUP, () -> implMessageRequest(new ReqCommIntStrMsgData(new int[]{ userId, groupId },new String[]{groupName}), skyReq, appclass, commandId, 1));
    }

    /**
     * Shares the MODIFYGROUP slot and its reply parsing with reqModifyGroupName, but sends command
     * 1586 with the caller's ReqGroupInfoMsgData as the whole body.
     */
    public int reqModifyGroup (int userId, ReqGroupInfoMsgData reqData, int groupType, RFCCallerInfo callMod, ISkyDataListener recv)
    {
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = 1586;
        mListener[MODIFYGROUP] = recv;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
        if (skyReq == null)
            return 0;
        return post(MODIFYGROUP, () -> implMessageRequest(reqData, skyReq, appclass, commandId, 1));
    }

    public int reqGroupInfo(ReqGroupInfoMsgData reqData, RFCCallerInfo callMod, ISkyDataListener recv)
    {
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = FIND_GROUP_COMMAND;
        mListener[GROUPINFO] = recv;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
        if (skyReq == null)
            return 0;
        // Uses command 1595 under the GROUPINFO slot; its reply is parsed as ResponseGroupInfo,
        // like a find.
        return post(GROUPINFO, () -> implMessageRequest(reqData, skyReq, appclass, commandId, 1));
    }

    public int regGroupApprove(ReqApproveGroupMsgData reqData, RFCCallerInfo callMod, ISkyDataListener recv)
    {
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = GROUP_APPROVE_COMMAND;
        mListener[APPROVEGROUP] = recv;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
        if (skyReq == null)
            return 0;
        return post(APPROVEGROUP, () -> implMessageRequest(reqData, skyReq, appclass, commandId, 1));
    }
    // ApproveInviteGroup
    public int regGroupInviteApprove(ReqApproveGroupMsgData reqData, RFCCallerInfo callMod, ISkyDataListener recv)
    {
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = 1555;
        mListener[INVITEGROUP] = recv;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
        if (skyReq == null)
            return 0;
        return post(INVITEGROUP, () -> implMessageRequest(reqData, skyReq, appclass, commandId, 1));
    }
    // 创建组
    public int regCreateGroup(int userId, int memberId[], int groupId, String groupName, RFCCallerInfo callMod, ISkyDataListener recv)
    {
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = CREATE_GROUP_COMMAND;
        mListener[CREATEGROUP] = recv;
        // Only this method sets mCommandId before preCheck; this class's reply handler matches by
        // serial number and does not read it.
        mCommandId = commandId;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId,this);
        if (skyReq == null)
            return 0;
        // Hands callMod the label pieces and, separately, the userId and groupId values as
        // strings.
        assembleCallMod(callMod, new String[] { "|创造群", "userId=", "|groupId=" }, Integer.toString(userId), Integer.toString(groupId));
        // The final argument is 0 here, while every other implMessageRequest call in both classes
        // passes 1. The members, group id, byte 6 and name all go into ReqCreateGroupData.
        return post(CREATEGROUP, () -> implMessageRequest(new ReqCreateGroupData(userId, memberId, groupId, (byte)6, groupName), skyReq, appclass, commandId, 0));
    }

    public int regUpdateGroupMember(int userId, ReqUpdateMemberData updateList[], RFCCallerInfo callMod, ISkyDataListener recv) {
        int appclass = GROUP_OPERATION_CLASS;
        int commandId = UPDATE_GROUP_COMMAND;
        mListener[UPDATEGROUP] = recv;
        SkyReqDataObj skyReq = preCheck(callMod, appclass, commandId, this);
        if (skyReq == null)
            return 0;
        assembleCallMod(callMod, new String[] { "|update group member", "userId=" }, Integer.toString(userId));
        // The body is an IM header written with 0, then userId, a short entry count, and for each
        // entry its groupId followed by its add and remove id lists. For one entry of group 7 that
        // is header, userId, 1, 7, then the two lists.
        PacketStream stream = new PacketStream();
        try {
            SerializeHelper.serializeIMHeader(stream, (short) 0);
            stream.writeInt(userId);
            if (updateList != null) {
                stream.writeShort((short) updateList.length);
                for (int i = 0; i < updateList.length; i++) {
                    if (updateList[i] != null) {
                        stream.writeInt(updateList[i].mGroupId);
                        SerializeHelper.serializeIntBuffer(updateList[i].mAddMembers, stream);
                        SerializeHelper.serializeIntBuffer(updateList[i].mRemoveMembers, stream);
                    }
                }
            } else {
                // A null list is sent as a count of 0 with no entries after it.
                stream.writeShort((short) 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The prebuilt bytes and their length go into skyReq so the agent sends this body as is;
        // implMessageRequest is not used for this request.
        skyReq.mBody = stream.getByte();
        skyReq.mBodySize = skyReq.mBody.length;
        // Inside post, the send goes straight through the agent singleton's
        // postImMessageWithOutTime, under the UPDATEGROUP slot.
        return post(UPDATEGROUP, () -> SkyAgentWrapper.getInstance().postImMessageWithOutTime(skyReq));
    }


    @Override
    public void onSkyMessageReceive(SkyMessage sky) {
        SkyCallbackData callBackdata= new SkyCallbackData();
        // A null message or a serial number of -1 is ignored.
        if(sky == null || sky.getSkyHeader().getSerialNum() == -1)
        {
            return;
        }
        // The branches are tested in order, so if two slots hold the same serial number, the first
        // matching group and then the first matching slot within it wins.
        int retSerialNumber = sky.getSkyHeader().getSerialNum();
        // join, quit, update member, approve, invite approve
        if((retSerialNumber == mSerialNumber[JOINGROUP]) ||
                (retSerialNumber == mSerialNumber[QUITGROUP]) ||
                (retSerialNumber == mSerialNumber[UPDATEGROUP]) ||
                (retSerialNumber == mSerialNumber[APPROVEGROUP]) ||
                (retSerialNumber == mSerialNumber[INVITEGROUP]) )
        {
            Response res = new Response();
            // The plain result is read from offset 64, past the frame and IM headers.
            res.deserialize(new PacketStream(sky.getSerializedData(), 64, sky.getLength() - 64, false));
            callBackdata.setData(res.getResult());
            callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
            // The listener of the slot whose serial number the reply carries is called.
            if(retSerialNumber == mSerialNumber[JOINGROUP] && mListener[JOINGROUP] != null)
                mListener[JOINGROUP].OnSkyCallback(callBackdata);
            else if(retSerialNumber == mSerialNumber[QUITGROUP] && mListener[QUITGROUP] != null)
                mListener[QUITGROUP].OnSkyCallback(callBackdata);
            else if(retSerialNumber == mSerialNumber[UPDATEGROUP] && mListener[UPDATEGROUP] != null)
                mListener[UPDATEGROUP].OnSkyCallback(callBackdata);
            else if(retSerialNumber == mSerialNumber[APPROVEGROUP] && mListener[APPROVEGROUP] != null)
                mListener[APPROVEGROUP].OnSkyCallback(callBackdata);
            else if(retSerialNumber == mSerialNumber[INVITEGROUP] && mListener[INVITEGROUP] != null)
                mListener[INVITEGROUP].OnSkyCallback(callBackdata);
        }
        //1595 or 1534
        else if((retSerialNumber == mSerialNumber[FINDGROUP]) ||
                (mSerialNumber[GROUPINFO] == retSerialNumber) )
        {
            ResponseGroupInfo infoRes = new ResponseGroupInfo();
            // This response type reads the whole message buffer itself rather than a stream
            // starting past the headers.
            infoRes.deserialize(sky.getSerializedData(), sky.getLength());
            callBackdata.setData(infoRes.getResult());
            callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
            // FINDGROUP is tested before GROUPINFO, so a serial number held by both goes to the
            // find listener.
            if(retSerialNumber == mSerialNumber[FINDGROUP] && mListener[FINDGROUP] != null)
                mListener[FINDGROUP].OnSkyCallback(callBackdata);
            else if(retSerialNumber == mSerialNumber[GROUPINFO] && mListener[GROUPINFO] != null)
                mListener[GROUPINFO].OnSkyCallback(callBackdata);
        }
        //1654
        else if(retSerialNumber == mSerialNumber[CREATEGROUP])
        {
            ResponseCreateChatGroup createRes = new ResponseCreateChatGroup();
            createRes.deserialize(sky.getSerializedData(), sky.getLength());
            // The create result is appended to the data of the new callback object instead of
            // being set through setData.
            callBackdata.getData().add(createRes.getResult());
            callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
            // Every branch checks the listener for null before calling it, so a reply for a slot
            // with no listener is dropped silently.
            if(mListener[CREATEGROUP] != null)
                mListener[CREATEGROUP].OnSkyCallback(callBackdata);
        }
        // modify group
        else if(retSerialNumber == mSerialNumber[MODIFYGROUP])
        {
            ResponseModifyGroup modifyRes = new ResponseModifyGroup();
            // The modify reply is read from offset 64, past the frame and IM headers, the same way
            // as the plain Response.
            modifyRes.deserialize(new PacketStream(sky.getSerializedData(), 64, sky.getLength() - 64, false));
            callBackdata.setData(modifyRes.getResult());
            callBackdata.setSerialNumber(sky.getSkyHeader().getSerialNum());
            if(mListener[MODIFYGROUP] != null)
                mListener[MODIFYGROUP].OnSkyCallback(callBackdata);
        }


    }
}
