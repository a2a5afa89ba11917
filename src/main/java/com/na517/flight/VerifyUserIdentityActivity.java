/*
 * Asks the user to confirm a phone number for the VerifySharedUserIDParam received in extras under
 * "verrifyparam". It returns that param to the caller with uTel filled in and RESULT_OK. initData
 * pre-fills the field from the device's own number when that looks like a mobile number, and
 * records one of the events "195" to "198" depending on the case. onTextChanged enables the verify
 * button only while the field is non-empty. onCreate also sets the showSPwdLay config flag to
 * true.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.param.VerifySharedUserIDParam;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.view.ClearableEditText;

public class VerifyUserIdentityActivity extends BaseActivity implements View.OnClickListener, TextWatcher{

	private String mUserNickName;
	private TextView mUserNickNameText;
	private ClearableEditText mEditPhone;
	private Button mVerifyBtn;
	private String mUserPhoneNumber;
	private VerifySharedUserIDParam mVerifyParam;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_user_identity);
		setLoginVisible(false);
		initView();
		// initView must run first, because initData writes into the views that initView looks up.
		initData();
		ConfigUtils.setShowSPwdLay(mContext,true);
	}

	private void initData(){
		Bundle mBundle = getIntent().getExtras();
		if(mBundle!=null){
			mVerifyParam = (VerifySharedUserIDParam)mBundle.getSerializable("verrifyparam");
			mUserNickName = mVerifyParam.nickName;
		}
		try {
			String phoneNo = PhoneUtils.getPhoneNumber();
			if(!StringUtils.isEmpty(phoneNo)){
				// A number longer than 11 characters has its first three characters dropped, and
				// the rest is checked. For example, "+86" followed by 11 digits yields those 11
				// digits. A number of exactly 11 characters is checked as is. Anything else leaves
				// the field empty.
				if(phoneNo.length() > 11 && PhoneUtils.isMobileNo(phoneNo.substring(3))){
					mUserPhoneNumber = phoneNo.substring(3);
					TotalUsaAgent.onClick(mContext, "196", null);
				}else if(phoneNo.length() == 11 && PhoneUtils.isMobileNo(phoneNo)){
					mUserPhoneNumber = phoneNo;
					TotalUsaAgent.onClick(mContext, "197", null);
				}else{
					TotalUsaAgent.onClick(mContext, "198", null);
				}
			}else{
				TotalUsaAgent.onClick(mContext, "195", null);
			}
		} catch(Exception e){
			e.printStackTrace();
		}

		if(mUserPhoneNumber!=null){
			mEditPhone.setText(mUserPhoneNumber);
			// The cursor is placed after the pre-filled text so the user can edit from the end.
			mEditPhone.setSelection(mUserPhoneNumber.length());
		}

		mUserNickNameText.setText(mUserNickName+" 您好");
	}
	
	private void initView(){
		setTitleBarTitle(R.string.verify_identity);
		mUserNickNameText = (TextView) findViewById(R.id.user_nickname_text);
		mEditPhone = (ClearableEditText) findViewById(R.id.verify_edti_phone);
		mEditPhone.addTextChangedListener(this);
		mVerifyBtn = (Button) findViewById(R.id.btn_verify);
		mVerifyBtn.setOnClickListener(this);
		mVerifyBtn.setEnabled(true);
	}
	
	private boolean chackParam(){
		boolean isOk = true;
		if(!PhoneUtils.isMobileNo(mUserPhoneNumber)){//验证手机号码是否合法
			isOk = false;
			ToastUtil.showMessage(mContext, R.string.phone_number_error);
		}
		return isOk;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_verify:
				// The current field text replaces any pre-filled number before validation, so the
				// user's edits take effect.
				mUserPhoneNumber = mEditPhone.getText().toString();
				if(chackParam()){
					if(mVerifyParam != null){
						mVerifyParam.uTel = mUserPhoneNumber;
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("verrifyparam", mVerifyParam);
						Intent mIntent = new Intent();
						mIntent.putExtras(mBundle);
						setResult(RESULT_OK,mIntent);
					}else{
						ToastUtil.showMessage(mContext, "登录遇到问题，请重新登录。");
					}
					finish();
				}
				break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setTextChangeListener();
	}
	
	private void setTextChangeListener(){
		String phoneString = mEditPhone.getText().toString();
		if(StringUtils.isEmpty(phoneString)){
			mVerifyBtn.setEnabled(false);
		}else{
			mVerifyBtn.setEnabled(true);
		}
	}
	
	

}
