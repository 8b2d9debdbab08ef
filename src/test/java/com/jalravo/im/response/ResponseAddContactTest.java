/*
 * Checks that ResponseAddContact decodes a reply body written field by field with PacketStream and
 * reports success through the return value of deserialize.
 */
package com.jalravo.im.response;

import static org.junit.Assert.assertTrue;

import com.jalravo.message.PacketStream;

import org.junit.Test;

/** ResponseAddContact's decoding of the add-contact reply (code, message, friend id list). */
public class ResponseAddContactTest {

	@Test
	public void aReplyListingFriendsParses() throws Exception {
		PacketStream out = new PacketStream();
		// The body holds an i16 code of 0, an empty message string, an i16 friend count of 1, and
		// then that one i32 friend id.
		out.writeShort((short) 0);
		out.writeString("");
		out.writeShort((short) 1);
		out.writeInt(10000002);
		byte[] bytes = out.getByte();
		assertTrue(new ResponseAddContact(0, null).deserialize(new PacketStream(bytes, 0, bytes.length, false)));
	}
}
