/*
 * Wraps Android Base64 with DEFAULT flags; the encoded output contains line breaks, and decoding
 * uses the platform charset.
 */
package com.na517.pay.crypto;

import android.util.Base64;

public class Base64Decoder {

	public static String encodeBase64(byte[] input) {
		return new String(Base64.encode(input, Base64.DEFAULT));
	}

	public static byte[] decodeBase64(String data) {
		return Base64.decode(data.getBytes(), Base64.DEFAULT);
	}
}
