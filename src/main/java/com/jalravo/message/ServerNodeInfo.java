package com.jalravo.message;

/**
 * Name and address pair stored by DBManager and used to fill ServerList; the no-argument form uses
 * empty strings. DBManager keys the table by the first field name in sorted order, mName, so
 * names that share an address are each kept.
 */
public class ServerNodeInfo
{
    private String mName;
    private String mServerAddress;

    public ServerNodeInfo() {
        mName = "";
        mServerAddress = "";
    }

    public ServerNodeInfo(String strName, String strAddress) {
        mName = strName;
        mServerAddress = strAddress;
    }

    public String getServerName() {
        return mName;
    }

    public void setServerName(String strName) {
        mName = strName;
    }

    public String getServerAddress() {
        return mServerAddress;
    }

    public void setServerAddress(String strAddress) {
        mServerAddress = strAddress;
    }
}
