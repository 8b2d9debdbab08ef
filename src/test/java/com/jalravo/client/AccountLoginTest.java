package com.jalravo.client;

import static com.jalravo.StandInSession.await;
import static com.jalravo.StandInSession.stubs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalravo.StandInSession;
import com.jalravo.im.request.IMRequestManager;
import com.jalravo.message.ServerList;
import com.jalravo.stubs.MainServer;
import com.jalravo.util.LoginConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Flow B, the account login of SkyAgentWrapper (auth login, session login, negotiation) against the
 * stand-in, with the login name and password of the users file's IM account and IM password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
	private static final String HOST = System.getProperty("sky.host", "127.0.0.1");
	private static final String NAME = "imuser10000004";
	private static final String PASSWORD = "impw10000004";

	@BeforeClass
	public static void start() throws IOException {
		StandInSession.start();
		ServerList.getInstance().setServers(ServerList.R_SKY, HOST + ":" + MainServer.PORT);
	}

	@AfterClass
	public static void stop() {
		SkyAgentWrapper.getInstance().termininate();
		StandInSession.stop();
	}

	/** The calling app's setup, as TestLogin does it. */
	private static SkyAgentWrapper setUp(int port) {
		Context context = RuntimeEnvironment.getApplication();
		SkyAgentWrapper wrapper = SkyAgentWrapper.getInstance();
		wrapper.termininate();
		wrapper.initSkyClient(context);
		wrapper.attachContext(context);
		wrapper.setIpAndPort(HOST, port);
		wrapper.setNameAndPassword(NAME, PASSWORD);
		return wrapper;
	}

	private static void assertLoggedIn(SkyAgentWrapper wrapper) {
		assertTrue(wrapper.isLogin());
		assertEquals(StandInSession.USER, stubs.state.sessions.get(wrapper.getSessionId()).userId());
		assertEquals(StandInSession.USER, wrapper.getUserId());
	}

	/** Calls connect until it reports the login, as TestLogin does, then lets the login thread
	 * finish its work (negotiation, reconnect check) before the test goes on. */
	private static void connect(SkyAgentWrapper wrapper) throws Exception {
		await(wrapper::connect);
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

		connect(setUp(MainServer.PORT));
		assertLoggedIn(wrapper);
		assertNotEquals(first, wrapper.getSessionId());
	}

	@Test
	public void authLoginReturnsTheLoginStatus() {
		SkyAgentWrapper wrapper = setUp(MainServer.PORT);
		assertEquals(LoginConfig.LOGIN_PASSWORDERROR, wrapper.authLogin(NAME, "wrong", true));
		assertEquals("账号或密码错误!", LoginConfig.getLoginReturnMessage(LoginConfig.LOGIN_PASSWORDERROR));
		assertEquals(LoginConfig.LOGIN_USERNOTEXIST, wrapper.authLogin("nobody", PASSWORD, true));
		assertEquals(LoginConfig.LOGIN_SUCCESS, wrapper.authLogin(NAME, PASSWORD, true));
		assertLoggedIn(wrapper);
	}

	@Test
	public void imRequestManagerLogsInAtTheAddressItSets() {
		setUp(refusingPort());
		IMRequestManager.getInstance().reqSetAddrPort(HOST, MainServer.PORT);
		assertEquals(0, IMRequestManager.getInstance().reqLogin(NAME, PASSWORD));
		assertLoggedIn(SkyAgentWrapper.getInstance());
	}

	@Test
	public void authLoginTriesTheServerListInOrderWhenTheHostRefuses() throws IOException {
		SkyAgentWrapper wrapper = setUp(refusingPort());
		ServerList.getInstance().setServers(ServerList.R_SKY,
				HOST + ":" + refusingPort() + "," + HOST + ":" + MainServer.PORT);
		try {
			assertEquals(0, wrapper.authLogin(NAME, PASSWORD, true));
		} finally {
			ServerList.getInstance().setServers(ServerList.R_SKY, HOST + ":" + MainServer.PORT);
		}
		assertLoggedIn(wrapper);
		assertEquals(MainServer.PORT, wrapper.getSkyAgent().getHostPort());
	}

	/** A port on this machine nothing listens on. */
	private static int refusingPort() {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
