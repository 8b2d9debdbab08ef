/*
 * Collects login credentials and client settings and writes them to a PacketStream as the login
 * request body. Callers set the name, password, account type, status and client info through
 * setters before calling serialize. Any exception during writing is printed rather than thrown.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqLoginMsgData implements ReqMsgData{
    private String  mLoginName;
    private int     mUserId;
    private String  mPassword;

    private byte    mRetType;
    private byte    mReservedFirst;
    private byte    mReservedSecond;
    private byte    mAccountType;

    private int     mUserInfoVersion;

    private byte[]  mPropertyList;

    private byte mGroupExpType;

    private String mClientInfo;

    private byte mUserStatus;
    
    /**
     * Defaults: user status 1, group type byte -1, empty name, password and client info, and a
     * null property list.
     */
    public ReqLoginMsgData() {
        super();

        mLoginName = "";
        mUserId = -1;
        mPassword = "";

        mLoginName = "";
        mRetType = 0;
        mReservedFirst = 0;
        mReservedSecond = 0;
        mAccountType = 0;

        mUserInfoVersion = 0;

        mPropertyList = null;

        mGroupExpType = -1;
        mClientInfo = "";

        mUserStatus = 1;
    }
    
    /**
     * Setters must be called before serialize, since serialize reads the fields at write time.
     */
    public void setLoginName(String aName)
    {
        mLoginName = aName;
    }

    public void setPassword(String aPassword)
    {
        mPassword = aPassword;
    }

    public void setAccountType(byte aType)
    {
        mAccountType = aType;
    }

    public void setUserStatus(byte aStatus)
    {
        mUserStatus = aStatus;
    }

    public void setClientInfo(String aClientInfo)
    {
        mClientInfo = aClientInfo;
    }

    public String getName()
    {
        return mLoginName;
    }

    public String getPassword()
    {
        return mPassword;
    }

    @Override
    public void serialize(PacketStream os) {
        try {

            // The name and password go first, then four single bytes, of which the third is always
            // written as zero.
            os.writeString(mLoginName);
            os.writeString(mPassword);
            os.writeByte(mRetType);
            os.writeByte(mReservedFirst);
            os.writeByte((byte) 0);
            os.writeByte(mAccountType);

            // The info version int is followed by the property bytes, written through
            // SerializeHelper.
            os.writeInt(mUserInfoVersion);
            SerializeHelper.serializeByteBuffer(mPropertyList, os);

            os.writeByte(mGroupExpType);
            if (mClientInfo != null && !mClientInfo.equals("")) {

            }
            SerializeHelper.serializeString(mClientInfo,os);
            os.writeByte(mUserStatus);

            // A constant byte of 2 sits between the status byte and the final client info field.
            os.writeByte((byte) 2);

            SerializeHelper.serializeString(mClientInfo,os);
        }
        catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
}
