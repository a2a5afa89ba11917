/*
 * Performs RSA public-key encryption with PKCS#1 v1.5 padding and MD5-with-RSA signing. Each
 * encrypt method obtains a public key in one of three ways: from a certificate file path in
 * encrypt, from PEM-style text via getPublicKey in encryptForConfig and encryptForPin, or from
 * Base64 key text decoded inline in encryptForConfig1. It then encrypts the bytes in a single
 * doFinal call and returns Base64 text. Most failures surface as RuntimeException, but
 * encryptForConfig(byte[], String) logs the error and returns an empty string.
 */
package com.brinetec.android.plugin.crypto;

import com.brinetec.android.plugin.util.OneTwo;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {
	/**
	 * Here certstr is a filesystem path to an X.509 certificate, not key text. The finally block
	 * closes the stream even when parsing fails, and the cast throws if the certificate holds a
	 * non-RSA key.
	 */
	private static RSAPublicKey GetPublicKey(String certstr) throws IOException, CertificateException {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
        FileInputStream in = new FileInputStream(certstr);
        Certificate cert;
        try {
            cert = cf.generateCertificate(in);
        } finally {
            in.close();
        }
       
        return (RSAPublicKey) cert.getPublicKey();
	}

    public static String encrypt(byte[] cleartext, String certstr) {
        String encryptedstr = "";
        try {
        	RSAPublicKey pubKey = GetPublicKey(certstr);

        	Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1PADDING");   // PKCS1Padding
        	rsa.init(Cipher.ENCRYPT_MODE, pubKey);
        	// PKCS#1 v1.5 encrypts one block, so the cleartext can be at most the modulus size
        	// minus 11 bytes. For a 2048-bit key that is 256 - 11 = 245 bytes; longer input throws
        	// and is rethrown as RuntimeException.
        	byte[] encryptedData = rsa.doFinal(cleartext);
        	// Unlike the config and pin variants, this method returns the encodeLines output
        	// without stripping tabs, CR or LF.
        	encryptedstr = Base64.encodeLines(encryptedData);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } 
        return encryptedstr;
    }
    
    public static String encryptForConfig(String cleartext, String certstr) {
        String encryptedstr = "";
        try {
       		PublicKey pubKey = getPublicKey(certstr);

        	Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1PADDING");  // PKCS1Padding 
			rsa.init(Cipher.ENCRYPT_MODE, pubKey);
        	// String.getBytes() uses the default charset, so non-ASCII text encrypts differently
        	// across platforms.
        	byte[] encryptedData = rsa.doFinal(cleartext.getBytes());
        	encryptedstr = Base64.encodeLines(encryptedData);
        	// Tabs, CR and LF are removed so the Base64 result is a single line.
        	return encryptedstr.replaceAll("\t|\r|\n", "");
        } catch (Exception e) {
            throw new RuntimeException(e);
        } 
    }
    
    public static String encryptForConfig(byte[] cleartext, String certstr) {
        String encryptedstr = "";
        try {
       		PublicKey pubKey = getPublicKey(certstr);

        	Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1PADDING");  // PKCS1Padding 
			rsa.init(Cipher.ENCRYPT_MODE, pubKey);
        	byte[] encryptedData = rsa.doFinal(cleartext);
        	encryptedstr = Base64.encodeLines(encryptedData);
        	return encryptedstr.replaceAll("\t|\r|\n", "");
        } catch (Exception e) {
            // This is the only overload that swallows the failure, so callers receive "" and must
            // check for it.
            e.printStackTrace();
        } 
        return encryptedstr;
    }
    
    public static String encryptForConfig1(byte[] cleartext, String certstr) {
        String encryptedstr = "";
        try {
        	KeyFactory keyFac = null; 
       		RSAPublicKey pubKey = null; 
    		// certstr must be Base64 of a DER public key with no PEM markers, because the decoded
    		// bytes go straight into X509EncodedKeySpec.
    		byte[] buffer = Base64.decodeLines(certstr);
    		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer); 
    		keyFac = KeyFactory.getInstance("RSA"); 
    		pubKey = (RSAPublicKey)keyFac.generatePublic(keySpec);

        	Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1PADDING");  // PKCS1Padding 
			rsa.init(Cipher.ENCRYPT_MODE, pubKey);
        	byte[] encryptedData = rsa.doFinal(cleartext);
        	encryptedstr = Base64.encodeLines(encryptedData);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } 
        return encryptedstr;
    }
    
    /**
     * The parameter order is key first, then text, which is the reverse of encryptForConfig.
     */
    public static String encryptForPin(String certstr, String cleartext) {
        String encryptedstr = "";
        try {
        	PublicKey pubKey = getPublicKey(certstr);

        	Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1PADDING");  // PKCS1Padding 
			rsa.init(Cipher.ENCRYPT_MODE, pubKey);
        	byte[] encryptedData = rsa.doFinal(cleartext.getBytes());
        	encryptedstr = Base64.encodeLines(encryptedData);
        	return encryptedstr.replaceAll("\t|\r|\n", "");
        } catch (Exception e) {
            throw new RuntimeException(e);
        } 
    }
    
    // Parses a PEM public key string (header and footer stripped) into an RSA public key
    public static PublicKey getPublicKey(String publickeystr) throws NoSuchAlgorithmException, InvalidKeySpecException { 
	    // The markers must be removed before decoding because dashes are not Base64 characters;
	    // any other header text left behind makes the decode or key parsing fail.
	    publickeystr = publickeystr.replace("-----BEGIN PUBLIC KEY-----", "");
	    publickeystr = publickeystr.replace("-----END PUBLIC KEY-----", "");
	    X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(android.util.Base64.decode(publickeystr, android.util.Base64.DEFAULT));
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");  
		return keyFactory.generatePublic(bobPubKeySpec);  
	}  
    
	/// 签名
	public static String sign (byte[] cleartext,String key) throws Exception {
        // two2one must yield PKCS#8 private key bytes; otherwise generatePrivate throws, and sign
        // declares Exception so the error reaches the caller.
        byte[] keyBytes = OneTwo.two2one(key);
        PKCS8EncodedKeySpec priPKCS8 = new  PKCS8EncodedKeySpec(keyBytes);
        KeyFactory cFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey priKey = (RSAPrivateKey)cFactory.generatePrivate(priPKCS8);
        // Hashes the data with MD5 and then signs with RSA. The raw signature is as long as the
        // modulus, for example 128 bytes for a 1024-bit key, before one2two converts it.
        Signature signature = Signature.getInstance("MD5WithRSA");
        signature.initSign(priKey);
        signature.update(cleartext);
        byte[] signdata = signature.sign();

        return OneTwo.one2two(signdata);
	}

}
