/*
 * Computes MD5 digests and renders them as lowercase hexadecimal, two characters per byte. The
 * String overloads of encode hash the text's bytes, in the platform default charset or a named
 * one, and pass the digest through byteArrayToHexString. If hashing fails, they return the input
 * unchanged. The verify methods recompute that hex string and compare it with an expected value.
 */
package com.brinetec.android.plugin.crypto;

import java.security.MessageDigest;

public class Md5 {
    /**
     * Indexed by a 4-bit value from 0 to 15, so each half of a byte maps to one lowercase hex
     * character.
     */
    private static final String[] hexDigits = {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b",
        "c", "d", "e", "f"
    };

    /**
     * Output is always twice the input length, so a 16-byte MD5 digest becomes 32 characters; a
     * null array throws NullPointerException.
     */
    public static String byteArrayToHexString(byte bytes[])
    {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++){
	        hex.append(byteToHexString(bytes[i]));
        }
        return hex.toString();
    }
    
    private static String byteToHexString(byte b) {
        // Java bytes are signed, and adding 256 moves -128..-1 into 128..255. For example,
        // (byte)0xAB is -85, which becomes 171; high 10 gives "a" and low 11 gives "b", producing
        // "ab".
        int value = b;
        if (value < 0)
            value += 256;
        int high = value / 16;
        int low = value % 16;
        return String.valueOf(hexDigits[high]) + hexDigits[low];
    }

    // On failure the input itself is returned
    public static String encode(String original) {
        String s = original;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the device's default charset, so the same text can hash differently
            // across platforms; encodeUtf8 fixes the charset.
            s = byteArrayToHexString(md5.digest(original.getBytes()));
        } catch (Exception e){
	        e.printStackTrace();
        }
        return s;
    }
    
    public static String encode(String original, String encoding) {
        String s = original;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // An unknown encoding name throws here, is caught, and the original text is returned
            // instead of a hash.
            s = byteArrayToHexString(md5.digest(original.getBytes(encoding)));
        } catch (Exception e){
	        e.printStackTrace();
        }
        return s;
    }
    
    /**
     * On failure this overload returns null, not the input.
     */
    public static byte[] encode(byte[] original) {
        byte[] m = null;
        try {
        	MessageDigest md5 = MessageDigest.getInstance("MD5");
        	m = md5.digest(original);
        } catch (Exception e){
        	e.printStackTrace();
        }
        return m;
    }
    
    public static String encodeUtf8(String original) {
        return encode(original, "utf-8");
    }
        
    public static boolean verify(String original, String encode) {
        boolean resut = false;
        try{
            // The comparison is case-sensitive, so the expected hash must be lowercase hex. A null
            // original makes encode return null, the equals call throws, and the result is false.
            resut = encode(original).equals(encode);
        } catch (Exception e){
	        
        }
        return resut;
    }
    
    public static boolean verify(String original, String encode, String encoding) {
        boolean resut = false;
        try{
            resut = encode(original, encoding).equals(encode);
        } catch (Exception e){
	        
        }
        return resut;
    }
    
    public static boolean verifyUtf8(String original, String encode) {
        return verify(original, encode, "utf-8");
    }
}
