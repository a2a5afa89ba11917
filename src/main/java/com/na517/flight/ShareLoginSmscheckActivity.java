/*
 * Runs the screen where a user enters an SMS verification code for a shared-account login and asks
 * for a new code when needed. A text watcher turns the finish button on for input of 4 to 6
 * characters. The click handler then trims and rechecks the code and posts it to
 * "CheckShareUserSmsVerify". On result 1 it sets login type 1 and returns uName and uTel with
 * RESULT_OK. The resend button posts encrypted name, password and phone to "SharedUserSetPwd".
 * mCacheSmsCode is shared by both flows to stop the same code being submitted twice.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.model.response.Result;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.RsaHelper;
import com.na517.view.ClearableEditText;
import com.na517.view.CutdownButton;

public class ShareLoginSmscheckActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	private ClearableEditText mSmschecknum;
	private CutdownButton mBtnReRequestLoginSMS;
	private Button mBtnfinish;
	private String mPhonenum;
	private String mUname;
	/**
	 * Holds the last code that got a response from the check request. onClick compares against it,
	 * and onError and a resend reset it to empty. An empty value can never match, because empty
	 * input fails the length check first.
	 */
	private String mCacheSmsCode = "";
	private String mPwd = "";
	private String mEditsms;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.sharelogin_smscheak);
		initView();
	}
	private void initView(){
		mTitleBar.setTitle("输入验证码");
		mTitleBar.setRightButtonVivible(false);
		mSmschecknum = (ClearableEditText) this.findViewById(R.id.sharelogin_sms_check);
		mSmschecknum.addTextChangedListener(this);
		mBtnfinish = (Button)findViewById(R.id.btn_shareSmsfinish);
		mBtnReRequestLoginSMS = (CutdownButton) this.findViewById(R.id.sharelogin_reget_btn);
		mBtnReRequestLoginSMS.setOnClickListener(this);
		mBtnfinish.setEnabled(false);
		mBtnfinish.setOnClickListener(this);
		// Reads uName, uTel and password from the launching intent's extras. mPwd is only used
		// when a new code is requested.
		Bundle bundle = this.getIntent().getExtras();
		mUname = bundle.getString("uName");
		mPhonenum = bundle.getString("uTel");
		mPwd = bundle.getString("password");
	
		LogUtils.e("WX", "ppppp"+mUname);
		LogUtils.e("WX", "mmmm"+mPhonenum);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts raw characters, spaces included, so " 123" enables the button. onClick still
		// rejects it, because the trimmed length is 3.
		if (s.length() >= 4  && s.length() <= 6) {
			mBtnfinish.setEnabled(true);
		} else {
			mBtnfinish.setEnabled(false);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sharelogin_reget_btn:
			reRequestSmsCode();
			TotalUsaAgent.onClick(mContext, "208", null);
			break;
		case R.id.btn_shareSmsfinish:
			TotalUsaAgent.onClick(mContext, "209", null);
				mEditsms = mSmschecknum.getText().toString();
				// Rechecks the input after trimming, since the watcher only gates on raw length.
				if (StringUtils.isEmpty(mEditsms) || StringUtils.isEmpty(mEditsms.trim())
						|| mEditsms.trim().length() < 4 || mEditsms.trim().length() > 6) {
					ToastUtil.showMessage(mContext, R.string.input_sms_code);
					return ;
				} else {
					// 与上次已提交的验证码相同则不再重复提交
					if (mEditsms.trim().equals(mCacheSmsCode)) {
						ToastUtil.showMessage(mContext, R.string.input_sms_code);
						return ;
					}else{
						sendCheckSmsVerify(mEditsms.trim());

					}

				}
		}
	}
	/**
	 * 校验验证码
	 */
	private void sendCheckSmsVerify(final String smsCode){
		try {
			JSONObject jsonObject = new JSONObject();
			// Only the user name goes through RsaHelper in this request; the code and phone are
			// put as they are.
			jsonObject.put("UName", RsaHelper.encryptDataFromStr(mUname));
			jsonObject.put("UVerify", smsCode);
			jsonObject.put("UTel", mPhonenum);
			LogUtils.e("WX", "用户名  :"+mUname);
			LogUtils.e("WX", "Utel :"+mPhonenum);
			StringRequest.start(mContext, jsonObject.toString(), "CheckShareUserSmsVerify", new ResponseCallback() {

				@Override
				public void onSuccess(String result) {
					try {
						// Assigned before parsing, so the code counts as submitted even if parsing
						// below throws.
						mCacheSmsCode = smsCode;
						Result r = JSON.parseObject(result, Result.class);
						StringRequest.closeLoadingDialog();
						// Only result 1 counts as success; any other value falls to the message
						// branch.
						if (r.result == 1) {
							TotalUsaAgent.onClick(mContext, "210", null);
							ToastUtil.showMessage(mContext, "验证成功");
							// Login type 1 is stored before the result intent is built. The caller
							// gets back the same uName and uTel this screen was opened with.
							ConfigUtils.setLoginType(mContext,1);
							Intent mintent = new Intent();
							Bundle mbundle = new Bundle();
							mbundle.putString("uName", mUname);
							mbundle.putString("uTel", mPhonenum);
							mintent.putExtras(mbundle);
		                    setResult(RESULT_OK, mintent);
							finish();
						} else {
							// Substitutes a generic message when the server sends none, so the
							// toast and event 74 never carry an empty text.
							if (StringUtils.isEmpty(r.resultMsg)) {
								r.resultMsg = "验证失败,请稍后再试.";
							}
							TotalUsaAgent.onClick(mContext, "74",r.resultMsg);
							ToastUtil.showMessage(mContext, r.resultMsg);

						}

					} catch (Exception e) {
						StringRequest.closeLoadingDialog();
						e.printStackTrace();
						TotalUsaAgent.onException(mContext, e);
					}
				}

				@Override
				public void onLoading(Dialog view) {
					StringRequest.showLoadingDialog(R.string.loading);
				}

				@Override
				public void onError(NAError error) {
					// Clears the cache so the user can retry the same code after a network or
					// server error.
					mCacheSmsCode = "";
					String string = ErrorMessages.getErrorMessage(mContext, error.code);
					if (!StringUtils.isEmpty(string)) {
						ToastUtil.showMessage(mContext, string);
					} else {
						ToastUtil.showMessage(mContext, "验证失败,请稍后再试.");
					}
					TotalUsaAgent.onClick(mContext, "74",string);
					StringRequest.closeLoadingDialog();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(mContext, e);
		}
	}
	/**
	 * 重新获取验证码
	 */
	private void reRequestSmsCode(){
		try {
			// With no phone number nothing is sent and no message is shown.
			if (mPhonenum != null) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("UName", RsaHelper.encryptDataFromStr(mUname));
				// UNeedCheck is sent as the string "true", not a JSON boolean.
				jsonObject.put("UNeedCheck", "true");
				jsonObject.put("UPwd", RsaHelper.encryptDataFromStr(mPwd));
				jsonObject.put("UTel", RsaHelper.encryptDataFromStr(mPhonenum));
				StringRequest.start(mContext, jsonObject.toString(), "SharedUserSetPwd", new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							// Clears the cache on any response, so a code typed after requesting a
							// new one is accepted even if its digits match the old one.
							mCacheSmsCode = "";
							Result r = JSON.parseObject(result, Result.class);
							StringRequest.closeLoadingDialog();
							if (r.result == 1) {
								// The countdown button is reset only when the server reports
								// result 1; failures leave it as it is.
								mBtnReRequestLoginSMS.reset();
								ToastUtil.showMessage(mContext, "请求验证码成功,请注意查看!");
							} else {
								if (StringUtils.isEmpty(r.resultMsg)) {
									ToastUtil.showMessage(mContext, "请求验证码失败.");
								} else {
									ToastUtil.showMessage(mContext, r.resultMsg);
								}

							}

						} catch (Exception e) {
							// A malformed response closes the dialog and shows the generic
							// register_fail message instead of the server text.
							StringRequest.closeLoadingDialog();
							ToastUtil.showMessage(mContext, R.string.register_fail);
							TotalUsaAgent.onException(mContext, e);
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						String string = ErrorMessages.getErrorMessage(mContext, error.code);
						if (!StringUtils.isEmpty(string)) {
							ToastUtil.showMessage(mContext, string);
						} else {
							ToastUtil.showMessage(mContext, "请求验证码失败.");
						}
						StringRequest.closeLoadingDialog();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(mContext, e);
		}
	}

	@Override
	public void leftBtnClick() {
		super.leftBtnClick();
		TotalUsaAgent.onClick(mContext, "213", null);
		LogUtils.e("HY", "sleftBtnClick");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the same event 213 for a hardware back press. It then always delegates to the
		// base class, so back behaviour is unchanged.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) { 
			TotalUsaAgent.onClick(mContext, "213", null);
			LogUtils.e("HY", "sonKeyCodeBack");
		}  
		return super.onKeyDown(keyCode, event);
	}
}
