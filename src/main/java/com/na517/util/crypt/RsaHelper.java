/*
 * Encrypts a string with a fixed RSA public key for transport. Each call parses the key from its
 * Base64 X.509 form, encrypts the UTF-8 bytes with PKCS#1 v1.5 padding in blocks of at most 117
 * bytes, joins the ciphertext blocks and returns them as single-line Base64. Null input gives
 * null, and any crypto failure is rethrown unchecked.
 */
package com.na517.util.crypt;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 敏感字段（账号、密码、卡号、uuid）用服务端公钥 RSA 加密后 Base64 传输
 */
public class RsaHelper {

	/** 本构建的后端替身（stubs/server）所持私钥对应的公钥，X.509 DER 的 Base64 */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSRJ1YeaEvoASyEd//t/n5kyp8XRs788wZfJsr7/XiSqz2Vwj8HqQlSPCCz5f+DjCgWBZbJkw5tNwrw7M12+cyVjLm+cLy4SD8GVGwJRR6JZebnzngHPgke5z9Hf/hTK2CklX84chVlSTC4teoP3NVSKB/Drz/Oc/v3F6/jdwBvwIDAQAB";

	public static String encryptDataFromStr(String str) {
		if (str == null) {
			return null;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64Encoder.decode(PUBLIC_KEY)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] data = str.getBytes("UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// 1024 位密钥每段最多 117 字节
			for (int off = 0; off < data.length || off == 0; off += 117) {
				// The off == 0 clause makes an empty string still produce one encrypted block. For
				// 250 bytes the blocks are 117, 117 and 16 bytes. Because PKCS#1 v1.5 padding is
				// random, the same input gives different output on each call.
				out.write(cipher.doFinal(data, off, Math.min(117, data.length - off)));
			}
			return Base64Encoder.encode(out.toByteArray());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
