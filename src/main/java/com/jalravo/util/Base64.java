package com.jalravo.util;

/**
 * Standard Base64 (RFC 4648 alphabet, no line breaks), as bytes of ASCII text.
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static byte[] decode(String base64) {
		// Text outside the alphabet or with bad padding throws IllegalArgumentException.
		return java.util.Base64.getDecoder().decode(base64);
	}
}
