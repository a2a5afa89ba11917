/*
 * Lets a logged-in user set a new payment password for a bound account. The screen shows the
 * account in masked form, with one of two labels chosen from the AccountType extra. On a button
 * click, checkDKpwd validates the two password fields, and the request is sent only when it
 * returns true. The request carries the user name, the MD5 digest of the password and UseScene "0"
 * to UpdateDkPayPwd. The callback closes the loading dialog, then finishes the screen on success
 * or on a network error.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.MD5;
import com.na517.view.ClearableEditText;

public class SetNewDkPwdActivity extends BaseActivity implements View.OnClickListener{
	
	private ClearableEditText mNewPwdEt;
	private ClearableEditText mNewPwdcompareEt;
	
	private EditText mDKAccountEt;
	
	private Button mFinishBtn;
	
	private TextView mTxtAccountTip;
	
	/**
	 * Defaults to 4; any AccountType other than 5, including the fallback, shows the second
	 * account label.
	 */
	private int mAccountType = 4;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_set_new_dkpwd);
		
		initView();
		initData();
	}
	
	private void initView() {
		mTitleBar.setTitle(getResources().getString(R.string.set_new_pwd));
		
		mNewPwdEt = (ClearableEditText)findViewById(R.id.set_new_dkpwd_pwd);
		mNewPwdcompareEt = (ClearableEditText)findViewById(R.id.set_new_dkpwd_pwd_compare);

		mDKAccountEt = (EditText)findViewById(R.id.bound_dk_account);
		mFinishBtn = (Button)findViewById(R.id.set_new_dkpwd_btn);
		mTxtAccountTip = (TextView)findViewById(R.id.bound_dk_account_tip);

		try
		{
			// Any exception while reading the extras, such as a missing extras bundle, falls back
			// to type 4.
			mAccountType = getIntent().getExtras().getInt("AccountType");
		} catch (Exception e) {
			mAccountType = 4;
		}
		 
        if(mAccountType == 5)
        {
        	mTxtAccountTip.setText("财付通账户");
        	
        }else{
        	mTxtAccountTip.setText("支付宝账户");
        }
		
		// The account passes first through the email masking helper and then the phone masking
		// helper, so the field shows the masked form; the request sends the stored user name, not
		// this text.
		String mReplaceDkA = StringUtils.replaceEmailAddr(getIntent().getExtras().getString("AgentAccount"));
		mReplaceDkA = StringUtils.replacePhoneNum(mReplaceDkA);
		
		mDKAccountEt.setText(mReplaceDkA);
		mFinishBtn.setOnClickListener(this);
	}
	
	private void initData () {
		// Only shows a toast and opens the user center; this screen is not finished here.
		if (!ConfigUtils.isUserLogin(mContext)) {
		   ToastUtil.showMessage(mContext, "请重新登录");
		    qStartActivity(UserCenterActivity.class);
	   }
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_new_dkpwd_btn:
			TotalUsaAgent.onClick(mContext, "189", null);
			setNewDKPwd();
			break;
		default:
			break;
		}
	}
	
	private void setNewDKPwd(){
		if(checkDKpwd()){
			// The trimmed password is hashed, so only the MD5 digest is sent; checkDKpwd has
			// already confirmed the second field equals it.
			String mCryptPwd = MD5.GetMD5Code(mNewPwdEt.getText().toString().trim());
			JSONObject obj = new JSONObject();
			obj.put("UserName", ConfigUtils.getUserName(mContext));
			obj.put("NewPwd", mCryptPwd);
			obj.put("UseScene", "0");
			StringRequest.start(mContext, obj.toJSONString(), "UpdateDkPayPwd",
					new ResponseCallback() {

						@Override
						public void onSuccess(String result) {
							StringRequest.closeLoadingDialog();
							try {
								// Only an IsSuccess of 1 counts as success; any other value,
								// including a missing key read as 0 by getIntValue, shows the
								// failure toast, and a parse exception is reported and shown the
								// same way.
								if (1 == JSON.parseObject(result).getIntValue(
										"IsSuccess")) {
									ToastUtil.showMessage(mContext,
											"修改成功,快去支付吧!");
									finish();
								} else {
									ToastUtil.showMessage(mContext,
											"修改失败,请稍后再试.");
								}
							} catch (Exception e) {
								TotalUsaAgent.onException(mContext, e);
								e.printStackTrace();
								ToastUtil.showMessage(mContext, "修改失败,请稍后再试.");
							}
						}

						@Override
						public void onLoading(Dialog view) {
							StringRequest.showLoadingDialog(R.string.loading);
						}

						@Override
						public void onError(NAError error) {
							StringRequest.closeLoadingDialog();
							// A network error closes the screen without showing a message.
							finish();
						}
					});
		}
	}
	
	private boolean checkDKpwd() {
		boolean isValid = false;
		String pwd = mNewPwdEt.getText().toString().trim();
		String pwdCompare = mNewPwdcompareEt.getText().toString().trim();

		// Both fields must pass the format check before equality is compared, so a malformed entry
		// shows the format error even when the two fields match.
		if (StringUtils.pwdVerification(pwd)
				&& StringUtils.pwdVerification(pwdCompare)) {
			if (!pwd.equals(pwdCompare)) {
				ToastUtil.showMessage(mContext,
						"您两次输入的新密码不一致，请重新输入");
			} else {
				isValid = true;
			}
		} else {
			ToastUtil.showMessage(mContext, R.string.phone_password_error);
		}

		return isValid;
	}

}
