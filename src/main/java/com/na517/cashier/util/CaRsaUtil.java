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
	private static String privateKey = "<RSAKeyValue><Modulus>MODULUS_PLACEHOLDER</Modulus><Exponent>EXPONENT_PLACEHOLDER</Exponent><P>P_PLACEHOLDER</P><Q>Q_PLACEHOLDER</Q><DP>DP_PLACEHOLDER</DP><DQ>DQ_PLACEHOLDER</DQ><InverseQ>INVERSEQ_PLACEHOLDER</InverseQ><D>D_PLACEHOLDER</D></RSAKeyValue>";

	public static byte[] decryptByPrivateKey(byte[] encryptedData)
			throws Exception {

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

		RSAPrivateCrtKeySpec rsaPriKey = new RSAPrivateCrtKeySpec(modulus,
				publicExponent, privateExponent, primeP, primeQ,
				primeExponentP, primeExponentQ, crtCoefficient);

		KeyFactory keyf;
		PrivateKey key = null;
		try {
			keyf = KeyFactory.getInstance("RSA");
			key = keyf.generatePrivate(rsaPriKey);
		} catch (Exception e) {
		}
		return key;
	}
}
