/*
 * Opens MainActivity through the manifest against stub servers that StandInSession starts for the
 * class, and checks the application type, the six buttons and the shared app context.
 */
package com.jalravo.uitest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.jalravo.MainApplication;
import com.jalravo.R;
import com.jalravo.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** onCreate launches the connection; with the stand-ins up it connects instead of retrying on. */
	@BeforeClass
	public static void startStandIns() throws Exception {
		// Started before any test, since onCreate begins connecting at once.
		StandInSession.start();
	}

	@AfterClass
	public static void stopStandIns() {
		StandInSession.stop();
	}

	@Test
	public void opensThroughTheManifestWithItsSixButtons() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// All six button ids must exist in the layout, and each one must show non-empty text.
		int[] ids = { R.id.btn_login, R.id.btn_fetchlogin, R.id.btn_imlogin, R.id.btn_immessage,
				R.id.btn_imsubscribe, R.id.btn_sendfile };
		for (int id : ids) {
			Button button = (Button) activity.findViewById(id);
			assertTrue(button.getText().length() > 0);
		}
		// MainApplication must expose the same context the activity sees.
		assertEquals(activity.getApplicationContext(), MainApplication.getAppContext());
	}
}
