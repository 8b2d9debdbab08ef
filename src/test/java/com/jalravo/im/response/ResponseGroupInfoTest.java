/*
 * Builds a group-info reply by hand with DataOutputStream, wraps it with Frame.encode, and checks
 * that ResponseGroupInfo maps property ids to group and member fields. Ids with no matching field
 * are passed over. The props helper writes each property list in the count-then-pairs form that
 * the decoder reads, for the group and again for its member.
 */
package com.jalravo.im.response;

import static org.junit.Assert.assertEquals;

import com.jalravo.im.msgdata.GroupInfoData;
import com.jalravo.im.msgdata.GroupMemberData;
import com.jalravo.stubs.Frame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** ResponseGroupInfo's decoding of group and member properties. */
public class ResponseGroupInfoTest {

	@Test
	public void groupAndMemberPropertiesAreDecodedByIdAndUnknownIdsSkipped() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream b = new DataOutputStream(bytes);
		// Sixteen fixed leading bytes come before the i16 code and the empty message.
		b.write(new byte[] { (byte) 0xFA, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		b.writeShort(0);
		b.writeUTF("");
		// One group follows: its i32 id 20000001, then its property list.
		b.writeShort(1);
		b.writeInt(20000001);
		// Id 99 maps to no field, so the decoder must skip its value for ids 8, 7 and 6 after it
		// to still land on the name, status and bulletin.
		props(b, "1", "7", "99", "skipped", "8", "team", "7", "1", "6", "news");
		// One member follows: an i32 5 and a byte 0, then its own property list, where id 77 is
		// again passed over.
		b.writeShort(1);
		b.writeInt(5);
		b.writeByte(0);
		props(b, "34", "10000002", "77", "skipped", "38", "Peer User", "39", "2");
		byte[] frame = Frame.encode(0x4540063B, 4100, bytes.toByteArray());

		ResponseGroupInfo response = new ResponseGroupInfo();
		response.deserialize(frame, frame.length);

		GroupInfoData group = response.getGroupInfoList()[0];
		assertEquals(20000001, group.c_groupId);
		assertEquals(7, group.a_CreateUser);
		assertEquals("team", group.d_groupName);
		assertEquals(1, group.i_GroupStatus);
		assertEquals("news", group.h_groupBulletin);
		GroupMemberData member = group.n_groupMembers[0];
		assertEquals(10000002, member.aa_aImUserId);
		assertEquals("Peer User", member.bl_name);
		assertEquals(2, member.bm_userStatus);
	}

	/** i16 count, then per property i32 id, str16 value. */
	private static void props(DataOutputStream b, String... idsAndValues) throws IOException {
		// The ids and values come as one flat list, so the count is half the argument count. An
		// odd argument count would throw when the loop reads the missing last value.
		b.writeShort(idsAndValues.length / 2);
		for (int i = 0; i < idsAndValues.length; i += 2) {
			// The ids are passed as strings so they can share one varargs list with the values,
			// and they are written as i32.
			b.writeInt(Integer.parseInt(idsAndValues[i]));
			b.writeUTF(idsAndValues[i + 1]);
		}
	}
}
