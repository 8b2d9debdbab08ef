package com.jalravo.im.request;

import static com.jalravo.StandInSession.PEER;
import static com.jalravo.StandInSession.USER;
import static com.jalravo.StandInSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalravo.StandInSession;
import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.msgdata.AnonyUserInfo;
import com.jalravo.im.msgdata.AnonyUserInfoResp;
import com.jalravo.im.msgdata.ChatMsgData;
import com.jalravo.im.msgdata.ISubscribeMsgListener;
import com.jalravo.im.msgdata.ReqAddFriendConfMsgData;
import com.jalravo.im.msgdata.ReqAnonyUserInfoData;
import com.jalravo.im.msgdata.SendMessageData;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.im.msgdata.UserPhotoInfo;
import com.jalravo.im.msgdata.UtilityData;
import com.jalravo.im.response.ReponseAnonyUserObject;
import com.jalravo.im.response.Response;
import com.jalravo.im.response.ResponseSendMsg;
import com.jalravo.im.response.ResponseUserInfo;
import com.jalravo.im.response.ResponseUserPhoto;
import com.jalravo.im.response.ResponseUserStatus;
import com.jalravo.im.util.UserInfoSerializeUtil;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.PacketStream;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;

import database.DBManager;

import java.lang.reflect.Proxy;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user profile, status and photo requests of IMRequestManager against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserRequestsTest {
	private static final RFCCallerInfo CALLER = new RFCCallerInfo("test");
	/** A 1×1 PNG. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandInSession.start();
	}

	/** Leaves no single-chat subscription behind for the classes that run next. */
	@AfterClass
	public static void stopStandIns() {
		ReqSubscribeMng.getInstance().clear();
		StandInSession.stop();
	}

	@Before
	public void logIn() {
		StandInSession.login();
	}

	@Test
	public void statusIsEchoedAndKept() {
		ResponseUserStatus reply = (ResponseUserStatus) call(l -> im().reqUserStatus(USER, (byte) 3, CALLER, l));
		assertEquals(0, reply.getReturnCode());
		assertEquals("3", profile(USER).get(39));
	}

	@Test
	public void userInfoByIdAndByRequestEachReachTheirOwnListener() {
		AtomicReference<SkyCallbackData> own = new AtomicReference<>(), asked = new AtomicReference<>();
		// Both overloads run at once, each with its own listener. USER's own query for properties
		// 38 and 42 carries the account, while the query for PEER's property 38 leaves
		// bp_iMAccount null.
		im().reqUserInfo(USER, new byte[] { 38, 42 }, CALLER, own::set);
		im().reqUserInfo(new ReqAnonyUserInfoData(USER, 0, new byte[] { 38 }, new int[] { PEER }), CALLER, asked::set);
		await(() -> own.get() != null && asked.get() != null);
		UserInfoData me = users(own.get().getData().get(0)).get(0);
		assertEquals(USER, me.getUserId());
		assertEquals("Test User", me.getName());
		assertEquals("imuser10000004", me.bp_iMAccount);
		UserInfoData peer = users(asked.get().getData().get(0)).get(0);
		assertEquals(PEER, peer.getUserId());
		assertEquals("Peer User", peer.getName());
		assertNull(peer.bp_iMAccount);
	}

	@Test
	public void signatureShowsInALaterUserInfo() {
		assertTrue(call(l -> im().reqUserSignature(USER, "out until Monday", CALLER, l)) instanceof Response);
		// Asks for property 2 alone; the signature set just before comes back.
		UserInfoData me = users(call(l -> im().reqUserInfo(USER, new byte[] { 2 }, CALLER, l))).get(0);
		assertEquals("out until Monday", me.ab_signature);
	}

	@Test
	public void mailInfoReplyReachesItsListener() {
		// Seeds USER's profile property 37 with the value that the request then asks for.
		profile(USER).put(37, "777");
		assertTrue(call(l -> im().reqUserMailInfo(777, CALLER, l)) instanceof Response);
	}

	@Test
	public void anonymousUsersAreListedAndDescribed() {
		ReponseAnonyUserObject list = (ReponseAnonyUserObject) call(l -> im().reqAnonyUserList(USER, CALLER, l));
		assertEquals(1, list.getAnonyUserList().size());
		AnonyUserInfo only = list.getAnonyUserList().get(0);
		assertEquals(PEER, only.getUserId());
		assertEquals("Peer User", only.getName());
		AnonyUserInfoResp info = (AnonyUserInfoResp) call(
				l -> im().reqAnonyUserInfo(USER, 0, new byte[] { 38 }, new int[] { PEER }, (byte) 0, (byte) 0, CALLER, l));
		assertEquals("Peer User", info.mUserInfoMap.get(PEER).getName());
	}

	@Test
	public void nameCardIsAckedAndPushedToTheReceiver() {
		ReqSubscribeMng subscriptions = ReqSubscribeMng.getInstance();
		// Starts from no subscriptions and gives the manager the agent's client before it
		// subscribes.
		subscriptions.clear();
		subscriptions.setSkyClient(SkyAgentWrapper.getInstance().getSkyAgent());
		List<SendMessageData> received = new CopyOnWriteArrayList<>();
		// The proxy records only single-chat receipts and returns null for every call.
		subscriptions.setSubSingleChatMsgListener((ISubscribeMsgListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ISubscribeMsgListener.class }, (p, m, args) -> {
					if (m.getName().equals("onSubSingleChatMsgReceive")) {
						received.add((SendMessageData) args[0]);
					}
					return null;
				}));
		subscriptions.subscribeSingleChat(USER);
		await(() -> StandInSession.stubs.state.subscriptions.values().stream().flatMap(s -> s.values().stream())
				.anyMatch(s -> s.topic().getOrDefault(3021, List.of()).contains("" + USER)));
		UserInfoData card = new UserInfoData();
		card.aa_aImUserId = PEER;
		card.bl_name = "Peer User";
		card.an_company = "Acme";
		ResponseSendMsg ack = (ResponseSendMsg) call(
				l -> im().reqSendIMUserInfo(PEER, USER, 1, PEER, new ChatMsgData(), card, CALLER, l));
		assertEquals(0, ack.getReturnCode());
		await(() -> received.size() == 1);
		UtilityData utility = received.get(0).getMessageBody().getUtilityData();
		assertEquals(0, utility.subType);
		assertEquals(PEER, utility.orignalSenderId);
		// userInfoStr is a pipe list: 0, the id, the base64 name, two empty fields, then the
		// base64 company.
		assertEquals("0|" + PEER + "|" + b64("Peer User") + "|||" + b64("Acme"), utility.userInfoStr);
	}

	@Test
	public void photoIsStoredFetchedAndKeptInTheTable() {
		DBManager.getInstance().clearTable("userphoto");
		// ReqAddFriendConfMsgData carries PEER's id and the base64 PNG as its message text.
		assertTrue(call(l -> im().reqSetUserPhoto(new ReqAddFriendConfMsgData(PEER, 0, 0, (byte) 0, PNG), CALLER, l))
				instanceof Response);
		ResponseUserPhoto fetched = (ResponseUserPhoto) call(l -> im().reqGetUserPhoto(PEER, CALLER, l));
		assertArrayEquals(Base64.getDecoder().decode(PNG), fetched.getHeaderPtrait());

		AtomicReference<Bitmap> photo = new AtomicReference<>();
		// With no cached row, reqUserPhoto returns null and hands the bitmap to the callback
		// later. The fetched bytes are then stored in the userphoto table.
		assertNull(im().reqUserPhoto(PEER, context(), (id, bitmap) -> photo.set(bitmap)));
		await(() -> photo.get() != null);
		assertEquals(1, photo.get().getWidth());
		UserPhotoInfo row = (UserPhotoInfo) DBManager.getInstance()
				.selectAllByTerm("userphoto", UserPhotoInfo.class, "a_imUserId", "" + PEER).get(0);
		assertArrayEquals(Base64.getDecoder().decode(PNG), row.getUserPhoto());
		// Both local reads find the row just stored.
		assertNotNull(im().reqUserPhotoFromLocal(PEER));
		assertNotNull(im().reqIMUserPhotoFromLocal(PEER));
	}

	@Test
	public void cachedPhotoIsServedWithoutTheServerAndNoMarkGivesTheDefault() {
		int stranger = 10000099;
		DBManager.getInstance().clearTable("userphoto");
		List<Integer> answered = new CopyOnWriteArrayList<>();
		assertNull(im().reqUserPhoto(stranger, context(), (id, bitmap) -> answered.add(id)));
		await(() -> answered.contains(stranger));
		// Once a row for the user exists, the call returns a bitmap at once instead of null.
		DBManager.getInstance().updateValue("userphoto", new UserPhotoInfo(stranger, Base64.getDecoder().decode(PNG), ""));
		assertNotNull(im().reqUserPhoto(stranger, context(), (id, bitmap) -> answered.add(id)));

		// An empty mark gives the default avatar, 48 pixels wide.
		Bitmap avatar = im().reqUserPhoto(USER, "", context());
		assertEquals(48, avatar.getWidth());
	}

	@Test
	public void recordsAreReadByPropertyIdSkippingUnknownIdsAndPhotosBehindAPortraitId() throws Exception {
		// Two records, each an int id and a short 0, followed by values in the order of the
		// requested ids {38, 47, 3, 4, 2}.
		PacketStream out = new PacketStream();
		out.writeShort((short) 2);
		out.writeInt(7);
		out.writeShort((short) 0);
		out.writeString("Seven");
		// Record 7 has portrait id "0", followed by a 2-byte length and two photo bytes, then its
		// signature.
		out.writeString("0");
		out.writeInt(2);
		out.write(new byte[] { 1, 2 });
		out.writeString("sig7");
		out.writeInt(8);
		out.writeShort((short) 0);
		out.writeString("Eight");
		// Record 8 has portrait id "5" and no photo bytes; its signature follows directly, and the
		// parser leaves ad_headPortrait null.
		out.writeString("5");
		out.writeString("sig8");
		byte[] bytes = out.getByte();
		List<UserInfoData> users = UserInfoSerializeUtil.unSerializeUserInfomationList(
				new PacketStream(bytes, 0, bytes.length, false), new byte[] { 38, 47, 3, 4, 2 });
		assertEquals("Seven", users.get(0).getName());
		assertArrayEquals(new byte[] { 1, 2 }, users.get(0).ad_headPortrait);
		assertEquals("sig7", users.get(0).ab_signature);
		assertEquals("Eight", users.get(1).getName());
		assertEquals(5, users.get(1).ac_headPotraitId);
		assertNull(users.get(1).ad_headPortrait);
		assertEquals("sig8", users.get(1).ab_signature);
	}

	private static IMRequestManager im() {
		return IMRequestManager.getInstance();
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Sends the request with a listener and returns the first item of what the listener got. */
	private static Object call(Function<ISkyDataListener, Integer> request) {
		AtomicReference<SkyCallbackData> got = new AtomicReference<>();
		// A serial of zero or below fails at once, before any wait.
		assertTrue(request.apply(got::set) > 0);
		await(() -> got.get() != null);
		// Returns only the first data item of the first reply.
		return got.get().getData().get(0);
	}

	private static List<UserInfoData> users(Object reply) {
		return ((ResponseUserInfo) reply).getUserInfoList();
	}

	private static Map<Integer, String> profile(int userId) {
		return StandInSession.stubs.state.directory.profiles.get(userId);
	}

	private static String b64(String text) {
		// getBytes() uses the platform default charset, which gives the same bytes as ASCII for
		// the plain-ASCII names used here.
		return Base64.getEncoder().encodeToString(text.getBytes());
	}
}
