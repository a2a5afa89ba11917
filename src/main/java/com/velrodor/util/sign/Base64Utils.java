/*
 * Converts between bytes and Base64 text with NO_WRAP, so encoded output has no line breaks.
 */
package com.velrodor.util.sign;

import android.util.Base64;

/**
 * 报文的Base64编解码
 */
public class Base64Utils {

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.NO_WRAP);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
