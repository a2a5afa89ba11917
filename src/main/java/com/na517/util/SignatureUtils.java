/*
 * Produces an MD5 fingerprint of the app's signing certificate as text. getApplicationSignature
 * looks up the package name, getRawSignature fetches the certificates through PackageManager,
 * getSign hashes each one with getMessageDigest, and only the first hash is returned. Each digest
 * byte becomes two characters taken from a 16-entry table.
 */
package com.na517.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SignatureUtils {
	public static final String TAG = "SignatureUtils";

	
	/**
	 * 
	 * @Title: 获取程序签名
	 */
	public static String getApplicationSignature(Context context) {
		// Stays null only when the package name is empty; when no signatures are found, getSign's
		// fixed one-element text is returned instead.
		String sign = null;
		String packageName = PackageUtils.getPackageName();
		if (!StringUtils.isEmpty(packageName)) {
			//获取签名
			String[] strArr = getSign(context, packageName);
			if (strArr != null && strArr.length >= 1) {
				sign = strArr[0];
			}
		}
		return sign;
	}

	private static final String getMessageDigest(byte[] data) {
		char[] hexDigits = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97,
				98, 99, 100, 101, 102 };
		String str = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(data);
			byte[] digest = md5.digest();
			int length = digest.length;

			// Two characters per digest byte, so MD5's 16 bytes give 32 characters.
			char[] hexChars = new char[length * 2];
			int index = 0;

			for (int pos = 0; pos < length; pos++) {
				// The byte is sign-extended, but the masks keep only 4 bits: byte 0xAB becomes
				// -85, whose high nibble (value >>> 4 & 0xF) is 10 and low nibble is 11.
				int value = digest[pos];
				
				// next and index advance two slots per byte: for pos 0 they fill slots 0 and 1,
				// then index moves to 2.
				int next = index + 1;
				
				//高4位
				hexChars[index] = hexDigits[(value >>> 4 & 0xF)];
				
				index = next + 1;
				//低4位
				hexChars[next] = hexDigits[(value & 0xF)];
			}

			str = new String(hexChars);
		} catch (Exception e) {
		}
		// null if the digest fails, because the exception is caught with no action.
		return str;
	}

	private static final String[] getSign(Context context,
			String packageName) {
		Signature[] signatures = getRawSignature(context, packageName);
		String[] signs;
		if ((signatures == null) || (signatures.length == 0)) {
			// A null or empty signature list yields this one-element text array, so callers
			// receive that text rather than null.
			signs = new String[] { "signs is null" };
		} else {
			int count = signatures.length;

			signs = new String[count];
			for (int j = 0; j < count; j++) {
				byte[] signatureBytes = signatures[j].toByteArray();
				
				//md5
				signs[j] = getMessageDigest(signatureBytes);
			}

		}
		return signs;
	}

	private static final Signature[] getRawSignature(Context context,
			String packageName) {
		// Returns null for a null or empty package name, which getSign treats like an empty
		// signature list.
		if ((packageName == null) || (packageName.length() == 0)) {
			LogUtils.e(TAG, "getSignature, packageName is null");
			return null;
		}
		PackageManager packageManager = context.getPackageManager();

		PackageInfo packageInfo;
		try {
			//GET_SIGNATURES PackageManager里对应的常量 ，获取签名信息
			packageInfo = packageManager.getPackageInfo(
					packageName, 64);
			if (packageInfo == null) {
				LogUtils.e(TAG, "info is null, packageName = "
						+ packageName);
				return null;
			}

		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(TAG, " NameNotFoundException e.getMessage="+e.getMessage());
			return null;
		}
		return packageInfo.signatures;
	}
}
