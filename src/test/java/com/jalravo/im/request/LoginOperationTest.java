package com.jalravo.im.request;

import static com.jalravo.StandInSession.PEER;
import static com.jalravo.StandInSession.USER;
import static com.jalravo.StandInSession.await;
import static com.jalravo.StandInSession.stubs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.jalravo.StandInSession;
import com.jalravo.im.msgdata.FriendData;
import com.jalravo.im.msgdata.ReqLoginMsgData;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.im.response.ResponseCheckPassword;
import com.jalravo.im.response.ResponseLogin;
import com.jalravo.im.response.ResponseLoginQuery;
import com.jalravo.listener.ISkyDataListenerEx;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM login operations of IMRequestManager, logged in as the test app, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginOperationTest {
	/**
	 * The account and password that the password check resolves to USER.
	 */
	private static final String ACCOUNT = "imuser10000004";
	private static final String PASSWORD = "impw10000004";
	private final IMRequestManager im = IMRequestManager.getInstance();

	/** What a listener got: each callback's data, in order. */
	private static final class Replies implements ISkyDataListenerEx {
		/**
		 * Callbacks add items on another thread while the test reads, hence the
		 * CopyOnWriteArrayList.
		 */
		final List<Object> data = new CopyOnWriteArrayList<>();

		@Override
		public void OnSkyCallback(SkyCallbackData message) {
			data.addAll(message.getData());
		}

		@Override
		public void OnSkyError(int errCode, int errPara) {
		}

		Object first() {
			await(() -> !data.isEmpty());
			return data.get(0);
		}
	}

	@BeforeClass
	public static void start() throws IOException {
		StandInSession.start();
		// Group 1 of USER holds PEER for every test in the class.
		stubs.state.directory.friendGroups.get(USER).put(1, new CopyOnWriteArrayList<>(List.of(PEER)));
	}

	@AfterClass
	public static void stop() {
		StandInSession.stop();
	}

	@Before
	public void login() {
		StandInSession.login();
	}

	@Test
	public void reqLoginGivesTheListenerTheLoginData() throws ReflectiveOperationException {
		ReqLoginMsgData data = new ReqLoginMsgData();
		data.setLoginName(ACCOUNT);
		data.setPassword(PASSWORD);
		Replies replies = new Replies();
		im.reqLogin(data, new RFCCallerInfo(), replies);
		ResponseLogin login = (ResponseLogin) replies.first();
		assertEquals(0, login.getReturnCode());
		// ResponseLogin's fields are read by name through the field helper.
		FriendData[] friends = (FriendData[]) field(login, "mFriendList");
		assertEquals(1, friends[0].getGroupId());
		assertArrayEquals(new int[] { PEER }, friends[0].getFriendIdList());
		// The user-info keys go through a TreeSet so the comparison does not depend on the map's
		// iteration order; both PEER and USER must be present.
		assertEquals(List.of(PEER, USER), List.copyOf(new java.util.TreeSet<>(
				((Map<?, ?>) field(login, "mUserInfoMap")).keySet())));
	}

	@Test
	public void checkPasswordAnswersInEachForm() {
		Replies seven = new Replies();
		// The seven-argument form takes two extra byte flags before the mark string.
		im.reqCheckPassword(ACCOUNT, PASSWORD, (byte) 1, (byte) 2, "", new RFCCallerInfo(), seven);
		ResponseCheckPassword ok = (ResponseCheckPassword) seven.first();
		assertEquals(0, ok.getReturnCode());
		assertEquals(USER, ok.getIMUserId());

		Replies five = new Replies();
		// The five-argument form with a wrong password must answer with a nonzero code.
		im.reqCheckPassword(ACCOUNT, "wrong", "", new RFCCallerInfo(), five);
		assertNotEquals(0, ((ResponseCheckPassword) five.first()).getReturnCode());

		// The three-argument form returns the response directly instead of through a listener.
		ResponseCheckPassword returned = (ResponseCheckPassword) im.reqCheckPassword(ACCOUNT, PASSWORD, "");
		assertEquals(0, returned.getReturnCode());
		assertEquals(USER, returned.getIMUserId());
	}

	@Test
	public void reqLoginQueryGivesTheListenerTheUsersData() {
		Replies replies = new Replies();
		// The version 7 and the property list are echoed back in the reply.
		im.reqLoginQuery(USER, 7, new byte[] { 34, 38, 42 }, (byte) 0, (byte) 0, new RFCCallerInfo(), replies);
		ResponseLoginQuery query = (ResponseLoginQuery) replies.first();
		assertEquals(0, query.getReturnCode());
		assertEquals(7, query.getVersion());
		assertArrayEquals(new int[] { PEER }, query.getFriendList()[0].getFriendIdList());
		assertArrayEquals(new byte[] { 34, 38, 42 }, query.getPropertyList());
		UserInfoData peer = query.getUserInfoMap().get(PEER);
		assertEquals("Peer User", peer.bl_name);
		assertEquals("imuser10000002", peer.bp_iMAccount);
	}

	@Test
	public void reqHeartBeatReachesTheStandIn() {
		// nanoTime makes the tag unique, so a heartbeat stored earlier cannot satisfy the wait.
		String tag = "tag" + System.nanoTime();
		im.reqHeartBeat(PEER, tag, new RFCCallerInfo());
		await(() -> tag.equals(stubs.state.imHeartbeats.get(PEER)));
	}

	private static Object field(Object o, String name) throws ReflectiveOperationException {
		// getDeclaredField finds only fields declared on the object's own runtime class, not
		// inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		// Needed to read a field that is not public.
		f.setAccessible(true);
		return f.get(o);
	}
}
