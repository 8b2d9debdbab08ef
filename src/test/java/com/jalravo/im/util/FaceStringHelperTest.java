/*
 * Checks the conversions FaceStringHelper makes between bracketed names like [name], §n§ number
 * markers and (face_n) names, using the shared instance from getInstance().
 */
package com.jalravo.im.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FaceStringHelperTest {

	private final FaceStringHelper faces = FaceStringHelper.getInstance();

	@Test
	public void convertsBetweenFaceNamesAndMarkers() {
		assertEquals("呲牙", faces.getFace(3));
		assertEquals("[呲牙]", faces.getFaceString("§3§"));
		// Names map to numbers whether they are Chinese or English, as with Done, which maps to
		// 70.
		assertEquals("a§0§b§70§", faces.replaceEmoticonMyStr("a[微笑]b[Done]"));
		assertEquals("a[微笑]b[犹豫]", faces.getSpeFaceName("a§0§b§12§"));
		assertEquals("(face_0)(face_3)", faces.getFaceName("(微笑)(呲牙)"));
		assertEquals(70, faces.getEmoString("Done"));
		assertEquals("x§1§", faces.replaceEmoticonStr("x§1§"));
	}

	@Test
	public void unknownNamesAndNumbersAreLeftOrEmptied() {
		assertEquals(-1, faces.getEmoString("不存在"));
		assertEquals("a[不存在]", faces.replaceEmoticonMyStr("a[不存在]"));
		// A marker outside the table yields an empty string here, while getFace(99) just below
		// falls back to the name of face 0.
		assertEquals("", faces.getFaceString("§99§"));
		assertEquals("微笑", faces.getFace(99));
		assertEquals("no marker", faces.getFaceString("no marker"));
		// Text with no (name) in it yields an empty string, whereas getFaceString returns text
		// without markers unchanged.
		assertEquals("", faces.getFaceName("plain text"));
	}

	@Test
	public void facesAfterAnUnknownPairOrAStrayClosingBracketAreConverted() {
		assertEquals("[x]§0§", faces.replaceEmoticonMyStr("[x][微笑]"));
		assertEquals("a]b§3§", faces.replaceEmoticonMyStr("a]b[呲牙]"));
	}

	@Test
	public void aTrailingSignOrANumberBeyondTheTableStillRenders() {
		// A lone trailing § is dropped, and §99§ renders as face 0.
		assertEquals("a[呲牙]b", faces.getSpeFaceName("a§3§b§"));
		assertEquals("a[微笑]", faces.getSpeFaceName("a§99§"));
	}
}
