/*
 * Converts each pushed single or group chat payload into a cache row, copying sender, recipient or
 * group, and body type. Text is copied directly, while picture and voice bytes are stored as
 * Base64 text. The row is then passed to MessageManager, which does the storing and dispatching on
 * the calling thread. Status, system-message and kick-out callbacks do nothing. The subscribe
 * methods forward ids to ReqSubscribeMng after a simple range check.
 */
package com.jalravo.im.base;

import android.util.Base64;
import android.util.Log;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.cache.GroupMessageTable.GroupMessage;
import com.jalravo.im.cache.MessageDatabase;
import com.jalravo.im.cache.SingleMessageTable.SingleMessage;
import com.jalravo.im.msgdata.AsynSysMsgData;
import com.jalravo.im.msgdata.GroupSendMsgData;
import com.jalravo.im.msgdata.ISubscribeMsgListener;
import com.jalravo.im.msgdata.SendMessageData;
import com.jalravo.im.msgdata.SysMsgData;
import com.jalravo.im.request.ReqSubscribeMng;
import com.jalravo.im.util.IMMsgBodyType;

/**
 * Singleton that registers itself with ReqSubscribeMng to receive pushed chat messages and
 * converts them into cache rows, which it hands to MessageManager.
 */
public class MessageSubscribeManager implements ISubscribeMsgListener{

    private static MessageSubscribeManager instance=new MessageSubscribeManager();

    public static MessageSubscribeManager Instance()
    {
        return instance;
    }

    private MessageSubscribeManager()
    {
        // When no agent exists yet, the subscription client is left unchanged and only the
        // listener is registered.
        if(SkyAgentWrapper.getInstance().getSkyAgent()!=null) {
            ReqSubscribeMng.getInstance().setSkyClient(SkyAgentWrapper.getInstance().getSkyAgent());
        }
        ReqSubscribeMng.getInstance().setSubSingleChatMsgListener(this);
    }


    /**
     * The message time and status are not set here; the send time is only logged.
     */
    private SingleMessage convertToSingleMessage(SendMessageData data) {
        SingleMessage message = new SingleMessage();
        message.setFromId(data.getSendId());
        message.setToId(data.getRecvId());
        Log.d("SkyMessage", data.getSendTime());
        message.setType(data.getMessageBody().getBodyType());
        // Text goes into the text field. Picture and voice bytes are Base64-encoded into the text
        // field. Empty or null bytes leave text unset, and any other body type gets no text.
        switch (data.getMessageBody().getBodyType()) {
            case MessageManager.MSG_TYPE_TEXT:
                message.setText(data.getMessageBody().getChatMsg());
                break;
            // Besides setting the text, this case writes a summary with null text to the recent
            // table. onSingleMessageRecv then updates the same summary again.
            case IMMsgBodyType.cmtPicture:
                byte[] pictureBytes = data.getMessageBody().getPictureData().getMessage();
                if (null != pictureBytes && pictureBytes.length > 0) {
                    String text = Base64.encodeToString(pictureBytes, Base64.DEFAULT);
                    message.setText(text);
                }
                MessageDatabase.Instance().getRecentlyMessageTable()
                        .updateSingleMessage(message.getFromId(),
                                message.getToId(),
                                message.getType(),
                                message.getStatus(),
                                null);
                break;
            case MessageManager.MSG_TYPE_VOICE:
                byte[] voiceBytes = data.getMessageBody().getVoiceData().getMessage();
                if (null != voiceBytes && voiceBytes.length > 0) {
                    String text = Base64.encodeToString(voiceBytes, Base64.DEFAULT);
                    message.setText(text);
                }
                break;
        }

        return message;
    }

    /**
     * Same body-type mapping as the single-chat version, but it sets the group id instead of a
     * recipient and does not touch the recent table.
     */
    private GroupMessage convertGroupMessage(GroupSendMsgData data) {
        GroupMessage message = new GroupMessage();
        message.setFromId(data.getSendId());
        message.setGroupId(data.getGroupId());
        Log.d("SkyMessage", data.getSendTime());
        message.setType(data.getMessageBody().getBodyType());
        switch (data.getMessageBody().getBodyType()) {
            case MessageManager.MSG_TYPE_TEXT:
                message.setText(data.getMessageBody().getChatMsg());
                break;
            case IMMsgBodyType.cmtPicture:
                byte[] pictureBytes = data.getMessageBody().getPictureData().getMessage();
                if (null != pictureBytes && pictureBytes.length > 0) {
                    String text = Base64.encodeToString(pictureBytes, Base64.DEFAULT);
                    message.setText(text);
                }
                break;
            case MessageManager.MSG_TYPE_VOICE:
                byte[] voiceBytes = data.getMessageBody().getVoiceData().getMessage();
                if (null != voiceBytes && voiceBytes.length > 0) {
                    String text = Base64.encodeToString(voiceBytes, Base64.DEFAULT);
                    message.setText(text);
                }
                break;
        }

        return message;
    }

    @Override
    public void onStatusChange(byte status) {

    }

    @Override
    public void onSubSingleChatMsgReceive(SendMessageData messageInfo) {
        // The storing and table updates in MessageManager run synchronously on this callback's
        // thread; only the UI notifications are posted to the main thread.
        MessageManager.Instance().onSingleMessageRecv(convertToSingleMessage(messageInfo));
        Log.d("SkyMessage", "end onSubSingleChatMsgReceive");
    }

    @Override
    public void onSubGroupChatMsgReceive(GroupSendMsgData messageInfo) {
        MessageManager.Instance().onGroupMessageRecv(convertGroupMessage(messageInfo));
    }

    @Override
    public void onSubAsynSystemMsgReceive(AsynSysMsgData asyMsgInfo) {

    }

    @Override
    public void onSubSystemMsgReceive(SysMsgData messageInfo) {

    }

    @Override
    public void beKitOut(int reasonCode) {

    }


    /**
     * Always returns true without subscribing to anything.
     */
    public boolean subGroupChat() {
        return true;
    }

    /**
     * Group id 0 is skipped and any other value, negative ones included, is forwarded; for
     * example, 0 does nothing and -3 is sent.
     */
    public void subcribeGroupChat(int groupId) {
        if(0!=groupId)
            ReqSubscribeMng.getInstance().subscribeGroupChat(groupId);
    }

    public void unSubcribeGroupChat(int groupId) {
        if(0!=groupId)
            ReqSubscribeMng.getInstance().unSubscribeGroupChat(groupId);
    }

    /**
     * Unlike the group methods, only negative ids are skipped here, so 0 is forwarded and -1 is
     * not.
     */
    public void subscribeSingleChat(int singleId){
        if(singleId>=0)
            ReqSubscribeMng.getInstance().subscribeSingleChat(singleId);
    }
}
