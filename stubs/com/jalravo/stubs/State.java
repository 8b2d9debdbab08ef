package com.jalravo.stubs;

import com.jalravo.im.msgdata.SysMsgData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in part (not the real server): everything the stand-ins hold, in memory — the users read
 * from stubs/users.txt, the sessions issued, each connection's subscriptions, every chat message
 * relayed and the files uploaded.
 */
public final class State {

	public record User(String phone, String verifyCode, int userId, int userType, String name,
			String imAccount, String imPassword, int imUserId) {
	}

	/** One complex subscription: class, topic indicator → values, content ids. */
	public record Subscription(int subClass, Map<Integer, List<String>> topic, Set<Integer> content) {
	}

	public record ChatMessage(int sender, int[] receivers, int msgType, String content, String time,
			String msgTag) {
	}

	public static final class Upload {
		public final int sender;
		public final int[] receivers;
		public final String fileName;
		public final int fileSize;
		public final String message;
		public final ByteArrayOutputStream data = new ByteArrayOutputStream();
		public volatile boolean finished;

		Upload(int sender, int[] receivers, String fileName, int fileSize, String message) {
			this.sender = sender;
			this.receivers = receivers;
			this.fileName = fileName;
			this.fileSize = fileSize;
			this.message = message;
		}
	}

	public final List<User> users;
	public final Map<String, User> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
	public final Map<Connection, Map<Integer, Subscription>> subscriptions = new ConcurrentHashMap<>();
	public final List<ChatMessage> messages = new CopyOnWriteArrayList<>();
	public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
	public final Directory directory;
	/** IM user id → system messages kept for the offline system-message read, in the layout of the
	 * client's SysMsgData. */
	public final Map<Integer, List<SysMsgData>> systemMessages = new ConcurrentHashMap<>();
	private final AtomicInteger counter = new AtomicInteger();
	/** IM user id → chat messages sent to that user while it had no subscription, kept until the
	 * offline read. */
	public final Map<Integer, List<ChatMessage>> offline = new ConcurrentHashMap<>();
	/** Receiver id → tag of the latest IM heartbeat to that receiver. */
	public final Map<Integer, String> imHeartbeats = new ConcurrentHashMap<>();

	State(List<User> users) {
		this.users = users;
		this.directory = new Directory(users);
	}

	/** Reads the users file: comma-separated fields as its header says; '#' lines are comments. */
	static State load(Path file) throws IOException {
		List<User> users = new ArrayList<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split(",");
			users.add(new User(f[0], f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]), f[4], f[5],
					f[6], Integer.parseInt(f[7])));
		}
		return new State(users);
	}

	public User byPhone(String phone) {
		return users.stream().filter(u -> u.phone().equals(phone)).findFirst().orElse(null);
	}

	User byImAccount(String account) {
		return users.stream().filter(u -> u.imAccount().equals(account)).findFirst().orElse(null);
	}

	String newSession(User user) {
		String id = UUID.randomUUID().toString();
		sessions.put(id, user);
		return id;
	}

	/** The user's latest session, or null. */
	String sessionOf(User user) {
		String last = null;
		synchronized (sessions) {
			for (Map.Entry<String, User> e : sessions.entrySet()) {
				if (e.getValue().equals(user)) {
					last = e.getKey();
				}
			}
		}
		return last;
	}

	/** The current time as the server's time text, yyyyMMdd HHmmss. */
	static String now() {
		return new SimpleDateFormat("yyyyMMdd HHmmss").format(new Date());
	}

	/** A new tag, unique in this run: prefix and a counter. */
	String newTag(String prefix) {
		return prefix + counter.incrementAndGet();
	}
}
