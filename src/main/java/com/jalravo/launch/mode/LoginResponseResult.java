/*
 * Gson target for the login reply. status and errCode come from ResponseResult, and results
 * carries the session id, user details, server nodes, server time, push mode and IM account
 * credentials.
 */
package com.jalravo.launch.mode;

public class LoginResponseResult extends ResponseResult {
    public LoginResult results;

    public static class LoginResult {
        public String  sessionID;
        public UserInfo userInfo;
        public ServerNode[] serverNodes;
        public long serverTime;
        public int  pushMessageMode;
        public String IMUserAccount;
        public String IMPassword;
        public int resumeImportMode;
    }

    public static class UserInfo {
        public String eid;
        public String eDomainId;
        public int pDomainId;
        public int userID;
        public String  userName;
        public String  userPhone;
        public int userType;
    }

    /**
     * Each entry describes one server node by name, host and port.
     */
    public static class ServerNode {
        public String  name;
        public String  host;
        public int port;
    }
}
