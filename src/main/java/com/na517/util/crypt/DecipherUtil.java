/*
 * Inflates a GZIP-compressed server response into raw bytes, copying the stream in 4 KB chunks
 * until it ends. Input that is not valid or complete GZIP prints its stack trace and returns null,
 * so callers must check the result for null.
 */
package com.na517.util.crypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 还原服务端应答：应答正文为 GZIP 压缩，解不开时返回 null
 */
public class DecipherUtil {

	public static byte[] decrypt(byte[] data) {
		try {
			GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
