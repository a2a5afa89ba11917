/*
 * Wraps a string's UTF-8 bytes in an in-memory ByteArrayInputStream, encoding the whole string up
 * front.
 */
package com.brinetec.android.plugin.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class Stream {

	/** 以 UTF-8 编码把字符串转为输入流 */
	public static InputStream String2InputStream(String str) throws UnsupportedEncodingException {
		return new ByteArrayInputStream(str.getBytes("utf-8"));
	}
}
