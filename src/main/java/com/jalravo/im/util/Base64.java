package com.jalravo.im.util;

/**
 * Standard Base64 text of raw bytes, for file and thumbnail data in material messages.
 */
public class Base64 {

	public static String encode(byte[] data) {
		// Uses the standard alphabet with padding and no line breaks. Null data throws
		// NullPointerException.
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
