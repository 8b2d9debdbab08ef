package com.jalravo.stubs;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Stand-in (not the real server) for the main sign-in and IM server on 127.0.0.1:8443: accepts
 * connections, one thread each, and hands every frame to the handler registered for its command
 * word. Unknown commands are logged and ignored.
 */
public final class MainServer {
	public static final int PORT = 8443;

	final State state;
	final Set<Connection> connections = ConcurrentHashMap.newKeySet();
	private final Map<Integer, List<Route>> routes = new ConcurrentHashMap<>();
	private final AtomicInteger handles = new AtomicInteger();
	private ServerSocket serverSocket;

	MainServer(State state) {
		this.state = state;
	}

	private record Route(String name, Predicate<Frame> accepts, Handler handler) {
	}

	/** Each domain's handler class calls this from its register method. */
	void register(int command, String name, Handler handler) {
		register(command, name, request -> true, handler);
	}

	/** For a command word several requests share: the first route whose test accepts the request
	 * answers it. */
	void register(int command, String name, Predicate<Frame> accepts, Handler handler) {
		routes.computeIfAbsent(command, c -> new CopyOnWriteArrayList<>()).add(new Route(name, accepts, handler));
	}

	void start() throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(System.getProperty("sky.host", "127.0.0.1"), PORT));
		Thread accept = new Thread(this::acceptLoop, "stand-in main server");
		accept.setDaemon(true);
		accept.start();
		Stubs.log("main server listening on " + serverSocket.getInetAddress().getHostAddress() + ":" + PORT);
	}

	private void acceptLoop() {
		try {
			while (true) {
				Socket socket = serverSocket.accept();
				Connection conn = new Connection(this, socket, handles.incrementAndGet());
				connections.add(conn);
				Stubs.log("connection " + conn.handle + " opened");
				Thread t = new Thread(conn, "stand-in connection " + conn.handle);
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			// server socket closed by stop()
		}
	}

	void dispatch(Connection conn, Frame request) throws IOException {
		Route route = routes.getOrDefault(request.command, List.of()).stream()
				.filter(r -> r.accepts().test(request)).findFirst().orElse(null);
		if (route == null) {
			Stubs.log(String.format("connection %d: unknown command 0x%08X, ignored", conn.handle, request.command));
			return;
		}
		Stubs.log(String.format("connection %d: %s (0x%08X, serial %d)", conn.handle,
				route.name(), request.command, request.serial));
		try {
			route.handler().handle(conn, request);
		} catch (EOFException | RuntimeException e) {
			Stubs.log(String.format("connection %d: request 0x%08X not readable (%s), ignored", conn.handle,
					request.command, e));
		}
	}

	void closed(Connection conn) {
		connections.remove(conn);
		state.subscriptions.remove(conn);
	}

	void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// already closed
		}
		for (Connection conn : connections) {
			conn.close();
		}
	}
}
