/*
 * Encrypts text with DES in CBC mode with PKCS5 padding, using the UTF-8 bytes of one key string
 * both as the DES key and as the IV, and returns the raw ciphertext.
 */
package com.na517.cashier.payment;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {
	// DES加密
	public static byte[] encrypt(String text, String key) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// DESKeySpec reads the first 8 bytes, so a key shorter than 8 UTF-8 bytes throws
		// InvalidKeyException.
		DESKeySpec dkey = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey skey = keyFactory.generateSecret(dkey);
		// The IV takes every key byte, and CBC DES requires 8, so init succeeds only for keys of
		// exactly 8 UTF-8 bytes.
		AlgorithmParameterSpec param = new IvParameterSpec(key.getBytes("UTF-8"));
		des.init(Cipher.ENCRYPT_MODE, skey, param);
		// Padding always adds bytes up to the next multiple of 8: a 5-byte text gives 8 bytes, an
		// 8-byte text gives 16.
		return des.doFinal(text.getBytes("UTF-8"));
	}
}
