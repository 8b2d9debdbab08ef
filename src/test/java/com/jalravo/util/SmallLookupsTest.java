/*
 * Pins three small lookups. The first maps login result codes to user messages, with a fallback
 * for unknown codes. The second reads screen size and density from the app display under a fixed
 * Robolectric qualifier. The third returns one shared WindConfig.
 */
package com.jalravo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SmallLookupsTest {

	@Test
	public void loginCodesShareMessagesAndUnknownCodesGetTheGenericOne() {
		assertEquals("登录成功", LoginConfig.getLoginReturnMessage(LoginConfig.LOGIN_SUCCESS));
		// The user-not-exist and password-error codes share one message. The -1 below is not a
		// listed code and gets the generic network-or-server text.
		assertEquals("账号或密码错误!", LoginConfig.getLoginReturnMessage(LoginConfig.LOGIN_USERNOTEXIST));
		assertEquals("账号或密码错误!", LoginConfig.getLoginReturnMessage(LoginConfig.LOGIN_PASSWORDERROR));
		assertEquals("您的账号已过期，请联系您的客户经理!",
				LoginConfig.getLoginReturnMessage(LoginConfig.LOGIN_USEREXPIRED));
		assertEquals("您的账号不能登录此应用", LoginConfig.getLoginReturnMessage(LoginConfig.LOGIN_TERMINALERROR));
		assertEquals("网络或服务器出现异常情况，请检查后重新登录!", LoginConfig.getLoginReturnMessage(-1));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void screenValuesComeFromTheAppDisplay() {
		assertEquals(720, UIScreenInfo.getScreenWidth());
		assertEquals(1280, UIScreenInfo.getScreenHeight());
		assertEquals(2.0f, UIScreenInfo.getDensity(), 0f);
	}

	@Test
	public void configIsOneSharedWindConfig() {
		WindConfig config = GlobalStaticData.getConfig();
		// Two calls return the same object, so the config is shared.
		assertSame(config, GlobalStaticData.getConfig());
		// Only the joined string is pinned, not how it splits between version and last version.
		assertEquals("1.2.1.12", config.getVersion() + config.getLastVersion(null));
	}
}
