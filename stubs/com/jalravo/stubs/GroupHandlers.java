package com.jalravo.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part (not the real server): the group requests on the Directory's group store —
 * create, find, info, join, quit, update members, rename,
 * modify, invite approve (acknowledged only) — and the type-8 pushes of join, quit and
 * member changes to the group's topics.
 * A modify request (GroupInfoReq) carries ints only; its group property list is read as
 * property id / value pairs of the numeric properties 3 type, 5 head portrait, 7 status.
 */
final class GroupHandlers {
	static final int JOIN = 0x454005F4, FIND = 0x454005FE, QUIT = 0x45400678, RENAME = 0x4540063D,
			MODIFY = 0x45400632, INFO = 0x4540063B, CREATE = 0x45400676, UPDATE_MEMBERS = 0x4540063A,
			INVITE_APPROVE = 0x45400613;
	static final int MEMBER_LIMIT = 200;
	/** Group actions of the type-8 push (im/util/GroupActionType): join, quit, kick. */
	static final int JOINED = 1, QUITTED = 2, REMOVED = 4;
	private static final int[] ALL_GROUP_PROPS = { 1, 2, 3, 4, 5, 6, 7, 8 };
	private static final int[] MEMBER_PROPS = { 34, 38 };

	private GroupHandlers() {
	}

	static void register(MainServer server) {
		server.register(CREATE, "create group", GroupHandlers::create);
		server.register(FIND, "find group", GroupHandlers::find);
		server.register(INFO, "group info", GroupHandlers::info);
		server.register(JOIN, "join group", GroupHandlers::join);
		server.register(QUIT, "quit group", GroupHandlers::quit);
		server.register(UPDATE_MEMBERS, "update group members", GroupHandlers::updateMembers);
		server.register(RENAME, "modify group name", GroupHandlers::rename);
		server.register(INVITE_APPROVE, "invite approve", (conn, req) -> conn.reply(req, Body.im(0, "").bytes()));
		server.register(MODIFY, "modify group", req -> req.fits(in -> {
			in.readInt();
			Frame.intList(in);
			Frame.intList(in);
			Frame.intList(in);
		}), GroupHandlers::modify);
	}

	/** GroupCreate: i32 userId, IntList members, u8 type, i32 groupId (ignored), str16 name. */
	private static void create(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		int[] members = Frame.intList(in);
		byte type = in.readByte();
		in.readInt();
		String name = Frame.str16(in);
		String time = State.now();
		Directory.Group g = conn.server.state.directory.newGroup(userId, time, name, type);
		for (int m : members) {
			g.members.add(m);
		}
		if (!g.members.contains(userId)) {
			g.members.add(userId);
		}
		Stubs.log("group " + g.id + " \"" + name + "\" created by " + userId + ", members " + g.members);
		conn.reply(req, Body.im(0, "").i32(g.id).str16(time).i32(MEMBER_LIMIT).str16(name).bytes());
	}

	/** Find: i32 userId, then i32 groupId or str16 name. */
	private static void find(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		in.readInt();
		Directory dir = conn.server.state.directory;
		List<Directory.Group> found = new ArrayList<>();
		in.mark(4);
		boolean byName = in.readUnsignedShort() == in.available();
		in.reset();
		if (byName) {
			String name = Frame.str16(in);
			dir.groups.values().stream().filter(g -> g.name.equals(name)).forEach(found::add);
		} else {
			Directory.Group g = dir.groups.get(in.readInt());
			if (g != null) {
				found.add(g);
			}
		}
		conn.reply(req, groupInfo(dir, found, ALL_GROUP_PROPS, MEMBER_PROPS));
	}

	/** GroupInfoReq: i32 userId, IntList group props, IntList member props, IntList group ids
	 * (none: the user's groups). */
	private static void info(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		int[] groupProps = Frame.intList(in);
		int[] memberProps = Frame.intList(in);
		Directory dir = conn.server.state.directory;
		List<Directory.Group> list = new ArrayList<>();
		for (int id : Frame.intList(in)) {
			if (dir.groups.containsKey(id)) {
				list.add(dir.groups.get(id));
			}
		}
		conn.reply(req, groupInfo(dir, list.isEmpty() ? dir.groupsOf(userId) : list, groupProps, memberProps));
	}

	/** Join: i32 userId, i32 groupId, str16 message. */
	private static void join(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		Directory.Group g = conn.server.state.directory.groups.get(in.readInt());
		if (g == null) {
			conn.reply(req, Body.im(1, "no such group").bytes());
			return;
		}
		if (!g.members.contains(userId)) {
			g.members.add(userId);
		}
		conn.reply(req, Body.im(0, "").bytes());
		pushMemberAction(conn.server, g, userId, userId, JOINED);
	}

