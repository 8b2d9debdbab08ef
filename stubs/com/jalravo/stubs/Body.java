package com.jalravo.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in part (not the real server): builds a reply body, big-endian, with the string layout
 * str16 (u16 byte length, then UTF-8).
 */
final class Body {
	/** IM header: FA, version 0, 13 zero bytes. */
	static final byte[] IMHDR = { (byte) 0xFA, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	/** An IM reply: IMHDR, i16 retCode, str16 retMsg; the payload follows. */
	static Body im(int retCode, String retMsg) {
		return new Body().raw(IMHDR).i16(retCode).str16(retMsg);
	}

	Body i8(int v) {
		return write(() -> out.writeByte(v));
	}

	Body i16(int v) {
		return write(() -> out.writeShort(v));
	}

	Body i32(int v) {
		return write(() -> out.writeInt(v));
	}

	Body str16(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		return i16(b.length).raw(b);
	}

	Body raw(byte[] b) {
		return write(() -> out.write(b));
	}

	byte[] bytes() {
		return bytes.toByteArray();
	}

	private interface Write {
		void run() throws IOException;
	}

	private Body write(Write w) {
		try {
			w.run();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}
}
