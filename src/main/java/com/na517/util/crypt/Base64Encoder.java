/*
 * Converts bytes to standard Base64 text on one line, with no line breaks, and converts such text
 * back to bytes.
 */
package com.na517.util.crypt;

import android.util.Base64;

/**
 * 标准 Base64（不换行）
 */
public class Base64Encoder {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
