/*
 * Encrypts a password with RSA under the public key read as XML from SignData and returns it
 * Base64-encoded; it also reads text files from assets. Both methods return an empty string on any
 * failure instead of throwing.
 */
package com.velrodor.util;

import android.content.Context;

import com.velrodor.bean.SignData;
import com.velrodor.util.crypt.Base64Helper;
import com.velrodor.util.sign.RsaHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * 支付密码加密：用收银台公钥（XML）RSA加密后Base64
 */
public class EncryptPasswordUtils {

	/** 公钥不可用时返回空串 */
	public static String getEncryptPassword(Context context, String password) {
		String key = SignData.getPublicKey();
		PublicKey publicKey = key == null ? null : RsaHelper.decodePublicKeyFromXml(key);
		// A missing key, a key that fails to decode, or a null password all give "".
		if (publicKey == null || password == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// The password is encoded as UTF-8 before encryption, and the result is Base64 without
			// line breaks.
			return Base64Helper.encode(cipher.doFinal(password.getBytes("UTF-8")));
		} catch (Exception e) {
			return "";
		}
	}

	/** 读取assets中的文本文件，不存在时返回空串 */
	public static String getFromAssets(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// read returns -1 at the end of the file, which ends the loop.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			in.close();
			// The file bytes are decoded as UTF-8.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
