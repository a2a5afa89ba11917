/*
 * isBlank is true for null, empty or whitespace-only strings, such as "  ".
 */
package com.app.util;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale") public class StringUtil {
	
	public static boolean isBlank(String str){
		return str==null||str.trim().length()==0;
	}
}
