/*
 * Wraps any object as a JSON-bodied request message and routes its reply back to the caller as a
 * typed object. The constructor serializes the request with Gson, selects the interGroup signing
 * mode and packs the command. getBodySize and serializeBody then size and write that JSON string
 * as the body. postRequest hands the message to the SkyAgentWrapper singleton together with a
 * MessageDelegate. That delegate's deserializeBody reads the reply string, and its
 * onSkyMessageReceive parses the string into the caller's class and passes it to the listener.
 */
package com.jalravo.launch.base;

import android.util.Log;

import com.google.gson.Gson;
import com.jalravo.client.ISkyMsgDelegate;
import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.message.MessageHeader;
import com.jalravo.message.PacketStream;
import com.jalravo.message.SkyMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BaseJsonRequest extends SkyMessage {

    //body内容
    private String text;

    public BaseJsonRequest(int appClass, int cmdId, Object request) {
        Gson gson = new Gson();
        text = gson.toJson(request);

        //设置签名模式
        getHeader().setSignDealType(MessageHeader.SignDealType.interGroup);

        // The class goes in the bits from 20 upward and cmdId in the low 20 bits, so cmdId must
        // stay below 1<<20 to keep the two apart; e.g. class 1005 with cmd 1003 gives
        // 1005*1048576+1003 = 1053819883 (0x3ED003EB).
        int command = (appClass << 20) + cmdId;
        setCommand(command);
    }

    /**
     * @param temBuff   : 用来承载序列化后数据的buffer
     * @param buffIndex : 用来承载序列化后数据的buffer的起始位置
     * @param buffLen   : 用来承载序列化后数据的buffer的长度
     */
    @Override
    public boolean serializeBody(byte[] temBuff, int buffIndex, int buffLen) {
        PacketStream outStream = new PacketStream(temBuff, buffIndex, buffLen, true);
        try {
            //写入json字符串
            outStream.writeString(text);
            outStream.writeFinish();
            return true;
        } catch (IOException ex) {
            return false;
        } finally {
            outStream.close();
        }
    }

    /**
     * 返回body字节长度
     */
    @Override
    public int getBodySize() {
        byte[] bytesAll = new byte[0];
        try {
            bytesAll = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int itemLen = 0;
        itemLen += bytesAll.length;

        // The size is the UTF-8 byte length plus 2, e.g. the JSON {} is 2 bytes, giving 4; the
        // extra 2 match the short length that the reply side reads before its string.
        return (2 + itemLen);
    }

    public <T> void postRequest(Class<T> clazzType, OnResponseListener<T> listener) {

        MessageDelegate<T> messageDelegate = new MessageDelegate<>();
        messageDelegate.clazz = clazzType;
        messageDelegate.listener = listener;
        SkyAgentWrapper instance = SkyAgentWrapper.getInstance();
        instance.postMessage(this, messageDelegate);
    }

    public interface OnResponseListener<T> {
        void onResponse(T resp);
    }

    public class MessageDelegate<T> extends SkyMessage implements ISkyMsgDelegate {

        private Class<T> clazz;
        private OnResponseListener<T> listener;
        private String result;

        @Override
        public void onSkyMessageReceive(SkyMessage message) {
            boolean deserialized = false;
            if (message != null) {
                // The reply JSON reaches result through deserializeBody; if the message is null or
                // deserialization fails, the listener is never called.
                deserialized = deserialize(message.getSerializedData(), message.getLength());
                if (deserialized) {
                    if (this.result != null) {
                        Log.d("SkyMessage", "BaseJoinRequest:" + this.result);
                        Gson gson = new Gson();
                        T resp = gson.fromJson(this.result, clazz);

                        if (listener != null) {
                            listener.onResponse(resp);
                        }
                    } else {
                        // A body that deserialized without a string still answers the listener,
                        // but with null.
                        if (listener != null) {
                            listener.onResponse(null);
                        }
                    }

                }
            }
        }

        @Override
        public boolean deserializeBody(byte[] buff, int buffIndex, int buffLen) {
            PacketStream dInStream = new PacketStream(buff, buffIndex, buffLen, false);

            try {
                // The body is read as a short length followed by a string of that size; any
                // exception prints its trace and returns false.
                int dataSize = dInStream.readShort();
                result = dInStream.readString(dataSize);

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                dInStream.close();
            }
            return true;
        }

    }


}
