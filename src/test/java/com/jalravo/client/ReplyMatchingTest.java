package com.jalravo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalravo.launch.base.BaseJsonRequest;
import com.jalravo.message.SkyLoginRequest;
import com.jalravo.message.SkyMessage;
import com.jalravo.stubs.Frame;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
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
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		client = new SkyAgentWrapper();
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
		FutureTask<SkyMessage> send = new FutureTask<>(() -> client.sendMessage(new SkyLoginRequest("s"), 5000));
		new Thread(send).start();
		Frame request = Frame.read(in);
		reply(request.command, request.serial + 1);
		reply(0x3ED003EB, request.serial);
		Frame reply = Frame.read(new DataInputStream(new ByteArrayInputStream(send.get(10, TimeUnit.SECONDS)
				.getSerializedData())));
		assertEquals(request.serial, reply.serial);
		assertEquals(0x3ED003EB, reply.command);
	}

	@Test
	public void anAsynchronousReplyNeedsBothItsSerialAndItsCommand() throws Exception {
		List<SkyMessage> first = new CopyOnWriteArrayList<>();
		List<SkyMessage> second = new CopyOnWriteArrayList<>();
		client.postMessage(new BaseJsonRequest(1005, 1003, "a"), first::add);
		client.postMessage(new BaseJsonRequest(1005, 1003, "b"), second::add);
		Frame a = Frame.read(in);
		Frame b = Frame.read(in);
		reply(a.command + 1, a.serial);
		reply(b.command, b.serial + 100);
		reply(b.command, b.serial);
		long deadline = System.currentTimeMillis() + 10000;
		while (second.isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertEquals(1, second.size());
		assertEquals(b.serial, second.get(0).getSkyHeader().getSerialNum());
		assertTrue(first.isEmpty());
	}

	private void reply(int command, int serial) throws IOException {
		peer.getOutputStream().write(Frame.encode(command, serial, new byte[] { 0, 0 }));
	}
}
