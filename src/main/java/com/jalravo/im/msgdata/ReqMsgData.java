/*
 * Each request body writes its own fields into a given PacketStream.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

public interface ReqMsgData {

    public void serialize(PacketStream os);

}
