/*
 * Converts between numbers and fixed-width byte arrays. toBytes writes the low byteCount bytes of
 * a long in either order, and fromBytes folds them back. Each public reader wraps fromBytes with a
 * width, an order and a cast, and the float and double forms pass through their raw bit patterns.
 */
package com.jalravo.util;

/**
 * Conversions between numbers and their wire bytes. The wire is big-endian (most significant
 * byte first); the flag false of the writers and byte4ToJavaIInt are little-endian.
 */
public class NumberConvert {

	public static byte[] toBytes(long value, int byteCount, boolean bigEndian) {
		byte[] b = new byte[byteCount];
		for (int i = 0; i < byteCount; i++) {
			int shift = 8 * (bigEndian ? byteCount - 1 - i : i);
			// The unsigned shift drops bits above byteCount bytes. For example, 0x1234 with 2
			// bytes gives {0x12, 0x34} big-endian and {0x34, 0x12} little-endian.
			b[i] = (byte) (value >>> shift);
		}
		return b;
	}

	private static long fromBytes(byte[] b, int byteCount, boolean bigEndian) {
		long value = 0;
		for (int i = 0; i < byteCount; i++) {
			int index = bigEndian ? i : byteCount - 1 - i;
			// Masking with 0xFF keeps each byte unsigned, so no sign bits spread into the value.
			value = (value << 8) | (b[index] & 0xFF);
		}
		return value;
	}

	public static int byte2ToJavaShort(byte[] b) {
		// The short cast sign-extends: {0xFF, 0xFE} gives -2 here, while byte2ToJavaInt gives
		// 65534.
		return (short) fromBytes(b, 2, true);
	}

	/**
	 * Unsigned, 0..65535.
	 */
	public static int byte2ToJavaInt(byte[] b) {
		return (int) fromBytes(b, 2, true);
	}

	public static int byte4ToJavaInt(byte[] b) {
		return (int) fromBytes(b, 4, true);
	}

	public static int byte4ToJavaIInt(byte[] b) {
		return (int) fromBytes(b, 4, false);
	}

	public static float byte4ToJavaFloat(byte[] b) {
		return Float.intBitsToFloat(byte4ToJavaInt(b));
	}

	public static long byte8ToJavaLong(byte[] b) {
		return fromBytes(b, 8, true);
	}

	public static double byte8ToJavaDouble(byte[] b) {
		return Double.longBitsToDouble(fromBytes(b, 8, true));
	}

	/**
	 * The little-endian form of byte8ToJavaDouble.
	 */
	public static double byte8ToJavaDoubleB(byte[] b) {
		return Double.longBitsToDouble(fromBytes(b, 8, false));
	}

	public static byte[] floatToBytes(float value, boolean bigEndian) {
		return toBytes(Float.floatToIntBits(value), 4, bigEndian);
	}

	public static byte[] doubleToBytes(double value, boolean bigEndian) {
		return toBytes(Double.doubleToLongBits(value), 8, bigEndian);
	}
}
