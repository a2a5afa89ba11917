/*
 * Thin wrappers over android.util.Base64: decode passes the flags through, while decodeLines and
 * encodeLines both use the DEFAULT flag.
 */
package com.brinetec.android.plugin.crypto;

/**
 * Base64 编解码；encodeLines 每 76 个字符换行，decodeLines 忽略换行。
 */
public class Base64 {

	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}

	public static byte[] decodeLines(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}

	public static String encodeLines(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT);
	}
}
