/*
 * Converts each byte to two lowercase hex digits, so {0x0f, 0xa0} gives "0fa0".
 */
package com.alipay.mobile.datatunnel.ext;

/**
 * 字节转小写十六进制
 */
class HexUtil {

	static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
