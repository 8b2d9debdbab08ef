package com.jalravo.im.fileserver;

import static com.jalravo.StandInSession.PEER;
import static com.jalravo.StandInSession.USER;
import static com.jalravo.StandInSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalravo.StandInSession;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Download from the stand-in file server through FileTransport. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandInSession.start();
	}

	@AfterClass
	public static void stopStandIns() {
		StandInSession.stop();
	}

	@Test
	public void uploadedFileOfSeveralChunksComesBackWhole() throws Exception {
		// 300 KiB of seeded random bytes, so the same content is produced on each run.
		byte[] content = new byte[300 * 1024];
		new Random(9).nextBytes(content);
		File source = dir.newFile("source.bin");
		Files.write(source.toPath(), content);
		Events upload = new Events();
		FileTransport.requestUpLoadFile(USER, new int[] { PEER }, source.getName(), content.length, "", source, upload);
		await(() -> upload.last().startsWith("end "));
		// The tag is the last space-separated word of the end entry.
		String tag = upload.last().substring(upload.last().lastIndexOf(' ') + 1);

		// The down directory does not exist yet, so the download has to produce it.
		String path = new File(dir.getRoot(), "down/copy.bin").getPath();
		Events download = new Events();
		FileTransport.requestDownLoadFile(tag, PEER, USER, path, download);
		await(() -> download.last().startsWith("end ") || download.last().startsWith("error "));
		assertEquals("start", download.list.get(0));
		assertTrue(download.list.contains("progress"));
		assertEquals("end " + path + " " + tag, download.last());
		assertArrayEquals(content, Files.readAllBytes(new File(path).toPath()));
		// Data goes to a .tem file first, which must be gone once the download ends.
		assertFalse(new File(path + ".tem").exists());
	}

	@Test
	public void unknownTagReachesOnErrorWithTheServersMessage() throws Exception {
		Events download = new Events();
		FileTransport.requestDownLoadFile("NOSUCHTAG", PEER, USER, new File(dir.getRoot(), "none.bin").getPath(),
				download);
		await(() -> download.list.stream().anyMatch(e -> e.startsWith("error ")));
		assertTrue(download.list.contains("error no file under task tag NOSUCHTAG"));
	}

	@Test
	public void malformedReplyReachesOnErrorAndARequestWithoutListenerLeavesTheSenderRunning() throws Exception {
		// The host defaults to loopback, and the property lets the scripted server bind where the
		// client connects.
		String host = System.getProperty("fileserver.host", "127.0.0.1");
		try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getByName(host))) {
			new Thread(() -> {
				// Serves exactly two connections, one for each download below.
				for (int i = 0; i < 2; i++) {
					try (Socket s = server.accept()) {
						s.getInputStream().read(new byte[1024]);
						// a 7-byte packet: start tag, length 7, 0x03f4, and none of the reply's fields
						s.getOutputStream().write(new byte[] { 0x77, 0, 0, 0, 7, 0x03, (byte) 0xf4 });
						// Blocks until the client closes or sends more, holding the connection
						// open after the reply.
						s.getInputStream().read();
					} catch (IOException e) {
						return;
					}
				}
			}).start();
			// No listener here. The second download only gets its events if this one's failure
			// left the sender working.
			ReqFileServer.getInstance().downLoadFile(host, server.getLocalPort(), USER, new int[] { PEER }, "BAD1",
					new File(dir.getRoot(), "bad1.bin").getPath(), null);
			Events download = new Events();
			ReqFileServer.getInstance().downLoadFile(host, server.getLocalPort(), USER, new int[] { PEER }, "BAD2",
					new File(dir.getRoot(), "bad2.bin").getPath(), download);
			await(() -> download.last().startsWith("error "));
			// Exactly one start, then one error whose info is "Exception".
			assertEquals(Arrays.asList("start", "error Exception"), download.list);
		}
	}

	private static final class Events implements IFileTransListener {
		/**
		 * Callback entries in arrival order, read by the test thread while transfer threads add to
		 * it.
		 */
		final List<String> list = new CopyOnWriteArrayList<>();

		String last() {
			return list.isEmpty() ? "" : list.get(list.size() - 1);
		}

		@Override
		public void onStart(int transType, String filePath, String taskTag) {
			list.add("start");
		}

		@Override
		public void onPrograss(int percent, String filePath, String taskTag) {
			// Runs of progress calls collapse into one entry, so sequences stay comparable.
			if (!last().equals("progress")) {
				list.add("progress");
			}
		}

		@Override
		public void onEnd(String filePath, String taskTag) {
			list.add("end " + filePath + " " + taskTag);
		}

		@Override
		public void onError(int errorCode, String errorInfo, String filePath, String taskTag) {
			list.add("error " + errorInfo);
		}
	}
}
