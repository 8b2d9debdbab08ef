package com.jalravo.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.stubs.Frame;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone login of WindnetLaunch against a scripted peer on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WindnetLaunchTest {
	@Test
	public void aRefusedSessionLoginLeavesTheAgentLoggedOut() throws Exception {
		SkyAgentWrapper wrapper = SkyAgentWrapper.getInstance();
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// Ends any earlier session so that mainConnet opens a fresh connection to this server.
			wrapper.termininate();
			wrapper.initSkyClient(RuntimeEnvironment.getApplication());
			assertEquals(0, wrapper.mainConnet("127.0.0.1", server.getLocalPort()));
			try (Socket peer = server.accept()) {
				DataInputStream in = new DataInputStream(peer.getInputStream());
				// The login waits for replies, so it runs on its own thread while this thread
				// answers as the server.
				Thread login = new Thread(() -> WindnetLaunch.Instance().login("13000000000", "code"));
				login.start();
				Frame request = Frame.read(in);
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				new DataOutputStream(body).writeUTF("{\"status\":0,\"errCode\":100,\"results\":"
						+ "{\"sessionID\":\"s\",\"userInfo\":{\"userID\":5,\"userType\":1}}}");
				// The reply reuses the request's command and serial so that it answers that
				// request.
				peer.getOutputStream().write(Frame.encode(request.command, request.serial, body.toByteArray()));
				Frame session = Frame.read(in);
				peer.getOutputStream().write(Frame.encode(session.command, session.serial,
						new byte[] { 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 })); // code 1, no message
				// The wait is bounded so that a login which never returns cannot hang the test.
				login.join(10000);
				assertFalse(wrapper.isLogin());
			}
		} finally {
			wrapper.termininate();
		}
	}
}
