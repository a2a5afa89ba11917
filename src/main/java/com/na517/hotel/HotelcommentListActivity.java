/*
 * Shows the hotel comment list screen with a middle title in place of the normal title. Tapping
 * that middle title replaces its text with another label through titleListener.
 */
package com.na517.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;

public class HotelcommentListActivity extends BaseActivity {
	private TextView mTvMiddleTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_comment_list);
		initView();
	}

	private void initView() {
		setTitleVisiable(false);
		setMiddleTitleVisiable(true);
		setMiddleTitleListener(titleListener);
		mTvMiddleTitle = setMiddleTitle("全部点评");
	}

	private View.OnClickListener titleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setMiddleTitle("豪华");
		}
	};
}
