/*
 * Base64 encodes and decodes through android.util.Base64 with NO_WRAP, so encoded text has no line
 * breaks.
 */
package com.velrodor.util.crypt;

import android.util.Base64;

/**
 * Base64编解码（不换行）
 */
public class Base64Helper {

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.NO_WRAP);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
