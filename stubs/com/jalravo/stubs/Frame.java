package com.jalravo.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

/**
 * Stand-in part (not the real server): one frame of the main server's protocol
 * — a 28-byte base header, a 20-byte sky header, then the body — read and written with
 * plain java.io, big-endian.
 */
public final class Frame {
	static final int BASE_LEN = 28;
	static final int HEADER_LEN = 48;
	static final int EXT_TAG_SKY = 10;

	public final int command;
	public final int serial;
	public final byte[] body;

	Frame(int command, int serial, byte[] body) {
		this.command = command;
		this.serial = serial;
		this.body = body;
	}

	/** Reads one whole frame; the stream joins split reads and leaves joined ones for the next call. */
	public static Frame read(DataInputStream in) throws IOException {
		byte[] h = new byte[HEADER_LEN];
		in.readFully(h);
		DataInputStream d = new DataInputStream(new ByteArrayInputStream(h));
		int tag = d.readUnsignedByte();
		d.skipBytes(2);
		int command = d.readInt();
		d.skipBytes(5);
		int algo = d.readUnsignedByte();
		d.skipBytes(8);
		int ext = d.readUnsignedByte();
		int len = d.readInt();
		int sum = d.readUnsignedShort();
		int serial = d.readUnsignedShort();
		d.skipBytes(16);
		int skySum = d.readUnsignedShort();
		if (tag != 0x77 || ext != EXT_TAG_SKY || len < HEADER_LEN || sum != sum(h, 2, 26)
				|| skySum != sum(h, 28, 46)) {
			throw new IOException(String.format("bad frame header (tag %02X ext %d len %d)", tag, ext, len));
		}
		byte[] body = new byte[len - HEADER_LEN];
		in.readFully(body);
		if ((algo & 1) != 0) {
			body = new InflaterInputStream(new ByteArrayInputStream(body)).readAllBytes();
		}
		return new Frame(command, serial, body);
	}

	/** A whole frame: algo 0, ext tag 10, both checksums. */
	public static byte[] encode(int command, int serial, byte[] body) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		try {
			d.writeByte(0x77);
			d.writeByte(0);
			d.writeByte(0x36); // answer, forward, inter-group
			d.writeInt(command);
			d.writeByte(0x10);
			d.writeInt(0);
			d.writeByte(0); // algo: no compression, no encryption
			d.writeInt(0);
			d.writeInt(0);
			d.writeByte(EXT_TAG_SKY);
			d.writeInt(HEADER_LEN + body.length);
			d.writeShort(0); // header checksum, set below
			d.writeShort(serial);
			d.write(new byte[16]); // socket handles and user ids
			d.writeShort(0); // sky checksum, set below
			d.write(body);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		byte[] f = bytes.toByteArray();
		put16(f, 26, sum(f, 2, 26));
		put16(f, 46, sum(f, 28, 46));
		return f;
	}

	/** The body as a stream, to read its fields in order. */
	DataInputStream in() {
		return new DataInputStream(new ByteArrayInputStream(body));
	}

	static String str16(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readUnsignedShort()];
		in.readFully(b);
		return new String(b, "UTF-8");
	}

	/** Reads a request body's fields; for telling apart requests that share a command word. */
	interface Layout {
		void read(DataInputStream in) throws IOException;
	}

	/** The body past the 16-byte IM header. */
	DataInputStream imBody() throws IOException {
		DataInputStream in = in();
		in.skipBytes(16);
		return in;
	}

	/** IntList: i16 count, count × i32. */
	static int[] intList(DataInputStream in) throws IOException {
		int[] values = new int[in.readShort()];
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readInt();
		}
		return values;
	}

	/** Whether the IM body (after the 16-byte IM header) reads to its end exactly in this layout. */
	boolean fits(Layout layout) {
		try {
			DataInputStream in = imBody();
			layout.read(in);
			return in.available() == 0;
		} catch (IOException e) {
			return false;
		}
	}

	private static int sum(byte[] b, int from, int to) {
		int s = 0;
		for (int i = from; i < to; i++) {
			s += b[i] & 0xFF;
		}
		return s;
	}

	private static void put16(byte[] b, int at, int v) {
		b[at] = (byte) (v >> 8);
		b[at + 1] = (byte) v;
	}
}
