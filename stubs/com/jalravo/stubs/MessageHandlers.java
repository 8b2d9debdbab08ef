package com.jalravo.stubs;

import com.jalravo.im.msgdata.SysMsgData;
import com.jalravo.message.PacketStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in part (not the real server): the message reads — history
 * between two users and the history query, from the chat messages relayed; the offline messages
 * kept for the user, handed over once; the user's system messages; and the message confirm.
 */
final class MessageHandlers {
	static final int HISTORY = 0x4590073B;
	static final int QUERY_HISTORY = 0x4570070C;
	static final int OFFLINE = 0x45700709;
	static final int OFFLINE_SYSTEM = 0x454005DD;
	static final int CONFIRM = 0x45400641;

	private MessageHandlers() {
	}

	static void register(MainServer server) {
		server.register(HISTORY, "history", (conn, req) -> history(conn, req, false));
		server.register(QUERY_HISTORY, "history query", (conn, req) -> history(conn, req, true));
		server.register(OFFLINE, "offline messages", MessageHandlers::offline);
		server.register(OFFLINE_SYSTEM, "offline system messages", MessageHandlers::offlineSystem);
		server.register(CONFIRM, "message confirm", MessageHandlers::confirm);
	}

	/** HistoryReq: the messages either user sent the other; ResponseChatQuery, or for the history
	 * query ResponseHistoryMsg (i32 user id, no return code). */
	private static void history(Connection conn, Frame req, boolean query) throws IOException {
		DataInputStream in = req.imBody();
		int user = in.readInt();
		int peer = in.readInt();
		List<Integer> found = new ArrayList<>();
		List<State.ChatMessage> messages = conn.server.state.messages;
		for (int i = 0; i < messages.size(); i++) {
			State.ChatMessage m = messages.get(i);
			if (m.sender() == user && contains(m.receivers(), peer) || m.sender() == peer && contains(m.receivers(), user)) {
				found.add(i);
			}
		}
		Body reply = (query ? new Body().raw(Body.IMHDR).i32(user) : Body.im(0, "")).i16(found.size());
		for (int i : found) {
			State.ChatMessage m = messages.get(i);
			int receiver = m.sender() == user ? peer : user;
			reply.str16(m.time().substring(0, 8)).i32(i).i8(m.msgType()).i32(m.sender()).i32(receiver)
					.str16(m.time()).str16(m.msgTag()).str16(m.content());
		}
		Stubs.log("history " + user + " with " + peer + ": " + found.size() + " messages");
		conn.reply(req, reply.bytes());
	}

	/** IMHDR, i16 n, n × {i32 group 0, i32 sender, str16 time, str16 content}; no return code. */
	private static void offline(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int user = in.readInt();
		List<State.ChatMessage> kept = conn.server.state.offline.remove(user);
		kept = kept == null ? List.of() : kept;
		Body reply = new Body().raw(Body.IMHDR).i16(kept.size());
		for (State.ChatMessage m : kept) {
			reply.i32(0).i32(m.sender()).str16(m.time()).str16(m.content());
		}
		Stubs.log("offline messages of " + user + ": " + kept.size());
		conn.reply(req, reply.bytes());
	}

	/** i16 0, str16 "", i16 n, n × SysMsgData as the client's SysMsgData.serialize writes it. */
	private static void offlineSystem(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int user = in.readInt();
		List<SysMsgData> list = conn.server.state.systemMessages.getOrDefault(user, List.of());
		PacketStream records = new PacketStream();
		try {
			for (SysMsgData m : list) {
				m.serialize(records);
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		Stubs.log("offline system messages of " + user + ": " + list.size());
		conn.reply(req, Body.im(0, "").i16(list.size()).raw(records.getByte()).bytes());
	}

	/** i32 user, i32 msgId: 0 when the user holds a system message of that id, else 1. */
	private static void confirm(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int user = in.readInt();
		int msgId = in.readInt();
		boolean known = conn.server.state.systemMessages.getOrDefault(user, List.of()).stream()
				.anyMatch(m -> m.mMsgId == msgId);
		Stubs.log("confirm " + msgId + " of " + user + ": " + (known ? "known" : "unknown"));
		conn.reply(req, (known ? Body.im(0, "") : Body.im(1, "unknown message " + msgId)).bytes());
	}

	private static boolean contains(int[] ids, int id) {
		for (int i : ids) {
			if (i == id) {
				return true;
			}
		}
		return false;
	}
}
