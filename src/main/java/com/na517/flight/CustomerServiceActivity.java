/*
 * Customer service screen with three call buttons and a link to the feedback form. onCreate wires
 * each of them to onClick and clears the unread-message red dot for its key.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.IntentUtils;
import com.na517.util.reddot.RedDotOperation;

/**
 * 客服中心
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener{

	private TextView mCenterSuggestTv;
	private Button mHotelPhone ;
	private Button mCenterPhoneBtn;
	/** 高铁电话 */
	private Button mTrainPhone;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_customer_center);
		mTitleBar.setTitle("客服中心");
		mHotelPhone =(Button) findViewById(R.id.center_hotel_phone_btn);
		mCenterPhoneBtn =(Button)findViewById(R.id.center_phone_btn);
		mCenterSuggestTv =(TextView) findViewById(R.id.center_suggest_submit);
		mTrainPhone =(Button) findViewById(R.id.center_train_phone_btn);
		
		mCenterPhoneBtn.setOnClickListener(this);
		mCenterSuggestTv.setOnClickListener(this);
		mHotelPhone.setOnClickListener(this);
		mTrainPhone.setOnClickListener(this);
		// 清除未读消息数
		RedDotOperation.clearRedDot(mContext, "020-034");
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.center_suggest_submit:
		    	 // Opens SuggestActivity with an int "type" of 2 in its extras.
		    	 Bundle bundle = new Bundle();
				 bundle.putInt("type", 2);
				 qStartActivity(SuggestActivity.class, bundle);
    	    	 break;
			// The general and high-speed rail buttons fall through to the same case and dial the
			// same service_tel number, while the hotel button dials hotel_tel.
			case R.id.center_phone_btn:
			case R.id.center_train_phone_btn://高铁
				IntentUtils.call(mContext, getResources().getString(R.string.service_tel));
				break;
			case R.id.center_hotel_phone_btn:
				IntentUtils.call(mContext, getResources().getString(R.string.hotel_tel));
				break;
			default:
				break;
			
		}
	}
}
