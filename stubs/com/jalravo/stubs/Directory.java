package com.jalravo.stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in part (not the real server): the directory the IM requests read and change — each
 * user's profile properties by property id (im/util/UserAttrMark) and photo, each user's friend
 * groups, and the groups — and the writers of the shared reply structures.
 */
public final class Directory {
	/** Property ids (im/util/UserAttrMark) the stand-in fills from stubs/users.txt. */
	static final int HEADPOTRAITID = 3, HEADPORTRAIT = 4, USERTYPE = 22, IMUSERID = 34, NAME = 38,
			USERSTATUS = 39, IMACCOUNT = 42, IMUSERHEADPOTRIT = 46;

	/** One group. */
	public static final class Group {
		public final int id;
		public final int creator;
		public final String createTime;
		public volatile String name;
		public volatile byte type;
		public volatile String description = "";
		public volatile short headPortraitId;
		public volatile String bulletin = "";
		public volatile byte status;
		public final List<Integer> members = new CopyOnWriteArrayList<>();

		Group(int id, int creator, String createTime, String name, byte type) {
			this.id = id;
			this.creator = creator;
			this.createTime = createTime;
			this.name = name;
			this.type = type;
		}
	}

	/** user id → property id → value (str16 text as the client reads it). */
	public final Map<Integer, Map<Integer, String>> profiles = new ConcurrentHashMap<>();
	/** user id → photo bytes (property 4). */
	public final Map<Integer, byte[]> photos = new ConcurrentHashMap<>();
	/** user id → friend group id → friend ids, in insertion order. */
	public final Map<Integer, Map<Integer, List<Integer>>> friendGroups = new ConcurrentHashMap<>();
	public final Map<Integer, Group> groups = new ConcurrentHashMap<>();
	private final AtomicInteger nextGroupId = new AtomicInteger(20000000);

	Directory(List<State.User> users) {
		for (State.User u : users) {
			Map<Integer, String> p = new ConcurrentHashMap<>();
			p.put(IMUSERID, String.valueOf(u.imUserId()));
			p.put(NAME, u.name());
			p.put(IMACCOUNT, u.imAccount());
			p.put(USERTYPE, String.valueOf(u.userType()));
			profiles.put(u.imUserId(), p);
			friendGroups.put(u.imUserId(), new LinkedHashMap<>());
		}
	}

	Group newGroup(int creator, String createTime, String name, byte type) {
		Group g = new Group(nextGroupId.incrementAndGet(), creator, createTime, name, type);
		groups.put(g.id, g);
		return g;
	}

	/** The user's name (property 38), "" when unknown. */
	String name(int userId) {
		return profiles.getOrDefault(userId, Map.of()).getOrDefault(NAME, "");
	}

	/** The groups the user is a member of. */
	List<Group> groupsOf(int userId) {
		List<Group> list = new ArrayList<>();
		for (Group g : groups.values()) {
			if (g.members.contains(userId)) {
				list.add(g);
			}
		}
		return list;
	}

	/** FriendGroupList: i16 n, each u8 id, str16 name, i16 count, count × i32. */
	void writeFriendGroups(Body b, int userId) {
		Map<Integer, List<Integer>> fg = friendGroups.getOrDefault(userId, Map.of());
		b.i16(fg.size());
		for (Map.Entry<Integer, List<Integer>> e : fg.entrySet()) {
			b.i8(e.getKey()).str16("group" + e.getKey()).i16(e.getValue().size());
			for (int id : e.getValue()) {
				b.i32(id);
			}
		}
	}

	/** GroupList. */
	void writeGroups(Body b, List<Group> list) {
		b.i16(list.size());
		for (Group g : list) {
			b.i32(g.creator).str16(g.createTime).i32(g.id).str16(g.name).i8(g.type)
					.str16(g.description).i16(g.headPortraitId).str16(g.bulletin).i8(g.status)
					.i16(g.members.size());
			for (int m : g.members) {
				b.i32(m);
			}
		}
	}

	/** PropIdList: i32 n, n × u8. */
	static void writePropIds(Body b, byte[] props) {
		b.i32(props.length).raw(props);
	}

	/**
	 * UserInfoMap / UserInfoList: i16 n; each user i32 id, i16 0, then one value per
	 * property id in order. Property 4 (photo) is written only when the portrait id written so far
	 * is 0, as the client reads it; ids the client does not read get nothing.
	 */
	void writeUsers(Body b, List<Integer> userIds, byte[] props) {
		b.i16(userIds.size());
		for (int id : userIds) {
			Map<Integer, String> p = profiles.getOrDefault(id, Map.of());
			b.i32(id).i16(0);
			String portraitId = "0";
			for (byte prop : props) {
				if (prop == HEADPORTRAIT) {
					if (Short.parseShort(portraitId) == 0) {
						byte[] photo = photos.getOrDefault(id, new byte[0]);
						b.i32(photo.length).raw(photo);
					}
				} else if ((prop >= 1 && prop <= 46) || prop == 51) {
					String v = p.getOrDefault((int) prop, "");
					if (prop == HEADPOTRAITID && !v.isEmpty()) {
						portraitId = v;
					}
					b.str16(v);
				}
			}
		}
	}
}
