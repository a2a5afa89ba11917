/*
 * Date picker dialog titled for setting a card expiry, with the day column hidden so only month
 * and year are picked. The constructor hides the soft keyboard on the owning activity's window,
 * then finds the day view by reflection. From Lollipop on it looks through the picker's mDelegate
 * field for mDaySpinner; on older versions it looks directly for mDayPicker or mDaySpinner.
 */
package com.brinetec.android.plugin.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import java.lang.reflect.Field;
import java.util.Calendar;

class CustomerDatePickerDialog extends DatePickerDialog {

	public CustomerDatePickerDialog(Activity activity, int theme, OnDateSetListener callBack, int year,int monthOfYear, int dayOfMonth) {
            super(activity, theme, callBack, year, monthOfYear, dayOfMonth);
            this.setTitle("设置有效期");
        	// Acts on the owning activity's window rather than this dialog's.
        	activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            DatePicker datePicker = this.getDatePicker();
		try {
			// If no field with these names exists, nothing is hidden and the day column stays
			// visible; caught reflection errors are only logged.
			if (Integer.valueOf(android.os.Build.VERSION.SDK) >= Build.VERSION_CODES.LOLLIPOP) {
				Field[] fs = datePicker.getClass().getDeclaredFields();
				for (Field f : fs) {
					if (f.getName().equals("mDelegate")) {
						f.setAccessible(true);
						Object delegate = f.get(datePicker);

						Field[] fs2 = delegate.getClass().getDeclaredFields();
						for (Field f2 : fs2) {
							if (f2.getName().equals("mDaySpinner")) {
								f2.setAccessible(true);
								Object daySpinner = f2.get(delegate);
								((View) daySpinner).setVisibility(View.GONE); // 不显示天选择框
							}
						}
					}
				}
			} else {
				Field[] f = datePicker.getClass().getDeclaredFields();
				for (Field field : f) {
					Log.d("hx", "时间选择器" + field.getName());
					if (field.getName().equals("mDayPicker")|| field.getName().equals("mDaySpinner")) {
						field.setAccessible(true);
						Object daySpinner = field.get(datePicker);
						((View) daySpinner).setVisibility(View.GONE); // 不显示天选择框
					}
				}
			}
		} catch (SecurityException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d("ERROR", e.getMessage());
		}

		Calendar cal = Calendar.getInstance();
		cal.set(year, monthOfYear, dayOfMonth);
	}
	//日期选择改变时也更新标题
	public void onDateChanged(DatePicker view, int year, int month, int day) {
            // Sets the fixed title again after the superclass handles the change, so it stays the
            // same as the picker moves.
            super.onDateChanged(view, year, month, day);
            this.setTitle("设置有效期");
    }
}
