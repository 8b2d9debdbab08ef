/*
 * Pins ZipUtil: zlib compression and decompression, raw deflate read after a byte offset, corrupt
 * input, and reading the first entry of a zip file. Further cases cover a non-zip file, a large
 * entry, and checking through Linux /proc that the archive file is left closed.
 */
package zlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The non-ASCII characters make the round trip compare UTF-8 bytes, not characters.
	 */
	private static final byte[] TEXT = "zlib zlib zlib 压缩 zlib zlib zlib".getBytes(StandardCharsets.UTF_8);

	@Test
	public void zlibRoundTripAndRawDeflateAfterAPrefix() throws IOException {
		byte[] packed = ZipUtil.zLib(TEXT);
		// A zlib stream with the default 32K window starts with the header byte 0x78.
		assertEquals(0x78, packed[0] & 0xFF);
		assertArrayEquals(TEXT, ZipUtil.unZLib(packed));

		// With nowrap set to true the deflater writes raw deflate with no zlib header or checksum.
		Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
		deflater.setInput(TEXT);
		deflater.finish();
		byte[] raw = new byte[256];
		// Compressed output starts after four reserved bytes, and n counts only the compressed
		// bytes.
		int n = deflater.deflate(raw, 4, raw.length - 4);
		byte[] prefixed = new byte[n + 4];
		System.arraycopy(raw, 0, prefixed, 0, n + 4);
		prefixed[0] = 1; prefixed[1] = 2; prefixed[2] = 3; prefixed[3] = 4;
		// The offset form skips the four prefix bytes and decodes the raw deflate after them.
		assertArrayEquals(TEXT, ZipUtil.unZLib(prefixed, 4));
	}

	@Test
	public void corruptZlibInputThrows() {
		try {
			ZipUtil.unZLib("not zlib data at all".getBytes(StandardCharsets.US_ASCII));
			// Reached only if no IOException was thrown.
			fail("corrupt input was accepted");
		} catch (IOException expected) {
		}
	}

	@Test
	public void unZipFileReadsTheFirstEntryAndGivesNothingForANonZip() throws IOException {
		File zip = tmp.newFile("a.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("first.txt"));
		out.write(TEXT);
		// A second entry is added, and unZipFile must return the first entry's bytes only.
		out.putNextEntry(new ZipEntry("second.txt"));
		out.write(new byte[] { 9 });
		out.close();
		assertArrayEquals(TEXT, ZipUtil.unZipFile(zip));

		File notZip = tmp.newFile("b.zip");
		FileOutputStream plain = new FileOutputStream(notZip);
		plain.write(TEXT);
		plain.close();
		// A file that is not a zip gives an empty array instead of an exception.
		assertEquals(0, ZipUtil.unZipFile(notZip).length);
	}

	@Test
	public void unZipFileReadsALargeEntryWholeAndLeavesTheArchiveClosed() throws IOException {
		byte[] data = new byte[200000];
		// Seed 1 makes the data repeatable, and random bytes barely compress, so the entry stays
		// about 200 KB.
		new Random(1).nextBytes(data);
		File zip = tmp.newFile("large.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("large.bin"));
		out.write(data);
		out.close();
		assertArrayEquals(data, ZipUtil.unZipFile(zip));

		String path = zip.getCanonicalPath();
		// Each link under /proc/self/fd is an open descriptor of this process. None may still
		// point at the archive.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(path, fd.getCanonicalPath());
		}
	}
}
