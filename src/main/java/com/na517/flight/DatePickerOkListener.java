/*
 * Returns the picked date to the calling screen as the string extras year, month and day, then
 * closes the picker.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DatePickerOkListener implements View.OnClickListener
{
    final DatePickerActivity activity;

    DatePickerOkListener(DatePickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.putExtra("year", "" + activity.datePicker.getYear());
        // DatePicker months are zero-based, so March is sent as "2".
        intent.putExtra("month", "" + activity.datePicker.getMonth());
        intent.putExtra("day", "" + activity.datePicker.getDayOfMonth());
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }
}
