package com.jalravo.im.request;

import static com.jalravo.StandInSession.PEER;
import static com.jalravo.StandInSession.USER;
import static com.jalravo.StandInSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jalravo.StandInSession;
import com.jalravo.im.base.MessageSubscribeManager;
import com.jalravo.im.msgdata.GroupInfoData;
import com.jalravo.im.msgdata.GroupSendMsgData;
import com.jalravo.im.msgdata.ISubscribeMsgListener;
import com.jalravo.im.msgdata.ReqApproveGroupMsgData;
import com.jalravo.im.msgdata.ReqGroupInfoMsgData;
import com.jalravo.im.msgdata.ReqUpdateMemberData;
import com.jalravo.im.msgdata.RespCreateGroupMsgData;
import com.jalravo.im.msgdata.SysMsgData;
import com.jalravo.im.response.ResponseGroupInfo;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;
import com.jalravo.stubs.Directory;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The group requests and group chat, from IMRequestManager and MessageSubscribeManager against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupOperationsTest {
	private static final IMRequestManager IM = IMRequestManager.getInstance();
	private static final RFCCallerInfo CALLER = new RFCCallerInfo("test");
	/**
	 * Static lists shared by every test and never cleared; readers filter them by group id.
	 */
	private static final List<GroupSendMsgData> chats = new CopyOnWriteArrayList<>();
	private static final List<SysMsgData> notices = new CopyOnWriteArrayList<>();

	@BeforeClass
	public static void start() throws Exception {
		StandInSession.start();
	}

	@Before
	public void logIn() {
		StandInSession.login();
		// Drops subscribers left from earlier tests, so only subscriptions made in this test
		// exist.
		ReqSubscribeMng.getInstance().clearAllSubscriber();
		ISubscribeMsgListener manager = MessageSubscribeManager.Instance();
		// The proxy records group chats and system notices, then forwards every call to the real
		// manager with m.invoke, so the manager's usual handling still runs.
		ReqSubscribeMng.getInstance().setSubSingleChatMsgListener((ISubscribeMsgListener) Proxy.newProxyInstance(
				GroupOperationsTest.class.getClassLoader(), new Class<?>[] { ISubscribeMsgListener.class }, (p, m, args) -> {
					if (m.getName().equals("onSubGroupChatMsgReceive")) {
						chats.add((GroupSendMsgData) args[0]);
					} else if (m.getName().equals("onSubSystemMsgReceive")) {
						notices.add((SysMsgData) args[0]);
					}
					return m.invoke(manager, args);
				}));
	}

	@AfterClass
	public static void stop() {
		// Puts the real manager back as listener, so classes that run later do not go through this
		// class's recording proxy.
		ReqSubscribeMng.getInstance().setSubSingleChatMsgListener(MessageSubscribeManager.Instance());
		StandInSession.stop();
	}

	@Test
	public void createAnswersWithTheAssignedIdNameAndTime() {
		// USER creates the group with only itself as member.
		RespCreateGroupMsgData r = (RespCreateGroupMsgData) reply(
				l -> IM.reqCreateGroup(USER, new int[] { USER }, 0, "alpha", CALLER, l)).get(0);
		Directory.Group g = groups().get(r.getGroupId());
		assertEquals("alpha", g.name);
		assertEquals("alpha", r.getGroupName());
		assertEquals(g.createTime, r.getCreateTime());
	}

	@Test
	public void findByIdOrNameAndInfoReadTheGroupAsItIsNow() {
		int id = create("beta", USER, PEER);
		groups().get(id).bulletin = "news";
		// Find by id, find by name and group info must each return the same single group. Member
		// index 1 is PEER, the second id given to create.
		for (GroupInfoData g : new GroupInfoData[] { info(l -> IM.reqFindGroup(USER, id, CALLER, l)),
				info(l -> IM.reqFindGroup(USER, "beta", CALLER, l)), info(l -> IM.reqGroupInfo(
						new ReqGroupInfoMsgData(USER, new int[] { 6, 8 }, new int[] { 38 }, new int[] { id }), CALLER, l)) }) {
			assertEquals(id, g.c_groupId);
			assertEquals("beta", g.d_groupName);
			assertEquals("news", g.h_groupBulletin);
			assertEquals("Peer User", g.n_groupMembers[1].bl_name);
		}
	}

	@Test
	public void joinQuitAndUpdateChangeTheMembersAndReachSubscribersAsTypeEight() {
		int id = create("gamma", USER);
		// Subscribes before the membership changes, so their notices reach the proxy.
		subscribe(id);
		reply(l -> IM.reqJoinGroup(PEER, id, "let me in", CALLER, l));
		assertArrayEquals(new int[] { USER, PEER }, members(id));
		reply(l -> IM.reqQuitGroup(PEER, id, 6, CALLER, l));
		assertArrayEquals(new int[] { USER }, members(id));
		// The second constructor argument lists members to add and the third lists members to
		// remove.
		reply(l -> IM.reqUpdateGroupMember(USER, new ReqUpdateMemberData[] { new ReqUpdateMemberData(id, new int[] { PEER }, null) }, CALLER, l));
		assertArrayEquals(new int[] { USER, PEER }, members(id));
		reply(l -> IM.reqUpdateGroupMember(USER, new ReqUpdateMemberData[] { new ReqUpdateMemberData(id, null, new int[] { PEER }) }, CALLER, l));
		assertArrayEquals(new int[] { USER }, members(id));
		await(() -> noticesOf(id).size() == 4);
		// Each of the four changes gives one notice. Join and add give operation 1, quit gives 2
		// and removal gives 4, hence 1, 2, 1, 4.
		assertEquals(Arrays.asList(1, 2, 1, 4), noticesOf(id).stream().map(n -> (int) n.mOperationType).collect(Collectors.toList()));
		// The last notice is the removal: message type 8, from USER to PEER, naming PEER.
		SysMsgData kick = noticesOf(id).get(3);
		assertEquals(8, kick.mMsgType);
		assertEquals(USER, kick.mSenderId);
		assertEquals(PEER, kick.mReceiverId);
		assertEquals("Peer User", kick.mTargetUserName);
	}

	@Test
	public void renameAndModifyShowInALaterGroupInfo() {
		int id = create("delta", USER);
		reply(l -> IM.reqModifyGroupName(USER, id, "epsilon", 6, CALLER, l));
		// The group info read afterwards shows a status of 1 after this modify.
		reply(l -> IM.reqModifyGroup(USER, new ReqGroupInfoMsgData(USER, new int[] { 7, 1 }, null, new int[] { id }), 6, CALLER, l));
		GroupInfoData g = info(l -> IM.reqGroupInfo(new ReqGroupInfoMsgData(USER, new int[] { 7, 8 }, null, new int[] { id }), CALLER, l));
		assertEquals("epsilon", g.d_groupName);
		assertEquals(1, g.i_GroupStatus);
	}

	@Test
	public void groupChatArrivesWhileSubscribedOnly() {
		// The barrier group's chat is sent after the one to the unsubscribed group. The test
		// treats the barrier chat's arrival as the point by which the earlier chat would have
		// arrived.
		int id = create("chat", USER, PEER), barrier = create("barrier", USER, PEER);
		subscribe(id);
		subscribe(barrier);
		// The reply listener is ignored; arrival is checked through the subscription push.
		IM.reqSendChatMsg(PEER, id, "hi all", CALLER, d -> { });
		await(() -> chatsTo(id).size() == 1);
		GroupSendMsgData m = chatsTo(id).get(0);
		assertEquals(PEER, m.getSendId());
		assertEquals("Peer User", m.getSenderName());
		// The chat text arrives with a CRLF appended.
		assertEquals("hi all\r\n", m.getMessageBody().getChatMsg());
		MessageSubscribeManager.Instance().unSubcribeGroupChat(id);
		await(() -> !subscribed(id));
		IM.reqSendChatMsg(PEER, id, "gone", CALLER, d -> { });
		IM.reqSendChatMsg(PEER, barrier, "after", CALLER, d -> { });
		await(() -> chatsTo(barrier).size() == 1);
		assertEquals(1, chatsTo(id).size());
	}

	@Test
	public void pendingRequestsEachGetTheirOwnReply() {
		int id = create("pending", USER);
		Map<String, Integer> got = new ConcurrentHashMap<>();
		// All four requests are in flight before any reply is awaited. Each listener writes under
		// its own key, so a reply delivered to the wrong listener shows up as a wrong serial.
		int join = IM.reqJoinGroup(PEER, id, "", CALLER, d -> got.put("join", d.getSerialNumber()));
		int quit = IM.reqQuitGroup(USER, id, 6, CALLER, d -> got.put("quit", d.getSerialNumber()));
		int find = IM.reqFindGroup(USER, id, CALLER, d -> got.put("find", d.getSerialNumber()));
		int info = IM.reqGroupInfo(new ReqGroupInfoMsgData(USER, new int[] { 8 }, null, new int[] { id }), CALLER,
				d -> got.put("info", d.getSerialNumber()));
		await(() -> got.size() == 4);
		assertEquals(Map.of("join", join, "quit", quit, "find", find, "info", info), got);
	}

	@Test
	public void batchSubscribeGoesPastAGroupAlreadySubscribed() {
		int first = create("first", USER), second = create("second", USER);
		subscribe(first);
		// The batch includes an already subscribed group; the second group must still end up
		// subscribed.
		ReqSubscribeMng.getInstance().subscribeGroupChat(new int[] { first, second });
		await(() -> subscribed(second));
	}

	@Test
	public void inviteApprovalReplyReachesItsListener() {
		ReqApproveGroupMsgData approval = new ReqApproveGroupMsgData();
		approval.mUserId = USER;
		approval.mApprove = 1;
		// The group's only member is PEER; just the approval reply is checked.
		approval.mGroupId = create("invited", PEER);
		reply(l -> new ReqGroupOperation().regGroupInviteApprove(approval, CALLER, l));
	}

	/** Sends a request with a listener and returns the data of the reply carrying its serial. */
	private static List<?> reply(Function<ISkyDataListener, Integer> send) {
		AtomicReference<SkyCallbackData> got = new AtomicReference<>();
		// The send returns the serial that the reply must carry.
		int serial = send.apply(got::set);
		await(() -> got.get() != null);
		assertEquals(serial, got.get().getSerialNumber());
		return got.get().getData();
	}

	private static GroupInfoData info(Function<ISkyDataListener, Integer> send) {
		GroupInfoData[] list = ((ResponseGroupInfo) reply(send).get(0)).getGroupInfoList();
		// Exactly one group is expected in each info reply.
		assertEquals(1, list.length);
		return list[0];
	}

	private static int create(String name, int... members) {
		return ((RespCreateGroupMsgData) reply(l -> IM.reqCreateGroup(USER, members, 0, name, CALLER, l)).get(0)).getGroupId();
	}

	private static int[] members(int id) {
		GroupInfoData g = info(l -> IM.reqGroupInfo(new ReqGroupInfoMsgData(USER, null, new int[] { 34 }, new int[] { id }), CALLER, l));
		return Arrays.stream(g.n_groupMembers).mapToInt(m -> m.aa_aImUserId).toArray();
	}

	private static void subscribe(int id) {
		MessageSubscribeManager.Instance().subcribeGroupChat(id);
		await(() -> subscribed(id));
	}

	private static boolean subscribed(int id) {
		return StandInSession.stubs.state.subscriptions.values().stream().flatMap(s -> s.values().stream())
				.anyMatch(s -> s.topic().getOrDefault(3005, List.of()).contains("" + id));
	}

	private static Map<Integer, Directory.Group> groups() {
		return StandInSession.stubs.state.directory.groups;
	}

	private static List<GroupSendMsgData> chatsTo(int id) {
		return chats.stream().filter(c -> c.getGroupId() == id).collect(Collectors.toList());
	}

	private static List<SysMsgData> noticesOf(int id) {
		return notices.stream().filter(n -> n.mGroupId == id).collect(Collectors.toList());
	}
}
