package com.jalravo.stubs;

import java.io.IOException;

/**
 * Stand-in part (not the real server): answers one command word on the main server — sends the
 * reply on the connection and any pushes to other connections.
 */
@FunctionalInterface
interface Handler {
	void handle(Connection conn, Frame request) throws IOException;
}
