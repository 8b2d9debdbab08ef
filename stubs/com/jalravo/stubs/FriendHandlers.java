package com.jalravo.stubs;

import com.jalravo.im.msgdata.SysMsgData;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Stand-in part (not the real server): friends and contacts — friend requests pending an answer, answers that change the users' friend groups
 * (Directory.friendGroups), friend lists found and edited, blacklist additions and removals,
 * each user's stored phone contacts, the recent contacts from the relayed messages, and type-4
 * system messages pushed to a subscribed receiver or kept for the offline system-message read.
 */
final class FriendHandlers {
	static final int ADD_FRIEND = 0x454005E3, CONFIRM_FRIEND = 0x454005E5, FIND_FRIEND = 0x45400632,
			EDIT_FRIEND = 0x45400621, ADD_CONTACT = 0x45400642, RECENT_CONTACTS = 0x4590073C,
			EDIT_BLACKLIST = 0x454005E7;
	/** Friend group ids: friends, masked friends, blacklist. */
	static final int FRIENDS = 1, MASKED = 2, BLACKLIST = 3;
	/** Edit operation (ReqEditFriend 0..6) → the group the ids go to, 0 = out of every group. */
	private static final int[] GROUP_OF_OPERATION = { FRIENDS, FRIENDS, MASKED, 0, 0, BLACKLIST, 0 };
	/** Properties of the users in the add-friend reply: IM user id, name, IM account. */
	private static final byte[] ADD_REPLY_PROPS = { Directory.IMUSERID, Directory.NAME, Directory.IMACCOUNT };
	/** System-message actions (3017) of a friend request and of its answer. */
	private static final byte ASK = 1, ANSWER = 5;

	private final MainServer server;
	/** System-message id → the friend request awaiting its answer. */
	private final Map<Integer, SysMsgData> pending = new ConcurrentHashMap<>();
	/** IM user id → stored phone contacts, number → name. */
	private final Map<Integer, Map<String, String>> contacts = new ConcurrentHashMap<>();
	private final AtomicInteger nextMessageId = new AtomicInteger(30000000);

	private FriendHandlers(MainServer server) {
		this.server = server;
	}

	static void register(MainServer server) {
		FriendHandlers h = new FriendHandlers(server);
		server.register(ADD_FRIEND, "add friend", h::addFriend);
		server.register(CONFIRM_FRIEND, "confirm friend", h::confirmFriend);
		server.register(FIND_FRIEND, "find friend", req -> req.fits(in -> {
			in.readInt();
			Frame.intList(in);
		}), h::findFriend);
		server.register(EDIT_FRIEND, "edit friend", h::editFriend);
		server.register(EDIT_BLACKLIST, "edit blacklist", h::editBlacklist);
		server.register(ADD_CONTACT, "add contact confirm", h::addContacts);
		server.register(RECENT_CONTACTS, "recent contact list", h::recentContacts);
	}

	/** FriendAdd: the target is the user whose IM account is the receiver address. */
	private void addFriend(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int sender = in.readInt();
		String account = Frame.str16(in);
		in.readUnsignedByte();
		String content = Frame.str16(in);
		State.User target = server.state.byImAccount(account);
		if (target == null) {
			conn.reply(req, Body.im(1, "no such user").bytes());
			return;
		}
		SysMsgData ask = systemMessage(ASK, (byte) 0, sender, target.imUserId(), content);
		pending.put(ask.mMsgId, ask);
		Body reply = Body.im(0, "");
		server.state.directory.writeFriendGroups(reply, sender);
		Directory.writePropIds(reply, ADD_REPLY_PROPS);
		server.state.directory.writeUsers(reply, List.of(target.imUserId()), ADD_REPLY_PROPS);
		conn.reply(req, reply.bytes());
		tell(ask);
	}

	/** FriendConfirm: accept (1) befriends both, reject (0) not; the requester is told
	 * of either, not of a delete (2). */
	private void confirmFriend(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		in.readInt();
		SysMsgData ask = pending.remove(in.readInt());
		in.readInt();
		byte approval = in.readByte();
		String message = Frame.str16(in);
		if (ask == null) {
			conn.reply(req, Body.im(1, "no such friend request").bytes());
			return;
		}
		if (approval == 1) {
			place(ask.mSenderId, ask.mReceiverId, FRIENDS);
			place(ask.mReceiverId, ask.mSenderId, FRIENDS);
		}
		conn.reply(req, Body.im(0, "").bytes());
		if (approval != 2) {
			tell(systemMessage(ANSWER, approval, ask.mReceiverId, ask.mSenderId, message));
		}
	}

	/** i32 userId, IntList propIds → ResponseFindFriend: the user's friend groups, the property
	 * ids and every friend's properties. */
	private void findFriend(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		byte[] props = new byte[in.readShort()];
		for (int i = 0; i < props.length; i++) {
			props[i] = (byte) in.readInt();
		}
		Set<Integer> friends = new LinkedHashSet<>();
		server.state.directory.friendGroups.getOrDefault(userId, Map.of()).values().forEach(friends::addAll);
		Body reply = Body.im(0, "");
		server.state.directory.writeFriendGroups(reply, userId);
		Directory.writePropIds(reply, props);
		server.state.directory.writeUsers(reply, new ArrayList<>(friends), props);
		conn.reply(req, reply.bytes());
	}

