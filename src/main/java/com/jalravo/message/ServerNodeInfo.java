package com.jalravo.message;

/**
 * Name and address pair stored by DBManager and used to fill ServerList; the no-argument form uses
 * empty strings.
 */
public class ServerNodeInfo
{
    private String mName;
    private String mAddress;

    public ServerNodeInfo() {
        mName = "";
        mAddress = "";
    }

    public ServerNodeInfo(String strName, String strAddress) {
        mName = strName;
        mAddress = strAddress;
    }

    public String getServerName() {
        return mName;
    }

    public void setServerName(String strName) {
        mName = strName;
    }

    public String getServerAddress() {
        return mAddress;
    }

    public void setServerAddress(String strAddress) {
        mAddress = strAddress;
    }
}
