/*
 * Checks two chat payload encodings: HistoryMsgDataSet reading a hand-written history reply, and
 * ReqChatMsgData writing text that contains face markers.
 */
package com.jalravo.im.msgdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalravo.message.PacketStream;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class ChatMsgDataTest {

	@Test
	public void historyRecordsAreKeptWithTheirReceiver() throws Exception {
		PacketStream out = new PacketStream();
		// Layout written: an int, a short record count, then for each record a send id, receive
		// id, sequence, time string and content string.
		out.writeInt(7);
		out.writeShort((short) 2);
		for (int i = 1; i <= 2; i++) {
			out.writeInt(100 + i);
			out.writeInt(200 + i);
			out.writeInt(i);
			out.writeString("20240315 12304" + i);
			out.writeString("1.1|0|aGk=||12|0|0|");
		}
		byte[] bytes = out.getByte();
		HistoryMsgDataSet set = new HistoryMsgDataSet();
		assertTrue(set.deserialize(new PacketStream(bytes, 0, bytes.length, false)));

		// The records sit in a private list, read by reflection.
		Field field = HistoryMsgDataSet.class.getDeclaredField("mHistoryMsgData");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		List<HistoryMsgData> records = (List<HistoryMsgData>) field.get(set);
		assertEquals(2, records.size());
		assertEquals(102, records.get(1).getSendId());
		assertEquals(202, records.get(1).getRecvId());
		assertEquals(2, records.get(1).getSequenceId());
	}

	@Test
	public void eachFaceIsPlacedAfterTheTextBeforeIt() {
		PacketStream out = new PacketStream();
		new ReqChatMsgData(1, new int[] { 2 }, (byte) 0, "a§1§b§2§c").serialize(out);
		// ISO-8859-1 maps each byte to one char, so the wire can be searched and split without
		// decoding.
		String wire = new String(out.getByte(), StandardCharsets.ISO_8859_1);
		String[] fields = wire.substring(wire.indexOf("1.1|4|")).split("[|]");
		// Field 2 is the Base64 of the text with the markers removed and CRLF appended.
		assertEquals("abc\r\n", new String(java.util.Base64.getDecoder().decode(fields[2]), StandardCharsets.UTF_8));
		// Fields 7, 8 and 12 carry the layout of the two faces.
		assertEquals("2", fields[7]);
		assertEquals("1", fields[8]);
		assertEquals("2", fields[12]);
	}
}
