/*
 * Pins byte layouts at the byte level. NumberConvert and PacketStream are covered in both byte
 * orders. SerializeHelper's IM header, int and byte lists and strings are checked byte for byte.
 * The message header's sign byte is checked as order-type bits are set and cleared.
 */
package com.jalravo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.Message;
import com.jalravo.message.MessageHeader;
import com.jalravo.message.PacketStream;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** The byte layouts every frame rests on: numbers, lengths, the header's sign byte and the IM body parts. */
public class WireLayoutTest {

	@Test
	public void numbersAreBigEndianUnlessAskedOtherwise() {
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, NumberConvert.toBytes(0x01020304, 4, true));
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, NumberConvert.toBytes(0x01020304, 4, false));
		assertEquals(0x01020304, NumberConvert.byte4ToJavaInt(new byte[] { 1, 2, 3, 4 }));
		assertEquals(0x01020304, NumberConvert.byte4ToJavaIInt(new byte[] { 4, 3, 2, 1 }));
		// 0xFFFE is -2 as a signed short and 65534 when read as an unsigned int.
		assertEquals(-2, NumberConvert.byte2ToJavaShort(new byte[] { (byte) 0xFF, (byte) 0xFE }));
		assertEquals(0xFFFE, NumberConvert.byte2ToJavaInt(new byte[] { (byte) 0xFF, (byte) 0xFE }));
		assertEquals(0x0102030405060708L, NumberConvert.byte8ToJavaLong(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
	}

	@Test
	public void imHeaderListsAndStringsHaveTheirLayouts() throws IOException {
		PacketStream ps = new PacketStream();
		SerializeHelper.serializeIMHeader(ps, (short) 3);
		SerializeHelper.serializeIntBuffer(new int[] { 1, 0x01020304 }, ps);
		SerializeHelper.serializeIntBuffer(null, ps);
		SerializeHelper.serializeByteBuffer(new byte[] { 5, 6 }, ps);
		SerializeHelper.serializeString("h\u00e9", ps);
		// The layout is 0xFA, 0 and the short 3, then 13 zeros for 16 header bytes. Next come a
		// u16 count of 2 with two big-endian ints, and u16 0 for the null list. Then a u32 length
		// of 2 with the bytes 5 and 6. Last is a u16 length of 3, because é takes two UTF-8 bytes,
		// followed by the bytes of "hé".
		assertArrayEquals(new byte[] { (byte) 0xFA, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 2, 0, 0, 0, 1, 1, 2, 3, 4,
				0, 0,
				0, 0, 0, 2, 5, 6,
				0, 3, 'h', (byte) 0xC3, (byte) 0xA9 }, ps.getByte());
	}

	@Test
	public void littleEndianShortsAndHugeStringLengthsReadAndWriteInFull() throws Exception {
		assertEquals(0x0102, new PacketStream(new byte[] { 2, 1 }, 0, 2, false).readIShort());
		PacketStream ps = new PacketStream();
		char[] text = new char[40000];
		Arrays.fill(text, 'a');
		// 40000 is 0x9C40, written as a 4-byte big-endian length, unlike the u16 length of
		// ordinary strings.
		ps.writeHugeString(new String(text));
		assertArrayEquals(new byte[] { 0, 0, (byte) 0x9C, 0x40 }, Arrays.copyOf(ps.getByte(), 4));
	}

	@Test
	public void theSignByteKeepsEachFieldInItsBits() {
		// A default message: request, forward delivery, interGroup deal type (0x35).
		Message msg = new Message();
		assertFalse(msg.isBroadcastMsg());
		MessageHeader header = msg.getHeader();
		header.setSignOrderType(1);
		// Set twice, it still gives 0x75 = 0x35 | 0x40, so the order bit is set, not added. A
		// second add would give 0xB5.
		header.setSignOrderType(1);
		assertEquals(0x75, header.getSign());
		header.setSignOrderType(0);
		assertEquals(0x35, header.getSign());
	}
}
