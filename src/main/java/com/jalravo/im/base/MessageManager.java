/*
 * Routes chat messages between the local message cache, the server send request and UI listeners.
 * Each incoming single or group message is first written to its own table and summarized into the
 * recent-conversation table. Two tasks are then posted to the main thread: one refreshes the
 * recent-conversation snapshot, the other hands the message to the listener registered for that
 * chat or group. The listener maps are only read or changed on the main thread, so registrations
 * made from other threads are posted there too. An outgoing text is stored as sending before the
 * request goes out, and the server reply marks that row finished.
 */
package com.jalravo.im.base;

import android.os.Handler;
import android.os.Looper;

import com.jalravo.im.cache.GroupMessageTable.GroupMessage;
import com.jalravo.im.cache.MessageDatabase;
import com.jalravo.im.cache.RecentlyMessageTable.RecentlyMessage;
import com.jalravo.im.cache.SingleMessageTable.SingleMessage;
import com.jalravo.im.request.IMRequestManager;
import com.jalravo.im.response.ResponseSendMsg;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageManager {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_VOICE = 9;

    public static final int MSG_STATUS_SENDING = 0;
    public static final int MSG_STATUS_FINISH = 1;
    public static final int MSG_STATUS_ERROR = 2;

    /**
     * Parses the send time returned by the server: an eight-digit date, a space, then a six-digit
     * time.
     */
    public static final SimpleDateFormat Format = new SimpleDateFormat("yyyyMMdd HHmmss");

    private static final MessageManager instance = new MessageManager();
    public static MessageManager Instance() {
        return instance;
    }

    /**
     * Bound to the main looper; every listener callback and every map change runs through it, so
     * the plain HashMaps below are touched from one thread only.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private MessageManager () {
        // Runs during class initialization because of the eager static instance, so
        // MessageDatabase must be usable by then. If the table returns null, recentlyMsgs stays
        // null until the first change rebuilds it.
        ArrayList<RecentlyMessage> msgs = MessageDatabase.Instance().getRecentlyMessageTable()
                .getRecentlyMessage();
        if (null != msgs) {
            recentlyMsgs = (List<RecentlyMessage>) MessageDatabase.Instance().getRecentlyMessageTable()
                    .getRecentlyMessage().clone();
        }
        singleMsgMap = new HashMap<>();
        groupMsgMap = new HashMap<>();
    }

    private List<RecentlyMessage> recentlyMsgs;
    private HashMap<Long, OnSingleMessageRecvListener> singleMsgMap;
    private HashMap<Long, OnGroupMessageRecvListener> groupMsgMap;
    private OnRecentlyMessageChangeListener recentlyListener;

    /**
     * Order matters: the row is stored and the summary updated before anything is posted, so the
     * refresh task reads the new summary. Because both tasks go to the same handler, the
     * recent-list listener runs before the chat listener. Non-text messages pass null as summary
     * text, so Base64 media text never reaches the summary.
     */
    public void onSingleMessageRecv(SingleMessage message) {
        // store in database
        MessageDatabase.Instance().getSingleMessageTable().addNewMessage(message);
        //store in recently database
        if (message.getType() == MSG_TYPE_TEXT) {
            MessageDatabase.Instance().getRecentlyMessageTable()
                    .updateSingleMessage(message.getFromId(),
                            message.getToId(),
                            message.getType(),
                            message.getStatus(),
                            message.getText());
        } else {
            MessageDatabase.Instance().getRecentlyMessageTable()
                    .updateSingleMessage(message.getFromId(),
                            message.getToId(),
                            message.getType(),
                            message.getStatus(),
                            null);
        }

        // Only schedules the refresh; the snapshot is rebuilt later on the main thread.
        onRecentlyMessageChange();
        _onSingleMessageRecv(message);
    }

    public void onGroupMessageRecv(GroupMessage message) {
        // store in database
        MessageDatabase.Instance().getGroupMessageTable().addNewMessage(message);
        //store in recently database
        if(message.getType() == MSG_TYPE_TEXT) {
            MessageDatabase.Instance().getRecentlyMessageTable()
                    .updateGroupMessage(message.getFromId(),
                            message.getType(),
                            message.getStatus(),
                            message.getText());
        } else {
            MessageDatabase.Instance().getRecentlyMessageTable()
                    .updateGroupMessage(message.getFromId(),
                            message.getType(),
                            message.getStatus(),
                            null);
        }
        onRecentlyMessageChange();
        // group
        _onGroupMessageRecv(message);
    }

    /**
     * When a list already exists it is refilled in place, so a reference obtained from
     * getRecentlyMessages sees the new contents. Otherwise a clone of the table's list becomes the
     * snapshot. The listener receives that same list object, not a copy.
     */
    private void onRecentlyMessageChange() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The table's update methods lock the table; copying under the same lock keeps a
                // message arriving meanwhile from changing the list mid-copy.
                synchronized (MessageDatabase.Instance().getRecentlyMessageTable()) {
                if (null != recentlyMsgs) {
                    recentlyMsgs.clear();
                    List<RecentlyMessage> list = MessageDatabase.Instance().getRecentlyMessageTable()
                            .getRecentlyMessage();
                    for (RecentlyMessage message : list) {
                        recentlyMsgs.add(message);
                    }
                } else {
                    recentlyMsgs = (List<RecentlyMessage>) MessageDatabase.Instance().getRecentlyMessageTable()
                            .getRecentlyMessage().clone();
                }
                }
                if (null != recentlyListener) {
                    recentlyListener.onRecentlyMessageChange(recentlyMsgs);
                }
            }
        });
    }

    /**
     * The chat is keyed by the other party. Example: with own id 5, a message from 7 to 5 gives
     * chatId 7, and one from 5 to 7 also gives 7.
     */
    private void _onSingleMessageRecv(final SingleMessage message) {
        long chatId = 0;
        if (message.getFromId() != UserManager.Instance().getImUserId()) {
            chatId = message.getFromId();
        } else {
            chatId = message.getToId();
        }

        final long tempId = chatId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The lookup happens when the task runs, so the listener registered at that moment
                // receives the message; with none registered it is dropped silently.
                OnSingleMessageRecvListener listener = singleMsgMap.get(tempId);
                if (null != listener) {
                    listener.onMessageRecv(tempId, message);
                }
            }
        });
    }

    private void _onGroupMessageRecv(final GroupMessage message) {
        final long groupId = message.getGroupId();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGroupMessageRecvListener listener = groupMsgMap.get(groupId);
                if (null != listener) {
                    listener.onMessageRecv(groupId, message);
                }
            }
        });
    }

    /**
     * Returns the live snapshot that refresh tasks mutate on the main thread, or null when the
     * table returned null at construction and no change has happened since. Read it on the main
     * thread.
     */
    public List<RecentlyMessage> getRecentlyMessages() {
        return recentlyMsgs;
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and null stops
     * notifications.
     */
    public void setOnRecentlyMessageChangeListener(OnRecentlyMessageChangeListener listener) {
        recentlyListener = listener;
    }

    /**
     * One listener per chat id; registering again for the same id replaces the earlier listener.
     * Off the main thread the put is posted, so a message dispatched before it runs can still miss
     * the new listener.
     */
    public void registerSingleMessageRecvListener(final long chatId, final OnSingleMessageRecvListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            singleMsgMap.put(chatId, listener);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    singleMsgMap.put(chatId, listener);
                }
            });
        }
    }

    /**
     * Same thread rule as registration; an id with no listener is a no-op.
     */
    public void cancelSingleMessageRecvListener(final long chatId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            singleMsgMap.remove(chatId);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    singleMsgMap.remove(chatId);
                }
            });
        }
    }

    public void registerGroupMessageRecvListener(final long groupId, final OnGroupMessageRecvListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            groupMsgMap.put(groupId, listener);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    groupMsgMap.put(groupId, listener);
                }
            });
        }
    }

    public void cancelGroupMessageRecvListener(final long groupId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            groupMsgMap.remove(groupId);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    groupMsgMap.remove(groupId);
                }
            });
        }
    }

    /**
     * Null or whitespace-only content returns at once, with nothing stored and no response
     * callback. The row is inserted with the sending status and the local clock time, and the
     * returned row id is what lets the reply update it.
     */
    public void sendSingleTextMessage(long toId, final String content, final OnSendMessageResponse response) {
        if (null == content || content.trim().length() == 0) {
            return;
        }

        SingleMessage message = new SingleMessage();
        message.setFromId(UserManager.Instance().getImUserId());
        message.setToId(toId);
        message.setStatus(MSG_STATUS_SENDING);
        message.setText(content);
        message.setType(MSG_TYPE_TEXT);
        message.setTime(System.currentTimeMillis());
        long msgId = MessageDatabase.Instance().getSingleMessageTable().addNewMessage(message);
        // Binds the inserted row id to this request so the reply updates the right row.
        TextSkyCallbackImpl callback = new TextSkyCallbackImpl(msgId, toId, content, response);
        IMRequestManager.getInstance().reqSendChatMsg(UserManager.Instance().getImUserId(),
                (int)toId, 1, content, new RFCCallerInfo("MessageManager"), callback);

    }

    /**
     * Carries the row id from the send call to the server reply. No main-thread post is made here,
     * so the response runs on whatever thread the request layer calls back on.
     */
    private static class TextSkyCallbackImpl implements ISkyDataListener {

        private long msgId, toId;
        private String content;
        private OnSendMessageResponse response;

        public TextSkyCallbackImpl(long msgId, long toId, String content, OnSendMessageResponse response) {
            this.msgId = msgId;
            this.toId = toId;
            this.content = content;
            this.response = response;
        }

        @Override
        public void OnSkyCallback(SkyCallbackData data) {
            // A null or empty result list means nothing is updated and the response is not called;
            // otherwise only the first element is read.
            if (null != data.getData() && data.getData().size() > 0) {
                ResponseSendMsg msg = (ResponseSendMsg) data.getData().get(0);
                // Only return code 0 updates the row: the server time replaces the local one and
                // the status becomes finished. A parse failure leaves the row as sending with its
                // local time.
                if (null != msg && msg.getReturnCode() == 0) {
                    try {
                        long time = Format.parse(msg.getSendMsgTime()).getTime();
                        MessageDatabase.Instance().getSingleMessageTable().updateTimeAndStatus(time, MSG_STATUS_FINISH, msgId);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The response is called for any non-empty result, including a non-zero return
                // code or a failed time parse.
                if (null != response) {
                    response.onMessageResponse(msg);
                }
            }
        }
    }


    /**
     * Called on the main thread with the peer's id as chatId.
     */
    public interface OnSingleMessageRecvListener {
        void onMessageRecv(long chatId, SingleMessage message);
    }

    public interface OnGroupMessageRecvListener {
        void onMessageRecv(long groupId, GroupMessage message);
    }

    /**
     * Called on the main thread with the live snapshot list.
     */
    public interface OnRecentlyMessageChangeListener {
        void onRecentlyMessageChange(List<RecentlyMessage> recentlyMessages);
    }

    public interface OnSendMessageResponse {
        void onMessageResponse(ResponseSendMsg response);
    }
}
