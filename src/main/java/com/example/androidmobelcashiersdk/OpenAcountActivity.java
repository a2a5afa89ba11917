/*
 * Runs the account-opening screen, which collects a phone number, an SMS code and a login
 * password. Tapping the get-code label sends a GetSmsCode request and starts a 60-second countdown
 * shown on that label. The label's text is the shared state that decides whether another code may
 * be requested. The next button checks the inputs, encrypts the password and sends a
 * ConfirmSmsCode request. On success it stores the inputs in the ModifyPayPasswordManager
 * singleton, opens NewPasswordActivity and closes this screen.
 */
package com.example.androidmobelcashiersdk;

import android.content.Context;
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
import com.velrodor.util.StringUtils;

/**
 * 开户
 */
public class OpenAcountActivity extends BaseCashierActivity{
	private EditText mEditPhoneNo, mEditCode, mEditPwd;
	private TextView mTextViewGetSMS;
	private SMSCodeCount mSMSCodeCount;
	/**
	 * Countdown length in milliseconds (60 s). With the 1000 ms tick used below, the label counts
	 * down once per second.
	 */
	public static final long GET_SMS_CODE_DISTANCE = 60000;
	private GetSmsCodeData mRequesrCodeData;
	private ConfirmSmsCodePwdData mRequesrConfirmCodeData;
	private ConfirmSmsCode mConfirmCode;
	private Context mContext;
	private Button mNextBtn;
	private String mAcountId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_open_acount);
		mContext = this;
		setTitle("\u5f00\u6237");
		// Read once and used by both the get-code and the confirm requests. getStringExtra gives
		// null if the extra is absent.
		mAcountId = getIntent().getStringExtra("account_id");
		// A single request object is reused; each next-button click overwrites all of its fields
		// before sending.
		mRequesrConfirmCodeData = new ConfirmSmsCodePwdData();
		initView();
	}
	
	@Override
	public void onDestroy() {
		// Cancelling stops further ticks, so the timer no longer writes to this screen's label
		// after it is destroyed.
		if (mSMSCodeCount != null) {
			mSMSCodeCount.cancel();
		}
		super.onDestroy();
	}
	
	public void initView() {
		mEditPhoneNo = (EditText) findViewById(R.id.openacount_phonenum_tv);
		mEditCode = (EditText) findViewById(R.id.openacount_messageverify_edt);
		mEditPwd = (EditText) findViewById(R.id.openacount_loginpassword_edt);
		mTextViewGetSMS = (TextView) findViewById(R.id.openacount_getveriftcode);
		mTextViewGetSMS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String phoneNo = mEditPhoneNo.getText().toString();
				if (phoneNo == null || phoneNo.isEmpty()) {
					Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801!", Toast.LENGTH_LONG).show();
				}
				else {
					// A new code is allowed only when no countdown is running, which is judged by
					// the label's text.
					if (isCouldGetSMSCode()) {
						GetSmsCode mGetCode = new GetSmsCode(mContext, new GetSmsCode.SmsCodeCallBack() {
							
							@Override
							public void getSuccess() {
							}
							
							@Override
							public void getFail(String faildesc) {
								if (mSMSCodeCount != null) {
									// cancel() alone does not invoke onFinish, so it is called by
									// hand to restore the idle label at once and allow an
									// immediate retry.
									mSMSCodeCount.cancel();
									mSMSCodeCount.onFinish();
								}
								Toast.makeText(mContext, faildesc, Toast.LENGTH_SHORT).show();
							}
						});
						mRequesrCodeData = new GetSmsCodeData();
						mRequesrCodeData.accountId = mAcountId;
						mRequesrCodeData.codeType = "2";
						mRequesrCodeData.phoneNum = phoneNo;
						mGetCode.get(mRequesrCodeData);
						// A new timer replaces the old field reference on each allowed request.
						mSMSCodeCount = new SMSCodeCount(GET_SMS_CODE_DISTANCE, 1000);
						mSMSCodeCount.start();
					}
				}
			}
		});
		mConfirmCode = new ConfirmSmsCode(mContext, new ConfirmSmsCode.ConfirmCallBack() {
			
			@Override
			public void confirmSuccess() {
				// The values stored here are read from the input fields when the callback runs,
				// not taken from the request that was sent.
				ModifyPayPasswordManager.getInstance().setModifyType("openAcount");
				ModifyPayPasswordManager.getInstance().setSmsCode(mEditCode.getText().toString());
				ModifyPayPasswordManager.getInstance().setAccountId(mAcountId);
				ModifyPayPasswordManager.getInstance().setmPhoneNo(mEditPhoneNo.getText().toString());
				Intent intent = new Intent(mContext, NewPasswordActivity.class);
				startActivity(intent);
				// Finishing removes this screen, so going back from NewPasswordActivity skips it.
				finish();
			}
			
			@Override
			public void confirmFail(String faildesc) {
				Toast.makeText(mContext, faildesc == null ? "error" : faildesc, Toast.LENGTH_SHORT).show();
			}
		});
		
		mNextBtn = (Button) findViewById(R.id.openacount_button1);
		mNextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isCouldClickNext()) {
					mRequesrConfirmCodeData.accountId = mAcountId;
					mRequesrConfirmCodeData.codetype = "2";
					mRequesrConfirmCodeData.phoneNum = mEditPhoneNo.getText().toString().trim();
					// Only the encrypted form of the password is sent.
					mRequesrConfirmCodeData.loginPwd = pwd(mEditPwd.getText().toString());
					mRequesrConfirmCodeData.smsCode = mEditCode.getText().toString();
					mConfirmCode.confirm(mRequesrConfirmCodeData);
				}
			}
		});
	}
	
	/**
	 * 是否能获得验证码
	 */
	private boolean isCouldGetSMSCode() {
        // True only when the label shows exactly the idle text that onFinish writes. Any countdown
        // text gives false.
        if ("\u83b7\u53d6\u9a8c\u8bc1\u7801".equals(mTextViewGetSMS.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    class SMSCodeCount extends CountDownTimer {

        public SMSCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        	mTextViewGetSMS.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        }

        @Override
        public void onTick(long millisUntilFinished) {
        	// Integer division truncates. For example, 59400 ms left shows 59s.
        	mTextViewGetSMS.setText("\u91cd\u65b0\u83b7\u53d6 "
                    + millisUntilFinished / 1000 + "s");
        }

    }
    
    /**
     * 加密
     */
    public String pwd(String password) {
    	return EncryptPasswordUtils.getEncryptPassword(mContext, password);
    }
    
    /**
     * Checks the SMS code before the password and shows a toast only for the first empty field.
     * The phone number is not checked here.
     */
    private boolean isCouldClickNext() {
		boolean result = false;
		String smsCode = mEditCode.getText().toString();
		if (StringUtils.isEmpty(smsCode)) {
			Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
			return result;
		}
		else {	
			String pwd = mEditPwd.getText().toString();
			if (StringUtils.isEmpty(pwd)) {
				Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u767b\u5f55\u5bc6\u7801", Toast.LENGTH_SHORT).show();
				return result;
			}
			else {
				result = true;
			}
		}
		return result;
	}
}
