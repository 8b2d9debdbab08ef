package com.jalravo.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Stand-in part (not the real server): chat send — stores the message,
 * answers ResponseSendMsg and pushes it to every connection subscribed to a
 * receiver's single chat, or, for a receiver that is a group in the directory, as a group chat to
 * the group's subscriptions. A user receiver with no subscription gets it kept as offline.
 */
final class ChatHandlers {
	static final int CHAT_SEND = 0x45700708;
	static final int PUBLISH = 0xA00012;

	private ChatHandlers() {
	}

	static void register(MainServer server) {
		server.register(CHAT_SEND, "chat send", ChatHandlers::send);
	}

	private static void send(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int sender = in.readInt();
		int[] receivers = Frame.intList(in);
		int msgType = in.readUnsignedByte();
		int needAck = in.readUnsignedByte();
		String content = Frame.str16(in);
		State state = conn.server.state;
		String msgTag = state.newTag("M");
		String time = State.now();
		State.ChatMessage message = new State.ChatMessage(sender, receivers, msgType, content, time, msgTag);
		state.messages.add(message);
		Stubs.log("chat " + msgTag + " type " + msgType + " from " + sender + " to "
				+ Arrays.toString(receivers) + ": " + content);
		Body reply = Body.im(0, "").str16(msgTag).str16(time).i16(receivers.length);
		for (int receiver : receivers) {
			reply.i32(receiver).i8(0).i8(online(conn.server, receiver) ? 1 : 0);
		}
		conn.reply(req, reply.bytes());
		for (int receiver : receivers) {
			if (state.directory.groups.containsKey(receiver)) {
				push(conn.server, topic -> GroupHandlers.groupTopic(topic, receiver, "2"), publishStream(3026, 2, 3005,
						receiver, 3023, sender, 3057, state.directory.name(sender), 3024, time, 3025,
						msgTag, 3022, needAck, 3007, content));
			} else if (!push(conn.server, topic -> singleChat(topic, receiver), publishStream(3026, msgType, 3023, sender,
					3021, receiver, 3024, time, 3025, msgTag, 3022, needAck, 3007, content))) {
				state.offline.computeIfAbsent(receiver, r -> new CopyOnWriteArrayList<>()).add(message);
				Stubs.log("kept " + msgTag + " as offline for " + receiver);
			}
		}
	}

	/** A publish stream: i16 count, then per indicator i16 id, i16 1, str16 value. */
	static byte[] publishStream(Object... idsAndValues) {
		Body stream = new Body().i16(idsAndValues.length / 2);
		for (int i = 0; i < idsAndValues.length; i += 2) {
			stream.i16((Integer) idsAndValues[i]).i16(1).str16(String.valueOf(idsAndValues[i + 1]));
		}
		return stream.bytes();
	}

	/** Mobile online: some connection is IM-logged-in as that user. */
	private static boolean online(MainServer server, int imUserId) {
		return server.connections.stream().anyMatch(c -> c.imUserId == imUserId);
	}

	/** A single-chat topic of the receiver: 3021 = receiver, 3026 has "1". */
	static boolean singleChat(Map<Integer, List<String>> topic, int receiver) {
		return topic.getOrDefault(3021, List.of()).contains("" + receiver)
				&& topic.getOrDefault(3026, List.of()).contains("1");
	}

	/** Sends the publish stream on every class-3 subscription whose topic matches, with its id;
	 * false when no subscription matched. */
	static boolean push(MainServer server, Predicate<Map<Integer, List<String>>> matches, byte[] publish) {
		boolean matched = false;
		for (Map.Entry<Connection, Map<Integer, State.Subscription>> e : server.state.subscriptions.entrySet()) {
			for (Map.Entry<Integer, State.Subscription> sub : e.getValue().entrySet()) {
				if (sub.getValue().subClass() == 3 && matches.test(sub.getValue().topic())) {
					matched = true;
					try {
						e.getKey().send(PUBLISH, Connection.PUSH_SERIAL,
								new Body().i16(publish.length).raw(publish).i16(sub.getKey()).bytes());
						Stubs.log("pushed to connection " + e.getKey().handle + " on subscribe id " + sub.getKey());
					} catch (IOException ex) {
						Stubs.log("push to connection " + e.getKey().handle + " failed: " + ex.getMessage());
					}
				}
			}
		}
		return matched;
	}
}
