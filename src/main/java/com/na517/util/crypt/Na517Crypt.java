package com.na517.util.crypt;

/**
 * 配置项（config.txt 中的第三方 AppId 等）的解密入口。
 * 本构建的 config.txt 只放替身值且不加密，原加密方式不在此复现，值原样返回。
 */
public class Na517Crypt {

	public static String decrypt(String str) {
		return str;
	}
}
