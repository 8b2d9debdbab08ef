/*
 * Drives the app end to end under Robolectric. run starts Stubs, builds MainActivity and waits for
 * the agent to connect. For each button name it then finds the view btn_<name> by resource id,
 * clicks it, polls done's condition through waitFor and prints result's summary. done and result
 * read shared state: the Stubs subscriptions and uploads, the SkyMessage log lines captured by
 * ShadowLog, and the WindnetLaunch and UserManager singletons. The finally block stops Stubs even
 * when a step throws.
 */
package com.jalravo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.base.UserManager;
import com.jalravo.launch.WindnetLaunch;
import com.jalravo.stubs.Stubs;
import com.jalravo.uitest.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, not part of the normal test run (surefire's name patterns leave it out):
 * starts the stand-in servers, creates MainActivity through the manifest under Robolectric, presses
 * the buttons named by -Dbuttons in order, waiting for each one's work, prints the app's log lines,
 * then stops the stand-ins.
 *
 * mvn -B -q test -Dtest=AppLauncher -Dbuttons="login fetchlogin imlogin imsubscribe sendfile"
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	private static final String DEFAULT_BUTTONS = "login fetchlogin imlogin imsubscribe sendfile";
	private static final long WAIT_MS = 10000;

	@Test
	public void run() throws Exception {
		// Echoes each Log call of the app to stdout as it happens.
		ShadowLog.stream = System.out;
		Stubs stubs = Stubs.start();
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			// On timeout waitFor only prints, so the buttons are still pressed against an
			// unconnected agent.
			waitFor("launch", () -> SkyAgentWrapper.getInstance().isConnect());
			// Names are split on runs of whitespace after trim, so extra spaces produce no empty
			// names.
			for (String button : System.getProperty("buttons", DEFAULT_BUTTONS).trim().split("\\s+")) {
				View view = activity.findViewById(activity.getResources().getIdentifier("btn_" + button, "id",
						activity.getPackageName()));
				if (view == null) {
					System.out.println("=== no button named " + button);
					continue;
				}
				System.out.println("=== press " + button);
				view.performClick();
				waitFor(button, done(button, stubs));
				System.out.println("=== " + button + ": " + result(button, stubs));
			}
		} finally {
			stubs.stop();
		}
	}

	/** When the button's work has finished; login and imlogin work inside the click. */
	private static BooleanSupplier done(String button, Stubs stubs) {
		switch (button) {
		case "fetchlogin":
			return () -> logged("loginResponseResult received");
		case "imsubscribe":
			return () -> !stubs.state.subscriptions.isEmpty();
		case "sendfile":
			// Any log message starting with "data " counts, including one left by an earlier
			// press.
			return () -> logged("data ");
		default:
			// For login, imlogin and unknown names the condition is already true, so waitFor just
			// idles the looper once.
			return () -> true;
		}
	}

	private static String result(String button, Stubs stubs) {
		WindnetLaunch launch = WindnetLaunch.Instance();
		UserManager user = UserManager.Instance();
		switch (button) {
		case "login":
			// loginResult stays null when the login gave none, and the guard keeps the summary
			// from throwing.
			return "loginResult " + (launch.loginResult == null ? "null"
					: "session " + launch.loginResult.sessionID + ", user " + launch.loginResult.userInfo.userID)
					+ "; UserManager user id " + user.getUserId() + ", IM password " + user.getImPasswd()
					+ "; logged in " + SkyAgentWrapper.getInstance().isLogin();
		case "fetchlogin":
			return logged("loginResponseResult received") ? "the listener received the LoginResponseResult"
					: "no LoginResponseResult";
		case "imlogin":
			return "IM user id " + launch.getImUserId() + " (UserManager " + user.getImUserId() + ")";
		case "imsubscribe":
			return "stand-in holds " + stubs.state.subscriptions.values();
		case "sendfile":
			StringBuilder files = new StringBuilder("stand-in holds");
			stubs.state.uploads.forEach((tag, u) -> files.append(" ").append(tag).append(": ").append(u.fileName)
					.append(", ").append(u.data.size()).append(" of ").append(u.fileSize).append(" bytes"));
			return files + (logged("data ") ? "; the voice message's ResponseSendMsg reached OnSkyCallback" : "");
		default:
			return "done";
		}
	}

	private static boolean logged(String start) {
		return ShadowLog.getLogsForTag("SkyMessage").stream().anyMatch(l -> l.msg.startsWith(start));
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + WAIT_MS;
		while (!condition.getAsBoolean()) {
			// Idling runs the callbacks posted to the main looper, which the app's listeners may
			// need before the condition can turn true. The 50 ms sleep gives background threads
			// time between checks.
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > deadline) {
				System.out.println("=== " + what + ": no result within " + WAIT_MS + " ms");
				return;
			}
			Thread.sleep(50);
		}
		// A last idle after success flushes whatever the finishing step posted.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
