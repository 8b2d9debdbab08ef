/*
 * Drives each button of MainActivity under Robolectric against stub servers that Stubs starts once
 * per class, and checks the results in app singletons, in the stub's recorded State and in the
 * SkyMessage log tag. launch builds the activity and waits until a new agent replaces the previous
 * one and is connected. press clicks a view and drains the main looper, so synchronous button work
 * is done when it returns. Asynchronous results are polled with await, often on log lines matched
 * by prefix through logged. The stubs field is reassigned by the reconnect test, so the class
 * teardown stops whichever instance is current.
 */
package com.jalravo.uitest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalravo.StandInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalravo.R;
import com.jalravo.client.SkyAgent;
import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.base.MessageSubscribeManager;
import com.jalravo.im.base.UserManager;
import com.jalravo.im.msgdata.ISubscribeMsgListener;
import com.jalravo.im.msgdata.SendMessageData;
import com.jalravo.im.request.IMRequestManager;
import com.jalravo.im.request.ReqSubscribeMng;
import com.jalravo.launch.WindnetLaunch;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.stubs.State;
import com.jalravo.stubs.Stubs;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each button's job, from MainActivity against the stand-in servers on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityButtonsTest {
	/**
	 * The user id the stubs log in. The IM password and the chat receiver asserted below are
	 * derived from it.
	 */
	private static final int USER = 10000004;
	private static Stubs stubs;

	@BeforeClass
	public static void startStandIns() throws Exception {
		stubs = Stubs.start();
	}

	@AfterClass
	public static void stopStandIns() {
		stubs.stop();
	}

	@Test
	public void launchConnectsOnceTheStandInIsUp() throws Exception {
		// The servers are down before the activity launches, so its first connection attempt has
		// to fail.
		stubs.stop();
		SkyAgent previous = SkyAgentWrapper.getInstance().getSkyAgent();
		Robolectric.buildActivity(MainActivity.class).setup();
		// A changed agent shows that onCreate launched a new connection, independent of whether it
		// connected.
		await(() -> SkyAgentWrapper.getInstance().getSkyAgent() != previous);
		// This gives the failing attempt time to happen before the test checks that no connection
		// exists yet.
		Thread.sleep(300);
		assertFalse(SkyAgentWrapper.getInstance().isConnect());
		// The field is reassigned so that stopStandIns stops this new instance.
		stubs = Stubs.start();
		await(() -> SkyAgentWrapper.getInstance().isConnect() && stubs.connectionCount() > 0);
	}

	@Test
	public void loginFillsTheResultAndLogsTheAgentIn() {
		MainActivity activity = launch();
		// Clearing the result first means a non-null value can only come from this press.
		WindnetLaunch.Instance().loginResult = null;
		press(activity, R.id.btn_login);
		assertEquals(USER, WindnetLaunch.Instance().loginResult.userInfo.userID);
		// The returned session id must be one that the stub recorded.
		assertTrue(stubs.state.sessions.containsKey(WindnetLaunch.Instance().loginResult.sessionID));
		assertEquals(USER, UserManager.Instance().getUserId());
		assertEquals("impw10000004", UserManager.Instance().getImPasswd());
		assertTrue(SkyAgentWrapper.getInstance().isLogin());
	}

	@Test
	public void unknownPhoneOrWrongCodeLogsNothingIn() {
		launch();
		WindnetLaunch.Instance().loginResult = null;
		int sessions = stubs.state.sessions.size();
		// An unknown phone and then a known phone with a wrong code both have to leave the result
		// null and add no stub session.
		WindnetLaunch.Instance().login("13999999999", "PASSWORD_PLACEHOLDER");
		WindnetLaunch.Instance().login("13000000000", "WRONG");
		assertNull(WindnetLaunch.Instance().loginResult);
		assertEquals(sessions, stubs.state.sessions.size());
		assertFalse(SkyAgentWrapper.getInstance().isLogin());
	}

	@Test
	public void fetchLoginDeliversTheLoginResultForThePhone() {
		MainActivity activity = launch();
		press(activity, R.id.btn_fetchlogin);
		// The fetch reply arrives asynchronously, so the test waits for its log line before
		// checking the request's JSON for the phone.
		await(() -> logged("loginResponseResult received"));
		assertTrue(logged("BaseJoinRequest:") && ShadowLog.getLogsForTag("SkyMessage").stream()
				.anyMatch(l -> l.msg.contains("\"userPhone\":\"13000000000\"")));
	}

	@Test
	public void imLoginStoresTheImUserId() {
		MainActivity activity = launch();
		press(activity, R.id.btn_login);
		// Reset to 0 so the equality below proves that the IM login press set it.
		WindnetLaunch.Instance().setImUserId(0);
		press(activity, R.id.btn_imlogin);
		assertEquals(USER, WindnetLaunch.Instance().getImUserId());
		assertEquals(USER, UserManager.Instance().getImUserId());
	}

	@Test
	public void imSubscribeBringsASentTextToTheListener() {
		MainActivity activity = launch();
		press(activity, R.id.btn_login);
		press(activity, R.id.btn_imlogin);
		// MessageSubscribeManager, made once per JVM, bound ReqSubscribeMng to the agent of its time.
		ReqSubscribeMng.getInstance().setSkyClient(SkyAgentWrapper.getInstance().getSkyAgent());
		press(activity, R.id.btn_imsubscribe);
		// The press counts only once the stub holds a subscription whose topic lists this user
		// under indicator 3021, the receiver indicator in ChatHandlers.singleChat.
		await(() -> stubs.state.subscriptions.values().stream().flatMap(m -> m.values().stream())
				.anyMatch(s -> s.topic().getOrDefault(3021, List.of()).contains("" + USER)));
		// A concurrent list, because the proxy adds from whichever thread delivers the push while
		// the test thread polls it.
		List<SendMessageData> received = new CopyOnWriteArrayList<>();
		ISubscribeMsgListener manager = MessageSubscribeManager.Instance();
		// The proxy records each onSubSingleChatMsgReceive argument and then forwards every call
		// to the real manager, so normal handling, including its end log line, still runs.
		ReqSubscribeMng.getInstance().setSubSingleChatMsgListener((ISubscribeMsgListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { ISubscribeMsgListener.class }, (p, m, args) -> {
					if (m.getName().equals("onSubSingleChatMsgReceive")) {
						received.add((SendMessageData) args[0]);
					}
					return m.invoke(manager, args);
				}));
		// User 10000002 sends to USER through the stub, which pushes the message back to USER's
		// single-chat subscription. The callback is left empty.
		IMRequestManager.getInstance().reqSendChatMsg(10000002, USER, "hello", new RFCCallerInfo("test"), data -> {
		});
		await(() -> received.size() == 1 && logged("end onSubSingleChatMsgReceive"));
		assertEquals(10000002, received.get(0).getSendId());
		assertEquals(USER, received.get(0).getRecvId());
		assertEquals("hello\r\n", received.get(0).getMessageBody().getChatMsg());
	}

	@Test
	public void sendFileUploadsTheFileThenSendsTheVoiceMessage() throws Exception {
		MainActivity activity = launch();
		press(activity, R.id.btn_login);
		press(activity, R.id.btn_imlogin);
		press(activity, R.id.btn_sendfile);
		await(() -> logged("data "));
		// Cuts everything up to and including "taskTag:" from the first matching log line, leaving
		// only the upload's task tag.
		String tag = ShadowLog.getLogsForTag("SkyMessage").stream().filter(l -> l.msg.contains("onEnd load,taskTag:"))
				.findFirst().get().msg.replaceAll(".*taskTag:", "");
		byte[] file = Files.readAllBytes(new File(activity.getFilesDir(), "testFileSend.txt").toPath());
		State.Upload upload = stubs.state.uploads.get(tag);
		await(() -> upload.finished);
		assertArrayEquals(file, upload.data.toByteArray());
		assertEquals(file.length, upload.fileSize);
		// The stub stores the message content as text, so the tag is matched in Base64 of its
		// UTF-8 bytes, between pipes, after the "1.2.1|9|" prefix.
		String b64Tag = Base64.getEncoder().encodeToString(tag.getBytes("UTF-8"));
		assertTrue(stubs.state.messages.stream().anyMatch(m -> m.sender() == USER && m.receivers()[0] == 10000002
				&& m.content().startsWith("1.2.1|9|") && m.content().contains("|" + b64Tag + "|")));
	}

	/** Creates the activity, whose onCreate launches a new agent, and waits for its connection. */
	private static MainActivity launch() {
		SkyAgent previous = SkyAgentWrapper.getInstance().getSkyAgent();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This waits for both conditions, because a connected flag left over from the previous
		// agent would otherwise pass too early.
		await(() -> SkyAgentWrapper.getInstance().getSkyAgent() != previous && SkyAgentWrapper.getInstance().isConnect());
		return activity;
	}

	private static void press(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Draining the main looper runs work the click posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String start) {
		return ShadowLog.getLogsForTag("SkyMessage").stream().anyMatch(l -> l.msg.startsWith(start));
	}
}
