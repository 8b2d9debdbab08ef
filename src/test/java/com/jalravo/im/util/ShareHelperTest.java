/*
 * Round-trips share payloads through IMShareHelper and IwindShareHelper. Each share method encodes
 * its fields into bytes, and decodeIndicatorData turns those bytes back into a map from field id
 * to a string array. A report yields three entries, under 0xFA1, 0xFA2 and 0xFA4, and a meeting
 * yields two, under 0xFA1 and 0xFA2. Numbers come back as their decimal text.
 */
package com.jalravo.im.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class ShareHelperTest {

	@Test
	public void imShareHelperDecodesWhatItEncodes() {
		HashMap<Integer, String[]> report = IMShareHelper.decodeIndicatorData(
				IMShareHelper.shareReport(7, "研报", "http://example.com/r/7"));
		// Exactly three keys come back, so the encoder adds no fields beyond the id, title and
		// URL.
		assertEquals(3, report.size());
		assertArrayEquals(new String[] { "7" }, report.get(0xFA1));
		assertArrayEquals(new String[] { "研报" }, report.get(0xFA2));
		assertArrayEquals(new String[] { "http://example.com/r/7" }, report.get(0xFA4));

		HashMap<Integer, String[]> meeting = IMShareHelper.decodeIndicatorData(
				IMShareHelper.share3CMeeting(42, "会议"));
		assertEquals(2, meeting.size());
		assertArrayEquals(new String[] { "42" }, meeting.get(0xFA1));
		assertArrayEquals(new String[] { "会议" }, meeting.get(0xFA2));
	}

	@Test
	public void iwindShareHelperDecodesWhatItEncodes() {
		HashMap<Integer, String[]> report = IwindShareHelper.decodeIndicatorData(
				IwindShareHelper.shareReport(8, "title", "http://example.com/r/8"));
		assertEquals(3, report.size());
		assertArrayEquals(new String[] { "http://example.com/r/8" }, report.get(0xFA4));
		HashMap<Integer, String[]> meeting = IwindShareHelper.decodeIndicatorData(
				IwindShareHelper.share3CMeeting(5, "m"));
		assertArrayEquals(new String[] { "5" }, meeting.get(0xFA1));
		assertArrayEquals(new String[] { "m" }, meeting.get(0xFA2));
	}

	@Test
	public void nullGivesNullAndTruncatedDataKeepsTheEntriesReadSoFar() {
		// Null input gives null, not an empty map.
		assertNull(IMShareHelper.decodeIndicatorData(null));
		byte[] whole = IMShareHelper.shareReport(7, "研报", "http://example.com/r/7");
		// Cutting three bytes off the end breaks only the last field, the URL. Decoding stops
		// there and keeps the two entries already read.
		HashMap<Integer, String[]> part = IMShareHelper.decodeIndicatorData(
				Arrays.copyOf(whole, whole.length - 3));
		assertEquals(2, part.size());
		assertArrayEquals(new String[] { "研报" }, part.get(0xFA2));
	}
}
