/*
 * Lists three payment-security rows; a tap on a row logs its own TotalUsaAgent event id ("174",
 * "175" or "176") and opens RemoveBoundPreActivity, UpdateDkPayPwdActivity or FindDKPwdActivity,
 * keeping this screen on the back stack.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.na517.R;
import com.na517.uas.TotalUsaAgent;

public class PaySettingActivity extends BaseActivity 
				implements View.OnClickListener{

	
	private RelativeLayout mLayoutBindDevice, mLayoutPwdUpdate, mLayoutFindPwd;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_pay_setting);
		mTitleBar.setTitle("\u652f\u4ed8\u5b9d\u5b89\u5168\u652f\u4ed8\u8bbe\u7f6e");
		
		mLayoutBindDevice = (RelativeLayout) findViewById(R.id.pay_setting_bind);
		mLayoutPwdUpdate = (RelativeLayout) findViewById(R.id.pay_setting_pwd_update);
		mLayoutFindPwd = (RelativeLayout) findViewById(R.id.pay_setting_find_pwd);
		
		mLayoutBindDevice.setOnClickListener(this);
		mLayoutPwdUpdate.setOnClickListener(this);
		mLayoutFindPwd.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Applied on every resume rather than once in onCreate.
		mTitleBar.setImageOHVisible(false);
	}

	@Override
	public void onClick(View v) {
		// There is no default case, so clicks from any other view do nothing.
		switch(v.getId()){
		case R.id.pay_setting_bind:
			TotalUsaAgent.onClick(mContext, "174", null);
			qStartActivity(RemoveBoundPreActivity.class);
			break;
		case R.id.pay_setting_pwd_update:
			TotalUsaAgent.onClick(mContext, "175", null);
			qStartActivity(UpdateDkPayPwdActivity.class);
			break;
		case R.id.pay_setting_find_pwd:
			TotalUsaAgent.onClick(mContext, "176", null);
			qStartActivity(FindDKPwdActivity.class);
			break;
		}
	}

}
