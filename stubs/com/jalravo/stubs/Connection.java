package com.jalravo.stubs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Stand-in part (not the real server): one client connection to the main server, read on its own
 * thread; replies and pushes are written whole, one frame at a time.
 */
public final class Connection implements Runnable {
	/** Serial of pushes: at or above 4096, so the client never takes one for a synchronous reply. */
	static final int PUSH_SERIAL = 4096;

	final MainServer server;
	final int handle;
	private final Socket socket;
	private final OutputStream out;
	/** The account user after a session login, and the IM user id after an IM login. */
	volatile State.User user;
	volatile int imUserId;

	Connection(MainServer server, Socket socket, int handle) throws IOException {
		this.server = server;
		this.socket = socket;
		this.handle = handle;
		this.out = socket.getOutputStream();
	}

	@Override
	public void run() {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
			while (true) {
				server.dispatch(this, Frame.read(in));
			}
		} catch (EOFException e) {
			Stubs.log("connection " + handle + " closed by the client");
		} catch (IOException e) {
			if (!socket.isClosed()) {
				Stubs.log("connection " + handle + ": " + e.getMessage());
			}
		} finally {
			server.closed(this);
			close();
		}
	}

	synchronized void send(int command, int serial, byte[] body) throws IOException {
		out.write(Frame.encode(command, serial, body));
		out.flush();
	}

	/** The reply echoes the request's command word and serial. */
	void reply(Frame request, byte[] body) throws IOException {
		send(request.command, request.serial, body);
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
