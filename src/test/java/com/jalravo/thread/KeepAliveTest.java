/*
 * Tests the keep-alive behaviour of SkyAgent. In the first test, the agent logs in through
 * StandInSession, its session is removed from the sessions held there, and it sends a session
 * update; the delegate must then report a duplicate-login error with code 303, and the agent must
 * be logged out. In the second test, an agent connects to a local ServerSocket that never answers,
 * HeartBeatThread's miss counter is preset to 3, and the next heartbeat must close the connection
 * and clear the login.
 */
package com.jalravo.thread;

import static com.jalravo.StandInSession.await;
import static com.jalravo.StandInSession.stubs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalravo.StandInSession;
import com.jalravo.client.ISkyMsgDelegateEx;
import com.jalravo.client.SkyAgent;
import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.message.SkyMessage;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Keep-alive of a logged-in agent: the session update and the heartbeat miss counter. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
	private static final String HOST = System.getProperty("sky.host", "127.0.0.1");

	@BeforeClass
	public static void start() throws IOException {
		StandInSession.start();
	}

	@AfterClass
	public static void stop() {
		// Removes the test's delegate so that it receives no errors after this class ends.
		SkyAgentWrapper.getInstance().setOnSkyMsgDelegateEx(null);
		StandInSession.stop();
	}

	@Test
	public void aSessionTheStandInNoLongerKnowsIsReportedAsDuplicateLogin() {
		StandInSession.login();
		List<int[]> errors = new CopyOnWriteArrayList<>();
		SkyAgentWrapper.getInstance().setOnSkyMsgDelegateEx(new ISkyMsgDelegateEx() {
			@Override
			public void onSkyMessageReceive(SkyMessage message) {
			}

			@Override
			public void onSkyError(int errorType, int errorCode) {
				errors.add(new int[] { errorType, errorCode });
			}
		});
		SkyAgent agent = SkyAgentWrapper.getInstance().getSkyAgent();
		// With its session gone from the sessions map, the agent's update is expected to be
		// answered with error 303.
		stubs.state.sessions.remove(agent.getSessionId());
		new UpdateSessionThread(agent).sendUpdateSessionRequest();
		// The error arrives on another thread, so the test polls until the delegate has recorded
		// one.
		await(() -> !errors.isEmpty());
		assertArrayEquals(new int[] { SkyAgent.MESSAGE_DULPLICATE_LOGIN, 303 }, errors.get(0));
		assertFalse(agent.isLogin());
	}

	@Test
	public void aFourthUnansweredHeartbeatClosesTheConnection() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
			SkyAgent agent = new SkyAgent();
			HeartBeatThread heartbeat = new HeartBeatThread(agent);
			try {
				assertEquals(0, agent.connect(HOST, server.getLocalPort()));
				// The server accepts the connection but never reads or replies, so no heartbeat is
				// answered.
				server.accept();
				agent.setLoginState(true);
				// The counter is private, so reflection sets it to 3 misses, and the next tick
				// makes the fourth.
				Field misses = HeartBeatThread.class.getDeclaredField("mHeartBeatTick");
				misses.setAccessible(true);
				misses.setInt(heartbeat, 3);
				heartbeat.setPause(false);
				heartbeat.start();
				// The heartbeat is queued and the connection closed at once, so it may not go out.
				await(() -> !agent.checkConnect());
				assertFalse(agent.isLogin());
			} finally {
				// Stops the heartbeat thread and the agent even when the test fails, so neither
				// keeps running into a later test.
				heartbeat.askStop();
				agent.terminate();
			}
		}
	}
}
