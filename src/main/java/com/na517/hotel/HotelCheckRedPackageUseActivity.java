/*
 * Screen with a fixed title showing the rules for using red packages; its finish button, and any
 * view this listener is set on, closes the activity.
 */
package com.na517.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.na517.R;
import com.na517.flight.BaseActivity;

/**
 * 查看红包使用规则
 */
public class HotelCheckRedPackageUseActivity extends BaseActivity implements
		View.OnClickListener {

	private Button mButton;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_check_red_package_use);

		mTitleBar.setTitle("获取红包方法");

		mButton = (Button) findViewById(R.id.hotel_btn_finish);
		mButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
