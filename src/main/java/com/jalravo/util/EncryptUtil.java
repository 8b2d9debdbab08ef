package com.jalravo.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.util.Arrays;

/**
 * Symmetric cipher (AES) keyed by the key bytes negotiated with the server, cut or zero-padded
 * to 16 bytes.
 */
public class EncryptUtil {
	private final SecretKeySpec mKey;

	public EncryptUtil(byte[] key) throws Exception {
		// Keys are zero-padded or cut to 16 bytes, so a 10-byte key gains 6 zero bytes and a
		// 20-byte key keeps its first 16. A null key throws.
		mKey = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
	}

	public byte[] encrypt(byte[] plain) throws Exception {
		// Each call gets its own Cipher because a Cipher holds state. Padding rounds the output up
		// to the next multiple of 16, so 20 bytes give 32 and 16 give 32.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, mKey);
		return cipher.doFinal(plain);
	}

	public byte[] decrypt(byte[] cipherBytes) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, mKey);
		// Input whose length is not a multiple of 16 throws IllegalBlockSizeException.
		return cipher.doFinal(cipherBytes);
	}
}
