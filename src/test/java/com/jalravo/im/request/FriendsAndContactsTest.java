package com.jalravo.im.request;

import static com.jalravo.StandInSession.PEER;
import static com.jalravo.StandInSession.USER;
import static com.jalravo.StandInSession.await;
import static com.jalravo.StandInSession.stubs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalravo.StandInSession;
import com.jalravo.im.msgdata.ISubscribeMsgListener;
import com.jalravo.im.msgdata.PhoneConMsgData;
import com.jalravo.im.msgdata.ReqAddFriendConfMsgData;
import com.jalravo.im.msgdata.ReqAddFriendSendMsgData;
import com.jalravo.im.msgdata.ReqEditFriend;
import com.jalravo.im.msgdata.SysMsgData;
import com.jalravo.im.response.Response;
import com.jalravo.im.response.ResponseAddContact;
import com.jalravo.im.response.ResponseFindFriend;
import com.jalravo.im.response.ResponseOfflineSysMsg;
import com.jalravo.im.response.ResponseRecentContact;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.stubs.State;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Friend requests, answers, lists and contacts from IMRequestManager against the stand-in. PEER
 * has a system-message subscription, USER none; the requests go out on USER's connection. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndContactsTest {
	private static final IMRequestManager IM = IMRequestManager.getInstance();
	private static final RFCCallerInfo CALLER = new RFCCallerInfo("test");
	private static List<SysMsgData> pushed;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandInSession.start();
		// Resetting to null makes the first test of this run do the login and subscription again.
		pushed = null;
	}

	/** Logs in once (login idles the main looper, which exists only within a test), catches the
	 * pushed system messages and subscribes PEER's; then each test starts with no friends. */
	@Before
	public void logInOnceThenNoFriends() {
		if (pushed == null) {
			// Drops subscriptions left behind by earlier classes, before logging in.
			ReqSubscribeMng.getInstance().clear();
			StandInSession.login();
			pushed = new CopyOnWriteArrayList<>();
			// The proxy records only onSubSystemMsgReceive calls. Every other listener method gets
			// null back and is otherwise ignored.
			ReqSubscribeMng.getInstance().setSubSingleChatMsgListener((ISubscribeMsgListener) Proxy.newProxyInstance(
					ISubscribeMsgListener.class.getClassLoader(), new Class<?>[] { ISubscribeMsgListener.class },
					(p, m, args) -> m.getName().equals("onSubSystemMsgReceive") ? pushed.add((SysMsgData) args[0]) : null));
			ReqSubscribeMng.getInstance().subscribeSingleMsg(PEER);
			await(() -> stubs.state.subscriptions.values().stream().flatMap(s -> s.values().stream())
					.anyMatch(s -> s.topic().getOrDefault(3021, List.of()).contains("" + PEER)));
		}
		// Empties each user's friend groups but keeps the group maps, so the tests can still call
		// get(USER).put(...).
		stubs.state.directory.friendGroups.values().forEach(Map::clear);
		pushed.clear();
	}

	@AfterClass
	public static void stopStandIns() {
		StandInSession.stop();
	}

	@Test
	public void askingAFriendAnswersWithTheTargetAndPushesTheRequestToIt() {
		// USER asks by account. The reply carries the target's user info, found under PEER's id.
		ResponseFindFriend reply = (ResponseFindFriend) call(l -> IM.reqAddFriendSender(
				new ReqAddFriendSendMsgData(USER, "imuser10000002", (byte) 2, "hello"), CALLER, l));
		assertEquals(0, reply.getReturnCode());
		assertEquals("Peer User", reply.mUserInfoSet.get(PEER).bl_name);
		// The request reaches the client as operation 1 from USER, through PEER's subscription.
		SysMsgData ask = awaitPush(1, USER);
		assertEquals("Test User", ask.mSenderName);
		assertEquals("hello", ask.mMsgBody);
	}

	@Test
	public void anUnsubscribedTargetReadsTheRequestOfflineAndAcceptingBefriendsBoth() throws Exception {
		// PEER asks USER, who has no subscription, so USER can read the request only through the
		// offline read below.
		call(l -> IM.reqAddFriendSender(new ReqAddFriendSendMsgData(PEER, "imuser10000004", (byte) 2, "hi"), CALLER, l));
		ResponseOfflineSysMsg offline = (ResponseOfflineSysMsg) call(l -> IM.reqOfflineSysMsgRead(USER, "", CALLER, l));
		// Picks the offline message with operation 1 from PEER. get() throws if there is none, and
		// that fails the test.
		SysMsgData ask = offline.getSysMsgList().stream()
				.filter(m -> m.mOperationType == 1 && m.mSenderId == PEER).findFirst().get();
		assertEquals("Peer User", ask.mSenderName);

		// USER accepts (approve 1), naming the offline message's id. Afterwards each side's friend
		// groups hold the other.
		call(l -> IM.reqAddFriendConfirm(new ReqAddFriendConfMsgData(USER, ask.mMsgId, PEER, (byte) 1, "welcome"), CALLER, l));
		assertEquals(List.of(USER), friends(PEER));
		assertEquals(List.of(PEER), friends(USER));
		// The acceptance is pushed back as operation 5 from USER, carrying the approve flag and
		// the text.
		SysMsgData answer = awaitPush(5, USER);
		assertEquals(1, answer.mApprove);
		assertEquals("welcome", answer.mMsgBody);
	}

	@Test
	public void aRejectedRequestMakesNoFriendship() {
		call(l -> IM.reqAddFriendSender(new ReqAddFriendSendMsgData(USER, "imuser10000002", (byte) 2, "again"), CALLER, l));
		SysMsgData ask = awaitPush(1, USER);
		// PEER rejects (approve 0) the request pushed to it, so neither side's groups gain an id.
		call(l -> IM.reqAddFriendConfirm(new ReqAddFriendConfMsgData(PEER, ask.mMsgId, USER, (byte) 0, "no"), CALLER, l));
		assertEquals(List.of(), friends(USER));
		assertEquals(List.of(), friends(PEER));
	}

	@Test
	public void findFriendReturnsTheFriendListAndTheFriendsProperties() {
		stubs.state.directory.friendGroups.get(USER).put(1, new ArrayList<>(List.of(PEER)));
		// The asserts show that properties 38 and 42 bring back the friend's name and account.
		ResponseFindFriend reply = (ResponseFindFriend) call(l -> IM.reqFindFriend(USER, new int[] { 38, 42 }, CALLER, l));
		assertArrayEquals(new int[] { PEER }, reply.mFriendList[0].getFriendIdList());
		assertEquals("Peer User", reply.mUserInfoSet.get(PEER).bl_name);
		assertEquals("imuser10000002", reply.mUserInfoSet.get(PEER).bp_iMAccount);
	}

	@Test
	public void editFriendMasksThenDeletesTheFriend() {
		stubs.state.directory.friendGroups.get(USER).put(1, new ArrayList<>(List.of(PEER)));
		stubs.state.directory.friendGroups.get(PEER).put(1, new ArrayList<>(List.of(USER)));
		// The two-id form moves PEER into USER's group 2. The whole map is compared, so group 1
		// must be gone, not just empty.
		call(l -> IM.reqEditFriend(USER, PEER, CALLER, l));
		assertEquals(Map.of(2, List.of(PEER)), stubs.state.directory.friendGroups.get(USER));
		// Operation 4 on the ReqEditFriend form then removes the friendship on both sides.
		call(l -> IM.reqEditFriend(new ReqEditFriend(USER, new int[] { PEER }, (byte) 4), CALLER, l));
		assertEquals(List.of(), friends(USER));
		assertEquals(List.of(), friends(PEER));
	}

	@Test
	public void blacklistReplyReachesItsListener() {
		// Only the return code of the blacklist reply is checked.
		assertEquals(0, call(l -> IM.reqEditBlacklist(USER, PEER, (byte) 0, CALLER, l)).getReturnCode());
	}

	@Test
	public void contactsAreConfirmedAndRecentContactsComeFromTheMessages() {
		ArrayList<Object> contacts = new ArrayList<>(List.of(new PhoneConMsgData("13000000002", "Peer", "")));
		Response added = call(l -> IM.reqAddContactConfirm(USER, 7, contacts, CALLER, l));
		assertTrue(added instanceof ResponseAddContact);
		assertEquals(0, added.getReturnCode());

		stubs.state.messages.add(new State.ChatMessage(PEER, new int[] { USER }, 1, "x", "20240131 120000", "M1"));
		ResponseRecentContact recent = (ResponseRecentContact) call(l -> IM.reqRecentContactList(USER, CALLER, l));
		assertArrayEquals(new int[] { PEER }, recent.mContactIdList);
	}

	/**
	 * Returns the serial of the request it sent.
	 */
	private interface Call {
		int send(ISkyDataListener listener);
	}

	/** Sends the request and waits for its listener; returns the reply it got. */
	private static Response call(Call request) {
		List<Object> got = new CopyOnWriteArrayList<>();
		// A serial of zero or below fails at once. Every reply's data is appended, so got.get(0)
		// is the first item of the first reply.
		assertTrue(request.send(data -> got.addAll(data.getData())) > 0);
		await(() -> !got.isEmpty());
		return (Response) got.get(0);
	}

	/** The system message pushed in this test with that action from that sender. */
	private static SysMsgData awaitPush(int action, int sender) {
		// Pushes arrive on another thread, so the search runs only after the await has seen a
		// match.
		await(() -> pushed.stream().anyMatch(m -> m.mOperationType == action && m.mSenderId == sender));
		return pushed.stream().filter(m -> m.mOperationType == action && m.mSenderId == sender).findFirst().get();
	}

	/** All ids in the user's friend groups at the stand-in. */
	private static List<Integer> friends(int user) {
		List<Integer> ids = new ArrayList<>();
		// Flattens every group of the user, so a friend counts whichever group holds it.
		stubs.state.directory.friendGroups.get(user).values().forEach(ids::addAll);
		return ids;
	}
}
