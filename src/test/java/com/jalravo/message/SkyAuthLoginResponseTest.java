/*
 * Writes auth-login reply bodies by hand, frames them with Frame.encode and decodes them with
 * SkyAuthLoginResponse. Each body starts with an i32 status. For status 0 and 28 a flag byte
 * follows, and it gates the auth data; later flag and count fields gate optional sections. head()
 * writes the shared prefix, and each test appends the rest before decode(), which frames
 * everything written to the buffer so far.
 */
package com.jalravo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalravo.stubs.Frame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** The auth-login reply: its status, flag-gated sections and server nodes. */
public class SkyAuthLoginResponseTest {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream body = new DataOutputStream(bytes);

	private SkyAuthLoginResponse decode() {
		byte[] frame = Frame.encode(0x3ED0025C, 1, bytes.toByteArray());
		SkyAuthLoginResponse response = new SkyAuthLoginResponse();
		assertTrue(response.deserialize(frame, frame.length));
		return response;
	}

	/** flag1 1, the session, ticks, flag2 0, flag3 0, the upgrade and activation fields. */
	private void head(int status) throws IOException {
		body.writeInt(status);
		body.writeByte(1);
		body.writeUTF("S28");
		body.writeLong(621355968000000000L);
		body.writeByte(0);
		body.writeByte(0);
		// The test expects IsForceUpgrade to be true from this pair of bytes, with the name local
		// after them.
		body.write(new byte[] { 1, 0 });
		body.writeUTF("local");
		body.writeUTF("");
		body.writeByte(0);
		// Of these two ints, the second one, 5, is read as ActivationRemainDays.
		body.writeInt(2);
		body.writeInt(5);
	}

	@Test
	public void status28CarriesTheAuthDataWithAbsentSectionsSkipped() throws IOException {
		head(28);
		// The remaining sections, written as zero bytes, read as absent, so UserID stays 0.
		body.write(new byte[6]);
		SkyAuthLoginResponse response = decode();
		assertEquals(28, response.getLoginStatus());
		assertEquals("S28", response.getAuthdata().sessionId);
		assertEquals(0, response.getAuthdata().UserID);
		assertTrue(response.getAuthdata().UpgradeInfo.IsForceUpgrade);
		assertEquals("local", response.getAuthdata().UpgradeInfo.LocalUpgradeServerName);
		assertEquals(5, response.getAuthdata().ActivationInfo.ActivationRemainDays);
	}

	@Test
	public void flag1ZeroOrAnotherStatusCarriesNoAuthData() throws IOException {
		// Status 0 with flag1 set to 0 ends the body there, so no auth data is built.
		body.writeInt(0);
		body.writeByte(0);
		assertNull(decode().getAuthdata());
		// reset clears the buffer so that the second decode sees only the status 2.
		bytes.reset();
		body.writeInt(2);
		SkyAuthLoginResponse failed = decode();
		assertEquals(2, failed.getLoginStatus());
		assertNull(failed.getAuthdata());
	}

	@Test
	public void serverNodesAreReadAndAbsentEntriesSkipped() throws IOException {
		head(0);
		// There are three node entries, each led by a presence byte. The middle entry's byte is 0
		// and carries nothing, so only two nodes come back.
		body.writeShort(3);
		body.writeByte(1);
		body.writeUTF("skyserver.im");
		body.writeUTF("im.example:8443");
		body.writeInt(8443);
		body.writeByte(0);
		body.writeByte(1);
		body.writeUTF("NetDiskServer");
		body.writeUTF("disk.example");
		body.writeInt(16888);
		// Zero bytes after the nodes complete the body.
		body.write(new byte[4]);
		AuthenticatData auth = decode().getAuthdata();
		assertEquals(2, auth.ServerNodes.size());
		assertEquals("skyserver.im", auth.ServerNodes.get(0).ServerName);
		assertEquals("im.example:8443", auth.ServerNodes.get(0).Address);
		assertEquals(8443, auth.ServerNodes.get(0).Port);
		assertEquals("NetDiskServer", auth.ServerNodes.get(1).ServerName);
		assertEquals(16888, auth.ServerNodes.get(1).Port);
	}
}
