/*
 * Builds and parses binary packet bodies, with the number conversions delegated to NumberConvert.
 * The constructor fixes the mode: a write stream appends fixed-width numbers and length-prefixed
 * strings to an in-memory buffer, which getByte and getLength expose and writeFinish copies into a
 * target array. A read stream consumes the given array from an offset. Each read checks the
 * remaining byte count first and throws PacketStreamException when the packet is too short.
 */
package com.jalravo.message;

import com.jalravo.util.NumberConvert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PacketStream {

	private ByteArrayInputStream mReadStream;
	private ByteArrayOutputStream mWriteStream;
	/**
	 * Target array and start index for writeFinish in write mode; in read mode mMsgBody is the
	 * array being read.
	 */
	private byte[] mMsgBody;
	private int mOffset;

	/**
	 * Write-mode stream with no target array, so its bytes are reached through getByte or
	 * getLength; writeFinish needs a target from the other constructor.
	 */
	public PacketStream() {
		super();
		this.mReadStream = null;
		this.mWriteStream = new java.io.ByteArrayOutputStream();
		this.mMsgBody = null;
		this.mOffset = 0;
	}

	/**
	 * msgLen only sets the write buffer's initial capacity; in read mode the whole array is
	 * wrapped and offset bytes are skipped, so reading starts at offset.
	 */
	public PacketStream(byte msgBody[], int offset, int msgLen,
			boolean isWriteStream) {
		super();
		this.mMsgBody = msgBody;
		this.mOffset = offset;
		if (isWriteStream) {
			this.mWriteStream = new ByteArrayOutputStream(msgLen);
		} else {
			this.mReadStream = new ByteArrayInputStream(mMsgBody);
			this.mReadStream.skip(offset);
		}
	}

	/**
	 * Appends a copy of everything rs has written so far.
	 */
	public void appendStream(PacketStream rs) throws IOException {
		mWriteStream.write(rs.getByte());
	}

	/**
	 * Overwrites c.length bytes from offset in what is already written, by taking a copy, patching
	 * it and rewriting the buffer; offset + c.length must not exceed getLength(). Example: with 10
	 * bytes written, a 2-byte c at offset 4 replaces bytes 4 and 5.
	 */
	public void replaceByte(byte c[], int offset) {
		try {
			byte b[] = this.getByte();
			for (int i = 0; i < c.length; i++) {
				b[i + offset] = c[i];
			}
			this.mWriteStream.reset();
			this.mWriteStream.write(b);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public byte[] getByte() {
		return mWriteStream.toByteArray();
	}

	public int getLength() {
		return mWriteStream.size();
	}

	/**
	 * Closing these in-memory streams has no effect on their data, so getByte still works
	 * afterwards.
	 */
	public void close() {
		try {
			if (mReadStream != null) {
				mReadStream.close();
			}
			if (mWriteStream != null) {
				mWriteStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks available first so a short packet throws instead of half-filling buff; once the check
	 * passes, ByteArrayInputStream.read fills all len bytes.
	 */
	private byte[] readByteBuffer(int len) throws PacketStreamException,
			IOException {
		byte buff[] = new byte[len];
		if (mReadStream.available() < len) {
			throw new PacketStreamException(len);
		}
		mReadStream.read(buff);
		return buff;
	}

	/**
	 * Same check for one byte; read returns 0..255 and the cast turns it into the signed byte.
	 */
	public byte readByte() throws Exception {
		if (mReadStream.available() < 1) {
			throw new PacketStreamException(1);
		}
		int value = mReadStream.read();
		return (byte) value;
	}

	public void skip(int i) {
		mReadStream.skip(i);
	}

	public short readShort() throws PacketStreamException, IOException {
		return (short) NumberConvert.byte2ToJavaShort(this.readByteBuffer(2));
	}

	/**
	 * Reads two bytes as readShort does, then swaps their order.
	 */
	public short readIShort() throws PacketStreamException, IOException {
		return Short.reverseBytes((short) NumberConvert.byte2ToJavaShort(this.readByteBuffer(2)));
	}

	/**
	 * Maps the signed short onto 0..65535: -1 gives (-1 + 65536) % 65536 = 65535, while 5 gives
	 * 65541 % 65536 = 5.
	 */
	public int readUShort() throws PacketStreamException, IOException {
		short value = (short) NumberConvert.byte2ToJavaShort(this.readByteBuffer(2));
		return (value + 65536) % 65536;
	}

	public int readInt() throws PacketStreamException, IOException {
		return NumberConvert.byte4ToJavaInt(this.readByteBuffer(4));
	}

	public int readIInt() throws PacketStreamException, IOException {
		return NumberConvert.byte4ToJavaIInt(this.readByteBuffer(4));
	}

	public float readFloat() throws PacketStreamException, IOException {
		return NumberConvert.byte4ToJavaFloat(this.readByteBuffer(4));
	}

	public long readLong() throws PacketStreamException, IOException {
		return NumberConvert.byte8ToJavaLong(this.readByteBuffer(8));
	}

	public int readUInt64() {
		return 0;
	}

	public double readDouble() throws PacketStreamException, IOException {
		return NumberConvert.byte8ToJavaDouble(this.readByteBuffer(8));
	}

	public double readDoubleB() throws PacketStreamException, IOException {
		return NumberConvert.byte8ToJavaDoubleB(this.readByteBuffer(8));
	}

	/**
	 * A negative len is taken as an unsigned 16-bit count, so a length written by writeString
	 * survives the trip: 40000 bytes are stored as the short -25536, and -25536 & 0xFFFF gives
	 * 40000 again.
	 */
	public String readString(int len) throws IOException, PacketStreamException {
		if (len < 0) {
			len = len & 0xFFFF;
		}
		byte[] temp = new byte[len];
		if (mReadStream.available() < len) {
			throw new PacketStreamException(len);
		}
		mReadStream.read(temp);
		return new String(temp, "UTF-8");

	}

	/**
	 * Same length handling and bounds check as readString, but decodes the bytes as GBK.
	 */
	public String readGBKString(int len) throws IOException,
			PacketStreamException {
		if (len < 0) {
			len = len & 0xFFFF;
		}
		byte[] temp = new byte[len];
		if (mReadStream.available() < len) {
			throw new PacketStreamException(len);
		}
		mReadStream.read(temp);
		return new String(temp, "GBK");
	}

	public int read(byte[] b) throws PacketStreamException, IOException {
		if (mReadStream.available() < b.length) {
			throw new PacketStreamException(b.length);
		}
		return mReadStream.read(b);
	}

	/**
	 * Prints and rethrows, so the caller still sees the failure.
	 */
	private void writeByteBuffer(byte[] buffer) throws IOException {
		try {
			mWriteStream.write(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public void writeByte(byte b) {
		mWriteStream.write(b);
	}

	/**
	 * The fixed-width writers pass true to NumberConvert; writeIntSmallEnding is the one that
	 * passes false.
	 */
	public void writeShort(short value) throws IOException {
		writeByteBuffer(NumberConvert.toBytes(value, 2, true));
	}

	public void writeInt(int userID) throws IOException {
		writeByteBuffer(NumberConvert.toBytes(userID, 4, true));
	}

	public void writeLong(long value) throws IOException {
		writeByteBuffer(NumberConvert.toBytes(value, 8, true));
	}

	public void writeFloat(float value) throws IOException {
		writeByteBuffer(NumberConvert.floatToBytes(value, true));
	}

	public void writeDouble(double value) throws IOException {
		writeByteBuffer(NumberConvert.doubleToBytes(value, true));
	}

	public void writeIntSmallEnding(int value) throws IOException {
		writeByteBuffer(NumberConvert.toBytes(value, 4, false));
	}

	public void writeString(String value) throws IOException {
		this.writeString(value, "UTF-8");
	}

	/**
	 * Layout is a two-byte length followed by the encoded bytes; null writes only a zero length,
	 * so it reads back the same as an empty string.
	 */
	public void writeString(String value, String format) throws IOException {
		try {
			short strLen = 0;
			if (value == null) {
				writeShort(strLen);
				return;
			}
			byte[] temp = value.getBytes(format);
			strLen = (short) temp.length;
			writeShort(strLen);
			mWriteStream.write(temp);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Same layout as writeHugeString, except that the four-byte length goes through
	 * writeIntSmallEnding.
	 */
	public void writeLargeStringSmallEnding(String value) throws IOException {
		try {
			int strLen = 0;
			if (value == null) {
				writeIntSmallEnding(strLen);
				return;
			}
			byte[] temp = value.getBytes("UTF-8");
			strLen = temp.length;
			writeIntSmallEnding(strLen);
			mWriteStream.write(temp);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Layout is a four-byte length then the UTF-8 bytes; a null string writes only a zero length.
	 */
	public void writeHugeString(String value) throws IOException {
		try {
			int strLen = 0;
			if (value == null) {
				writeInt(0);
				return;
			}
			byte[] temp = value.getBytes("UTF-8");
			strLen = temp.length;
			writeInt(strLen);
			mWriteStream.write(temp);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Layout is the low byte of the UTF-8 length, three zero bytes, then the bytes; null goes
	 * through writeInt(0) instead.
	 */
	public void writeIString(String value) throws IOException {
		try {
			if (value == null) {
				writeInt(0);
				return;
			}
			byte[] temp = value.getBytes("UTF-8");
			int strLen = temp.length;
			byte len = (byte) strLen;
			mWriteStream.write(len);

			len = (byte) 0;
			mWriteStream.write(len);

			mWriteStream.write(len);

			mWriteStream.write(len);
			mWriteStream.write(temp);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Writes the low byte of value followed by three zero bytes, so 5 becomes 05 00 00 00.
	 */
	public void writeIint(int value) {
		byte len = (byte) value;

		mWriteStream.write(len);

		len = (byte) 0;

		mWriteStream.write(len);

		mWriteStream.write(len);

		mWriteStream.write(len);
	}

	public void write(byte[] b) throws IOException {
		try {
			mWriteStream.write(b);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Copies every written byte into mMsgBody from mOffset; the target must have room for
	 * getLength() bytes past mOffset.
	 */
	public void writeFinish() {
		byte temp[] = mWriteStream.toByteArray();
		System.arraycopy(temp, 0, mMsgBody, mOffset, temp.length);
	}

	/**
	 * Null on a stream built for writing.
	 */
	public ByteArrayInputStream getBais() {
		return mReadStream;
	}
}
