package com.jalravo.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part (not the real server): the main server's sign-in commands — JSON and binary auth
 * login, session login, algorithm negotiation, heartbeat, session update, fetch login info, IM login
 * and check password, and the IM login data, login query and IM
 * heartbeat, answered from the users file, the sessions issued and
 * the directory. The binary auth login takes a user's IM account as the login name and the IM
 * password as the password.
 */
final class LoginHandlers {
	static final int JSON_LOGIN = 0x3ED0025C;
	static final int SESSION_LOGIN = 0xA00001;
	static final int ALGO_NEGOTIATION = 0xA00004;
	static final int HEARTBEAT = 0xA000A1;
	static final int SESSION_UPDATE = 0x3EB000CA;
	static final int FETCH_LOGIN_INFO = 0x3ED003EB;
	static final int IM_LOGIN = 0x45B00602;
	static final int IM_LOGIN_DATA = 0x45400622;
	static final int LOGIN_QUERY = 0x45400601;
	static final int IM_HEARTBEAT = 0x4570070A;

	static final int ERR_OK = 100;
	static final int ERR_UNKNOWN_USER = 101;
	static final int RET_UNKNOWN_SESSION = 303;
	/** Auth login statuses, as util/LoginConfig names them. */
	static final int LOGIN_SUCCESS = 0, LOGIN_USERNOTEXIST = 1, LOGIN_PASSWORDERROR = 2;
	/** .NET ticks (100 ns since 0001-01-01) at the Unix epoch. */
	static final long EPOCH_TICKS = 621355968000000000L;

	private LoginHandlers() {
	}

	static void register(MainServer server) {
		server.register(JSON_LOGIN, "JSON / auth login", LoginHandlers::login);
		server.register(SESSION_LOGIN, "session login", LoginHandlers::sessionLogin);
		server.register(ALGO_NEGOTIATION, "algorithm negotiation", LoginHandlers::negotiate);
		server.register(HEARTBEAT, "heartbeat", (conn, req) -> conn.reply(req, new byte[0]));
		server.register(SESSION_UPDATE, "session update", LoginHandlers::updateSession);
		server.register(FETCH_LOGIN_INFO, "fetch login info", LoginHandlers::fetchLoginInfo);
		server.register(IM_LOGIN, "IM login / check password", LoginHandlers::imLogin);
		server.register(IM_LOGIN_DATA, "IM login data", LoginHandlers::imLoginData);
		server.register(LOGIN_QUERY, "login query", LoginHandlers::loginQuery);
		server.register(IM_HEARTBEAT, "IM heartbeat", LoginHandlers::imHeartbeat);
	}

	/** JSON login: phone and verify code checked against the users; success issues a new session. */
	private static void login(Connection conn, Frame req) throws IOException {
		if (req.body.length > 0 && req.body[0] == (byte) 0xFF) {
			authLogin(conn, req);
			return;
		}
		JsonObject params = params(req);
		String phone = text(params, "phoneNumber");
		State.User user = conn.server.state.byPhone(phone);
		JsonObject reply;
		if (user != null && user.verifyCode().equals(text(params, "verifyCodeMD5"))) {
			String session = conn.server.state.newSession(user);
			reply = loginResult(user, session);
			Stubs.log("login " + phone + ": errCode " + ERR_OK + ", session " + session);
		} else {
			reply = failure();
			Stubs.log("login " + phone + ": unknown phone or wrong verify code, errCode " + ERR_UNKNOWN_USER);
		}
		conn.reply(req, new Body().str16(reply.toString()).bytes());
	}

