/*
 * Produces and verifies SHA1-with-RSA signatures over string content, with keys and signatures
 * passed as Base64 text through Base64Helper. Signing parses a PKCS#8 private key and verifying
 * parses an X.509 public key. Each call builds its own KeyFactory and Signature, so calls share no
 * state. The overloads differ only in whether the content bytes use a named charset or the
 * platform default charset, and signer and verifier must use the same one or verification fails.
 * Any exception is printed and turned into a null signature or a false result.
 */
package com.velrodor.util.crypt;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSASignature {

    public final static String SIGN_ALGORITHMS = "SHA1WithRSA";
    public final static String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";

    /**
     * Signs with the PRIVATE_KEY constant and the platform default charset by going through the
     * two-argument overload.
     */
    public static String sign(String content) {
        return sign(content, PRIVATE_KEY);
    }

    public static String sign(String content, String privateKey, String encode) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Helper.decode(privateKey));

            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            // An unknown charset name throws here and is caught, so the method returns null
            // instead of a signature.
            signature.update(content.getBytes(encode));

            byte[] signed = signature.sign();

            // The raw signature is as long as the key modulus, so a 2048-bit key gives 256 bytes
            // before Base64 encoding.
            return Base64Helper.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Helper.decode(privateKey));

            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            // getBytes() uses the platform default charset, so only the three-argument doCheck run
            // under the same default will accept this signature.
            signature.update(content.getBytes());

            byte[] signed = signature.sign();

            return Base64Helper.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean doCheck(String content, String sign, String publicKey, String encode) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Helper.decode(publicKey);
            PublicKey pubKey = keyFactory
                    .generatePublic(new X509EncodedKeySpec(encodedKey));

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            signature.update(content.getBytes(encode));

            // The signature text is Base64-decoded before checking; a different key, different
            // content bytes or a failure in decoding ends in false.
            boolean bverify = signature.verify(Base64Helper.decode(sign));
            return bverify;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Helper.decode(publicKey);
            PublicKey pubKey = keyFactory
                    .generatePublic(new X509EncodedKeySpec(encodedKey));

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            signature.update(content.getBytes());

            boolean bverify = signature.verify(Base64Helper.decode(sign));
            return bverify;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
