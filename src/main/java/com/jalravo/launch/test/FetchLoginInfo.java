/*
 * Request message that carries a phone number as LoginInfo JSON. The constructor builds the JSON,
 * doMakeRequest sets the fixed command, and getBodySize and serializeBody size and write the JSON.
 */
package com.jalravo.launch.test;

import com.google.gson.Gson;
import com.jalravo.launch.mode.LoginInfo;
import com.jalravo.message.PacketStream;
import com.jalravo.message.SkyMessage;

import java.io.IOException;

public class FetchLoginInfo extends SkyMessage {
    
    String text;
    public FetchLoginInfo(String phoneNumber)
    {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.params = new LoginInfo.Phone();
        loginInfo.params.phoneNumber = phoneNumber;

        Gson gson = new Gson();
        text = gson.toJson(loginInfo);
    }
    @Override
    public void doMakeRequest(){
        // (1005<<20)+1003 = 1053819883, i.e. 0x3ED003EB, the same packing that BaseJsonRequest
        // uses.
        int command=((1005<<20)+1003);
        this.setCommand(command);
    }
    
    @Override
    public int getBodySize() {
        // Counts the UTF-16 characters of the JSON plus 2; e.g. {"params":{"phoneNumber":"123"}}
        // is 32 characters, giving 34.
        int jsonlen = text.length();
        return 2+jsonlen;
    }
    
    @Override
    public boolean serializeBody(byte[] buff, int buffIndex, int buffLen) {
        PacketStream outStream = new PacketStream(buff, buffIndex, buffLen, true);
        try {
            outStream.writeString(text);
            outStream.writeFinish();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            outStream.close();
        }
    }

}
