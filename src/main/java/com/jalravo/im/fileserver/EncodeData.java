/*
 * Builds byte packets for the file-server protocol, with one static method per message kind. Each
 * method fills a PacketHeader with a function number and task tag, sets messageLen to the header
 * size plus the body size, serializes the header, and copies the header and the body into one
 * array. messageLen must be known before getHeaderByte is called, because the header writes it
 * out. The last two methods build their body with a stream, so they serialize the body first and
 * then rebuild the header. Integer fields go through NumberConvert.toBytes at a fixed width.
 */
package com.jalravo.im.fileserver;

import com.jalravo.message.PacketStream;
import com.jalravo.util.NumberConvert;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class EncodeData {

	/**
	 * The body is a 4-byte offset, a 4-byte length and then the chunk itself. With taskId "abc"
	 * the header size is 13, so a 100-byte chunk gives messageLen 121, with the offset at byte 13,
	 * the length at 17 and the data from 21. The packet is sized and filled from fileData.length,
	 * while datalen is only written into the length field.
	 */
	public static byte[] getPacketData(String taskId, int dataOffset,
			int datalen, byte[] fileData) throws UnsupportedEncodingException {
		int packetlen = 0;

		PacketHeader header = new PacketHeader();
		header.functionNo = 1013;
		header.taskTag = taskId;

		byte tempbyte[] = null;
		header.messageLen = 8 + fileData.length + header.getHeaderSize();
		packetlen = header.messageLen;

		byte[] packetData = new byte[packetlen];
		byte[] headByte = header.getHeaderByte();
		System.arraycopy(headByte, 0, packetData, 0, headByte.length);

		tempbyte = NumberConvert.toBytes(dataOffset, 4, true);
		System.arraycopy(tempbyte, 0, packetData, headByte.length, 4);

		tempbyte = NumberConvert.toBytes(datalen, 4, true);
		System.arraycopy(tempbyte, 0, packetData, headByte.length + 4, 4);

		System.arraycopy(fileData, 0, packetData, headByte.length + 8,
				fileData.length);

		return packetData;

	}

	/**
	 * The body is 5 bytes: the file type byte, then a 4-byte size.
	 */
	public static byte[] getPacketFinishData(String taskId,
			byte filetype, int size) {

		PacketHeader header = new PacketHeader();
		header.functionNo = 1015;
		header.taskTag = taskId;

		byte tempbyte[] = null;

		header.messageLen = 5 + header.getHeaderSize();
		int packetLen = header.messageLen;

		byte[] data = new byte[packetLen];
		byte[] headByte = header.getHeaderByte();

		byte[] byteBuffer = { filetype };

		System.arraycopy(headByte, 0, data, 0, headByte.length);

		System.arraycopy(byteBuffer, 0, data, headByte.length, 1);

		tempbyte = NumberConvert.toBytes(size, 4, true);
		System.arraycopy(tempbyte, 0, data, headByte.length + 1, 4);

		return data;

	}

	/**
	 * The body is 6 bytes: the 4-byte error code, then two zero bytes. getPacketFinishResponse
	 * uses the same layout under a different function number.
	 */
	public static byte[] getPacketResponseData(String taskId, int errCode) {
		PacketHeader header = new PacketHeader();
		header.functionNo = 1014;
		header.taskTag = taskId;

		byte tempbyte[] = null;

		header.messageLen = 6 + header.getHeaderSize();
		int packetLen = header.messageLen;

		byte[] data = new byte[packetLen];
		byte[] headByte = header.getHeaderByte();

		System.arraycopy(headByte, 0, data, 0, headByte.length);
		tempbyte = NumberConvert.toBytes(errCode, 4, true);
		System.arraycopy(tempbyte, 0, data, headByte.length, 4);
		tempbyte = NumberConvert.toBytes(0L, 2, true);
		System.arraycopy(tempbyte, 0, data, headByte.length + 4,
						2);

		return data;

	}

	public static byte[] getPacketFinishResponse(String taskId, int errCode) {

		PacketHeader header = new PacketHeader();
		header.functionNo = 1016;
		header.taskTag = taskId;

		byte tempbyte[] = null;

		header.messageLen = 6 + header.getHeaderSize();
		int packetLen = header.messageLen;

		byte[] data = new byte[packetLen];
		byte[] headByte = header.getHeaderByte();

		System.arraycopy(headByte, 0, data, 0, headByte.length);
		tempbyte = NumberConvert.toBytes(errCode, 4, true);
		System.arraycopy(tempbyte, 0, data, headByte.length,
						4);
		tempbyte = NumberConvert.toBytes(0L, 2, true);
		System.arraycopy(tempbyte, 0, data,
						headByte.length + 4, 2);

		return data;

	}

	/**
	 * The body is 8 bytes: a 4-byte position, then a 4-byte size.
	 */
	public static byte[] getPacketRequestDownload(String taskId,
			int position, int size) {

		PacketHeader header = new PacketHeader();
		header.functionNo = 1017;
		header.taskTag = taskId;

		byte tempbyte[] = null;

		header.messageLen = 8 + header.getHeaderSize();
		int packetLen = header.messageLen;

		byte[] data = new byte[packetLen];
		byte[] headByte = header.getHeaderByte();

		System.arraycopy(headByte, 0, data, 0, headByte.length);
		tempbyte = NumberConvert.toBytes(position, 4, true);
		System.arraycopy(tempbyte, 0, data, headByte.length,
				4);

		tempbyte = NumberConvert.toBytes(size, 4, true);
		System.arraycopy(tempbyte, 0, data, headByte.length + 4,
				4);

		return data;

	}

	/**
	 * PacketStream builds the body in this order: sender id, receiver count as a short, each
	 * receiver id, then the file name, file size and message. With a null recvId, only the sender
	 * id and a count of 0 are written. The method returns null if the stream throws IOException.
	 */
	public static byte[] getPacketRequestUpload(int userId, int[] recvId,
			String fileName, int fileSize, String fileMsg) {
		PacketHeader header = new PacketHeader();
		header.functionNo = 1011;
		header.taskTag = "";

		header.messageLen = 0;
		// This first header carries length 0 and is serialized again below once the body length is
		// known.
		byte[] headByte = header.getHeaderByte();

		PacketStream stream = new PacketStream();
		byte[] byteBuffer = null;
		try {
			stream.writeInt(userId);
			if (recvId != null) {
				// 接收此文件的用户id
				stream.writeShort((short) recvId.length);
				for (int i = 0; i < recvId.length; i++) {
					stream.writeInt(recvId[i]);
				}
				// 文件名
				stream.writeString(fileName);
				// 文件总大小
				stream.writeInt(fileSize);
				// 文件信息
				stream.writeString(fileMsg);
			} else {
				stream.writeShort((short) 0);
			}
			byteBuffer = stream.getByte();
			// For example, 30 body bytes and a 13-byte header give messageLen 43. The header is
			// then rebuilt so that it carries 43 rather than 0.
			header.messageLen = byteBuffer.length + header.getHeaderSize();
			byte[] data = new byte[header.messageLen];
			headByte = header.getHeaderByte();
			System.arraycopy(headByte, 0, data, 0, headByte.length);
			System.arraycopy(byteBuffer, 0, data, headByte.length,
					byteBuffer.length);
			return data;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * The body repeats the task tag as a string, then the sender and receiver ids. It is assembled
	 * the same way as getPacketRequestUpload and returns null on IOException.
	 */
	public static byte[] getPacketRequestDownLoadAuth(String taskTag,
			int sendId, int recvId) {
		PacketHeader header = new PacketHeader();
		header.functionNo = 1019;
		header.taskTag = taskTag;

		header.messageLen = 0;
		byte[] headByte = header.getHeaderByte();

		PacketStream stream = new PacketStream();
		byte[] byteBuffer = null;
		try {
			stream.writeString(taskTag);
			stream.writeInt(sendId);
			stream.writeInt(recvId);

			byteBuffer = stream.getByte();
			header.messageLen = byteBuffer.length + header.getHeaderSize();
			byte[] data = new byte[header.messageLen];
			headByte = header.getHeaderByte();
			System.arraycopy(headByte, 0, data, 0, headByte.length);
			System.arraycopy(byteBuffer, 0, data, headByte.length,
					byteBuffer.length);
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}
}
