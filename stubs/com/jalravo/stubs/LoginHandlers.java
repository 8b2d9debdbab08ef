package com.jalravo.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stand-in part (not the real server): the main server's sign-in commands — JSON login, session
 * login, algorithm negotiation, heartbeat, session update, fetch login info and IM login
 * (PROTOCOL.md §2.2, §3.4-§3.10), answered from the users file and the sessions issued.
 */
final class LoginHandlers {
	static final int JSON_LOGIN = 0x3ED0025C;
	static final int SESSION_LOGIN = 0xA00001;
	static final int ALGO_NEGOTIATION = 0xA00004;
	static final int HEARTBEAT = 0xA000A1;
	static final int SESSION_UPDATE = 0x3EB000CA;
	static final int FETCH_LOGIN_INFO = 0x3ED003EB;
	static final int IM_LOGIN = 0x45B00602;

	static final int ERR_OK = 100;
	static final int ERR_UNKNOWN_USER = 101;
	static final int RET_UNKNOWN_SESSION = 303;

	private LoginHandlers() {
	}

	static void register(MainServer server) {
		server.register(JSON_LOGIN, "JSON login", LoginHandlers::login);
		server.register(SESSION_LOGIN, "session login", LoginHandlers::sessionLogin);
		server.register(ALGO_NEGOTIATION, "algorithm negotiation", LoginHandlers::negotiate);
		server.register(HEARTBEAT, "heartbeat", (conn, req) -> conn.reply(req, new byte[0]));
		server.register(SESSION_UPDATE, "session update", LoginHandlers::updateSession);
		server.register(FETCH_LOGIN_INFO, "fetch login info", LoginHandlers::fetchLoginInfo);
		server.register(IM_LOGIN, "IM login", LoginHandlers::imLogin);
	}

	/** §3.8: phone and verify code checked against the users; success issues a new session. */
	private static void login(Connection conn, Frame req) throws IOException {
		if (req.body.length > 0 && req.body[0] == (byte) 0xFF) {
			Stubs.log("binary auth login (§3.11): not answered by this stand-in");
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

	/** §3.9: the login-result JSON of the phone asked for, with its latest session. */
	private static void fetchLoginInfo(Connection conn, Frame req) throws IOException {
		String phone = text(params(req), "phoneNumber");
		State.User user = conn.server.state.byPhone(phone);
		JsonObject reply = user == null ? failure() : loginResult(user, conn.server.state.sessionOf(user));
		Stubs.log("fetch login info " + phone + ": errCode " + reply.get("errCode"));
		conn.reply(req, new Body().str16(reply.toString()).bytes());
	}

	/** §3.4: a session this stand-in issued logs the connection in. */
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

	/** §2.2 (b): zip 0, encode 0, one empty key, so encryption stays off. */
	private static void negotiate(Connection conn, Frame req) throws IOException {
		conn.reply(req, new Body().i8(0).i8(0).i16(1).i16(0).bytes());
	}

	/** §3.6: 0 for a session this stand-in issued, 303 for any other. */
	private static void updateSession(Connection conn, Frame req) throws IOException {
		String session = text(params(req), "sessionID");
		boolean live = session != null && conn.server.state.sessions.containsKey(session);
		Stubs.log("session update " + session + ": " + (live ? "live" : "unknown, " + RET_UNKNOWN_SESSION));
		conn.reply(req, (live ? new Body().i16(0).str16("") : new Body().i16(RET_UNKNOWN_SESSION)
				.str16("unknown session")).bytes());
	}

	/** §3.10: IM account and password checked; the reply carries the IM user id. */
	private static void imLogin(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.in();
		in.skipBytes(16);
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
