/*
 * Reports null, empty and whitespace-only strings as blank, and every other string as not blank.
 */
package com.na517.adsdklib.util;

public final class StringUtils {

	public static boolean isBlank(String text){
		boolean result = false;
		if(text == null || "".equalsIgnoreCase(text.trim())){
			result = true;
		}
		return result;
	}
	
}
