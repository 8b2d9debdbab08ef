/*
 * Serves a file-transfer protocol over TCP. start() binds a server socket, and an accept thread
 * hands each connection to its own daemon thread. That thread reads packets (start tag 0x77, i32
 * length, i16 function, length-prefixed task tag, a crc byte, then the body) and answers each with
 * at most one packet built by packet(). Uploads and downloads share State.uploads, keyed by task
 * tag: 1011 records a new Upload under a fresh tag, and 1013 appends a chunk only to a known,
 * unfinished task whose held byte count equals the chunk's offset. 1015 marks an upload finished,
 * and 1019 and 1017 read the held bytes back. stop() closes the server socket, which ends the
 * accept loop, and then every open connection.
 */
package com.jalravo.stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in (not the real server) for the file server on 127.0.0.1:16888: its own
 * packets (start tag, length, function number, task tag, crc, body), one reply per request.
 * Upload: 1011 issues a task tag, 1013 chunks are stored under it, 1015 ends it.
 * Download: 1019 gets the size of the file held under the tag, each 1017 the bytes asked
 * for, 1015 ends it.
 */
public final class FileServer {
	public static final int PORT = 16888;
	static final int REQUEST_UPLOAD = 1011;
	static final int UPLOAD_ACCEPTED = 1012;
	static final int DATA = 1013;
	static final int DATA_ACK = 1014;
	static final int FINISH = 1015;
	static final int DOWNLOAD_REQUEST = 1017;
	static final int DOWNLOAD_DATA = 1018;
	static final int DOWNLOAD_AUTH = 1019;
	static final int DOWNLOAD_INFO = 1020;

	private final State state;
	private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
	private ServerSocket serverSocket;

	FileServer(State state) {
		this.state = state;
	}

