package com.jalravo.stubs;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Stand-ins (not the real servers) for the client's main server (MainServer, 127.0.0.1:8443) and
 * file server (FileServer, 127.0.0.1:16888), sharing one in-memory State loaded from
 * stubs/users.txt. main starts both and runs until killed; tests use start and stop in-process.
 */
public final class Stubs {
	public final State state;
	private final MainServer main;
	private final FileServer files;

	private Stubs(State state, MainServer main, FileServer files) {
		this.state = state;
		this.main = main;
		this.files = files;
	}

	public static Stubs start() throws IOException {
		State state = State.load(Path.of(System.getProperty("stubs.users", "stubs/users.txt")));
		MainServer main = new MainServer(state);
		LoginHandlers.register(main);
		SubscribeHandlers.register(main);
		ChatHandlers.register(main);
		GroupHandlers.register(main);
		FriendHandlers.register(main);
		UserHandlers.register(main);
		MessageHandlers.register(main);
		main.start();
		FileServer files = new FileServer(state);
		files.start();
		return new Stubs(state, main, files);
	}

	/** Connections open on the main server. */
	public int connectionCount() {
		return main.connections.size();
	}

	public void stop() {
		main.stop();
		files.stop();
		log("stopped");
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	static void log(String message) {
		System.out.println("[stand-in] " + message);
	}
}
