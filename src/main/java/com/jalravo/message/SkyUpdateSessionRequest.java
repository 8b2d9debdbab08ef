/*
 * Builds a session-update request whose body is a JSON object holding an os code, the user type,
 * and a params object with the session id and agent IP. getBodySize builds that JSON and keeps it
 * in a field, and serializeBody writes that stored JSON, so getBodySize must run before
 * serializeBody for each send.
 */
package com.jalravo.message;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SkyUpdateSessionRequest extends SkyMessage {

    private String mSessionId;

    private String mAgentIp;

    private int mUserType;

    /**
     * Set only by getBodySize and read by serializeBody; it holds the body built by the most
     * recent size call.
     */
    private JSONObject json = null;

    public SkyUpdateSessionRequest() {
        mSessionId = "";
        mAgentIp = "";
        mUserType = 0;
    }

    public SkyUpdateSessionRequest(String sessionId, String agentIp, int userType) {
        mSessionId = sessionId;
        mAgentIp = agentIp;
        mUserType = userType;
    }

    public void doMakeRequest() {
        super.doMakeRequest();
        // Runs after the base setup, so this command code is the one the request carries.
        setCommand(1051721930);
    }

    public Message clone() {
        SkyUpdateSessionRequest msg = new SkyUpdateSessionRequest(
                mSessionId, mAgentIp, mUserType);
        // The constructor has already copied the three fields; this copies the base-class state
        // into the new instance.
        super.clone(msg);
        return msg;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setAgentIp(String agentIp) {
        mAgentIp = agentIp;
    }

    public void setUserType(int userType) {
        mUserType = userType;
    }

    // 序列化消息体
    public boolean serializeBody(byte[] buf, int offset, int size) {
        PacketStream outStream = new PacketStream(buf, offset, size, true);
        try {

            // An IOException from the stream gives false; the stream is closed in every case.
            outStream.writeString(json.toString());
            outStream.writeFinish();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            outStream.close();
        }
        return true;
    }

    // 获取序列化后消息体大小
    public int getBodySize() {

        json = new JSONObject();

        try {
            // android
            json.put("os", 1);
            json.put("userType", mUserType);

            JSONObject params = new JSONObject();

            params.put("sessionID",mSessionId);
            params.put("IP",mAgentIp);
            json.put("params",params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a put throws, the partly filled object is still measured and kept. Example: a
        // 60-character JSON string gives a body size of 62.
        return json.toString().length() + 2; // 消息JSON长度 int_16
    }

}
