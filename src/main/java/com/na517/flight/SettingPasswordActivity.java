/*
 * A screen where the user named by the username extra sets a password tied to a phone number. The
 * phone field is pre-filled with the device's own number when it can be read. The finish button
 * stays disabled until all three fields are non-empty. On click, checkParam validates the number,
 * both password formats and their equality; setUserPassword then RSA-encrypts the password, phone
 * and user name, flags whether the number differs from the device's own, and sends
 * SharedUserSetPwd. A result of 1 returns RESULT_OK with the phone and an isneedcheck flag, plus
 * the password when checking is needed.
 */
package com.na517.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.param.SharedUserSetPwdParam;
import com.na517.model.response.SharedUserSetPwdResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.RsaHelper;
import com.na517.view.ClearableEditText;

/**
 * 设置密码界面
 */
public class SettingPasswordActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
	/** 手机 */
	private ClearableEditText mEditPhone;
	/** 密码 */
	private ClearableEditText mEidtPwd;
	/** 确认密码 */
	private ClearableEditText mEditSurePwd;
	/** 完成按钮 */
	private Button mFinishBtn;
	/** 手机号 */
	private String mPhoneNum;
	/** 用户名 */
	private String mUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_password);
		setLoginVisible(false);
		initView();
		// Read after initView; the value is first used when the finish button sends the request.
		mUserName = getIntent().getExtras().getString("username");
	}

	private void initView() 
	{
		setTitleBarTitle(R.string.setting_password);
		
		mEditPhone = (ClearableEditText)findViewById(R.id.setting_edti_phone);
		mEditPhone.addTextChangedListener(this);
		mEidtPwd = (ClearableEditText)findViewById(R.id.setting_edti_pwd);
		mEidtPwd.addTextChangedListener(this);
		mEditSurePwd = (ClearableEditText)findViewById(R.id.setting_edti_surepwd);
		mEditSurePwd.addTextChangedListener(this);
		mFinishBtn = (Button)findViewById(R.id.btn_finish);
		mFinishBtn.setEnabled(false);
		mFinishBtn.setOnClickListener(this);
		
		try
		{	
			String phone = PhoneUtils.getPhoneNumber();
			if(!StringUtils.isEmpty(phone))
			{
				// The +86 prefix is stripped before the mobile format check, so a number stored
				// with the country prefix is filled in as the bare local number with the cursor at
				// its end.
				phone = phone.replace("+86", "");
				if(PhoneUtils.isMobileNo(phone))
				{
					mEditPhone.setText(phone);
					mEditPhone.setSelection(phone.length());
				}
			}
		} catch (Exception e) {
			// Failing to read the device number only leaves the phone field empty.
			e.printStackTrace();
		}
	}

	/** 检测参数 */
	private boolean checkParam() 
	{
		boolean isValid = false;
		// 手机号
		mPhoneNum = mEditPhone.getText().toString();
		String pwd = mEidtPwd.getText().toString();
		String newPwd = mEditSurePwd.getText().toString();
		// Checks stop at the first failure, so only one toast shows, in this order: phone format,
		// then both password formats, then equality.
		if (!PhoneUtils.isMobileNo(mPhoneNum)) 
		{
			ToastUtil.showMessage(mContext, R.string.phone_number_error);
		} 
		else 
		{
			if (!StringUtils.pwdVerification(pwd)|| !StringUtils.pwdVerification(newPwd)) 
			{
				ToastUtil.showMessage(mContext, R.string.phone_password_error);
			} 
			else 
			{
				if (!newPwd.equals(pwd)) 
				{
					ToastUtil.showMessage(mContext,R.string.phone_password_equel_error);
				} 
				else 
				{
					isValid = true;
				}
			}
		}
		return isValid;
	}

	/**
	 * Returns true only when both the entered number and the device number are non-empty and they
	 * are equal once +86 is removed from the device number; an unreadable device number therefore
	 * yields false, which marks the request as needing a check.
	 */
	private boolean checkValidatePhoneNumer(String phoneNumer)
	{
		boolean isMatch = false;
		String phone = PhoneUtils.getPhoneNumber();
		if(!StringUtils.isEmpty(phone)&&!StringUtils.isEmpty(phoneNumer))
		{
			phone = phone.replace("+86", "");
			if(phoneNumer.equals(phone))
			{
				isMatch = true;
			}
		}
		return isMatch;
	}

	private void setUserPassword() 
	{
		final String phone = mEditPhone.getText().toString();
		final String pwd = mEidtPwd.getText().toString();
		// 输入号码与本机号码不一致时需要校验
		final boolean isNeedCheck = !checkValidatePhoneNumer(phone);

		// Every value except the check flag is RSA-encrypted before serialization.
		SharedUserSetPwdParam param = new SharedUserSetPwdParam();
		param.uNeedCheck = isNeedCheck;
		param.uPwd = RsaHelper.encryptDataFromStr(pwd);
		param.uTel = RsaHelper.encryptDataFromStr(phone);
		param.uName = RsaHelper.encryptDataFromStr(mUserName);
		
		StringRequest.start(mContext, JSON.toJSONString(param), "SharedUserSetPwd", new ResponseCallback() {

			@Override
			public void onLoading(Dialog view)
			{
				StringRequest.showLoadingDialog(R.string.setting_password);
			}
			
			@Override
			public void onSuccess(String result) 
			{
				try 
				{
					// 关闭加载框
					StringRequest.closeLoadingDialog();
					SharedUserSetPwdResult rs = JSON.parseObject(result, SharedUserSetPwdResult.class);
					if(rs!=null)
					{
						if(rs.result == 1)
						{
							Bundle bundle = new Bundle();
							// The plain password goes back to the caller only when the number
							// needs checking; a number matching the device sends back just the
							// phone and flag "0".
							if(isNeedCheck)
							{
								bundle.putString("phone", phone);
								bundle.putString("isneedcheck", "1");
								bundle.putString("password", pwd);
							}
							else
							{
								bundle.putString("phone", phone);
								bundle.putString("isneedcheck", "0");
							}
							Intent intent = new Intent();
							intent.putExtras(bundle);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
						else
						{
							// Any result other than 1 shows the server's resultMsg and keeps the
							// screen open for another try.
							ToastUtil.showMessage(mContext, rs.resultMsg);
						}
					}
					else
					{
						ToastUtil.showMessage(mContext, "设置密码失败!");
					}
				}
				catch (Exception e)
				{
					// A parse failure is only logged and reported; the loading dialog was already
					// closed as the first step.
					e.printStackTrace();
					TotalUsaAgent.onException(mContext, e);
				}
			}

			@Override
			public void onError(NAError error) 
			{
				// A network error shows a toast and leaves the screen open.
				ToastUtil.showMessage(mContext, "设置密码失败!");
				// 关闭加载框
				StringRequest.closeLoadingDialog();
			}
		});
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.btn_finish://完成
				if(checkParam())
				{
					setUserPassword();
					TotalUsaAgent.onClick(mContext, "207", null);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The same watcher is registered on all three fields, so any edit re-evaluates the button
		// from all of them.
		setTextChangeListener();
	}
	
	private void setTextChangeListener()
	{
		String phone = mEditPhone.getText().toString();
		String pwd = mEidtPwd.getText().toString();
		String newPwd = mEditSurePwd.getText().toString();
		
		// Only emptiness is checked here; format and equality are left to checkParam on click.
		if(StringUtils.isEmpty(phone)||StringUtils.isEmpty(pwd)||StringUtils.isEmpty(newPwd))
		{
			mFinishBtn.setEnabled(false);
		}
		else
		{
			mFinishBtn.setEnabled(true);
		}
	}

}
