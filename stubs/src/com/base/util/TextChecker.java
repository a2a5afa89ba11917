// Stand-in for the text helper of an outside payment library (com.base.util, not served by any registry).
package com.base.util;

public class TextChecker {
	public static boolean isEmpty(String text) { return text == null || text.length() == 0; }
}
