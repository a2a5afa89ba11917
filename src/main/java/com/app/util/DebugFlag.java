/*
 * Logger checks isEnabled on every call. Because enabled is package-private, only code in
 * com.app.util can set it directly.
 */
package com.app.util;

public class DebugFlag {
	//调试开关， 不修改这个值的话，将始终不会打log
	static boolean enabled;
	public static boolean isEnabled(){
		return enabled;
	}
}
