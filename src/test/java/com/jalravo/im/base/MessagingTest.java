package com.jalravo.im.base;

import static com.jalravo.StandInSession.PEER;
import static com.jalravo.StandInSession.USER;
import static com.jalravo.StandInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;
import android.util.Base64;

import com.jalravo.StandInSession;
import com.jalravo.im.cache.GroupMessageTable.GroupMessage;
import com.jalravo.im.cache.MessageDatabase;
import com.jalravo.im.cache.RecentlyMessageTable.RecentlyMessage;
import com.jalravo.im.cache.SingleMessageTable.SingleMessage;
import com.jalravo.im.msgdata.HistoryMsgData;
import com.jalravo.im.msgdata.ISubscribeMsgListener;
import com.jalravo.im.msgdata.OfflineMsgDataItem;
import com.jalravo.im.msgdata.ReqChatMsgData;
import com.jalravo.im.msgdata.ReqHistoryMsgData;
import com.jalravo.im.msgdata.SendMessageData;
import com.jalravo.im.msgdata.SysMsgData;
import com.jalravo.im.request.IMRequestManager;
import com.jalravo.im.request.ReqSubscribeMng;
import com.jalravo.im.response.Response;
import com.jalravo.im.response.ResponseHistoryMsg;
import com.jalravo.im.response.ResponseOfflineMsg;
import com.jalravo.im.response.ResponseOfflineSysMsg;
import com.jalravo.im.response.ResponseSendMsg;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.listener.ISkyDataListenerEx;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;
import com.jalravo.stubs.Directory;
import com.jalravo.stubs.State;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messaging jobs, each from the SDK's public calls against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
	private final IMRequestManager im = IMRequestManager.getInstance();
	private final RFCCallerInfo caller = new RFCCallerInfo("test");
	/**
	 * Each SendMessageData pushed to the single-chat listener during the current test, in arrival
	 * order; pushes arrive off the test thread.
	 */
	private final List<SendMessageData> pushed = new CopyOnWriteArrayList<>();
	/**
	 * Static, so the login in the setup method runs only for the first test of the class.
	 */
	private static boolean loggedIn;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandInSession.start();
	}

	/** Leaves no subscription counted and no recording listener behind for later classes. */
	@AfterClass
	public static void stopStandIns() {
		StandInSession.stop();
		ReqSubscribeMng.getInstance().clearAllSubscriber();
		ReqSubscribeMng.getInstance().setSubSingleChatMsgListener(MessageSubscribeManager.Instance());
	}

	/** Logged in once as USER (each agent's subscriptions would deliver every push again),
	 * subscribed to USER's single chat; pushes are recorded on their way to MessageSubscribeManager. */
	@Before
	public void logInAndSubscribe() {
		if (!loggedIn) {
			StandInSession.login();
			// Clears subscriptions left by other classes before subscribing, so only USER's single
			// chat is counted.
			ReqSubscribeMng.getInstance().clearAllSubscriber();
			MessageSubscribeManager.Instance().subscribeSingleChat(USER);
			await(() -> subscribed(t -> t.getOrDefault(3021, List.of()).contains("" + USER)));
			loggedIn = true;
		}
		ISubscribeMsgListener manager = MessageSubscribeManager.Instance();
		// The proxy forwards each listener call to the manager unchanged, recording a
		// SendMessageData first argument on the way, so the cache and listener paths still run.
		ReqSubscribeMng.getInstance().setSubSingleChatMsgListener((ISubscribeMsgListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { ISubscribeMsgListener.class }, (p, m, args) -> {
					if (args[0] instanceof SendMessageData) {
						pushed.add((SendMessageData) args[0]);
					}
					return m.invoke(manager, args);
				}));
	}

	@Test
	public void sentTextIsAckedAndItsRowFinishedWithTheServerTime() throws Exception {
		List<ResponseSendMsg> acks = new CopyOnWriteArrayList<>();
		// Taking the row count before sending puts the new row at index rows.
		int rows = MessageDatabase.Instance().getSingleMessageTable().query(PEER).size();
		MessageManager.Instance().sendSingleTextMessage(PEER, "hello peer", acks::add);
		await(() -> acks.size() == 1);
		State.ChatMessage sent = lastSent();
		assertEquals(0, acks.get(0).getReturnCode());
		assertEquals(sent.msgTag(), acks.get(0).getMsgTag());
		List<SingleMessage> table = MessageDatabase.Instance().getSingleMessageTable().query(PEER);
		assertEquals(rows + 1, table.size());
		SingleMessage row = table.get(rows);
		assertEquals("hello peer", row.getText());
		assertEquals(MessageManager.MSG_STATUS_FINISH, row.getStatus());
		// The row's time is the server time from the send, parsed with the same Format, and not
		// the local clock.
		assertEquals(MessageManager.Format.parse(sent.time()).getTime(), row.getTime());
	}

	@Test
	public void blankTextIsNeitherStoredNorSent() {
		int rows = MessageDatabase.Instance().getSingleMessageTable().query(PEER).size();
		int sent = StandInSession.stubs.state.messages.size();
		// Blank and null text must be dropped before sending, and these listeners fail the test if
		// an ack ever arrives.
		MessageManager.Instance().sendSingleTextMessage(PEER, " \r\n\t", r -> fail("blank text acked"));
		MessageManager.Instance().sendSingleTextMessage(PEER, null, r -> fail("null text acked"));
		List<ResponseSendMsg> acks = new CopyOnWriteArrayList<>();
		// A real send serves as a barrier: once its ack is in, the counts show it was the only
		// message stored and cached.
		MessageManager.Instance().sendSingleTextMessage(PEER, "x", acks::add);
		await(() -> acks.size() == 1);
		assertEquals(sent + 1, StandInSession.stubs.state.messages.size());
		assertEquals(rows + 1, MessageDatabase.Instance().getSingleMessageTable().query(PEER).size());
	}

	@Test
	public void eachChatSendGetsItsOwnAckAndIsRelayed() {
		byte[] bytes = { 1, 2, 3 };
		// Each call passes the expected stored type, content prefix and push extended type. The
		// readback and inputting sends expect 40 and 41 as both type and extended type.
		acked(l -> im.reqSendChatMsg(new ReqChatMsgData(PEER, new int[] { USER }, (byte) 1, "data form"), caller, l),
				1, "1.1|0|", 0);
		acked(l -> im.reqSendChatMsg(PEER, USER, 1, "typed form", caller, l), 1, "1.1|0|", 0);
		acked(l -> im.reqSendChatMsg(PEER, USER, "text form", caller, l), 1, "1.1|0|", 0);
		acked(l -> im.reqChatMsgReadedBack(PEER, USER, caller, l), 40, "1.1|0|", 40);
		acked(l -> im.reqChatMsgInputtingBack(PEER, USER, caller, l), 41, "1.1|0|", 41);
		acked(l -> im.reqSendPictureMsg(PEER, USER, 1, 0, 0, 3, "p.jpg", bytes, caller, l), 1, "1.2.1|1|", 0);
		acked(l -> im.reqSendVoiceMsg(PEER, USER, 9, 0, 0, 3, "v.amr", bytes, caller, l), 1, "1.2.1|9|", 0);
		acked(l -> im.reqSendNotifMsg(PEER, USER, 1, 5, PEER, "note", "", bytes, caller, l), 1, "1.2.1|10|", 0);
	}

	@Test
	public void pushedSingleChatsLandInTheCacheTheRecentListAndTheChatListener() {
		List<SingleMessage> got = new CopyOnWriteArrayList<>();
		List<List<RecentlyMessage>> recents = new CopyOnWriteArrayList<>();
		MessageManager.Instance().registerSingleMessageRecvListener(PEER, (chatId, m) -> {
			assertEquals(Looper.getMainLooper(), Looper.myLooper());
			got.add(m);
		});
		MessageManager.Instance().setOnRecentlyMessageChangeListener(l -> recents.add(new ArrayList<>(l)));
		byte[] picture = { 1, 2, 3 }, voice = { 4, 5, 6 };
		im.reqSendChatMsg(PEER, USER, "text push", caller, d -> {
		});
		await(() -> got.size() == 1);
		assertEquals(1, recents.size());
		assertEquals(PEER, recents.get(0).get(0).getFromId());
		// Plain text arrives with CRLF appended.
		assertEquals("text push\r\n", recents.get(0).get(0).getContent());
		im.reqSendPictureMsg(PEER, USER, 1, 0, 0, 3, "p.jpg", picture, caller, d -> {
		});
		await(() -> got.size() == 2);
		im.reqSendVoiceMsg(PEER, USER, 9, 0, 0, 3, "v.amr", voice, caller, d -> {
		});
		await(() -> got.size() == 3);
		assertEquals("text push\r\n", got.get(0).getText());
		// Picture and voice bytes are kept as Base64 text in the message.
		assertEquals(Base64.encodeToString(picture, Base64.DEFAULT), got.get(1).getText());
		assertEquals(1, got.get(1).getType());
		assertEquals(Base64.encodeToString(voice, Base64.DEFAULT), got.get(2).getText());
		assertEquals(MessageManager.MSG_TYPE_VOICE, got.get(2).getType());
		List<SingleMessage> table = MessageDatabase.Instance().getSingleMessageTable().query(PEER);
		// The last three rows are this test's text, picture and voice, so size minus 3 is the text
		// row.
		SingleMessage row = table.get(table.size() - 3);
		assertEquals("text push\r\n", row.getText());
		assertEquals(PEER, row.getFromId());
		assertEquals(USER, row.getToId());
		// Each of the three pushes fired the recent-list listener once, with the newest entry
		// first.
		assertEquals(3, recents.size());
		assertEquals(MessageManager.MSG_TYPE_VOICE, recents.get(2).get(0).getType());
	}

	@Test
	public void ackTimeIsReadAsYearMonthDayHourMinuteSecond() throws Exception {
		// GregorianCalendar months count from zero, hence the Calendar constant. Both sides use
		// the default time zone.
		assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 15, 12, 30, 45).getTimeInMillis(),
				MessageManager.Format.parse("20240315 123045").getTime());
	}

	@Test
	public void pushedGroupChatLandsInTheGroupTableAndReachesTheGroupListener() throws Exception {
		Method newGroup = Directory.class.getDeclaredMethod("newGroup", int.class, String.class, String.class, byte.class);
		newGroup.setAccessible(true);
		int group = ((Directory.Group) newGroup.invoke(StandInSession.stubs.state.directory, PEER, "20240101 000000",
				"team", (byte) 0)).id;
		MessageSubscribeManager.Instance().subcribeGroupChat(group);
		// Waits for the group id to appear under topic key 3005 before sending, so the push is not
		// sent before the subscription is in place.
		await(() -> subscribed(t -> t.getOrDefault(3005, List.of()).contains("" + group)));
		List<GroupMessage> got = new CopyOnWriteArrayList<>();
		MessageManager.Instance().registerGroupMessageRecvListener(group, (id, m) -> got.add(m));
		im.reqSendChatMsg(PEER, group, "to the team", caller, d -> {
		});
		await(() -> got.size() == 1);
		assertEquals(group, got.get(0).getGroupId());
		assertEquals(PEER, got.get(0).getFromId());
		assertEquals("to the team\r\n", got.get(0).getText());
		List<GroupMessage> table = MessageDatabase.Instance().getGroupMessageTable().query(group);
		// The group is new, so its table holds only this message.
		assertEquals(1, table.size());
		assertEquals("to the team\r\n", table.get(0).getText());
	}

	@Test
	public void historyListsTheMessagesBetweenTheTwoUsers() {
		// -1 means no push of this message is awaited.
		acked(l -> im.reqSendChatMsg(USER, PEER, "one", caller, l), 1, "1.1|0|", -1);
		acked(l -> im.reqSendChatMsg(PEER, USER, "two", caller, l), 1, "1.1|0|", 0);
		List<SkyCallbackData> replies = new CopyOnWriteArrayList<>();
		ISkyDataListenerEx listener = into(replies);
		ReqHistoryMsgData query = new ReqHistoryMsgData(USER, PEER, (byte) 1, "", "", -1, (short) 20, (byte) 0);
		im.reqGetHistoryMsg(query, caller, listener);
		await(() -> replies.size() == 1);
		List<?> items = replies.get(0).getData();
		// The expected count is every stored message between the two users in either direction,
		// judged by the first receiver. Earlier tests add to it.
		long between = StandInSession.stubs.state.messages.stream().filter(m -> m.sender() == USER
				&& m.receivers()[0] == PEER || m.sender() == PEER && m.receivers()[0] == USER).count();
		assertEquals(between, items.size());
		// The history ends with the two messages just sent, oldest first.
		HistoryMsgData one = (HistoryMsgData) items.get(items.size() - 2), two = (HistoryMsgData) items.get(items.size() - 1);
		assertEquals(USER, one.getSendId());
		assertEquals(PEER, one.getRecvId());
		assertEquals("one\r\n", one.getMessageBody().getChatMsg());
		assertEquals(PEER, two.getSendId());
		assertEquals("two\r\n", two.getMessageBody().getChatMsg());

		// The second form returns its serial, and its single reply echoes that serial with a
		// ResponseHistoryMsg.
		int serial = im.reqQueryHistoryChatMsg(query, caller, listener);
		await(() -> replies.size() == 2);
		assertEquals(serial, replies.get(1).getSerialNumber());
		assertTrue(replies.get(1).getData().get(0) instanceof ResponseHistoryMsg);
	}

	@Test
	public void messagesToAnUnsubscribedUserComeBackAsOfflineOnce() {
		acked(l -> im.reqSendChatMsg(USER, PEER, "while away", caller, l), 1, "1.1|0|", -1);
		List<SkyCallbackData> replies = new CopyOnWriteArrayList<>();
		im.reqOfflineMsgRead(PEER, caller, replies::add);
		await(() -> replies.size() == 1);
		OfflineMsgDataItem[] items = ((ResponseOfflineMsg) replies.get(0).getData().get(0)).getOfflineMsgItem();
		OfflineMsgDataItem last = items[items.length - 1];
		assertEquals(USER, last.getSendId());
		assertEquals(lastSent().time(), last.getSendTime());
		assertEquals("while away\r\n", last.getMessageBody().getChatMsg());
		im.reqOfflineMsgRead(PEER, caller, replies::add);
		await(() -> replies.size() == 2);
		// The first read drained PEER's offline messages, so the second returns no item array.
		assertNull(((ResponseOfflineMsg) replies.get(1).getData().get(0)).getOfflineMsgItem());
	}

	@Test
	public void storedSystemMessagesAreReadOfflineAndConfirmed() {
		SysMsgData stored = new SysMsgData();
		stored.mMsgId = 77;
		stored.mMsgType = 4;
		stored.mOperationType = 1;
		stored.mSenderId = PEER;
		stored.mSenderName = "Peer User";
		stored.mCompany = "";
		stored.mSenderStatus = "";
		stored.mSendTime = "20240315 123045";
		stored.mGroupName = "";
		stored.mMsgBody = "agreed";
		StandInSession.stubs.state.systemMessages.put(USER, new CopyOnWriteArrayList<>(List.of(stored)));
		List<SkyCallbackData> replies = new CopyOnWriteArrayList<>();
		im.reqOfflineSysMsgRead(USER, "", caller, replies::add);
		await(() -> replies.size() == 1);
		SysMsgData read = ((ResponseOfflineSysMsg) replies.get(0).getData().get(0)).getSysMsgList().get(0);
		assertEquals(77, read.mMsgId);
		assertEquals(PEER, read.mSenderId);
		assertEquals("20240315 123045", read.mSendTime);
		// The combination is the sender name followed directly by the body.
		assertEquals("Peer Useragreed", read.mMsgCombination);

		// Confirming message 77 returns a serial that its reply echoes, with return code 0.
		int serial = im.reqMsgConfirm(USER, 77, caller, into(replies));
		await(() -> replies.size() == 2);
		assertEquals(serial, replies.get(1).getSerialNumber());
		assertEquals(0, ((Response) replies.get(1).getData().get(0)).getReturnCode());
	}

	/** Sends, waits for the listener, and checks the ack is this request's: its serial, and the tag
	 * of the message the stand-in stored with the type and content sent; then waits for the push
	 * with that tag and extended type (none expected for -1). */
	private void acked(Function<ISkyDataListener, Integer> send, int type, String content, int extendType) {
		List<SkyCallbackData> acks = new CopyOnWriteArrayList<>();
		// The send call returns the request serial, which the ack's callback data must echo.
		int serial = send.apply(acks::add);
		await(() -> acks.size() == 1);
		State.ChatMessage sent = lastSent();
		ResponseSendMsg ack = (ResponseSendMsg) acks.get(0).getData().get(0);
		assertEquals(serial, acks.get(0).getSerialNumber());
		assertEquals(0, ack.getReturnCode());
		assertEquals(sent.msgTag(), ack.getMsgTag());
		assertEquals(type, sent.msgType());
		// The content is the failure message, so a mismatch shows what was stored.
		assertTrue(sent.content(), sent.content().startsWith(content));
		if (extendType >= 0) {
			// Waits for a recorded push with the same tag and extended type, so pushes from other
			// sends don't match.
			await(() -> pushed.stream().anyMatch(p -> p.getMsgTag().equals(sent.msgTag())
					&& p.getExtendMsgType() == extendType));
		}
	}

	/**
	 * Collects callbacks, and fails the test on any error callback.
	 */
	private static ISkyDataListenerEx into(List<SkyCallbackData> replies) {
		return new ISkyDataListenerEx() {
			@Override
			public void OnSkyCallback(SkyCallbackData message) {
				replies.add(message);
			}

			@Override
			public void OnSkyError(int errCode, int errPara) {
				fail("error " + errCode);
			}
		};
	}

	private static State.ChatMessage lastSent() {
		List<State.ChatMessage> messages = StandInSession.stubs.state.messages;
		return messages.get(messages.size() - 1);
	}

	private static boolean subscribed(Predicate<java.util.Map<Integer, List<String>>> topic) {
		return StandInSession.stubs.state.subscriptions.values().stream().flatMap(m -> m.values().stream())
				.anyMatch(s -> topic.test(s.topic()));
	}
}
