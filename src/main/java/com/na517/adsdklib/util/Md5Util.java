/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters, logging both input and
 * output. It returns "" if no MD5 provider exists.
 */
package com.na517.adsdklib.util;

import java.security.MessageDigest;

/**
 * MD5签名
 */
public final class Md5Util {
	
	public static String md5(String content){
		MessageDigest md5 = null;
		Logger.w("MD5", "加密源数据:" + content);
		
		try {
		   md5 = MessageDigest.getInstance("MD5");
		}
		catch (Exception e) {
		   e.printStackTrace();
		   return "";
		}
		
		char[] charArray = content.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		
		for (int i = 0; i < charArray.length; i++) {
		   // Keeps only the low 8 bits of each char, so the bytes match ISO-8859-1 only for
		   // characters up to U+00FF.
		   byteArray[i] = (byte) charArray[i];
		}
		
		byte[] md5Bytes = md5.digest(byteArray);
		
		StringBuffer hexValue = new StringBuffer();
		
		for (int i = 0; i < md5Bytes.length; i++) {
		   int val = ((int) md5Bytes[i]) & 0xff;
		  
		   // Pads single digits, so byte 0x0a gives "0a" rather than "a".
		   if (val < 16) {
		      hexValue.append("0"); 
		   }
		   
		   hexValue.append(Integer.toHexString(val));
		}
		
		Logger.w("MD5", "加密后的数据:" + hexValue.toString());
		
		return hexValue.toString();
	}
}