	/**
	 * The binary auth login. Status 1 for an unknown login name, 2 for a wrong password;
	 * 0 issues a new session and carries the user's data, with no server nodes, products or
	 * partners.
	 */
	private static void authLogin(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.in();
		in.skipBytes(1);
		String name = Frame.str16(in);
		String password = Frame.str16(in);
		State.User user = conn.server.state.byImAccount(name);
		int status = user == null ? LOGIN_USERNOTEXIST
				: user.imPassword().equals(password) ? LOGIN_SUCCESS : LOGIN_PASSWORDERROR;
		Body reply = new Body().i32(status);
		if (status == LOGIN_SUCCESS) {
			String session = conn.server.state.newSession(user);
			long ticks = EPOCH_TICKS + System.currentTimeMillis() * 10000;
			reply.i8(1).str16(session).i32((int) (ticks >>> 32)).i32((int) ticks) // flag1, session, ticks
					.i8(1).i32(0).i32(0).str16("").i8(0).str16("") // flag2, status, days, pass, trial, other
					.i32(user.userId()).i32(user.userId()) // user id, account id
					.str16(user.imAccount()).str16(user.name()).str16("").str16("").str16(user.phone())
					.str16("").i32(0) // disk id, binding type
					.i8(0) // flag3: no account manager
					.i8(0).i8(0).str16("").str16("") // upgrade
					.i8(0).i32(0).i32(0) // activation
					.i16(0).i16(0).i16(0); // server nodes, products, partners
			Stubs.log("auth login " + name + ": status 0, session " + session);
		} else {
			Stubs.log("auth login " + name + ": status " + status);
		}
		conn.reply(req, reply.bytes());
	}

	/** Fetch login info: the login-result JSON of the phone asked for, with its latest session. */
	private static void fetchLoginInfo(Connection conn, Frame req) throws IOException {
		String phone = text(params(req), "phoneNumber");
		State.User user = conn.server.state.byPhone(phone);
		JsonObject reply = user == null ? failure() : loginResult(user, conn.server.state.sessionOf(user));
		Stubs.log("fetch login info " + phone + ": errCode " + reply.get("errCode"));
		conn.reply(req, new Body().str16(reply.toString()).bytes());
	}

	/** Session login: a session this stand-in issued logs the connection in. */
	private static void sessionLogin(Connection conn, Frame req) throws IOException {
		String session = Frame.str16(req.in());
		State.User user = conn.server.state.sessions.get(session);
		if (user == null) {
			Stubs.log("session login: unknown session " + session);
			conn.reply(req, new Body().i16(1).str16("unknown session").i32(0).i32(0).bytes());
			return;
		}
		conn.user = user;
		Stubs.log("session login: user " + user.userId() + ", socket handle " + conn.handle);
		conn.reply(req, new Body().i16(0).str16("").i32(user.userId()).i32(conn.handle).bytes());
	}

	/** Algorithm negotiation: zip 0, encode 0, one empty key, so encryption stays off. */
	private static void negotiate(Connection conn, Frame req) throws IOException {
		conn.reply(req, new Body().i8(0).i8(0).i16(1).i16(0).bytes());
	}

	/** Session update: 0 for a session this stand-in issued, 303 for any other. */
	private static void updateSession(Connection conn, Frame req) throws IOException {
		String session = text(params(req), "sessionID");
		boolean live = session != null && conn.server.state.sessions.containsKey(session);
		Stubs.log("session update " + session + ": " + (live ? "live" : "unknown, " + RET_UNKNOWN_SESSION));
		conn.reply(req, (live ? new Body().i16(0).str16("") : new Body().i16(RET_UNKNOWN_SESSION)
				.str16("unknown session")).bytes());
	}

	/**
	 * IM login: IM account and password checked; the reply carries the IM user id. The check-password
	 * bodies of the same command start with the same two strings.
	 */
	private static void imLogin(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		String account = Frame.str16(in);
		String password = Frame.str16(in);
		State.User user = conn.server.state.byImAccount(account);
		if (user == null || !user.imPassword().equals(password)) {
			Stubs.log("IM login " + account + ": wrong account or password");
			conn.reply(req, Body.im(1, "wrong IM account or password").i32(0).i32(0).i32(0).bytes());
			return;
		}
		conn.imUserId = user.imUserId();
		Stubs.log("IM login " + account + ": IM user id " + user.imUserId());
		conn.reply(req, Body.im(0, "IM login ok: " + account).i32(user.imUserId()).i32(0).i32(0).bytes());
	}

