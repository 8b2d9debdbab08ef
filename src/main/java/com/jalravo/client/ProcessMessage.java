/*
 * Holds compression and encryption settings and applies them to byte buffers. An instance comes
 * from getInstance or is built with a key. It wraps an EncryptUtil, and the impl methods run
 * decompression, encryption or decryption on a buffer.
 */
package com.jalravo.client;

import com.jalravo.util.EncryptUtil;

import java.io.IOException;

import zlib.ZipUtil;

/**
 * 包含加解密和压缩两项操作
 */
public class ProcessMessage {
	private byte[] mKey = null;
	private EncryptUtil mEncrypt = null;
	private byte mEncryptCode = 0;
	private byte mZipCode = 0;
	
	private static ProcessMessage instance;
	
	public static ProcessMessage getInstance(){
		
		if(instance == null){
			instance = new ProcessMessage();
		}
		return instance;
	}

	public ProcessMessage() {
	}

	public ProcessMessage(byte[] key, byte zipCode) throws Exception {
		mKey = key;
		mEncrypt = new EncryptUtil(mKey);
		mZipCode = zipCode;
	}

	/**
	 * 对加密算法参数做从改变动作
	 */
	public void setEncryptKey(byte[] key) {
		// The comparison is by reference, so passing the same array object skips rebuilding the
		// cipher. A failed EncryptUtil construction leaves the previous one in place.
		if (mKey != key) {
			try {
				mEncrypt = new EncryptUtil(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置压缩方式，压缩算法在ZipUtil中，加解密算法在EncryptUtil中
	 * 
	 * @param zipCode
	 */
	public void setZipCode(byte zipCode) {
		mZipCode = zipCode;
	}

	public void setEncryptCode(byte code) {
		mEncryptCode = code;
	}

	public byte getZipCode() {
		return mZipCode;
	}

	public byte getEncryptCode() {
		return mEncryptCode;

	}

	public byte[] implZipOperation(byte[] buffer) throws IOException {
		// Always decompresses with ZipUtil.unZLib, whatever mZipCode holds.
		return ZipUtil.unZLib(buffer);
	}

	public byte[] implEncryptOperation(byte[] buffer) throws Exception {
		// Without a key the buffer comes back unchanged, so the no-argument instance passes data
		// through as is.
		if (mEncrypt != null) {
			return mEncrypt.encrypt(buffer);
		} else {
			return buffer;
		}
	}
	
	public byte[] implDecryptOperation(byte[] buffer) throws Exception {
		return mEncrypt.decrypt(buffer);
	}
}
