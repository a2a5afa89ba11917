package com.brinetec.android.plugin.crypto;

import java.security.MessageDigest;

public class Md5 {
    private static final String[] hexDigits = {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b",
        "c", "d", "e", "f"
    };

    public static String byteArrayToHexString(byte abyte0[])
    {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < abyte0.length; i++){
	        stringbuffer.append(byteToHexString(abyte0[i]));
        }
        return stringbuffer.toString();
    }
    
    private static String byteToHexString(byte byte0) {
        int i = byte0;
        if (i < 0)
            i += 256;
        int j = i / 16;
        int k = i % 16;
        return String.valueOf(hexDigits[j]) + hexDigits[k];
    }

    // On failure the input itself is returned
    public static String encode(String original) {
        String s = original;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            s = byteArrayToHexString(messagedigest.digest(original.getBytes()));
        } catch (Exception exception){
	        exception.printStackTrace();
        }
        return s;
    }
    
    public static String encode(String original, String encoding) {
        String s = original;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            s = byteArrayToHexString(messagedigest.digest(original.getBytes(encoding)));
        } catch (Exception exception){
	        exception.printStackTrace();
        }
        return s;
    }
    
    public static byte[] encode(byte[] original) {
        byte[] m = null;
        try {
        	MessageDigest messagedigest = MessageDigest.getInstance("MD5");
        	m = messagedigest.digest(original);
        } catch (Exception exception){
        	exception.printStackTrace();
        }
        return m;
    }
    
    public static String encodeUtf8(String original) {
        return encode(original, "utf-8");
    }
        
    public static boolean verify(String original, String encode) {
        boolean resut = false;
        try{
            resut = encode(original).equals(encode);
        } catch (Exception exception){
	        
        }
        return resut;
    }
    
    public static boolean verify(String original, String encode, String encoding) {
        boolean resut = false;
        try{
            resut = encode(original, encoding).equals(encode);
        } catch (Exception exception){
	        
        }
        return resut;
    }
    
    public static boolean verifyUtf8(String original, String encode) {
        return verify(original, encode, "utf-8");
    }
}
