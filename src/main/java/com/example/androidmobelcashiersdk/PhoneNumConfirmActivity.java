/*
 * Runs an SMS-code check before a pay-password change: it shows the masked phone number, requests
 * a code, then submits the code with the encrypted login password. Phone number, account id and
 * code type come from the launching intent, with defaults. GetSmsCode and ConfirmSmsCode report
 * back through the callback methods at the end of the class. The get-code label text doubles as
 * the resend lock, since the countdown timer rewrites it. A confirmed code is stored in the
 * ModifyPayPasswordManager singleton before NewPasswordActivity opens.
 */
package com.example.androidmobelcashiersdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodor.activity.base.BaseCashierActivity;
import com.velrodor.activity.business.ConfirmSmsCode;
import com.velrodor.activity.business.GetSmsCode;
import com.velrodor.activity.business.ModifyPayPasswordManager;
import com.velrodor.bean.request.ConfirmSmsCodePwdData;
import com.velrodor.bean.response.GetSmsCodeData;
import com.velrodor.util.EncryptPasswordUtils;
import com.velrodor.util.Na517Resource;
import com.velrodor.util.StringUtils;

public class PhoneNumConfirmActivity extends BaseCashierActivity implements
		GetSmsCode.SmsCodeCallBack, ConfirmSmsCode.ConfirmCallBack {
	private Activity mContext;

	private TextView mPhoneNumText;
	private EditText mSmsCodeText;
	private TextView mGetSmsCodeText;
	private EditText mLoginPwdText;
	private Button mBtnNext;

	private GetSmsCode mGetCode;
	private ConfirmSmsCode mConfirmCode;
	private GetSmsCodeData mRequesrCodeData;
	private ConfirmSmsCodePwdData mRequesrConfirmCodeData;
	/**
	 * Default number; doIntentData falls back to this same value when the extra is absent or
	 * empty.
	 */
	private String mPhoneNum = "13000000000";
	// 客户id
	private String mAccountId = "demoaccount";
	// 设置支付密码固定为：22
	public static final String CODE_TYPE_SET_PAY_PWD = "22";
	// 忘记密码固定为：4
	public static final String CODE_TYPE_SEARCH_PAY_PWD = "4";
	// 开户短信验证码 固定值
	public static final String CODE_TYPE_OPEN_ACOUNT = "openAcount";
	// 验证码类型
	private String mCodeType = CODE_TYPE_SET_PAY_PWD;
	// 获取验证码默认距离
	public static final long GET_SMS_CODE_DISTANCE = 1000 * 60;

	/**
	 * Order matters: intent data must be read before initViewData masks mPhoneNum, and initView
	 * must find mPhoneNumText before that text is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(getLayout("activity_resetpassword_verify"));
		setTitle("重置支付密码");
		doIntentData(); // 参数接收
		initView();

		initViewData();

		mGetCode = new GetSmsCode(mContext, this);
		mConfirmCode = new ConfirmSmsCode(mContext, this);

		mRequesrCodeData = new GetSmsCodeData();
		mRequesrConfirmCodeData = new ConfirmSmsCodePwdData();
	}

	/**
	 * Each extra that is missing or empty falls back to the value its field starts with, so the
	 * later request fields are never empty.
	 */
	private void doIntentData() {
		mPhoneNum = getIntent().getStringExtra(
				"intentconstants_extart_confirm_phone_num");
		if (StringUtils.isEmpty(mPhoneNum)) {
			mPhoneNum = "13000000000";
		}

		mAccountId = getIntent().getStringExtra(
				"intentconstants_extart_confirm_accountid");
		if (StringUtils.isEmpty(mAccountId)) {
			mAccountId = "demoaccount";
		}

		mCodeType = getIntent().getStringExtra(
				"intentconstants_extart_confirm_sms_code_type");
		if (StringUtils.isEmpty(mCodeType)) {
			mCodeType = CODE_TYPE_SET_PAY_PWD;
		}
	}

	private void initViewData() {
		setPhoneNumText(mPhoneNum);
	}

	private void initView() {
		mPhoneNumText = (TextView) findViewById(getId("phonenum_tv"));
		mSmsCodeText = (EditText) findViewById(getId("messageverify_edt"));
		mGetSmsCodeText = (TextView) findViewById(getId("getveriftcode"));
		mLoginPwdText = (EditText) findViewById(getId("loginpassword_edt"));
		mBtnNext = (Button) findViewById(getId("button1"));

		mGetSmsCodeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A request goes out only while the label reads the idle text; once the countdown
				// starts, further taps do nothing.
				if (isCouldGetSMSCode()) {
					mRequesrCodeData.accountId = mAccountId;
					mRequesrCodeData.codeType = mCodeType;
					mRequesrCodeData.phoneNum = mPhoneNum;
					mGetCode.get(mRequesrCodeData);

					// Sixty-second window with one-second ticks; this new timer replaces any
					// reference to a previous one.
					mSMSCodeCount = new SMSCodeCount(GET_SMS_CODE_DISTANCE,
							1000);
					mSMSCodeCount.start();
				}
			}
		});

		mBtnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm request carries the encrypted password from pwd, while the SMS code
				// is sent as typed.
				if (isCouldClickNext()) {
					mRequesrConfirmCodeData.accountId = mAccountId;
					mRequesrConfirmCodeData.codetype = mCodeType;
					mRequesrConfirmCodeData.phoneNum = mPhoneNum;
					mRequesrConfirmCodeData.loginPwd = pwd(mLoginPwdText
							.getText().toString());
					mRequesrConfirmCodeData.smsCode = mSmsCodeText.getText()
							.toString();
					mConfirmCode.confirm(mRequesrConfirmCodeData);

				}
			}
		});
	}

	/**
	 * Looks up resource ids by name at runtime rather than through generated R constants.
	 */
	private int getId(String name) {
		return Na517Resource.getIdByName(this, "id", name);

	}

	private int getLayout(String name) {
		return Na517Resource.getIdByName(this, "layout", name);

	}

	/**
	 * purpose: 密码加密
	 * 
	 * @param rawPwd
	 *            明文密码
	 */
	public String pwd(String rawPwd) {
		return EncryptPasswordUtils.getEncryptPassword(mContext, rawPwd);
	}

	/**
	 * purpose: 设置手机号码文本，中间四位隐藏
	 * 
	 * @param phoneNum
	 *            手机号码
	 */
	private void setPhoneNumText(String phoneNum) {
		// Needs at least 11 characters: "13000000000" keeps characters 0–2 and 7–10 and becomes
		// "130****0000".
		String start = phoneNum.substring(0, 3);
		String end = phoneNum.substring(7, 11);
		StringBuilder sb = new StringBuilder();
		sb.append(start);
		sb.append("****");
		sb.append(end);
		mPhoneNumText.setText(sb.toString());
	}

	/**
	 * Drives the get-code label, and that label is what isCouldGetSMSCode reads as the lock state.
	 */
	class SMSCodeCount extends CountDownTimer {
		public SMSCodeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mGetSmsCodeText.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59999 ms remaining shows as "59s".
			mGetSmsCodeText
					.setText("重新获取 " + millisUntilFinished / 1000 + "s");

		}
	}

	private SMSCodeCount mSMSCodeCount;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks from writing to the label after the activity is gone.
		if (mSMSCodeCount != null) {
			mSMSCodeCount.cancel();
		}
	}

	private boolean isCouldGetSMSCode() {

		String getSmsCode = mGetSmsCodeText.getText().toString();
		return "获取验证码".equals(getSmsCode);
	}

	/**
	 * Checks the SMS code first, so at most one toast appears, and only the first empty field is
	 * reported.
	 */
	private boolean isCouldClickNext() {
		Boolean result = false;
		String smsCode = mSmsCodeText.getText().toString();
		if (StringUtils.isEmpty(smsCode)) {
			Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
			return result;
		}

		String loginPwd = mLoginPwdText.getText().toString();
		if (StringUtils.isEmpty(loginPwd)) {
			Toast.makeText(mContext, "请输入登录密码", Toast.LENGTH_SHORT).show();
			return result;
		}

		return true;
	}

	@Override
	public void getSuccess() {

	}

	@Override
	public void getFail(String errorMsg) {
		if (mSMSCodeCount != null) {
			mSMSCodeCount.cancel();
			// cancel alone leaves the label on its last countdown text; calling onFinish resets it
			// at once so the user can request another code.
			mSMSCodeCount.onFinish();
		}
		Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void confirmSuccess() {
		// Any other code type, such as the open-account one, leaves the manager's modify type
		// unchanged.
		if (mCodeType.equals(CODE_TYPE_SET_PAY_PWD)) {
			// 设置支付密码对应修改类型：3
			ModifyPayPasswordManager.getInstance().setModifyType("3");
		} else if (mCodeType.equals(CODE_TYPE_SEARCH_PAY_PWD)) {
			// 忘记密码对应修改类型：1
			ModifyPayPasswordManager.getInstance().setModifyType("1");
		}

		// The SMS code is read again from the field, so it reflects the text at confirm time
		// rather than the exact request sent.
		ModifyPayPasswordManager.getInstance().setSmsCode(
				mSmsCodeText.getText().toString());
		ModifyPayPasswordManager.getInstance().setAccountId(mAccountId);

		 // finish removes this screen, so going back from NewPasswordActivity skips the
		 // verification step.
		 Intent intent = new Intent(mContext,NewPasswordActivity.class);
		 startActivity(intent);
		 finish();
	}

	@Override
	public void confirmFail(String errorMsg) {
		// A null message falls back to "error".
		Toast.makeText(mContext, errorMsg != null ? errorMsg : "error",
				Toast.LENGTH_SHORT).show();
	}

}