	/** EditFriend: i32 userId, i32 idType, IntList ids, u8 operation, u8 notify. Operations 0
	 * (regular friend) and 4 (delete) change both users' lists, the others only the user's. */
	private void editFriend(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		in.readInt();
		int[] ids = Frame.intList(in);
		int operation = in.readUnsignedByte();
		for (int id : ids) {
			place(userId, id, GROUP_OF_OPERATION[operation]);
			if (operation == 0 || operation == 4) {
				place(id, userId, GROUP_OF_OPERATION[operation]);
			}
		}
		conn.reply(req, Body.im(0, "").bytes());
	}

	/** ReqBlackList: user id, the ids, operation 0 add to / 1 remove from the blacklist group. */
	private void editBlacklist(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		int[] ids = Frame.intList(in);
		int operation = in.readUnsignedByte();
		for (int id : ids) {
			if (operation < 2) {
				place(userId, id, operation == 0 ? BLACKLIST : 0);
			}
		}
		conn.reply(req, Body.im(0, "").bytes());
	}

	/** ReqAddContactData: stores the contacts; the reply lists the users whose phone is one of the
	 * contacts' numbers. */
	private void addContacts(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		in.readUnsignedByte();
		in.readInt();
		Map<String, String> stored = contacts.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
		for (int n = in.readShort(); n > 0; n--) {
			stored.put(Frame.str16(in), Frame.str16(in));
		}
		List<State.User> users = server.state.users.stream().filter(u -> stored.containsKey(u.phone())).toList();
		Body reply = Body.im(0, "").i16(users.size());
		users.forEach(u -> reply.i32(u.imUserId()));
		conn.reply(req, reply.bytes());
	}

	/** i32 userId → the users this user exchanged messages with, the latest first. */
	private void recentContacts(Connection conn, Frame req) throws IOException {
		int userId = req.imBody().readInt();
		Set<Integer> peers = new LinkedHashSet<>();
		List<State.ChatMessage> messages = new ArrayList<>(server.state.messages);
		for (int i = messages.size() - 1; i >= 0; i--) {
			State.ChatMessage m = messages.get(i);
			for (int receiver : m.receivers()) {
				if (m.sender() == userId) {
					peers.add(receiver);
				} else if (receiver == userId) {
					peers.add(m.sender());
				}
			}
		}
		Body reply = Body.im(0, "").i16(peers.size());
		peers.forEach(reply::i32);
		conn.reply(req, reply.bytes());
	}

	/** Moves id into the user's friend group (0: out of every group); empty groups go. */
	private void place(int userId, int id, int group) {
		Map<Integer, List<Integer>> groups = server.state.directory.friendGroups.computeIfAbsent(userId,
				k -> new LinkedHashMap<>());
		synchronized (groups) {
			groups.values().forEach(list -> list.remove(Integer.valueOf(id)));
			if (group != 0) {
				groups.computeIfAbsent(group, k -> new CopyOnWriteArrayList<>()).add(id);
			}
			groups.values().removeIf(List::isEmpty);
		}
	}

	/** A type-4 system message from sender to receiver, in the client's SysMsgData layout. */
	private SysMsgData systemMessage(byte action, byte approval, int sender, int receiver, String body) {
		SysMsgData m = new SysMsgData();
		m.mMsgId = nextMessageId.incrementAndGet();
		m.mMsgType = 4;
		m.mOperationType = action;
		m.mApprove = approval;
		m.mSenderId = sender;
		m.mSenderName = server.state.directory.name(sender);
		m.mCompany = "";
		m.mSenderStatus = "";
		m.mSendTime = State.now();
		m.mGroupName = "";
		m.mMsgBody = body;
		m.mReceiverId = receiver;
		return m;
	}

	/** Pushes the message on the receiver's system-message topics (3021 = receiver, no 3026),
	 * or keeps it for the offline read when the receiver has none. */
	private void tell(SysMsgData m) {
		Predicate<Map<Integer, List<String>>> topic = t -> t.getOrDefault(3021, List.of()).contains("" + m.mReceiverId)
				&& !t.containsKey(3026);
		boolean subscribed = server.state.subscriptions.values().stream().flatMap(s -> s.values().stream())
				.anyMatch(s -> s.subClass() == 3 && topic.test(s.topic()));
		if (!subscribed) {
			server.state.systemMessages.computeIfAbsent(m.mReceiverId, k -> new CopyOnWriteArrayList<>()).add(m);
			return;
		}
		ChatHandlers.push(server, topic, ChatHandlers.publishStream(3026, m.mMsgType, 3017, m.mOperationType,
				3050, m.mApprove, 3023, m.mSenderId, 3021, m.mReceiverId, 3015, m.mSenderName, 3024, m.mSendTime,
				3018, m.mMsgId, 3007, m.mMsgBody));
	}
}
