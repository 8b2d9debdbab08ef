/*
 * Public ISP code, IP string and port; the no-argument form uses 0, an empty string and 0.
 */
package com.jalravo.message;

public class ServerNode {

    public int mIsp;
    public String mIp;
    public int mPort;

    public ServerNode() {
        mIsp = 0;

        mIp = "";
        mPort = 0;
    }

    public ServerNode(int isp, String ip, int port) {
        mIsp = isp;

        mIp = ip;
        mPort = port;
    }
}
