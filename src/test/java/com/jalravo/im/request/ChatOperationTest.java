package com.jalravo.im.request;

import static com.jalravo.StandInSession.PEER;
import static com.jalravo.StandInSession.USER;
import static com.jalravo.StandInSession.await;
import static org.junit.Assert.assertEquals;

import com.jalravo.StandInSession;
import com.jalravo.im.msgdata.ChatMsgData;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.listener.ISkyDataListener;
import com.jalravo.message.RFCCallerInfo;
import com.jalravo.message.SkyCallbackData;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ReqChatOperation's requests outside IMRequestManager against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatOperationTest {
	private static final RFCCallerInfo CALLER = new RFCCallerInfo("test");

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandInSession.start();
	}

	@AfterClass
	public static void stopStandIns() {
		StandInSession.stop();
	}

	@Test
	public void reportCardShareAndAnonymousRepliesReachTheirOwnListeners() {
		// Logs in before any send, so the sends go out on a logged-in session.
		StandInSession.login();
		ReqChatOperation chat = new ReqChatOperation();
		// The card carries only the peer's id and name, and that is enough to get a reply.
		UserInfoData card = new UserInfoData();
		card.aa_aImUserId = PEER;
		card.bl_name = "Peer User";
		replied(l -> chat.implMessageRequest(USER, PEER, 1, USER, "r1", "title", "T1", "a.pdf", CALLER, l));
		replied(l -> chat.sendImUserInfo(USER, PEER, 1, USER, new ChatMsgData(), card, CALLER, l));
		replied(l -> chat.sendImShare(USER, PEER, 1, 2, USER, new byte[] { 1 }, CALLER, l));
		replied(l -> chat.reqAnonyousChat(USER, CALLER, l));
	}

	/** Sends the request and waits for its listener to get the reply carrying its serial. */
	private static void replied(Function<ISkyDataListener, Integer> send) {
		AtomicReference<SkyCallbackData> got = new AtomicReference<>();
		// The send returns the request's serial. The reply callback stores its data in the
		// AtomicReference, which lets the test thread see a value set from the callback thread.
		int serial = send.apply(got::set);
		await(() -> got.get() != null);
		// A different serial would mean the reply reached a listener meant for some other request.
		assertEquals(serial, got.get().getSerialNumber());
	}
}
