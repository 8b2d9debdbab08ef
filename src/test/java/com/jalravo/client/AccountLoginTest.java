/*
 * Exercises SkyAgentWrapper's login paths against MainServer from Stubs, checking each result
 * through the wrapper and through the server's own session table. Most tests reset the
 * process-wide wrapper with setUp, which terminates it, re-initializes it with the Robolectric
 * application and points it at a port. Two tests build their own wrapper instead: one logs in
 * without a context, the other checks the message cache while logged out. Server fallback is
 * tested by pointing the wrapper at refusingPort while ServerList's Sky entry, set in start, lists
 * the real port.
 */
package com.jalravo.client;

import static com.jalravo.StandInSession.await;
import static com.jalravo.StandInSession.stubs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import com.jalravo.StandInSession;
import com.jalravo.im.request.IMRequestManager;
import com.jalravo.message.AuthenticatData;
import com.jalravo.message.ServerList;
import com.jalravo.message.SkyMessage;
import com.jalravo.message.SkyReqDataObj;
import com.jalravo.stubs.MainServer;
import com.jalravo.util.LoginConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account login of SkyAgentWrapper (auth login, session login, negotiation) against the
 * stand-in, with the login name and password of the users file's IM account and IM password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
	/**
	 * refusingPort binds on this same host, so sky.host must be an address of this machine.
	 */
	private static final String HOST = System.getProperty("sky.host", "127.0.0.1");
	/**
	 * Must match the Stubs users entry for USER, since assertLoggedIn compares the server's
	 * session user with USER.
	 */
	private static final String NAME = "imuser10000004";
	private static final String PASSWORD = "impw10000004";

	@BeforeClass
	public static void start() throws IOException {
		StandInSession.start();
		// Gives the Sky server list one entry, the Stubs server, for tests that fall back on the
		// list.
		ServerList.getInstance().setServers(ServerList.R_SKY, HOST + ":" + MainServer.PORT);
	}

	@AfterClass
	public static void stop() {
		// The shared wrapper is stopped first, while the servers are still up.
		SkyAgentWrapper.getInstance().termininate();
		StandInSession.stop();
	}

	/** The calling app's setup, as TestLogin does it. */
	private static SkyAgentWrapper setUp(int port) {
		Context context = RuntimeEnvironment.getApplication();
		SkyAgentWrapper wrapper = SkyAgentWrapper.getInstance();
		// Ends whatever the previous test left connected before the wrapper is initialized again.
		wrapper.termininate();
		wrapper.initSkyClient(context);
		wrapper.attachContext(context);
		wrapper.setIpAndPort(HOST, port);
		wrapper.setNameAndPassword(NAME, PASSWORD);
		return wrapper;
	}

	private static void assertLoggedIn(SkyAgentWrapper wrapper) {
		assertTrue(wrapper.isLogin());
		// Looks the wrapper's session id up in the server's table, so a session the server never
		// recorded fails here too.
		assertEquals(StandInSession.USER, stubs.state.sessions.get(wrapper.getSessionId()).userId());
		assertEquals(StandInSession.USER, wrapper.getUserId());
	}

	/** Calls connect until it reports the login, as TestLogin does, then lets the login thread
	 * finish its work (negotiation, reconnect check) before the test goes on. */
	private static void connect(SkyAgentWrapper wrapper) throws Exception {
		// connect is polled until it returns true, and await fails the test after 10 s.
		await(wrapper::connect);
		// The login thread field is private, so reflection reads it. A null field means no thread
		// was started and there is nothing to join. join waits at most 10 s and does not fail when
		// the thread is still running.
		Field field = SkyAgentWrapper.class.getDeclaredField("mReconnectThread");
		field.setAccessible(true);
		Thread thread = (Thread) field.get(wrapper);
		if (thread != null) {
			thread.join(10000);
		}
	}

	@Test
	public void connectLogsInAndLogsInAgainAfterTerminate() throws Exception {
		SkyAgentWrapper wrapper = setUp(MainServer.PORT);
		connect(wrapper);
		assertLoggedIn(wrapper);
		String first = wrapper.getSessionId();

		// setUp returns the same singleton, so wrapper is the re-initialized instance and its
		// second login must carry a new session id.
		connect(setUp(MainServer.PORT));
		assertLoggedIn(wrapper);
		assertNotEquals(first, wrapper.getSessionId());
	}

	@Test
	public void authLoginReturnsTheLoginStatus() {
		SkyAgentWrapper wrapper = setUp(MainServer.PORT);
		// Each status comes from one authLogin call: a wrong password, then an unknown name, then
		// the right pair, which leaves the wrapper logged in.
		assertEquals(LoginConfig.LOGIN_PASSWORDERROR, wrapper.authLogin(NAME, "wrong", true));
		assertEquals("账号或密码错误!", LoginConfig.getLoginReturnMessage(LoginConfig.LOGIN_PASSWORDERROR));
		assertEquals(LoginConfig.LOGIN_USERNOTEXIST, wrapper.authLogin("nobody", PASSWORD, true));
		assertEquals(LoginConfig.LOGIN_SUCCESS, wrapper.authLogin(NAME, PASSWORD, true));
		assertLoggedIn(wrapper);
	}

	@Test
	public void imRequestManagerLogsInAtTheAddressItSets() {
		// The wrapper's own address refuses, so the login can only succeed at the address
		// reqSetAddrPort sets.
		setUp(refusingPort());
		IMRequestManager.getInstance().reqSetAddrPort(HOST, MainServer.PORT);
		assertEquals(0, IMRequestManager.getInstance().reqLogin(NAME, PASSWORD));
		assertLoggedIn(SkyAgentWrapper.getInstance());
	}

	@Test
	public void authLoginTriesTheServerListInOrderWhenTheHostRefuses() throws IOException {
		SkyAgentWrapper wrapper = setUp(refusingPort());
		// The first entry refuses and the second is the Stubs server, so getHostPort after the
		// login shows the second entry was used.
		ServerList.getInstance().setServers(ServerList.R_SKY,
				HOST + ":" + refusingPort() + "," + HOST + ":" + MainServer.PORT);
		try {
			assertEquals(0, wrapper.authLogin(NAME, PASSWORD, true));
		} finally {
			// Restores the single entry even when the login fails, because later tests rely on it.
			ServerList.getInstance().setServers(ServerList.R_SKY, HOST + ":" + MainServer.PORT);
		}
		assertLoggedIn(wrapper);
		assertEquals(MainServer.PORT, wrapper.getSkyAgent().getHostPort());
	}

	@Test
	public void authLoginNeedsNoAttachedContext() {
		// A fresh wrapper rather than the singleton, with neither initSkyClient nor attachContext
		// called.
		SkyAgentWrapper wrapper = new SkyAgentWrapper();
		wrapper.setIpAndPort(HOST, MainServer.PORT);
		try {
			assertEquals(0, wrapper.authLogin(NAME, PASSWORD, true));
			assertLoggedIn(wrapper);
		} finally {
			wrapper.termininate();
		}
	}

	@Test
	public void connectLogsInAgainWithTheSessionAfterTheConnectionCloses() throws Exception {
		SkyAgentWrapper wrapper = setUp(MainServer.PORT);
		assertEquals(0, wrapper.authLogin(NAME, PASSWORD, true));
		String session = wrapper.getSessionId();
		// After the connection closes, connect must log in again with the kept session, so the
		// session id stays the same.
		close(wrapper);
		connect(wrapper);
		assertLoggedIn(wrapper);
		assertEquals(session, wrapper.getSessionId());
	}

	@Test
	public void connectTriesTheServerListWhenTheHostIsUnreachable() throws Exception {
		SkyAgentWrapper wrapper = setUp(MainServer.PORT);
		assertEquals(0, wrapper.authLogin(NAME, PASSWORD, true));
		close(wrapper);
		// The host now refuses, so connect can only succeed through the server list set in start.
		wrapper.setIpAndPort(HOST, refusingPort());
		connect(wrapper);
		assertLoggedIn(wrapper);
		assertEquals(MainServer.PORT, wrapper.getSkyAgent().getHostPort());
	}

	@Test
	public void authLoginWorksAfterTheServerRefusedTheSession() throws Exception {
		SkyAgentWrapper wrapper = setUp(MainServer.PORT);
		assertEquals(0, wrapper.authLogin(NAME, PASSWORD, true));
		// A session login with an unknown id must fail, and authLogin must still succeed after a
		// short pause.
		assertNotEquals(0, wrapper.getSkyAgent().sessionLogin(HOST, MainServer.PORT, "unknown"));
		Thread.sleep(300);
		assertEquals(0, wrapper.authLogin(NAME, PASSWORD, true));
		assertLoggedIn(wrapper);
	}

	@Test
	public void switchingToTheImServerKeepsTheSessionAndTheErrorDelegate() throws Exception {
		SkyAgentWrapper wrapper = setUp(MainServer.PORT);
		List<Integer> errors = new CopyOnWriteArrayList<>();
		wrapper.setOnSkyMsgDelegateEx(new ISkyMsgDelegateEx() {
			public void onSkyMessageReceive(SkyMessage message) {
			}

			public void onSkyError(int errorType, int errorCode) {
				errors.add(errorType);
			}
		});
		assertEquals(0, wrapper.authLogin(NAME, PASSWORD, true));
		// Adds an auth server node named skyserver.im at the Stubs address and sets AccountID to
		// 1, while the wrapper's own address refuses.
		AuthenticatData.AuthServerNodeInfo node = wrapper.getAuthdata().getServerNode();
		node.ServerName = "skyserver.im";
		node.Address = HOST + ":" + MainServer.PORT;
		node.Port = MainServer.PORT;
		wrapper.getAuthdata().ServerNodes.add(node);
		wrapper.getAuthdata().AccountID = 1;
		wrapper.setIpAndPort(HOST, refusingPort());
		// checkReconnect is private and reached by reflection, and it must return 0 with the
		// wrapper logged in.
		Method checkReconnect = SkyAgentWrapper.class.getDeclaredMethod("checkReconnect");
		checkReconnect.setAccessible(true);
		assertEquals(0, checkReconnect.invoke(wrapper));
		assertLoggedIn(wrapper);
		Message duplicate = Message.obtain();
		duplicate.what = SkyAgent.MESSAGE_DULPLICATE_LOGIN;
		// Feeds a duplicate-login message straight into the agent's handler. The delegate set
		// before the switch must receive exactly that one error type.
		wrapper.getSkyAgent().handleMessage(duplicate);
		assertEquals(Arrays.asList(SkyAgent.MESSAGE_DULPLICATE_LOGIN), errors);
	}

	@Test
	public void cachedImMessagesStayCachedWhileNotLoggedIn() throws Exception {
		SkyAgentWrapper wrapper = new SkyAgentWrapper();
		List<Integer> errors = new CopyOnWriteArrayList<>();
		wrapper.setOnSkyMsgDelegateEx(new ISkyMsgDelegateEx() {
			public void onSkyMessageReceive(SkyMessage message) {
			}

			public void onSkyError(int errorType, int errorCode) {
				errors.add(errorType);
			}
		});
		// Posting while not logged in returns -1 and adds one error.
		assertEquals(-1, wrapper.postImMessage(new SkyReqDataObj(1110, 1, new byte[] { 0 }, null, null), 1));
		for (int pass = 1; pass <= 2; pass++) {
			// Each replay runs on its own thread under a 5 s limit. Each pass must add exactly one
			// error: one after the post, two after pass 1, three after pass 2. That shows the
			// message stays cached for the next replay.
			FutureTask<Void> replay = new FutureTask<>(wrapper::PostImMessageFromCache, null);
			new Thread(replay).start();
			replay.get(5, TimeUnit.SECONDS);
			assertEquals(pass + 1, errors.size());
		}
		wrapper.termininate();
	}

	/** Closes the agent's connection and waits until its read thread, which closes the socket
	 * again 100 ms after a failed read, has done so. */
	private static void close(SkyAgentWrapper wrapper) throws InterruptedException {
		wrapper.getSkyAgent().closeConnect();
		Thread.sleep(300);
	}

	/** A port on this machine nothing listens on. */
	private static int refusingPort() {
		// Port 0 asks for any free port. The socket closes when the try block ends, leaving that
		// port with no listener.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
