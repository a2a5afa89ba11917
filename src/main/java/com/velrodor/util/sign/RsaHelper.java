/*
 * Reads RSA keys written as RSAKeyValue XML and signs data with SHA1withRSA. Each key element is
 * found by a regular expression, Base64-decoded and read as a positive number, and any exception
 * while building a key is caught and turned into a null key.
 */
package com.velrodor.util.sign;

import com.velrodor.util.crypt.Base64Helper;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XML格式（RSAKeyValue）的RSA密钥解析与签名
 */
public class RsaHelper {

	/** 解析私钥，格式不对时返回null */
	public static PrivateKey decodePrivateKeyFromXml(String xml) {
		try {
			RSAPrivateCrtKeySpec spec = new RSAPrivateCrtKeySpec(value(xml, "Modulus"), value(xml, "Exponent"),
					value(xml, "D"), value(xml, "P"), value(xml, "Q"), value(xml, "DP"), value(xml, "DQ"),
					value(xml, "InverseQ"));
			return KeyFactory.getInstance("RSA").generatePrivate(spec);
		} catch (Exception e) {
			return null;
		}
	}

	/** 解析公钥，格式不对时返回null */
	public static PublicKey decodePublicKeyFromXml(String xml) {
		try {
			RSAPublicKeySpec spec = new RSAPublicKeySpec(value(xml, "Modulus"), value(xml, "Exponent"));
			return KeyFactory.getInstance("RSA").generatePublic(spec);
		} catch (Exception e) {
			return null;
		}
	}

	/** SHA1withRSA签名，无法签名时返回空数组 */
	public static byte[] signData(byte[] data, PrivateKey key) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(data);
			return signature.sign();
		} catch (Exception e) {
			return new byte[0];
		}
	}

	private static BigInteger value(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		// Only the first element with this name is used; a missing one throws here, and the decode
		// methods catch that and return null.
		if (!m.find()) {
			throw new IllegalArgumentException(tag);
		}
		// Signum 1 reads the decoded bytes as unsigned, so a first byte of 0x80 or more does not
		// make the number negative.
		return new BigInteger(1, Base64Helper.decode(m.group(1).trim()));
	}
}
