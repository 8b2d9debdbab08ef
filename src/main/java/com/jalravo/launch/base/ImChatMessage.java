/*
 * Encodes one instant-message chat packet and posts it through SkyAgentWrapper. The body is a
 * 16-byte header (start tag 0xFA, two version bytes, 13 zero bytes), then the sender id and a
 * short count followed by each receiver id. After those come a message-type byte of 1, a need-ack
 * byte of 1, the content string, two zero status bytes and an empty data area. serializeBody
 * writes this into a caller buffer with version 0x00 0x01. convertToReqData writes it into a
 * growable stream with a caller-chosen version and wraps it as a SkyReqDataObj for the postMessage
 * overloads.
 */
package com.jalravo.launch.base;

import com.jalravo.client.ISkyMsgDelegate;
import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.message.PacketStream;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyReqDataObj;

import java.io.IOException;

public class ImChatMessage {
    private int appclass;
    private int commandId;
    private String content;
    private int sendId;
    private int[] recvIds;

    /**
     * recvIds may be empty, which gives a receiver count of 0, but a null array makes both
     * serializers throw at recvIds.length.
     */
    public ImChatMessage(int appclass, int commandId, String content, int sendId, int... recvIds) {
        this.appclass = appclass;
        this.commandId = commandId;
        this.content = content;
        this.sendId = sendId;
        this.recvIds = recvIds;
    }

    public boolean serializeBody(byte[] temBuff, int buffIndex, int buffLen) {
        PacketStream outStream = new PacketStream(temBuff, buffIndex, buffLen, true);

        try {
            // The field order below must stay identical to convertToReqData, which writes the same
            // layout after serializeImHeader.
            byte startTag = (byte) (0xfa);
            byte imPrtclVerHigh = 0x00;
            byte imPrtclVerLow = 0x01;
            byte[] bReserved = new byte[13];
            outStream.writeByte(startTag);
            outStream.writeByte(imPrtclVerHigh);
            outStream.writeByte(imPrtclVerLow);
            outStream.write(bReserved);

            outStream.writeInt(sendId);
            //操作用户个数和ID
            outStream.writeShort(((short) recvIds.length));
            for (int i = 0; i < recvIds.length; i++) {
                outStream.writeInt(recvIds[i]);
            }
            //组播type
            byte nMessageType = 1;
            outStream.writeByte(nMessageType);
            //是否需要ack
            byte needAck = 1;
            outStream.writeByte(needAck);
            //内容
            outStream.writeString(content);
            //UserStatus
            byte userStatus = 0;
            outStream.writeByte(userStatus);
            //UserDeviceType
            byte userDeviceType = 0;
            outStream.writeByte(userDeviceType);
            //DataArea 为空串
            String dataArea = "";
            outStream.writeString(dataArea);

            outStream.writeFinish();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            outStream.close();
        }
    }

    /**
     * Writes the same 16 header bytes as serializeBody, but writes the version as one short
     * instead of two separate bytes.
     */
    private void serializeImHeader(PacketStream os, short headerVer) throws IOException {
        byte startTag = (byte) (0xfa);
        byte[] bReserved = new byte[13];
        os.writeByte(startTag);
        os.writeShort(headerVer);
        os.write(bReserved);
    }

    public SkyReqDataObj convertToReqData(short headerVer, ISkyMsgDelegate delegate) {
        PacketStream outStream = new PacketStream();
        try {
            serializeImHeader(outStream, headerVer);
            outStream.writeInt(sendId);
            //操作用户个数和ID
            outStream.writeShort(((short) recvIds.length));
            for (int i = 0; i < recvIds.length; i++) {
                outStream.writeInt(recvIds[i]);
            }
            //组播type
            byte nMessageType = 1;
            outStream.writeByte(nMessageType);
            //是否需要ack
            byte needAck = 1;
            outStream.writeByte(needAck);
            //内容
            outStream.writeString(content);
            //UserStatus
            byte userStatus = 0;
            outStream.writeByte(userStatus);
            //UserDeviceType
            byte userDeviceType = 0;
            outStream.writeByte(userDeviceType);
            //DataArea 为空串
            String dataArea = "";
            outStream.writeString(dataArea);

            //转换为byte[]数组
            byte[] body = outStream.getByte();
            return new SkyReqDataObj(appclass, commandId, body, delegate, new RFCCallerInfo("ImMessage"));

        } catch (IOException e) {
            // On a write failure the trace is printed and null is returned, so both postMessage
            // overloads then send nothing.
            e.printStackTrace();
        }

        return null;
    }

    public void postMessage(short headerVer, ISkyMsgDelegate delegate) {
        SkyReqDataObj reqData = convertToReqData(headerVer, delegate);
        if (reqData != null) {
            SkyAgentWrapper.getInstance().postImMessage(reqData, reqData.mCommandId);
        }
    }

    /**
     * Works like the two-argument overload but passes a timeout through to postImMessage.
     */
    public void postMessage(short headerVer, ISkyMsgDelegate delegate, int timeout) {
        SkyReqDataObj reqData = convertToReqData(headerVer, delegate);
        if (reqData != null) {
            SkyAgentWrapper.getInstance().postImMessage(reqData, reqData.mCommandId, timeout);
        }
    }
}
