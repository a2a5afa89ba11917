/*
 * Validates Chinese resident ID numbers of 15 or 18 characters and reads the birth date and sex
 * digit out of them. checkCertiCode is the entry point: it checks length, then digits with
 * checkFigure, then the birth date with checkDate, and for 18 characters the check character with
 * checkIDParityBit, returning the code of the first failure. validateIdCard reduces that code to a
 * boolean, while getIdCardSex and getBirthInfo read fixed positions without validating anything.
 */
package com.na517.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 身份证号码验证 1、号码的结构 公民身份号码是特征组合码，由17位数字本体码和1位数字校验码组成。排列顺序从左至右依次为：六位数字地址码，
 * 八位数字出生日期码，三位数字顺序码和一位数字校验码。 2、地址码(前六位数） 表示编码对象常住户口所在县(市、旗、区)的行政区划代码，按GB/T2260的规定执行。
 * 3、出生日期码（第七位至十四位） 表示编码对象出生的年、月、日，按GB/T7408的规定执行，年、月、日代码之间不用分隔符。 4、顺序码（第十五位至十七位）
 * 表示在同一地址码所标识的区域范围内，对同年、同月、同日出生的人编定的顺序号， 顺序码的奇数分给男性，偶数分给女性。 5、校验码（第十八位数）
 * （1）十七位数字本体码加权求和公式 S = Sum(Ai * Wi), i = 0, ... , 16 ，先对前17位数字的权求和
 * Ai:表示第i位置上的身份证号码数字值 Wi:表示第i位置上的加权因子 Wi: 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2 （2）计算模
 * Y = mod(S, 11) （3）通过模得到对应的校验码 Y: 0 1 2 3 4 5 6 7 8 9 10 校验码: 1 0 X 9 8 7 6 5 4 3 2
 * Y值如果是0～10,接着查对应的校验码
 *
 **/

public final class CheckCetiType {

	// 判断校验位是否正确
	private static boolean checkIDParityBit(String id) {
		if (id == null || "".equals(id)) {
			return false;
		}
		boolean checkParityBit = false;
		// The eighteenth weight is 1, so the check character joins the sum, and the number passes
		// when the total mod 11 is 1. Example: if the first 17 weighted digits sum to 2 mod 11,
		// only X (10) passes, because 2 + 10 = 12 and 12 % 11 = 1.
		int weight[] = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2,
				1 };// 权重
		// 判断身份证号码是否输入正确
		if (id.length() == 18) {
			int sum = 0;
			int length = id.length();
			char ch;
			int bit;
			for (int i = 0; i < length; i++) {
				ch = id.charAt(i);
				if (ch == 'X' || ch == 'x') {
					bit = 10;
				} else if (ch <= '9' && ch >= '0') {
					// Subtracting 48, the code of '0', turns an ASCII digit into its value.
					bit = ch - 48;
				} else {
					return false;
				}
				sum += bit * weight[i];
			}
			sum = sum % 11;
			if (sum == 1) {
				checkParityBit = true;
			}
		}
		return checkParityBit;
	}

	// 判断生日日期是否正确
	private static boolean checkDate(String year, String month, String day) {
		boolean checkResult = false;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		try {
			String birth = year + month + day;
			// With leniency off, an impossible date such as 19990230 throws ParseException instead
			// of rolling over into March.
			formatter.setLenient(false);
			formatter.parse(birth);
			checkResult = true;
		} catch (ParseException e) {
			checkResult = false;
		}
		return checkResult;
	}

	/**
	 * 身份证检查工具类 返回: 0为正确无异常 1为位数不对 2为生日格式不对 3为校验位不对 4为检查异常 5为字符异常
	 * 
	 * @param id
	 * @return
	 */
	public static int checkCertiCode(String id) {
		try {
			if (id != null
					&& (id.length() == 15 || id.length() == 18)) {
				String year = "", month = "", day = "";
				if (id.length() == 15) {

					if (!checkFigure(id)) {
						LogUtils.d("checkCertiCode", "5--字符异常");
						return 5;
					}

					// A 15-character number has a two-digit year, taken as 19xx, and no check
					// character, so only digits and date are checked.
					year = "19" + id.substring(6, 8);
					month = id.substring(8, 10);
					day = id.substring(10, 12);

					if (!checkDate(year, month, day)) {
						LogUtils.d("checkCertiCode", "2--生日格式不对");
						return 2;
					}
				}

				if (id.length() == 18) {

					// Only the first 17 characters must be digits because the last may be X; the
					// checks run digits, then date, then parity, so the first failure decides the
					// code.
					if (!checkFigure(id.substring(0, 17))) {
						LogUtils.d("checkCertiCode", "5--字符异常");
						return 5;
					}

					year = id.substring(6, 10);
					month = id.substring(10, 12);
					day = id.substring(12, 14);

					if (!checkDate(year, month, day)) {
						LogUtils.d("checkCertiCode", "2--生日格式不对");
						return 2;
					}
					if (!checkIDParityBit(id)) {
						LogUtils.d("checkCertiCode", "3--校验位不对");
						return 3;
					}

				}

			} else {
				LogUtils.d("checkCertiCode", "1--位数不对");
				return 1;
			}
		} catch (Exception e) {
			LogUtils.d("checkCertiCode", "3--校验位不对");
			return 4;
		}
		LogUtils.d("checkCertiCode", "0--校验成功");
		return 0;
	}

	/**
	 * 判断身份证是否合法
	 * 
	 * @param certiCode
	 * @return
	 */
	public static boolean validateIdCard(String certiCode) {
		return checkCertiCode(certiCode) == 0 ? true:false;
	}

	/**
	 * 区别性别，奇数：男，偶数：女
	 * 
	 * @param certiCode
	 * @return
	 */
	public static int getIdCardSex(String certiCode) {
		int length = certiCode.length();
		// Returns 1 when the last digit of the sequence code is even, and 0 when odd.
		String strSex = length == 18 ? certiCode.substring(16, 17) : certiCode.substring(length - 2);
		// For other lengths the last two characters are parsed, which have the same parity as the
		// last digit; a non-numeric slice makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(strSex) % 2 == 0 ? 1 : 0;
	}

	// 判断字符串是否是数字
	private static boolean checkFigure(String code) {
		boolean isFigure = false;
		try {
			Long.parseLong(code);
			isFigure = true;
		} catch (NumberFormatException e) {
			isFigure = false;
		}
		return isFigure;
	}

	/**
	 * 根据身份证得到出生日期
	 * 
	 * @param certiCode
	 * @return
	 */
	public static String getBirthInfo(String certiCode) {

		String birth = "";
		StringBuffer buffer = new StringBuffer();
		// Output is yyyy-MM-dd, e.g. 19900101 at positions 6 to 13 gives 1990-01-01; any other
		// length returns an empty string.
		if (certiCode.length() == 15) {
			buffer.append("19" + certiCode.substring(6, 8)).append("-")
					.append(certiCode.substring(8, 10)).append("-")
					.append(certiCode.substring(10, 12));
		} else if (certiCode.length() == 18) {
			buffer.append(certiCode.substring(6, 10)).append("-")
					.append(certiCode.substring(10, 12)).append("-")
					.append(certiCode.substring(12, 14));
		}
		birth = buffer.toString();
		return birth;
	}

}
