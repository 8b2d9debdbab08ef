/*
 * A chat record for a one-to-one dialog, storing the dialog id and the last message on top of the
 * shared record fields. Both constructors mark the record type as CHAT_RECARD_SINGLE.
 */
package com.jalravo.im.msgdata;

/**
 * The record for chat content.
 *
 */
public class SingleChatRecord extends AbstractChatRecord {
    
    /**
     * These fields are public and can be set directly after construction.
     */
    public int mDialogId;
    public String mLastChatMsg;
    
    public SingleChatRecord() {
        super();

        mLoginId = 0;
        mDialogId = 0;
        mLastChatMsg = null;
        mLastDate = null;
        mMsgType = CHAT_RECARD_SINGLE;
    }

    /**
     * The send time is stored as the record's last date.
     */
    public SingleChatRecord(int aLoginId, int aDialogId, String aChatMsg, String sendTime) {
        super();

        mLoginId = aLoginId;
        mDialogId = aDialogId;
        mLastChatMsg = aChatMsg;
        mLastDate = sendTime;
        mMsgType = CHAT_RECARD_SINGLE;
    }
}
