/*
 * Contract for reading published data from a PacketStream, then querying it by indicator position:
 * id, value list or single value.
 */
package com.jalravo.subscribe;

import com.jalravo.message.PacketStream;

import java.util.Vector;

public interface IPublisher {

    void setPublishInfo(PacketStream stream);

    int getCount();
    short getIndicatorId(int index);
    Vector getIndicatorValueList(int index);
    String getIndicatorValue(int indicatorValueId, int indicatorValueIndex);
}
