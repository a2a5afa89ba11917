/*
 * Opens a DatePickerDialog seeded from a text field or a default date string, and writes the
 * chosen date back in the same yyyy年MM月dd日 layout. This object is the dialog's listener and keeps
 * the field, so each call to dateTimePicKDialog changes where onDateSet writes.
 */
package com.na517.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * 日期选择对话框: 以 "yyyy年MM月dd日" 格式读入初始日期, 选定后写回输入框.
 */
public class DateTimePickDialogUtil implements DatePickerDialog.OnDateSetListener {

	private Activity activity;
	private String initDateTime;
	private EditText inputDate;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * 弹出对话框; 输入框已有日期时从该日期开始, 否则从初始日期开始.
	 */
	public DatePickerDialog dateTimePicKDialog(EditText inputDate) {
		this.inputDate = inputDate;
		String text = inputDate.getText().toString();
		// Non-empty field text wins over initDateTime. The parsed month is 1-based, so 1 is
		// subtracted for DatePicker, whose months start at 0.
		int[] ymd = parse(text.length() > 0 ? text : initDateTime);
		DatePickerDialog dialog = new DatePickerDialog(activity, this, ymd[0], ymd[1] - 1, ymd[2]);
		dialog.show();
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker gives a 0-based month, hence the +1. Zero padding keeps every part at the
		// fixed positions parse reads back.
		inputDate.setText(String.format("%04d年%02d月%02d日", year, month + 1, day));
	}

	private static int[] parse(String s) {
		try {
			// Reads fixed positions: year at 0–3, month at 5–6 and day at 8–9, skipping 年 and 月.
			// Text shorter than 10 characters or with non-digits there throws.
			return new int[] { Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(5, 7)),
					Integer.parseInt(s.substring(8, 10)) };
		} catch (RuntimeException e) {
			// Any parse failure falls back to today, including a null initDateTime with an empty
			// field, which throws NullPointerException inside the try.
			Calendar c = Calendar.getInstance();
			return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH) };
		}
	}
}
