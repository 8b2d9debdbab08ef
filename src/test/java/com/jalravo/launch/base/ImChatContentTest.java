/*
 * Checks that contents built by ImChatContent carry PICTURE_MSG for an image and VOICE_MSG for a
 * voice message as their second |-separated field.
 */
package com.jalravo.launch.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImChatContentTest {
	@Test
	public void eachContentCarriesItsOwnMessageType() {
		// split takes a regular expression, so the bar has to be escaped.
		assertEquals(ImChatContent.PICTURE_MSG + "", ImChatContent.createImgImContent(7, 3, "png", null).split("\\|")[1]);
		assertEquals(ImChatContent.VOICE_MSG + "", ImChatContent.createVoiceImContent(7, 3, "amr", null).split("\\|")[1]);
	}
}
