/*
 * Writes friend-list and user-map records with DataOutputStream into one shared buffer, then reads
 * them back through UserInfoSerializeUtil over a PacketStream made from that buffer. Because
 * stream() wraps only what has been written so far, each test writes its whole input before
 * calling it.
 */
package com.jalravo.im.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalravo.im.msgdata.FriendData;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.message.PacketStream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.junit.Test;

/** The friend-list and user-map records as the replies carry them. */
public class UserInfoSerializeUtilTest {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	@Test
	public void friendGroupsCarryTheirIdsAndAnEmptyGroupHasNoList() throws Exception {
		// The group count is 2. The second group has zero friends, and its id list comes back null
		// rather than empty.
		out.writeShort(2);
		group(1, "Friends", 10000002, 7);
		group(2, "Empty");
		FriendData[] groups = UserInfoSerializeUtil.unSerializeFriendsList(stream());
		assertEquals(1, groups[0].getGroupId());
		assertEquals("Friends", groups[0].getGroupName());
		assertArrayEquals(new int[] { 10000002, 7 }, groups[0].getFriendIdList());
		assertNull(groups[1].getFriendIdList());
	}

	@Test
	public void theUserMapReadsAPortraitOnlyWhenThePortraitIdIsZero() throws Exception {
		// A property-id list comes first: an i32 length of 3, then the ids as single bytes. The
		// same stream then carries the user map, which is read using those ids.
		out.writeInt(3);
		out.write(new byte[] { 3, 4, 38 });
		// Two users follow. Each has an i32 id, an i16, and then a string holding its portrait id.
		out.writeShort(2);
		out.writeInt(10000002);
		out.writeShort(0);
		// Portrait id "0" means an i32 length and that many portrait bytes come before the name.
		out.writeUTF("0");
		out.writeInt(2);
		out.write(new byte[] { 9, 8 });
		out.writeUTF("Peer");
		out.writeInt(10000004);
		out.writeShort(0);
		// Portrait id "5" means no portrait bytes follow, so the name comes next and
		// ad_headPortrait stays null.
		out.writeUTF("5");
		out.writeUTF("Me");
		PacketStream ps = stream();
		byte[] props = UserInfoSerializeUtil.unSerializePropIdList(ps);
		assertArrayEquals(new byte[] { 3, 4, 38 }, props);
		HashMap<Integer, UserInfoData> users = UserInfoSerializeUtil.unSerializeUserInfoMap(ps, props);
		assertArrayEquals(new byte[] { 9, 8 }, users.get(10000002).ad_headPortrait);
		assertEquals("Peer", users.get(10000002).bl_name);
		assertEquals(5, users.get(10000004).ac_headPotraitId);
		assertNull(users.get(10000004).ad_headPortrait);
		assertEquals("Me", users.get(10000004).bl_name);
	}

	private void group(int id, String name, int... friends) throws IOException {
		// A group is written as its id in one byte, its name as str16, an i16 friend count, and
		// then each friend id as i32.
		out.writeByte(id);
		out.writeUTF(name);
		out.writeShort(friends.length);
		for (int f : friends) {
			out.writeInt(f);
		}
	}

	private PacketStream stream() {
		return new PacketStream(bytes.toByteArray(), 0, bytes.size(), false);
	}
}
