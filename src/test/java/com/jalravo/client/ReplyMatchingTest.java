/*
 * Drives the agent wrapper against a raw loopback socket that plays the server: it reads each
 * request frame and writes hand-built replies to see which reply the agent accepts. Each test
 * connects fresh in the setup method. Afterwards it closes the wrapper, then the accepted socket,
 * then the listener. Synchronous sends are matched on serial alone, and asynchronous posts need
 * serial and command to agree. A flagged post must not hang when its send completes early, and a
 * failing session login must fail the whole auth login.
 */
package com.jalravo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalravo.launch.base.BaseJsonRequest;
import com.jalravo.message.SkyLoginRequest;
import com.jalravo.message.SkyMessage;
import com.jalravo.stubs.Frame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the agent matches received frames to its requests, against a scripted peer on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ReplyMatchingTest {
	private ServerSocket server;
	private Socket peer;
	private DataInputStream in;
	private SkyAgentWrapper client;

	@Before
	public void connect() throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of one is enough because only the
		// wrapper connects.
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		client = new SkyAgentWrapper();
		// mainConnet is expected to return 0. The accept call comes afterwards and still succeeds
		// because the connection waits in the backlog.
		assertEquals(0, client.mainConnet("127.0.0.1", server.getLocalPort()));
		peer = server.accept();
		in = new DataInputStream(peer.getInputStream());
	}

	@After
	public void close() throws IOException {
		client.termininate();
		peer.close();
		server.close();
	}

	@Test
	public void aSynchronousReplyIsMatchedBySerialAlone() throws Exception {
		// The send blocks until a reply arrives or 5000 ms pass, so it runs on its own thread
		// while this thread plays the server.
		FutureTask<SkyMessage> send = new FutureTask<>(() -> client.sendMessage(new SkyLoginRequest("s"), 5000));
		new Thread(send).start();
		Frame request = Frame.read(in);
		// A decoy with the request's command but the wrong serial, written before the real reply.
		reply(request.command, request.serial + 1);
		// The real reply carries a command that differs from the request's, so accepting it shows
		// the command is not checked here.
		reply(0x3ED003EB, request.serial);
		// The returned message is parsed again as a frame to read back its serial and command.
		Frame reply = Frame.read(new DataInputStream(new ByteArrayInputStream(send.get(10, TimeUnit.SECONDS)
				.getSerializedData())));
		assertEquals(request.serial, reply.serial);
		assertEquals(0x3ED003EB, reply.command);
	}

	@Test
	public void anAsynchronousReplyNeedsBothItsSerialAndItsCommand() throws Exception {
		List<SkyMessage> first = new CopyOnWriteArrayList<>();
		List<SkyMessage> second = new CopyOnWriteArrayList<>();
		// Two posts with identical ids get distinct serials, so each reply can target just one of
		// them.
		client.postMessage(new BaseJsonRequest(1005, 1003, "a"), first::add);
		client.postMessage(new BaseJsonRequest(1005, 1003, "b"), second::add);
		Frame a = Frame.read(in);
		Frame b = Frame.read(in);
		// Right serial for a but the wrong command, so it must not reach first.
		reply(a.command + 1, a.serial);
		// Right command for b but the wrong serial, so it must not reach second.
		reply(b.command, b.serial + 100);
		reply(b.command, b.serial);
		// Polls for up to 10 s for the one delivery. first is checked only after second has its
		// entry, since the three replies were written in order.
		long deadline = System.currentTimeMillis() + 10000;
		while (second.isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertEquals(1, second.size());
		assertEquals(b.serial, second.get(0).getSkyHeader().getSerialNum());
		assertTrue(first.isEmpty());
	}

	@Test
	public void aFlaggedPostReturnsWhenItWasSentBeforeItsCallerWaits() throws Exception {
		// Reflection reaches the agent's private connector so postMessage can be called on it
		// directly.
		Field field = SkyAgent.class.getDeclaredField("mConnector");
		field.setAccessible(true);
		SkyConnector connector = (SkyConnector) field.get(client.getSkyAgent());
		Thread[] caller = new Thread[1];
		SkyMessage msg = new SkyLoginRequest("s") {
			private boolean checked;

			/** The caller, once past its flag check, is overtaken by the send thread. */
			@Override
			public int getFlag() {
				int flag = super.getFlag();
				// On the caller's first read, the flag it saw is kept while the thread spins until
				// the flag reads 0. This lets the send thread finish before the caller goes on to
				// wait. Other threads, and the caller's later reads, pass straight through.
				while (Thread.currentThread() == caller[0] && !checked && super.getFlag() != 0) {
					Thread.yield();
				}
				checked |= Thread.currentThread() == caller[0];
				return flag;
			}
		};
		// The request is built and serialized before the flag is set, so the send thread has a
		// finished frame.
		msg.doMakeRequest();
		msg.getSerializedData();
		msg.setFlag(1);
		FutureTask<Boolean> post = new FutureTask<>(() -> connector.postMessage(msg));
		caller[0] = new Thread(post);
		caller[0].start();
		// Reading the frame confirms it went out, and the post must then return true rather than
		// wait for a signal that already came.
		Frame.read(in);
		assertTrue(post.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void anAuthLoginWhoseSessionLoginFailsFails() throws Exception {
		FutureTask<Integer> login = new FutureTask<>(() -> client.authLogin("name", "password", true));
		new Thread(login).start();
		Frame auth = Frame.read(in);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.writeInt(0); // status 0
		out.write(new byte[] { 1, 0, 1, 's' }); // flag 1, session "s"
		// A timestamp built from the current time: milliseconds scaled by 10000, plus a fixed
		// offset.
		out.writeLong(621355968000000000L + System.currentTimeMillis() * 10000);
		out.write(new byte[23]); // no user data, account manager, upgrade, activation, nodes, products, partners
		reply(auth.command, auth.serial, body.toByteArray());
		Frame session = Frame.read(in);
		reply(session.command, session.serial, new byte[] { 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }); // code 1
		// authLogin passes on the session login's code 1 and leaves the client logged out.
		assertEquals(1, (int) login.get(10, TimeUnit.SECONDS));
		assertFalse(client.isLogin());
	}

	/**
	 * Two zero bytes form the minimal reply body.
	 */
	private void reply(int command, int serial) throws IOException {
		reply(command, serial, new byte[] { 0, 0 });
	}

	private void reply(int command, int serial, byte[] body) throws IOException {
		peer.getOutputStream().write(Frame.encode(command, serial, body));
	}
}
