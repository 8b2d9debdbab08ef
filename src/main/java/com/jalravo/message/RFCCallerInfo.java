/*
 * Carries details about a caller: name, description, application class, command ID, packet size,
 * serial number, response buffer, time, server and call type. Constructors and setters fill the
 * fields, and clone makes a field-by-field copy. Until set, the int fields hold -1, packet size
 * holds 0 and the strings are empty.
 */
package com.jalravo.message;

public class RFCCallerInfo {

    private String mCallerName = "";
    private String mDescInfo = "";
    private int mAppClass = -1;
    private int mCommandId = -1;

    private int mPacketSize = 0;
    private int mSerialNumber = -1;
    private byte[] mResponseBuffer = null;
    private String mCurTime = "";
    private String mServer = "";
    /**
     * Public, so callers set it directly; there is no setter for it.
     */
    public int mCallType = -1;

    public RFCCallerInfo() {
    }

    public RFCCallerInfo(String strCallerName) {
        this();
        mCallerName = strCallerName;
    }

    public RFCCallerInfo(String strCallerName, String strDescInfo, int nAppClass,
        int nCommandID) {
        this();
        mCallerName = strCallerName;
        mDescInfo = strDescInfo;
        mAppClass = nAppClass;
        mCommandId = nCommandID;
    }

    public void setCallerName(String strCallerName) {
        mCallerName = strCallerName;
    }

    public void setAppClass(int nAppClass) {
        mAppClass = nAppClass;
    }

    public void setCommandId(int nCommandID) {
        mCommandId = nCommandID;
    }

    public void setServer(String strServerName) {
        mServer = strServerName;
    }

    public void setSerialNumber(int nSerialNumber) {
        mSerialNumber = nSerialNumber;
    }

    public void setPacketSize(int nSize) {
        mPacketSize = nSize;
    }

    public void setCurrentTime(String curTime) {
        mCurTime = curTime;
    }

    public String getDescription() {
        return mDescInfo;
    }

    public void setDescription(String sDescription) {
        mDescInfo = sDescription;
    }

    /**
     * Builds the copy by hand rather than through Object.clone; the strings are immutable, but
     * mResponseBuffer is assigned, so the copy and the original share one array.
     */
    public RFCCallerInfo clone() {
        RFCCallerInfo info = new RFCCallerInfo();
        info.mCallerName = mCallerName;
        info.mDescInfo = mDescInfo;
        info.mAppClass = mAppClass;
        info.mCommandId = mCommandId;

        info.mPacketSize = mPacketSize;
        info.mSerialNumber = mSerialNumber;
        info.mResponseBuffer = mResponseBuffer;
        info.mCurTime = mCurTime;

        info.mServer = mServer;
        info.mCallType = mCallType;

        return info;
    }
}
