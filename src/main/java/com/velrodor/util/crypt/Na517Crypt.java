/*
 * Delegates string encryption and decryption to a native library, which is loaded once when the
 * class initializes.
 */
package com.velrodor.util.crypt;

public class Na517Crypt {

    static {
        System.loadLibrary("EncryptionUtils");
    }

    public static native String encrypt(String value);

    public static native String decrypt(String value);
}
