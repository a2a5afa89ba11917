/*
 * Decrypts bytes with an RSA private key built from an XML string held in the class. It uses
 * PKCS#1 padding and works through the input in 128-byte blocks. The key is parsed again on every
 * decrypt call, so nothing is cached between calls.
 */
package com.na517.cashier.payment;

import com.na517.pay.crypto.Base64Decoder;
import com.na517.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateCrtKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 通过RSA公私解密数据
 * 
 */
public class RsaUtil {

	/**
	 * Key parts sit in the elements Modulus, Exponent, P, Q, DP, DQ, InverseQ and D, each
	 * Base64-encoded.
	 */
	private static String RSA_PRIVATE_KEY_XML = "<RSAKeyValue><Modulus>YOUR_MODULUS</Modulus><Exponent>YOUR_EXPONENT</Exponent><P>YOUR_P</P><Q>YOUR_Q</Q><DP>YOUR_DP</DP><DQ>YOUR_DQ</DQ><InverseQ>YOUR_INVERSE_Q</InverseQ><D>YOUR_D</D></RSAKeyValue>";

	/**
	 * 解析本地存储的私钥
	 */
	private static PrivateKey parsePrivateKey(String pKey) {

		// Line breaks are removed first, so tag matching and Base64 decoding see one continuous
		// string.
		pKey = pKey.replaceAll("\r", "").replaceAll("\n", "");
		String modulusStr = StringUtils.substringBetween(pKey, "<Modulus>", "</Modulus>");
		// Signum 1 reads the decoded bytes as an unsigned big-endian number, so a leading byte of
		// 0x80 or above does not make the value negative.
		BigInteger modulus = new BigInteger(1, Base64Decoder
				.decodeBase64(modulusStr));
		String exponentStr = StringUtils.substringBetween(pKey, "<Exponent>", "</Exponent>");
		BigInteger exponent = new BigInteger(1, Base64Decoder
				.decodeBase64(exponentStr));
		String dStr = StringUtils.substringBetween(pKey, "<D>", "</D>");
		BigInteger d = new BigInteger(1, Base64Decoder.decodeBase64(dStr));
		String pStr = StringUtils.substringBetween(pKey, "<P>", "</P>");
		BigInteger p = new BigInteger(1, Base64Decoder.decodeBase64(pStr));
		String qStr = StringUtils.substringBetween(pKey, "<Q>", "</Q>");
		BigInteger q = new BigInteger(1, Base64Decoder.decodeBase64(qStr));
		String dpStr = StringUtils.substringBetween(pKey, "<DP>", "</DP>");
		BigInteger dp = new BigInteger(1, Base64Decoder.decodeBase64(dpStr));
		String dqStr = StringUtils.substringBetween(pKey, "<DQ>", "</DQ>");
		BigInteger dq = new BigInteger(1, Base64Decoder.decodeBase64(dqStr));
		String inverseQStr = StringUtils.substringBetween(pKey, "<InverseQ>",
				"</InverseQ>");
		BigInteger inverseQ = new BigInteger(1, Base64Decoder
				.decodeBase64(inverseQStr));

		// All eight parts go into a CRT spec, so the key holds the prime factors as well as the
		// private exponent.
		RSAPrivateCrtKeySpec privateKeySpec = new RSAPrivateCrtKeySpec(modulus,
				exponent, d, p, q, dp, dq, inverseQ);
		PrivateKey privateKey = null;
		try {
			privateKey = KeyFactory.getInstance("RSA")
					.generatePrivate(privateKeySpec);
		} catch (Exception e) {
			// Any key-factory failure is rethrown as an unchecked exception, with the cause kept.
			throw new IllegalStateException("Failed to generate RSA private key", e);
		}
		return privateKey;
	}

	/**
	 * 解密数据
	 */
	public static byte[] decrypt(byte[] encdata) throws IOException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, parsePrivateKey(RSA_PRIVATE_KEY_XML));
		int length = encdata.length;
		int n = 0;
		ByteArrayOutputStream resultBuff = new ByteArrayOutputStream();
		int offset = 0;
		byte[] buf = null;
		// Each block is decrypted with its own doFinal call and the outputs are appended in order.
		// For a 256-byte input the blocks start at offsets 0 and 128, and the loop ends when
		// offset reaches 256.
		while ((length - offset) > 0) {
			if ((length - offset) > 128) {
				buf = cipher.doFinal(encdata, offset, 128);
			} else {
				buf = cipher.doFinal(encdata, offset, length - offset);
			}

			resultBuff.write(buf, 0, buf.length);
			n++;
			// Deriving offset from the block count is the same as adding 128 on each pass.
			offset = n * 128;
		}

		byte[] buff = resultBuff.toByteArray();
		resultBuff.close();

		return buff;
	}
}
