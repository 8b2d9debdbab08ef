/*
 * Parses a published packet into a list of indicator records, each an id with its string values.
 * setBuffer must be called before deserialize; getCount and getPublishIndicatorItem then read the
 * parsed records.
 */
package com.jalravo.subscribe;

import com.jalravo.message.PacketStream;

import java.util.Vector;

public class Publish {
    private Vector publishIndicatorItem;

    private PacketStream buffer;

    public Publish() {
        publishIndicatorItem = new Vector();
    }

    public void setBuffer(PacketStream buffer) {
        this.buffer = buffer;
    }

    public PublishIndicatorRecord getPublishIndicatorItem(int i) {
        if ((i >= 0) && (i <= publishIndicatorItem.size() - 1))
            return (PublishIndicatorRecord) publishIndicatorItem.elementAt(i);
        else
            return null;
    }

    public void clear() {
        publishIndicatorItem.removeAllElements();
    }

    public boolean deserialize() {
        short indicatorCount;
        short indicatorValueCount;
        int indicatorValueLength;
        PublishIndicatorRecord item;
        boolean retVal;
        retVal = false;
        try {
            // Wraps the buffer's bytes in a new PacketStream starting at offset 0, and the field
            // now refers to it.
            buffer = new PacketStream(buffer.getByte(), 0, 0, false);

            // Layout read: a short count, then for each indicator a short id and a short value
            // count, then for each value a short length and a string read with that length.
            // Example: count 1, id 5 and value count 2 give one record with two values.
            indicatorCount = buffer.readShort();

            for (int i = 0; i < indicatorCount; i++) {
                item = new PublishIndicatorRecord();
                item.setIndicatorId(buffer.readShort());
                indicatorValueCount = buffer.readShort();
                for (int j = 0; j < indicatorValueCount; j++) {
                    indicatorValueLength = buffer.readShort();
                    item.addIndicatorValue(buffer.readString(indicatorValueLength));
                }
                // Records parsed before an exception stay in the list while the method returns
                // false. The list is not cleared first, so repeated calls append.
                publishIndicatorItem.addElement(item);
            }
            retVal = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    public int getCount() {
        return publishIndicatorItem.size();
    }
}
