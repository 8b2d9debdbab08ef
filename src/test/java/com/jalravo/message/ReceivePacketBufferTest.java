/*
 * Feeds byte chunks into ReceivePacketBuffer and checks that each frame it cuts out lands as one
 * SkyMessage in the MessageBuffer it was given. Frames may arrive split across chunks or joined in
 * one chunk. Bytes before the start tag, and a frame that fails its checksum, are dropped without
 * stopping later frames.
 */
package com.jalravo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalravo.stubs.Frame;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** Cutting frames out of the received byte stream. */
public class ReceivePacketBufferTest {
	private final MessageBuffer queue = new MessageBuffer();
	private final ReceivePacketBuffer buffer = new ReceivePacketBuffer(queue);

	@Test
	public void cutsFramesSplitOverReadsAndJoinedInOne() {
		byte[] first = Frame.encode(0xA00001, 2, new byte[] { 0, 0, 0, 0, 0, 1, 2, 3, 0, 0, 0, 1 });
		byte[] second = Frame.encode(0x3ED003EB, 4097, new byte[] { 0, 2, '{', '}' });
		byte[] stream = concat(first, second);
		// The first feed holds only 10 bytes, which is not a whole frame, so nothing is queued
		// yet.
		feed(stream, 0, 10);
		// This feed completes the first frame and adds 5 bytes of the second, so only the first
		// frame can be queued.
		feed(stream, 10, first.length + 5);
		assertNext(2, 0xA00001, first.length);
		feed(stream, first.length + 5, stream.length);
		assertNext(4097, 0x3ED003EB, second.length);
		// Once the queue is empty, it returns null.
		assertNull(queue.getMessageFromBuffer());
	}

	@Test
	public void skipsBytesBeforeTheStartTagAndAFrameWithABadChecksum() {
		byte[] bad = Frame.encode(0xA000A1, 4098, new byte[0]);
		// Changing byte 27 makes the checksum check reject this frame.
		bad[27]++;
		byte[] good = Frame.encode(0xA000A1, 4099, new byte[0]);
		// Four ASCII bytes come before the first start tag and have to be skipped.
		byte[] stream = concat("now:".getBytes(), bad, good);
		feed(stream, 0, stream.length);
		assertNext(4099, 0xA000A1, good.length);
		assertNull(queue.getMessageFromBuffer());
	}

	private void feed(byte[] stream, int from, int to) {
		byte[] part = new byte[to - from];
		System.arraycopy(stream, from, part, 0, part.length);
		buffer.postDataToVector(part, part.length);
	}

	private void assertNext(int serial, int command, int length) {
		SkyMessage message = queue.getMessageFromBuffer();
		assertEquals(serial, message.getSkyHeader().getSerialNum());
		assertEquals(command, message.getHeader().getCommand());
		assertEquals(length, message.getLength());
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			out.writeBytes(part);
		}
		return out.toByteArray();
	}
}
