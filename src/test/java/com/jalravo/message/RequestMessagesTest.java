package com.jalravo.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jalravo.util.NumberConvert;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Request bodies as they go out: the auth login's fields and a cloned request's body. */
@RunWith(RobolectricTestRunner.class)
public class RequestMessagesTest {

	@Test
	public void theAuthLoginCarriesTheIspTypeItWasGiven() {
		// The ISP type 3 differs from the login mode 2, so the check tells the two fields apart.
		LoginAuthentRequest request = new LoginAuthentRequest("u", "p", 2, 3, "t", "v");
		byte[] body = new byte[request.getBodySize()];
		request.serializeBody(body, 0, body.length);
		// Object flag, the name and password (length and one byte each), the login mode, the ISP type.
		assertEquals(3, NumberConvert.byte4ToJavaInt(Arrays.copyOfRange(body, 11, 15)));
	}

	@Test
	public void aClonedLongRequestSerializesTheSameBody() {
		// Bytes that zlib cannot shrink, like a photo's, stay over 1024 once compressed.
		byte[] data = new byte[2000];
		// A fixed seed gives the same bytes, and so the same compressed size, on every run.
		new Random(1).nextBytes(data);
		SkyRequestMessage request = new SkyRequestMessage(0x00300005, 5, data.length, data, false);
		SkyRequestMessage copy = (SkyRequestMessage) request.clone();
		// Equal output shows the clone reproduces the serialized body as well.
		assertArrayEquals(request.getSerializedData(), copy.getSerializedData());
	}
}
