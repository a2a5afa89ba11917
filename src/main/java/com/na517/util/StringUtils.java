/*
 * Independent static helpers with no shared state. getMiddleString delegates to substringBetween,
 * and urlEncodeToLower post-processes the output of encode. nameVerification is the only method
 * that touches the UI, by showing a Toast for a failed check.
 */
package com.na517.util;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		// The literal text "null" in any case, with surrounding spaces, also counts as empty: "
		// NULL " returns true.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/** 取 start 与 end 之间的子串，找不到时返回 null */
	public static String substringBetween(String str, String start, String end) {
		if (str == null || start == null || end == null) {
			return null;
		}
		int s = str.indexOf(start);
		if (s < 0) {
			return null;
		}
		s += start.length();
		// The search for end starts after start, so "a[b]c" with "[" and "]" gives "b", and "[]"
		// gives "".
		int e = str.indexOf(end, s);
		return e < 0 ? null : str.substring(s, e);
	}

	public static String getMiddleString(String str, String start, String end) {
		return substringBetween(str, start, end);
	}

	/** 姓名校验：0 为合法，否则提示并返回错误码（1 为空，2 含非法字符，3 过长） */
	public static int nameVerification(Context context, String name) {
		int code = 0;
		String msg = null;
		if (isEmpty(name)) {
			code = 1;
			msg = "姓名不能为空";
		} else if (!name.trim().matches("[\\u4e00-\\u9fa5a-zA-Z/ ·.]+")) {
			code = 2;
			msg = "姓名只能包含中文、英文字母和/";
		} else if (name.trim().length() > 30) {
			code = 3;
			msg = "姓名过长";
		}
		// A null context suppresses the Toast, but the code is still returned.
		if (code != 0 && context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		return code;
	}

	/** 密码为 6 到 20 位字母、数字或符号 */
	public static boolean pwdVerification(String pwd) {
		// \x21-\x7e is printable ASCII without the space, so "abc 123" fails. The length is
		// counted on the untrimmed string.
		return pwd != null && pwd.matches("[\\x21-\\x7e]{6,20}");
	}

	/** 邮箱地址隐去用户名中间部分 */
	public static String replaceEmailAddr(String email) {
		if (email == null) {
			return null;
		}
		int at = email.indexOf('@');
		// An index of 0 or below covers both "no '@'" and "'@' first"; either way the input is
		// returned unchanged.
		if (at <= 0) {
			return email;
		}
		String user = email.substring(0, at);
		int keep = user.length() > 3 ? 3 : 1;
		StringBuilder sb = new StringBuilder(user.substring(0, keep));
		for (int i = keep; i < user.length(); i++) {
			sb.append('*');
		}
		return sb.append(email.substring(at)).toString();
	}

	/** 11 位手机号隐去中间四位 */
	public static String replacePhoneNum(String phone) {
		if (phone == null || !phone.matches("\\d{11}")) {
			return phone;
		}
		// "13812345678" becomes "138****5678". Any input that is not exactly 11 digits is returned
		// unchanged.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** 全角转半角 */
	public static String toDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = ' ';
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static String encode(String value, String enc) {
		try {
			// Falls back to the unencoded value when enc is not a supported charset.
			return URLEncoder.encode(value, enc);
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** URL 编码，%XX 用小写十六进制 */
	public static String urlEncodeToLower(String value, String enc) {
		String s = encode(value, enc);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// Lower-cases the two hex characters after each '%': "%E4%B8" becomes "%e4%b8".
			// Letters and '+' elsewhere are left as they are.
			if (ch == '%' && i + 2 < s.length()) {
				sb.append(ch).append(s.substring(i + 1, i + 3).toLowerCase());
				i += 2;
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	public static String convertStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line, including the last, gets '\n' appended. "\r\n" endings therefore
				// become "\n", and non-empty input ends with a newline. On a read error the text
				// read so far is returned. The stream is closed in finally in every case.
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return sb.toString();
	}
}
