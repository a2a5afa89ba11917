// Stand-in for the string helper of the UTDID SDK (not served by any registry).
package com.ta.utdid2.android.utils;

public class StringUtils {
	public static boolean isEmpty(String str) { return str == null || str.length() == 0; }
}
