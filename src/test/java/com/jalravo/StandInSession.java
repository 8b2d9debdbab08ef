package com.jalravo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalravo.client.SkyAgent;
import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.request.ReqSubscribeMng;
import com.jalravo.launch.ImProcessor;
import com.jalravo.launch.WindnetLaunch;
import com.jalravo.launch.mode.LoginResponseResult;
import com.jalravo.stubs.Stubs;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support (Robolectric tests): the stand-in servers in this JVM and the SDK logged in against
 * them the way the test app does it — WindnetLaunch.launch, the JSON and session login with the
 * app's phone, then the IM login.
 */
public final class StandInSession {
	public static final int USER = 10000004;
	public static final int PEER = 10000002;
	/**
	 * Set by start, which must come before login or stop. Tests reach it through static import.
	 */
	public static Stubs stubs;

	public static void start() throws IOException {
		stubs = Stubs.start();
	}

	public static void stop() {
		stubs.stop();
	}

	/** Launches a new agent and logs it in as USER, IM login included; the push subscriptions
	 * follow the new agent. */
	public static void login() {
		// The previous agent lets the wait tell the new agent apart from one left by an earlier
		// login.
		SkyAgent previous = SkyAgentWrapper.getInstance().getSkyAgent();
		WindnetLaunch.Instance().launch(RuntimeEnvironment.getApplication());
		await(() -> SkyAgentWrapper.getInstance().getSkyAgent() != previous
				&& SkyAgentWrapper.getInstance().isConnect());
		WindnetLaunch.Instance().login("13000000000", "PASSWORD_PLACEHOLDER");
		LoginResponseResult.LoginResult result = WindnetLaunch.Instance().loginResult;
		new ImProcessor().imLogin(result.userInfo.userID, result.IMUserAccount, result.IMPassword);
		// The IM login finishes in the background, so this waits until its user id is USER.
		await(() -> WindnetLaunch.Instance().getImUserId() == USER);
		// Without this, the subscription manager keeps the agent of an earlier login.
		ReqSubscribeMng.getInstance().setSkyClient(SkyAgentWrapper.getInstance().getSkyAgent());
	}

	/** Waits up to 10 s for the condition, letting the main looper run. */
	public static void await(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// Fails the test after 10 s, whereas AppLauncher's wait only prints. It polls every 20
			// ms.
			assertTrue("not within 10 s", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt becomes a test failure.
				throw new AssertionError(e);
			}
		}
	}
}
