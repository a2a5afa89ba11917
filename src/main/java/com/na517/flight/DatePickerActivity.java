/*
 * Dialog-style date picker that returns the chosen date to its caller: on confirm it puts year,
 * month and day as strings into the result intent, sets RESULT_OK and closes.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.na517.R;
import com.na517.common.BaseDialogActivity;

public class DatePickerActivity extends BaseDialogActivity {
	
	private TextView showDateTv;
	private Button submitBtn;
	DatePicker datePicker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_datapicker);
		
		showDateTv = (TextView)findViewById(R.id.timetips);	
		showDateTv.setText("请选择日期");
	
		submitBtn= (Button)findViewById(R.id.mybutton);//确定
		datePicker= (DatePicker)findViewById(R.id.myDatePicker);//时间控件
	
		//确定选择
		submitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("year", datePicker.getYear()+"");
				// DatePicker months are zero-based, so a caller reading "month" gets "0" for
				// January and "11" for December.
				intent.putExtra("month", datePicker.getMonth()+"");
				intent.putExtra("day", datePicker.getDayOfMonth()+"");
				setResult(RESULT_OK, intent);
				finish();
            }
        });
	 }
}
