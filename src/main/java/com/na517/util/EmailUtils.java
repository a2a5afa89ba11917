/*
 * Validates email addresses against one precompiled pattern.
 */
package com.na517.util;

import java.util.regex.Pattern;

/**
 * 邮箱地址校验
 */
public class EmailUtils {
	/**
	 * The domain needs at least one dot, so user@host fails.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isValidate(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}