	/**
	 * IM login data: IM account and password checked; ResponseLogin with the requested version,
	 * then the user's login data. A success logs the connection in as that IM user.
	 */
	private static void imLoginData(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		String account = Frame.str16(in);
		String password = Frame.str16(in);
		in.skipBytes(4);
		int version = in.readInt();
		byte[] props = byteList(in);
		State.User user = conn.server.state.byImAccount(account);
		if (user == null || !user.imPassword().equals(password)) {
			Stubs.log("IM login data " + account + ": wrong account or password");
			conn.reply(req, Body.im(1, "wrong IM account or password").bytes());
			return;
		}
		conn.imUserId = user.imUserId();
		Stubs.log("IM login data " + account + ": IM user id " + user.imUserId());
		conn.reply(req, loginData(conn.server.state, user.imUserId(), version, props).bytes());
	}

	/** Login query: ResponseLoginQuery for the user id asked for, with the requested version. */
	private static void loginQuery(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		in.skipBytes(8);
		int version = in.readInt();
		byte[] props = byteList(in);
		if (!conn.server.state.directory.profiles.containsKey(userId)) {
			Stubs.log("login query " + userId + ": unknown user");
			conn.reply(req, Body.im(1, "unknown user " + userId).bytes());
			return;
		}
		Stubs.log("login query " + userId + ": properties " + Arrays.toString(props));
		conn.reply(req, loginData(conn.server.state, userId, version, props).bytes());
	}

	/** IM heartbeat: the receiver and tag are kept as the latest IM heartbeat to that receiver. */
	private static void imHeartbeat(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int receiver = in.readInt();
		String tag = Frame.str16(in);
		conn.server.state.imHeartbeats.put(receiver, tag);
		Stubs.log("IM heartbeat to " + receiver + ", tag " + tag);
		conn.reply(req, Body.im(0, "").bytes());
	}

	/** Version, friend groups, groups, property ids and the user with the friends' records. */
	private static Body loginData(State state, int userId, int version, byte[] props) {
		Body b = Body.im(0, "").i32(version);
		state.directory.writeFriendGroups(b, userId);
		state.directory.writeGroups(b, state.directory.groupsOf(userId));
		Directory.writePropIds(b, props);
		List<Integer> users = new ArrayList<>(List.of(userId));
		for (List<Integer> friends : state.directory.friendGroups.getOrDefault(userId, Map.of()).values()) {
			users.addAll(friends);
		}
		state.directory.writeUsers(b, users, props);
		return b;
	}

	/** A property-id list as the client writes it (SerializeHelper.serializeByteBuffer): i32 n, n bytes. */
	private static byte[] byteList(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	private static JsonObject params(Frame req) throws IOException {
		JsonElement params = JsonParser.parseString(Frame.str16(req.in())).getAsJsonObject().get("params");
		return params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject();
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static JsonObject loginResult(State.User user, String session) {
		JsonObject info = new JsonObject();
		info.addProperty("eid", "");
		info.addProperty("eDomainId", "");
		info.addProperty("pDomainId", 0);
		info.addProperty("userID", user.userId());
		info.addProperty("userName", user.name());
		info.addProperty("userPhone", user.phone());
		info.addProperty("userType", user.userType());
		JsonObject results = new JsonObject();
		results.addProperty("sessionID", session);
		results.add("userInfo", info);
		results.add("serverNodes", new JsonArray());
		results.addProperty("serverTime", System.currentTimeMillis());
		results.addProperty("pushMessageMode", 0);
		results.addProperty("IMUserAccount", user.imAccount());
		results.addProperty("IMPassword", user.imPassword());
		results.addProperty("resumeImportMode", 0);
		JsonObject reply = new JsonObject();
		reply.addProperty("status", 0);
		reply.addProperty("errCode", ERR_OK);
		reply.add("results", results);
		return reply;
	}

	private static JsonObject failure() {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", 1);
		reply.addProperty("errCode", ERR_UNKNOWN_USER);
		return reply;
	}
}
