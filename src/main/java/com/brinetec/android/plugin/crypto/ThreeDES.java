/*
 * Runs DESede with a new Cipher for each call; encryptMode and decryptMode differ only in the mode
 * they pass to doFinal.
 */
package com.brinetec.android.plugin.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密；16 字节密钥按 K1K2K1 扩展为 24 字节。
 */
public class ThreeDES {

	private static byte[] doFinal(int mode, byte[] key, byte[] data) throws Exception {
		byte[] k = key;
		// Only a 16-byte key is expanded; 24-byte keys and any other length are used as given.
		if (key.length == 16) {
			k = new byte[24];
			System.arraycopy(key, 0, k, 0, 16);
			System.arraycopy(key, 0, k, 16, 8);
		}
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(k, "DESede"));
		// Padding always adds bytes: 10 input bytes encrypt to 16, and 16 encrypt to 24.
		return cipher.doFinal(data);
	}

	public static byte[] encryptMode(byte[] key, byte[] data) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decryptMode(byte[] key, byte[] data) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, key, data);
	}
}
