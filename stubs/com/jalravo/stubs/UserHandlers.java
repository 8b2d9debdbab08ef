package com.jalravo.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part (not the real server): the user profile commands — photo, status, user records
 * by property id, property edits (signature),
 * mail info and anonymous users — read from and kept in the Directory's profiles and photos.
 */
final class UserHandlers {
	static final int SET_PHOTO = 0x45400645, GET_PHOTO = 0x45400646, USER_STATUS = 0x4540060E,
			USER_INFO = 0x45400632, EDIT_PROPERTIES = 0x45400638, MAIL_INFO = 0x45400627,
			ANONY_LIST = 0x456006D7, ANONY_INFO = 0x456006D8;
	/** Property ids (im/util/UserAttrMark) these commands read besides Directory's. */
	static final int SIGNATURE = 2, COMPANY = 14, MAIL_ALIAS = 35, CRM_ID = 37, MAIL = 44;

	private UserHandlers() {
	}

	static void register(MainServer server) {
		server.register(SET_PHOTO, "set user photo", UserHandlers::setPhoto);
		server.register(GET_PHOTO, "get user photo", UserHandlers::getPhoto);
		server.register(USER_STATUS, "user status", UserHandlers::status);
		server.register(USER_INFO, "user info", UserHandlers::userInfo);
		server.register(ANONY_INFO, "anonymous user info", UserHandlers::userInfo);
		server.register(EDIT_PROPERTIES, "edit user properties", UserHandlers::editProperties);
		server.register(MAIL_INFO, "user mail info", UserHandlers::mailInfo);
		server.register(ANONY_LIST, "anonymous user list", UserHandlers::anonymousList);
	}

	/** Set photo (i32 userId, i32, i32, u8, str16): the str16 carries the image in Base64; it becomes
	 * the user's photo (property 4) under a new photo mark (property 46). */
	private static void setPhoto(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		in.skipBytes(9);
		byte[] photo = Base64.getDecoder().decode(Frame.str16(in));
		Directory dir = conn.server.state.directory;
		Map<Integer, String> profile = dir.profiles.get(userId);
		if (profile == null) {
			conn.reply(req, Body.im(1, "unknown user").bytes());
			return;
		}
		dir.photos.put(userId, photo);
		profile.put(Directory.IMUSERHEADPOTRIT, conn.server.state.newTag("P"));
		conn.reply(req, Body.im(0, "").bytes());
	}

	/** Get photo (i32 myself, i32 userId) or (i32 userId, i32, i32, u8, str16): i32 length and
	 * the user's photo, length 0 when there is none. */
	private static void getPhoto(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int first = in.readInt();
		int userId = in.available() == 4 ? in.readInt() : first;
		byte[] photo = conn.server.state.directory.photos.getOrDefault(userId, new byte[0]);
		conn.reply(req, Body.im(0, "").i32(photo.length).raw(photo).bytes());
	}

	/** User status (i32 userId, str16, str16, u8 status, u8, str16): kept as property 39 and echoed. */
	private static void status(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		Map<Integer, String> profile = conn.server.state.directory.profiles.get(in.readInt());
		Frame.str16(in);
		Frame.str16(in);
		int status = in.readUnsignedByte();
		if (profile == null) {
			conn.reply(req, Body.im(1, "unknown user").i32(0).bytes());
			return;
		}
		profile.put(Directory.USERSTATUS, String.valueOf(status));
		conn.reply(req, Body.im(0, "").i32(status).bytes());
	}

	/** User info (i32 userId, ByteList props: the user itself) or (i32 userId, i32 version,
	 * ByteList props, IntList ids, u8 idType, u8): u8 idType, the property ids and the records of
	 * the known users asked for. */
	private static void userInfo(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		int next = in.readInt();
		List<Integer> ids = new ArrayList<>();
		int idType = 0;
		byte[] props;
		if (in.available() == next) {
			props = in.readNBytes(next);
			ids.add(userId);
		} else {
			props = in.readNBytes(in.readInt());
			for (int n = in.readShort(); n > 0; n--) {
				ids.add(in.readInt());
			}
			idType = in.readUnsignedByte();
		}
		Directory dir = conn.server.state.directory;
		ids.removeIf(id -> !dir.profiles.containsKey(id));
		Body reply = Body.im(0, "").i8(idType);
		Directory.writePropIds(reply, props);
		dir.writeUsers(reply, ids, props);
		conn.reply(req, reply.bytes());
	}

	/** Edit properties (i32 userId, i32, i16 n, n × {i32 user, u8 property id, str16 value}): the values
	 * are kept in the users' profiles. */
	private static void editProperties(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		in.skipBytes(8);
		int retCode = 0;
		for (int n = in.readShort(); n > 0; n--) {
			Map<Integer, String> profile = conn.server.state.directory.profiles.get(in.readInt());
			int property = in.readUnsignedByte();
			String value = Frame.str16(in);
			if (profile == null) {
				retCode = 1;
			} else {
				profile.put(property, value);
			}
		}
		conn.reply(req, Body.im(retCode, retCode == 0 ? "" : "unknown user").bytes());
	}

	/** Mail info (i16, i32 CRM id, u8): the mail alias and mail of the user with that CRM id
	 * (property 37), retCode 1 when no user has it. */
	private static void mailInfo(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		in.skipBytes(2);
		String crmId = String.valueOf(in.readInt());
		Map<Integer, String> profile = conn.server.state.directory.profiles.values().stream()
				.filter(p -> crmId.equals(p.get(CRM_ID))).findFirst().orElse(null);
		Body reply = profile == null ? Body.im(1, "unknown CRM id")
				: Body.im(0, "").str16(profile.getOrDefault(MAIL_ALIAS, "")).str16(profile.getOrDefault(MAIL, ""));
		conn.reply(req, reply.bytes());
	}

	/** Anonymous list (i32 userId): i16 n, then each other user who is not among userId's friends: i32 id,
	 * str16 name, company, signature, memo and other info (the last two empty). */
	private static void anonymousList(Connection conn, Frame req) throws IOException {
		DataInputStream in = req.imBody();
		int userId = in.readInt();
		Directory dir = conn.server.state.directory;
		if (!dir.profiles.containsKey(userId)) {
			conn.reply(req, Body.im(1, "unknown user").bytes());
			return;
		}
		List<Integer> friends = dir.friendGroups.getOrDefault(userId, Map.of()).values().stream()
				.flatMap(List::stream).toList();
		List<Integer> ids = dir.profiles.keySet().stream().filter(id -> id != userId && !friends.contains(id))
				.sorted().toList();
		Body reply = Body.im(0, "").i16(ids.size());
		for (int id : ids) {
			Map<Integer, String> p = dir.profiles.get(id);
			reply.i32(id).str16(p.getOrDefault(Directory.NAME, "")).str16(p.getOrDefault(COMPANY, ""))
					.str16(p.getOrDefault(SIGNATURE, "")).str16("").str16("");
		}
		conn.reply(req, reply.bytes());
	}
}
