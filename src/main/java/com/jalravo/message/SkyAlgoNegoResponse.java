/*
 * Parses a response body made of a zip byte, an encode byte and a two-byte item count. Each item
 * that follows is a two-byte length and that many bytes, kept in up to eight KeyItem slots that
 * getKey reads. deserializeBody returns false on any read failure.
 */
package com.jalravo.message;

public class SkyAlgoNegoResponse extends SkyMessage {

    class KeyItem {
        private short length;
        private byte[] value;

        public short getLength() {
            return length;
        }

        public void setLength(short length) {
            this.length = length;
        }

        public byte[] getValue() {
            return value;
        }

        public void setValue(byte[] value) {
            this.value = value;
        }

    }

    private byte zip;
    private byte encode;
    private KeyItem[] keyItems = new KeyItem[8];

    public SkyAlgoNegoResponse() {
    }

    public boolean deserializeBody(byte[] buf, int offset, int size) {
        PacketStream stream = new PacketStream(buf, offset, size, false);
        try {
            zip = stream.readByte();
            encode = stream.readByte();
            short len = stream.readShort();
            short standardLen = 8;
            // Caps the count at the eight slots: a count of 10 reads only the first eight items
            // and leaves the rest of the body unread.
            len = len > standardLen ? standardLen : len;
            for (int i = 0; i < len; i++) {
                keyItems[i] = new KeyItem();
                keyItems[i].setLength(stream.readShort());
                // A length of zero or less reads no bytes and leaves the value null.
                if (keyItems[i].getLength() > 0) {
                    keyItems[i].setValue(new byte[keyItems[i].getLength()]);
                    stream.read(keyItems[i].getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            stream.close();
        }
        return true;
    }

    public byte getZip() {
        return zip;
    }

    public byte getEncode() {
        return encode;
    }

    /**
     * position must name a slot that was parsed; slots past the count stay null.
     */
    public byte[] getKey(int position) {
        return keyItems[position].value;
    }
}
