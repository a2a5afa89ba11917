/*
 * Encrypts with RSA/ECB/PKCS1Padding using the configured public key and decrypts with the
 * configured private key. Both keys are XML blocks of Base64-encoded big-endian numbers and are
 * parsed again on every call. Input longer than one RSA block is split into fixed-size chunks, and
 * each chunk's output is joined in order.
 */
package com.na517.pay.crypto;

import com.na517.Na517App;
import com.na517.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {

	private static PrivateKey parsePrivateKey(String publicKeyStr) {
		// Removing CR and LF lets each element's text match between its tags even when the stored
		// XML is wrapped.
		publicKeyStr = publicKeyStr.replaceAll("\r", "");
		publicKeyStr = publicKeyStr.replaceAll("\n", "");

		String strModel = StringUtils.substringBetween(publicKeyStr, "<Modulus>",
				"</Modulus>");
		String strExponent = StringUtils.substringBetween(publicKeyStr,
				"<Exponent>", "</Exponent>");
		String strD = StringUtils.substringBetween(publicKeyStr, "<D>", "</D>");
		String strP = StringUtils.substringBetween(publicKeyStr, "<P>", "</P>");
		String strQ = StringUtils.substringBetween(publicKeyStr, "<Q>", "</Q>");
		String strDP = StringUtils.substringBetween(publicKeyStr, "<DP>", "</DP>");
		String strDQ = StringUtils.substringBetween(publicKeyStr, "<DQ>", "</DQ>");
		String strInverseQ = StringUtils.substringBetween(publicKeyStr, "<InverseQ>", "</InverseQ>");

		// Signum 1 reads the decoded bytes as an unsigned magnitude, so a leading byte of 0x80
		// gives 128, not a negative number.
		BigInteger model = new BigInteger(1, Base64Decoder.decodeBase64(strModel));
		BigInteger exponent = new BigInteger(1, Base64Decoder.decodeBase64(strExponent));
		BigInteger D = new BigInteger(1, Base64Decoder.decodeBase64(strD));
		BigInteger P = new BigInteger(1, Base64Decoder.decodeBase64(strP));
		BigInteger Q = new BigInteger(1, Base64Decoder.decodeBase64(strQ));
		BigInteger DP = new BigInteger(1, Base64Decoder.decodeBase64(strDP));
		BigInteger DQ = new BigInteger(1, Base64Decoder.decodeBase64(strDQ));
		BigInteger InverseQ = new BigInteger(1, Base64Decoder.decodeBase64(strInverseQ));

		// Builds a CRT private key. The XML Exponent is passed as the public exponent and D as the
		// private exponent.
		RSAPrivateCrtKeySpec rsaPrivKey = new RSAPrivateCrtKeySpec(model, exponent, D, P, Q, DP, DQ, InverseQ);
		PrivateKey prvkey = null;
		try {
			KeyFactory keyfactory = KeyFactory.getInstance("RSA");
			prvkey = keyfactory.generatePrivate(rsaPrivKey);
		} catch (Exception e) {
			// Any key-building failure is rethrown unchecked, keeping the original cause.
			throw new IllegalArgumentException("RSA private key could not be built from the configured XML", e);
		}

		return prvkey;
	}

	private static PublicKey parsePublicKey(String publicKeyStr) {
		publicKeyStr = publicKeyStr.replaceAll("\r", "");
		publicKeyStr = publicKeyStr.replaceAll("\n", "");

		String strModel = StringUtils.substringBetween(publicKeyStr, "<Modulus>", "</Modulus>");
		String strExponent = StringUtils.substringBetween(publicKeyStr, "<Exponent>", "</Exponent>");

		BigInteger model = new BigInteger(1, Base64Decoder.decodeBase64(strModel));
		BigInteger exponent = new BigInteger(1, Base64Decoder.decodeBase64(strExponent));

		RSAPublicKeySpec rsaPubKey = new RSAPublicKeySpec(model, exponent);
		PublicKey pubkey = null;
		try {
			KeyFactory keyfactory = KeyFactory.getInstance("RSA");
			pubkey = keyfactory.generatePublic(rsaPubKey);
		} catch (Exception e) {
			throw new IllegalArgumentException("RSA public key could not be built from the configured XML", e);
		}

		return pubkey;
	}

	public static byte[] encrypt(byte[] data) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, RsaCipher.parsePublicKey(Na517App.mConfigInfo.BalanceSystemRSAPublic));
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段加密
		while (inputLen - offSet > 0) {
			// 117 is the PKCS#1 v1.5 limit for a 128-byte modulus (128 minus 11 bytes of padding).
			// For 300 bytes of input the chunks are 117, 117 and 66, at offsets 0, 117 and 234,
			// and the loop stops when the offset reaches 351.
			if (inputLen - offSet > 117) {
				cache = cipher.doFinal(data, offSet, 117);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			// The offset is computed from the chunk count, so only the last chunk can be shorter
			// than 117.
			offSet = i * 117;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return encryptedData;
	}

	public static byte[] decrypt(byte[] data) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, parsePrivateKey(Na517App.mConfigInfo.BalanceSystemRSAPrivate));
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段解密
		while (inputLen - offSet > 0) {
			// Each ciphertext block is 128 bytes, so a 384-byte input is split into three blocks.
			// Each block decrypts to one plaintext chunk.
			if (inputLen - offSet > 128) {
				cache = cipher.doFinal(data, offSet, 128);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * 128;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}
}
