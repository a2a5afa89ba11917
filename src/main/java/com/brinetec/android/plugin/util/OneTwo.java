/*
 * Converts bytes to uppercase hex and back.
 */
package com.brinetec.android.plugin.util;

/**
 * 字节数组与十六进制字符串互转（一个字节对应两个字符）。
 */
public class OneTwo {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String one2two(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// The mask drops sign extension, so byte -1 (0xFF) becomes "FF".
			sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return sb.toString();
	}

	public static byte[] two2one(String hex) {
		// An odd-length string loses its last character: "ABC" gives one byte, 0xAB.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}
}