	/** Quit: i32 userId, i32 groupId, i32 groupType. */
	private static void quit(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		Directory.Group g = conn.server.state.directory.groups.get(in.readInt());
		if (g == null || !g.members.remove((Integer) userId)) {
			conn.reply(req, Body.im(1, "not a member").bytes());
			return;
		}
		conn.reply(req, Body.im(0, "").bytes());
		pushMemberAction(conn.server, g, userId, userId, QUITTED);
	}

	/** i32 userId, i16 n, n × { i32 groupId, IntList add, IntList remove }. */
	private static void updateMembers(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		Directory dir = conn.server.state.directory;
		List<int[]> actions = new ArrayList<>();
		for (int n = in.readShort(); n > 0; n--) {
			Directory.Group g = dir.groups.get(in.readInt());
			for (int m : Frame.intList(in)) {
				if (g != null && !g.members.contains(m)) {
					g.members.add(m);
					actions.add(new int[] { g.id, m, JOINED });
				}
			}
			for (int m : Frame.intList(in)) {
				if (g != null && g.members.remove((Integer) m)) {
					actions.add(new int[] { g.id, m, REMOVED });
				}
			}
		}
		conn.reply(req, Body.im(0, "").bytes());
		for (int[] a : actions) {
			pushMemberAction(conn.server, dir.groups.get(a[0]), userId, a[1], a[2]);
		}
	}

	/** Rename: i32 userId, i32 groupId, str16 name; the reply is read as ResponseModifyGroup. */
	private static void rename(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		in.readInt();
		Directory.Group g = conn.server.state.directory.groups.get(in.readInt());
		String name = Frame.str16(in);
		if (g != null) {
			g.name = name;
		}
		conn.reply(req, Body.im(g == null ? 1 : 0, g == null ? "no such group" : "").bytes());
	}

	/** Modify: a GroupInfoReq whose group property list holds id / value pairs (see above). */
	private static void modify(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		in.readInt();
		int[] pairs = Frame.intList(in);
		Frame.intList(in);
		int[] ids = Frame.intList(in);
		Map<Integer, Directory.Group> groups = conn.server.state.directory.groups;
		for (int id : ids) {
			Directory.Group g = groups.get(id);
			for (int i = 0; g != null && i + 1 < pairs.length; i += 2) {
				switch (pairs[i]) {
				case 3 -> g.type = (byte) pairs[i + 1];
				case 5 -> g.headPortraitId = (short) pairs[i + 1];
				case 7 -> g.status = (byte) pairs[i + 1];
				default -> { }
				}
			}
		}
		conn.reply(req, Body.im(0, "").bytes());
	}

	/** ResponseGroupInfo: each group's requested properties and its members' ones. */
	private static byte[] groupInfo(Directory dir, List<Directory.Group> list, int[] groupProps,
			int[] memberProps) {
		Body b = Body.im(0, "").i16(list.size());
		for (Directory.Group g : list) {
			b.i32(g.id).i16(groupProps.length);
			for (int p : groupProps) {
				b.i32(p).str16(switch (p) {
				case 1 -> "" + g.creator;
				case 2 -> g.createTime;
				case 3 -> "" + g.type;
				case 4 -> g.description;
				case 5 -> "" + g.headPortraitId;
				case 6 -> g.bulletin;
				case 7 -> "" + g.status;
				case 8 -> g.name;
				default -> "";
				});
			}
			b.i16(g.members.size());
			for (int m : g.members) {
				b.i32(m).i8(0).i16(memberProps.length);
				Map<Integer, String> profile = dir.profiles.getOrDefault(m, Map.of());
				for (int p : memberProps) {
					// rank, status and phone status are numbers the client parses
					b.i32(p).str16(profile.getOrDefault(p, p == 24 || p == 39 || p == 51 ? "0" : ""));
				}
			}
		}
		return b.bytes();
	}

	/** Type-8 push on the group's topics: sender did the action to member (3021, 3057). */
	private static void pushMemberAction(MainServer server, Directory.Group g, int sender, int member, int action) {
		Directory dir = server.state.directory;
		ChatHandlers.push(server, topic -> groupTopic(topic, g.id, "8"), ChatHandlers.publishStream(3026, 8,
				3023, sender, 3021, member, 3057, dir.name(member), 3005, g.id, 3006, action, 3053, g.type,
				3015, dir.name(sender), 3013, dir.profiles.getOrDefault(sender, Map.of()).getOrDefault(14, "")));
	}

	/** A group-chat topic of the group that takes the message type: 3005 = group, 3026. */
	static boolean groupTopic(Map<Integer, List<String>> topic, int groupId, String messageType) {
		return topic.getOrDefault(3005, List.of()).contains("" + groupId)
				&& topic.getOrDefault(3026, List.of()).contains(messageType);
	}
}
