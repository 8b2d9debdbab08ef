package com.jalravo.im.util;

import com.jalravo.message.PacketStream;

import java.io.IOException;

/**
 * Writers for the parts every IM request body shares: the 16-byte IM header and the
 * length-prefixed lists and strings.
 */
public class SerializeHelper {

	/**
	 * IM header: start tag 0xFA, 2-byte version, 13 reserved zero bytes.
	 */
	public static void serializeIMHeader(PacketStream ps, short headerVersion) throws IOException {
		// 1 + 2 + 13 = 16 bytes, so changing the reserved count changes the header size.
		ps.writeByte((byte) 0xFA);
		ps.writeShort(headerVersion);
		ps.write(new byte[13]);
	}

	/**
	 * 2-byte count, then each value in 4 bytes; null writes a count of 0.
	 */
	public static void serializeIntBuffer(int[] values, PacketStream ps) throws IOException {
		int count = values == null ? 0 : values.length;
		// The count must fit in 16 bits, because the cast keeps only its low 16 bits.
		ps.writeShort((short) count);
		for (int i = 0; i < count; i++) {
			ps.writeInt(values[i]);
		}
	}

	/**
	 * 4-byte count, then the bytes, the layout the property-id lists are read back in.
	 */
	public static void serializeByteBuffer(byte[] values, PacketStream ps) throws IOException {
		int count = values == null ? 0 : values.length;
		// Null or empty writes the 4-byte count 0 and no bytes.
		ps.writeInt(count);
		if (count > 0) {
			ps.write(values);
		}
	}

	/**
	 * 2-byte length, then the UTF-8 bytes; null writes a length of 0.
	 */
	public static void serializeString(String s, PacketStream ps) throws IOException {
		ps.writeString(s);
	}
}
