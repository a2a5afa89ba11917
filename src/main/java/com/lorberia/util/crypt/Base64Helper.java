/*
 * Decodes a Base64 string into raw bytes using Android's default flags.
 */
package com.lorberia.util.crypt;

import android.util.Base64;

/**
 * Base64编解码
 */
public class Base64Helper {

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
