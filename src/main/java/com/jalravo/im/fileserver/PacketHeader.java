/*
 * Serializes the header at the start of each file-server packet through PacketStream: the 0x77
 * start byte, message length, function number, task tag and crc byte, in that order. getHeaderSize
 * predicts this length so that callers can set messageLen first.
 */
package com.jalravo.im.fileserver;

import com.jalravo.message.PacketStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PacketHeader {
	public byte startTag = 0x77;

	public int messageLen;
	public short functionNo;
	public String taskTag;
	public byte crc;

	public byte[] getHeaderByte() {
		PacketStream stream = new PacketStream();

		try {
			stream.writeByte(startTag);

			stream.writeInt(messageLen);

			stream.writeShort(functionNo);

			stream.writeString(taskTag);

			stream.writeByte(crc);

			byte[] temp = stream.getByte();
			stream.close();
			return temp;
		} catch (IOException e) {
			e.printStackTrace();
			stream.close();
		}
		return null;

	}

	public int getHeaderSize(){
		try {
			// Ten fixed bytes plus the UTF-8 tag length, so tag "abc" gives 13.
			return 10+taskTag.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
}
