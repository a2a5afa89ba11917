/*
 * Hashes the UTF-8 bytes of the input with MD5. Any exception, including a null input, gives an
 * empty string.
 */
package com.lorberia.util.crypt;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5 {

	/** 返回小写十六进制MD5 */
	public static String getMD5Code(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes to two hex digits, so -1 becomes ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
