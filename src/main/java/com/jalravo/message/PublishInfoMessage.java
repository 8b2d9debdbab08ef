/*
 * A SkyMessage whose body is a two-byte length, that many bytes, then a two-byte subscribe ID;
 * deserializeBody copies the middle bytes into publishInfoStream and returns false on any failure.
 */
package com.jalravo.message;

public class PublishInfoMessage extends SkyMessage {
	
	private PacketStream publishInfoStream = new PacketStream();
	
	public PacketStream getPublishInfoStream() {
		return publishInfoStream;
	}

	public short getSubscribeId() {
		return subscribeId;
	}

	private short subscribeId;

	public PublishInfoMessage()
	{
		super();
	}

	
	public boolean deserializeBody(byte[] buf, int offset, int size) {
		PacketStream stream = new PacketStream(buf, offset, size, false);
		try {
			int streamLen = stream.readShort();
			byte[] tmp = new byte[streamLen];
			stream.read(tmp);
			// Appends, so a second call adds to the bytes kept from the first.
			publishInfoStream.write(tmp);
			subscribeId = stream.readShort();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			stream.close();
		}
		return true;
	}

}