	void start() throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(System.getProperty("fileserver.host", "127.0.0.1"), PORT));
		Thread accept = new Thread(this::acceptLoop, "stand-in file server");
		accept.setDaemon(true);
		accept.start();
		Stubs.log("file server listening on " + serverSocket.getInetAddress().getHostAddress() + ":" + PORT);
	}

	private void acceptLoop() {
		try {
			while (true) {
				Socket socket = serverSocket.accept();
				sockets.add(socket);
				Thread t = new Thread(() -> serve(socket), "stand-in file connection");
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			// server socket closed by stop()
		}
	}

	private void serve(Socket socket) {
		try (socket; DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
			OutputStream out = socket.getOutputStream();
			while (true) {
				int startTag;
				try {
					startTag = in.readUnsignedByte();
				} catch (EOFException e) {
					return;
				}
				int length = in.readInt();
				int function = in.readShort();
				byte[] tag = new byte[in.readUnsignedShort()];
				in.readFully(tag);
				in.readByte(); // crc, never set
				if (startTag != 0x77) {
					throw new IOException(String.format("bad start tag %02X", startTag));
				}
				byte[] body = new byte[length - 10 - tag.length];
				in.readFully(body);
				String taskTag = new String(tag, StandardCharsets.UTF_8);
				DataInputStream b = new DataInputStream(new ByteArrayInputStream(body));
				switch (function) {
				case REQUEST_UPLOAD -> out.write(requestUpload(b));
				case DATA -> out.write(data(taskTag, b));
				case FINISH -> finish(taskTag, b);
				case DOWNLOAD_AUTH -> out.write(downloadAuth(taskTag, b));
				case DOWNLOAD_REQUEST -> out.write(downloadData(taskTag, b));
				default -> Stubs.log("file server: function " + function + " not served, ignored");
				}
				out.flush();
			}
		} catch (IOException e) {
			if (!socket.isClosed()) {
				Stubs.log("file server: " + e.getMessage());
			}
		} finally {
			sockets.remove(socket);
		}
	}

	/** 1011: i32 sender, i16 n, n × i32 receivers, then str16 name, i32 size, str16 message. */
	private byte[] requestUpload(DataInputStream in) throws IOException {
		int sender = in.readInt();
		int[] receivers = Frame.intList(in);
		String fileName = receivers.length == 0 ? "" : Frame.str16(in);
		int fileSize = receivers.length == 0 ? 0 : in.readInt();
		String message = receivers.length == 0 ? "" : Frame.str16(in);
		String taskTag = state.newTag("T");
		state.uploads.put(taskTag, new State.Upload(sender, receivers, fileName, fileSize, message));
		Stubs.log("file server: upload " + fileName + " (" + fileSize + " bytes) from " + sender + ", task tag " + taskTag);
		return packet(UPLOAD_ACCEPTED, "", new Body().i16(0).str16("").str16(taskTag).i32(0).bytes());
	}

	/** 1013: i32 offset, i32 length, the bytes; stored in order under the task tag. */
	private byte[] data(String taskTag, DataInputStream in) throws IOException {
		int offset = in.readInt();
		byte[] chunk = new byte[in.readInt()];
		in.readFully(chunk);
		State.Upload upload = state.uploads.get(taskTag);
		if (upload == null || upload.finished || offset != upload.data.size()) {
			Stubs.log("file server: chunk at " + offset + " for task " + taskTag + " refused");
			return packet(DATA_ACK, taskTag, new Body().i16(1).str16("unknown task or offset").bytes());
		}
		upload.data.write(chunk);
		return packet(DATA_ACK, taskTag, new Body().i16(0).str16("").bytes());
	}

	/** 1015: u8 type (1 upload, 2 download), i32 total size; no reply. */
	private void finish(String taskTag, DataInputStream in) throws IOException {
		int type = in.readUnsignedByte();
		int total = in.readInt();
		State.Upload upload = state.uploads.get(taskTag);
		if (upload == null) {
			Stubs.log("file server: finish for unknown task " + taskTag);
			return;
		}
		if (type == 2) {
			Stubs.log("file server: download of task " + taskTag + " ended, client got " + total + " bytes");
			return;
		}
		upload.finished = true;
		Stubs.log("file server: task " + taskTag + " finished, " + upload.data.size() + " bytes held (client says "
				+ total + ", announced " + upload.fileSize + ")");
	}

	/** 1019: str16 task tag, i32 user, i32 file owner; 1020 gives i16 code, str16 message, str16, i32 size,
	 * str16. */
	private byte[] downloadAuth(String taskTag, DataInputStream in) throws IOException {
		Frame.str16(in);
		int user = in.readInt();
		int owner = in.readInt();
		State.Upload upload = state.uploads.get(taskTag);
		if (upload == null) {
			Stubs.log("file server: download of unknown task " + taskTag + " by " + user);
			return packet(DOWNLOAD_INFO, taskTag,
					new Body().i16(1).str16("no file under task tag " + taskTag).str16("").i32(0).str16("").bytes());
		}
		Stubs.log("file server: download of task " + taskTag + " (" + upload.data.size() + " bytes, owner " + owner
				+ ") by " + user);
		return packet(DOWNLOAD_INFO, taskTag,
				new Body().i16(0).str16("").str16(upload.fileName).i32(upload.data.size()).str16("").bytes());
	}

	/** 1017: i32 position, i32 size; 1018 gives i16 code, str16 message, i32 len and exactly those bytes. */
	private byte[] downloadData(String taskTag, DataInputStream in) throws IOException {
		int position = in.readInt();
		int size = in.readInt();
		State.Upload upload = state.uploads.get(taskTag);
		byte[] file = upload == null ? new byte[0] : upload.data.toByteArray();
		if (upload == null || position < 0 || size < 0 || position + size > file.length) {
			Stubs.log("file server: " + size + " bytes at " + position + " of task " + taskTag + " refused");
			return packet(DOWNLOAD_DATA, taskTag, new Body().i16(1).str16("unknown task or range").i32(0).bytes());
		}
		return packet(DOWNLOAD_DATA, taskTag,
				new Body().i16(0).str16("").i32(size).raw(Arrays.copyOfRange(file, position, position + size)).bytes());
	}

	static byte[] packet(int function, String taskTag, byte[] body) {
		byte[] tag = taskTag.getBytes(StandardCharsets.UTF_8);
		return new Body().i8(0x77).i32(10 + tag.length + body.length).i16(function).i16(tag.length).raw(tag)
				.i8(0).raw(body).bytes();
	}

	void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// already closed
		}
		for (Socket socket : sockets) {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
