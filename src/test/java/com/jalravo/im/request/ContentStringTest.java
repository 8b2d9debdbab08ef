package com.jalravo.im.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalravo.im.msgdata.MessageData;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

/** ReqSubscribeMng.notifyMessageInfo: the content string of pushes, offline and history items. */
public class ContentStringTest {
	private final ReqSubscribeMng mng = ReqSubscribeMng.getInstance();

	@Test
	public void v11TextGetsItsFacesBackAsMarkers() {
		// The trailing pipe adds no empty last field, since String.split drops trailing empty
		// strings. The expected text shows the CRLF removed and the face entry put back as a §3§
		// marker after the first character.
		MessageData body = parse("1.1|4|" + b64("ab\r\n".getBytes(StandardCharsets.UTF_8)) + "||12|0|0|1|1|3|5|"
				+ b64("呲牙".getBytes(StandardCharsets.UTF_8)) + "|");
		assertEquals(4, body.getBodyType());
		assertEquals("a§3§b", body.getChatMsg());
		assertEquals("1.1", body.getVersion());
	}

	@Test
	public void v121VoiceAndPictureCarryTheirBytes() {
		MessageData voice = parse("1.2.1|9|1.0|10000002|16|3|" + b64("v.amr".getBytes(StandardCharsets.UTF_8))
				+ "|" + b64(new byte[] { 4, 5, 6 }) + "|");
		assertEquals(9, voice.getBodyType());
		assertArrayEquals(new byte[] { 4, 5, 6 }, voice.getVoiceData().getMessage());
		assertEquals("v.amr", voice.getVoiceData().getTag());
		// The picture uses the same layout with body type 1, so its bytes land in the picture data
		// while the voice data stays null.
		MessageData picture = parse("1.2.1|1|1.0|0|16|3|" + b64("p.jpg".getBytes(StandardCharsets.UTF_8)) + "|"
				+ b64(new byte[] { 1, 2, 3 }) + "|");
		assertEquals(1, picture.getBodyType());
		assertArrayEquals(new byte[] { 1, 2, 3 }, picture.getPictureData().getMessage());
		assertNull(picture.getVoiceData());
	}

	@Test
	public void reportSummaryEndsWithTheReportsOwnFields() {
		// The expected summary is every field from the sixth one on (index 5, "7"), joined again
		// with pipes and without the trailing one.
		MessageData body = parse("1.2.1|10|1.0|10000002|10|7|aWQ=|dA==|Zw==|Zg==|");
		assertEquals("7|aWQ=|dA==|Zw==|Zg==", body.getUtilityData().reportInfoModelStr);
	}

	@Test
	public void unversionedTextIsGbk() {
		MessageData body = parse("0|" + b64("中文".getBytes(Charset.forName("GBK"))) + "||12|0|0|");
		assertEquals(0, body.getBodyType());
		// Unversioned text is decoded as GBK and comes back with a CRLF appended.
		assertEquals("中文\r\n", body.getChatMsg());
	}

	@Test
	public void oneFieldIsPlainTextAndTwoToFiveAreNotParsed() {
		assertEquals("plain", parse("plain").getChatMsg());
		MessageData body = new MessageData();
		// split drops the trailing empty string, leaving three fields ("1.1", "0", "aGk="). Three
		// fields are not parsed, so the call returns null and the body keeps its bodyType of -1
		// and its null chat text.
		assertNull(mng.notifyMessageInfo(body, "1.1|0|aGk=|".split("[|]")));
		assertNull(body.getChatMsg());
		assertEquals(-1, body.getBodyType());
	}

	private MessageData parse(String content) {
		// Each parse fills a fresh MessageData, so no field is left over from an earlier case.
		return mng.notifyMessageInfo(new MessageData(), content.split("[|]"));
	}

	private static String b64(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
