/*
 * Holds a public static debug flag and two URL strings that any caller may set.
 */
package com.na517.adsdklib.config;

public final class AdConfig {
	public static boolean debugMode = false;

	public static String adUrl = null;

	public static String backupUrl = null;

}
