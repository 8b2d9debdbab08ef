/*
 * Callback contract for handing a published message, as a PacketStream, to a handler.
 */
package com.jalravo.subscribe;

import com.jalravo.message.PacketStream;

public interface IPublishDelegate{
    void onPublish(PacketStream publishMessage);
}
