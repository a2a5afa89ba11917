/*
 * Counts null, blank and the word "null" in any case, after trimming, as empty.
 */
package com.velrodor.util;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}
}
