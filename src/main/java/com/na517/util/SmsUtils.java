package com.na517.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.na517.model.Passenger;
import com.na517.model.SmsInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信工具：读取收件箱短信，从短信文本中解析乘机人(姓名+证件号)
 */
public class SmsUtils {
	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
	/** 姓名(汉字或 英文姓/名) 或 证件号(身份证18/15位，护照等为1-2个字母加数字) */
	private static final Pattern TOKEN = Pattern.compile(
			"(\\d{17}[\\dXx]|\\d{15})|([A-Za-z]{1,2}\\d{6,})|([\\u4e00-\\u9fa5]{2,}|[A-Za-z]+/[A-Za-z]+)");

	/**
	 * 按文本顺序配对：证件号与其前面最近的姓名组成一个乘机人
	 */
	public static void parseSmsInfo(ArrayList<Passenger> passengers, String text, Context context) {
		// A null text adds nothing. passengers itself must be non-null. context is not used.
		if (text == null) {
			return;
		}
		Matcher m = TOKEN.matcher(text);
		String name = null;
		while (m.find()) {
			// TOKEN tries its alternatives left to right, so digits match as an 18- or
			// 15-character ID (group 1) before the letter-plus-digits form (group 2), and group 3
			// is a name. A new name replaces any pending one: in "张三 李四 110101199001011234" only
			// 李四 is paired. An ID with no pending name is dropped.
			if (m.group(3) != null) {
				name = m.group(3);
			} else if (name != null) {
				Passenger p = new Passenger();
				p.name = name;
				if (m.group(1) != null) {
					// Upper-casing normalises a trailing x, so an ID ending in "x" is stored
					// ending in "X".
					p.idNumber = m.group(1).toUpperCase();
					p.idType = Passenger.ID_TYPE_CARD;
				} else {
					p.idNumber = m.group(2);
					p.idType = Passenger.ID_TYPE_OTHER;
				}
				passengers.add(p);
				// Clearing the name means each name pairs with at most one ID; a second ID
				// straight after it is ignored.
				name = null;
			}
		}
	}

	/**
	 * 某会话的全部短信内容，按时间先后
	 */
	public static ArrayList<String> getSmsFromPhone(Context context, String threadId) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor c = null;
		try {
			// Selects only the body column for the given thread, oldest first.
			c = context.getContentResolver().query(SMS_INBOX, new String[] { "body" },
					"thread_id = ?", new String[] { threadId }, "date asc");
			while (c != null && c.moveToNext()) {
				list.add(c.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * time 之后收到的短信，新的在前
	 */
	public static ArrayList<SmsInfo> getCheckedSmsInfo(Context context, long time) {
		ArrayList<SmsInfo> list = new ArrayList<SmsInfo>();
		Cursor c = null;
		try {
			// The filter is strictly date > time, with time passed as a string argument. Rows come
			// newest first, and every column, including date, is copied as a string.
			c = context.getContentResolver().query(SMS_INBOX,
					new String[] { "address", "thread_id", "date", "body" },
					"date > ?", new String[] { String.valueOf(time) }, "date desc");
			while (c != null && c.moveToNext()) {
				SmsInfo info = new SmsInfo();
				info.phone = c.getString(0);
				info.threadId = c.getString(1);
				info.time = c.getString(2);
				info.content = c.getString(3);
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
}
