/*
 * Rebuilds a PrivateKey from the Base64-decoded PKCS#8 bytes through KeyFactory, feeds the UTF-8
 * bytes of content to a SHA1WithRSA Signature and Base64-encodes the result. Every exception, such
 * as a malformed key or null content, is printed and yields null.
 */
package com.na517.util;

import com.na517.util.crypt.Base64Encoder;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付订单签名：SHA1withRSA，私钥为 PKCS#8 的 Base64，签名结果 Base64；私钥不可用时返回 null
 */
public class SignUtil {

	public static String sign(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64Encoder.decode(privateKey)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64Encoder.encode(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
