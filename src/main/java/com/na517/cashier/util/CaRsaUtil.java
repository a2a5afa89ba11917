/*
 * Recovers plain bytes from RSA ciphertext with a private key held as an XML RSAKeyValue string.
 * decryptByPrivateKey builds the key through generatePrivatekey on every call, then decrypts the
 * input block by block and joins the results.
 */
package com.na517.cashier.util;

import com.na517.pay.crypto.Base64Decoder;
import com.na517.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateCrtKeySpec;

import javax.crypto.Cipher;

/**安全码加解密辅助类
 * 
 * 
 */
public class CaRsaUtil {
	/**
	 * Each component sits Base64-encoded between its own tags. Line breaks inside are tolerated,
	 * because they are stripped before parsing.
	 */
	private static String privateKey = "<RSAKeyValue><Modulus>0kSdWHmhL6AEshHf/7f5+ZMqfF0bO/PMGXybK+/14kqs9lcI/B6kJUjwgs+X/g4woFgWWyZMObTcK8OzNdvnMlYy5vnC8uEg/BlRsCUUeiWXm5854Bz4JHuc/R3/4UytgpJV/OHIVZUkwuLXqD9zVUigfw68/znP79xev43cAb8=</Modulus><Exponent>AQAB</Exponent><P>8NkqTmHELSDGpXerR5+NNbXot/iQdoJ+Lk85EKj9LKxflymMDklYU0YfV4CoD9hkraKeppmbfzNlS7xmuG/e2w==</P><Q>3371HUXwDAfviKm+RiMhkKR1JJN9+nQNXRIqnsYB/+5vL511ASRqnMRDXt6mD8JCk05CeoD8egSXlG0nBhRj7Q==</Q><DP>6FChFTAKmXkHA2514UVOYSORUXtKZXWjnqm+IorOgnvWTKm/tbwbnV+DNdUcxwP0wOOeYpbCPaTmrXISJw+Jhw==</DP><DQ>vLmraB2/t5kX51JXD0jpNgf5t3oovk4zXq1ReiOAWsrP7uhKfj1vHZQJw9nFZrdGmrdSIbo7+RlZmoeVlWewfQ==</DQ><InverseQ>ifrL4cVBrv6B8tfhYvSCYhkjmZrRYdR4woKsvHpUv2y001ELZc56Fw7GRuFtSj2KZTOlZzVRx772eWcg6g05Sw==</InverseQ><D>nh2evKNqBCgun8E1UlSEk5qI/k/9ZM3mEtxSy2181xgUjIHSbdSU1rzMr3Fv+EmvY0QaO5zHATXxwq89Giks5p4hcKJ59lnVJq6+9LZhea86nDDDCMJxyRINn0k3hfNcXPubn94E4fVpqhyGvC7qf6Oj+fxyfXZjTQM+9R/X+fE=</D></RSAKeyValue>";

	public static byte[] decryptByPrivateKey(byte[] encryptedData)
			throws Exception {

		// With PKCS#1 v1.5 padding each block decrypts on its own, so the outputs can simply be
		// joined in order.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

		cipher.init(Cipher.DECRYPT_MODE, generatePrivatekey(privateKey));

		int inputLen = encryptedData.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段解密
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > 128) {
				// A block that is not valid ciphertext for this key makes doFinal throw, so the
				// whole call fails with no partial result.
				cache = cipher.doFinal(encryptedData, offSet, 128);
			} else {
				cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
			}

			out.write(cache, 0, cache.length);
			i++;
			offSet = i * 128;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}

	private static PrivateKey generatePrivatekey(String privateKey)
			throws Exception {

		String s = privateKey.replaceAll("\r", "").replaceAll("\n", "");

		// BigInteger(1, bytes) reads each decoded value as unsigned, so a first byte of 0x80 or
		// more does not make it negative.
		BigInteger modulus = new BigInteger(1, Base64Decoder.decodeBase64(StringUtils
				.getMiddleString(s, "<Modulus>", "</Modulus>")));
		BigInteger publicExponent = new BigInteger(1,
				Base64Decoder.decodeBase64(StringUtils.getMiddleString(s,
						"<Exponent>", "</Exponent>")));
		BigInteger privateExponent = new BigInteger(1,
				Base64Decoder.decodeBase64(StringUtils.getMiddleString(s, "<D>",
						"</D>")));
		BigInteger primeP = new BigInteger(1, Base64Decoder.decodeBase64(StringUtils
				.getMiddleString(s, "<P>", "</P>")));
		BigInteger primeQ = new BigInteger(1, Base64Decoder.decodeBase64(StringUtils
				.getMiddleString(s, "<Q>", "</Q>")));
		BigInteger primeExponentP = new BigInteger(1,
				Base64Decoder.decodeBase64(StringUtils.getMiddleString(s, "<DP>",
						"</DP>")));
		BigInteger primeExponentQ = new BigInteger(1,
				Base64Decoder.decodeBase64(StringUtils.getMiddleString(s, "<DQ>",
						"</DQ>")));
		BigInteger crtCoefficient = new BigInteger(1,
				Base64Decoder.decodeBase64(StringUtils.getMiddleString(s,
						"<InverseQ>", "</InverseQ>")));

		// The XML names map onto the CRT spec as follows: D is the private exponent, DP and DQ are
		// the prime exponents, and InverseQ is the coefficient.
		RSAPrivateCrtKeySpec rsaPriKey = new RSAPrivateCrtKeySpec(modulus,
				publicExponent, privateExponent, primeP, primeQ,
				primeExponentP, primeExponentQ, crtCoefficient);

		KeyFactory keyf;
		PrivateKey key = null;
		try {
			keyf = KeyFactory.getInstance("RSA");
			key = keyf.generatePrivate(rsaPriKey);
		} catch (Exception e) {
			// Factory failures are rethrown as IllegalArgumentException with the original as
			// cause, and decryptByPrivateKey lets it reach its caller.
			throw new IllegalArgumentException("RSA private key could not be built from the configured XML", e);
		}
		return key;
	}
}
