/*
 * Collects the current payment password and passes it to the new-password screen. initView wires a
 * text watcher that copies each edit into mOldpassword and switches the next button's look, focus
 * and clickability on its length. The click handler stores that value and modify type "2" in the
 * shared ModifyPayPasswordManager singleton, then opens NewPasswordActivity and closes this
 * screen.
 */
package com.example.androidmobelcashiersdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.velrodor.activity.base.BaseCashierActivity;
import com.velrodor.activity.business.ModifyPayPasswordManager;
import com.velrodor.util.MyEditText;

public class WriteOldPasswordActivity extends BaseCashierActivity {

	private TextView mNextBtn;
	private MyEditText mEditText;
	/**
	 * Null until the first text change, then rewritten on every edit.
	 */
	private String mOldpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_old_pass_word);
		setTitle("重置支付密码");
		initView();
	}

	private void initView() {
		mEditText = (MyEditText) findViewById(R.id.oldpassword);
		mNextBtn = (TextView) findViewById(R.id.nextbtn);
		mNextBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ModifyPayPasswordManager.getInstance().setOldPassword(mOldpassword); 
				ModifyPayPasswordManager.getInstance().setModifyType("2");
				// finish() removes this screen, so pressing back from the next screen does not
				// return here.
				startActivity(new Intent(WriteOldPasswordActivity.this, NewPasswordActivity.class));
				finish();
			}
		});
		// The button starts disabled to match the field, which starts empty.
		mNextBtn.setFocusable(false);
		mNextBtn.setClickable(false);

		// The next button is only enabled once all six digits are entered
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mOldpassword = s.toString();
				Log.v("out", mOldpassword.length()+"");
				// The check is for exactly six characters: a fifth character keeps the button
				// disabled, a sixth enables it and a seventh disables it again.
				if (mOldpassword.length() == 6) {
					mNextBtn.setBackgroundResource(R.drawable.btn_background_orange);
					mNextBtn.setFocusable(true);
					mNextBtn.setClickable(true);
				}else{
					mNextBtn.setBackgroundResource(R.drawable.btn_background);
					mNextBtn.setFocusable(false);
					mNextBtn.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
