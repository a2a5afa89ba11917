/*
 * Signs request content with its lowercase hex MD5 digest; encode and encrypt return the same
 * value.
 */
package com.na517.util.crypt;

/**
 * 请求签名：内容的 MD5 摘要
 */
public class PasswordCrypt {

	public static String encrypt(String str) {
		return MD5.GetMD5Code(str);
	}

	public static String encode(String str) {
		return encrypt(str);
	}
}
