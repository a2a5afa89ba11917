/*
 * Screen offering two ways to reset a payment password for the account passed in the Intent.
 * Remembering the old password opens WriteOldPasswordActivity; forgetting it goes to phone
 * confirmation. Each choice records a modify type in the shared ModifyPayPasswordManager
 * singleton. NewPasswordActivity later reads that type to choose which request it sends.
 */
package com.example.androidmobelcashiersdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodor.activity.business.ModifyPayPasswordManager;
import com.velrodor.util.IntentUtils;
import com.velrodor.util.Na517Resource;

public class ForgetPasswordActivity extends com.velrodor.activity.base.BaseCashierActivity {
	private RelativeLayout mRlRremeber;
	private RelativeLayout mRlForget;
	private TextView mIsPayFor;
	private String mAccountId = "";
	private String mPhoneNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout",
				"activity_forget_password"));
		setTitle("重置支付密码");

		mRlRremeber = (RelativeLayout) findViewById(Na517Resource.getIdByName(
				this, "id", "rememberpassword_rl"));
		mRlForget = (RelativeLayout) findViewById(Na517Resource.getIdByName(
				this, "id", "forgetpassword_rl"));
		mIsPayFor = (TextView) findViewById(Na517Resource.getIdByName(this,
				"id", "resetpasswordtitle_tv"));

		Intent intent = getIntent();
		if (null != intent) {
			// The account id and phone number are kept in fields so the click handlers below can
			// pass them on.
			mAccountId = intent.getStringExtra("accountId");
			mPhoneNum = intent.getStringExtra("phoneNum");
			mIsPayFor.setText("您正在为" + mAccountId + "重置支付密码");
		}

		mRlRremeber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ForgetPasswordActivity.this,
						WriteOldPasswordActivity.class);
				startActivity(intent);
				// Type "2" marks the old-password path; NewPasswordActivity then sends the
				// encrypted old password with a fixed smsCode of "1".
				ModifyPayPasswordManager.getInstance().setAccountId(mAccountId);
				ModifyPayPasswordManager.getInstance().setModifyType("2");
			}
		});
		mRlForget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Type "1" marks the forgotten-password path. The account id and phone number go
				// straight to the confirmation screen instead of being stored in the manager here.
				ModifyPayPasswordManager.getInstance().setModifyType("1");
				IntentUtils.goConfirmPhoneAct(ForgetPasswordActivity.this,
						mAccountId, mPhoneNum, PhoneNumConfirmActivity.CODE_TYPE_SEARCH_PAY_PWD);
			}
		});
	}
}
