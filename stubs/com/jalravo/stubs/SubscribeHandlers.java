package com.jalravo.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Stand-in part (not the real server): the complex subscribe command — new,
 * cancelled and changed subscriptions kept per connection.
 */
final class SubscribeHandlers {
	static final int COMPLEX_SUBSCRIBE = 0xA00015;

	private SubscribeHandlers() {
	}

	static void register(MainServer server) {
		server.register(COMPLEX_SUBSCRIBE, "complex subscribe", SubscribeHandlers::subscribe);
	}

	private static void subscribe(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.in();
		Map<Integer, State.Subscription> subs = conn.server.state.subscriptions.computeIfAbsent(conn,
				c -> new ConcurrentHashMap<>());
		for (int n = in.readShort(); n > 0; n--) {
			int id = in.readShort();
			int subClass = in.readUnsignedByte();
			Map<Integer, List<String>> topic = new LinkedHashMap<>();
			for (int t = in.readShort(); t > 0; t--) {
				int indicator = in.readShort();
				List<String> values = new ArrayList<>();
				for (int v = in.readShort(); v > 0; v--) {
					values.add(Frame.str16(in));
				}
				topic.put(indicator, values);
			}
			Set<Integer> content = new ConcurrentSkipListSet<>();
			for (int c = in.readShort(); c > 0; c--) {
				content.add((int) in.readShort());
			}
			subs.put(id, new State.Subscription(subClass, topic, content));
			Stubs.log("subscribe id " + id + " class " + subClass + " topic " + topic + " content " + content);
		}
		for (int n = in.readShort(); n > 0; n--) {
			int id = in.readShort();
			in.readUnsignedByte();
			subs.remove(id);
			Stubs.log("unsubscribe id " + id);
		}
		for (int n = in.readShort(); n > 0; n--) {
			int id = in.readShort();
			in.readUnsignedByte();
			State.Subscription sub = subs.get(id);
			for (int a = in.readShort(); a > 0; a--) {
				int indicator = in.readShort();
				if (sub != null) {
					sub.content().add(indicator);
				}
			}
			for (int r = in.readShort(); r > 0; r--) {
				int indicator = in.readShort();
				if (sub != null) {
					sub.content().remove(indicator);
				}
			}
			Stubs.log("subscribe id " + id + " changed: content " + (sub == null ? "(unknown id)" : sub.content()));
		}
		conn.reply(req, new Body().i16(0).str16("").bytes());
	}
}
