/*
 * Recovers the withholding payment password by SMS verification of the logged-in user's bound
 * phone. onCreate redirects users who are not logged in, otherwise it fetches the bound number via
 * GetPhone. It also registers a receiver that auto-fills a six-digit code from incoming SMS and
 * reads the account type (default 4). The send button calls SendCode and starts a 100-second
 * countdown that keeps the button disabled. Next checks the code length and calls VerifyCode; on
 * success it opens RemoveBoundTipActivity with the payment account and account type. onDestroy
 * unregisters the receiver and cancels the timer.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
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
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: FindDKPwdActivity
 * @Description: 找回代扣密码
 */
public class FindDKPwdActivity extends BaseActivity implements View.OnClickListener {

	Button mNextBtn, mSendSMSBtn;
	EditText mSmsCodeEt;
	private TextView mSendTipsTv, mPhoneNumberTv;
	private String mPhoneNumStr, mRepalcePhoneNumStr;
	/**
	 * Passed on to RemoveBoundTipActivity as AccountType; stays 4 when the intent gives no
	 * "payType".
	 */
	private int mAccountType = 4;
	private MyCount mCount;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_find_dkpwd_sms);
		initView();
		getBoundPhoneNum();
		getSMSCode();
		try {
			// Any exception here, including missing extras, falls back to account type 4.
			mAccountType = getIntent().getExtras().getInt("payType");
		} catch (Exception e) {
			mAccountType = 4;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerReceiver in getSMSCode, which onCreate always reaches, even when the
		// user is sent to log in.
		unregisterReceiver(mSMSReceiver);
		if (mCount != null) {
			mCount.cancel();
		}
	}
	
	private void initView() {
		mTitleBar.setTitle("找回代扣密码");
		mNextBtn = (Button) findViewById(R.id.find_dkpwd_next);
		mSendSMSBtn = (Button) findViewById(R.id.find_dkpwd_get_number_btn);
		mSmsCodeEt = (EditText) findViewById(R.id.find_dkpwd_number);
		mSendTipsTv = (TextView) findViewById(R.id.find_dkpwd_phone_2);
		mPhoneNumberTv = (TextView) findViewById(R.id.find_dkpwd_phone);
		mNextBtn.setOnClickListener(this);
		mSendSMSBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_dkpwd_get_number_btn:
			TotalUsaAgent.onClick(mContext, "186", null);
			getVerifyCode();
			break;
		case R.id.find_dkpwd_next:
			TotalUsaAgent.onClick(mContext, "187", null);
			verifyCode();
			break;
		default:
			break;
		}
	}
	
	/**
	 * @Title: getBoundPhoneNum 
	 * @Description: 获取绑定手机号
	 */
	private void getBoundPhoneNum(){
		// Without a login there is no user name to query, so the screen opens the user center and
		// closes itself.
		if (!ConfigUtils.isUserLogin(mContext)) {
			ToastUtil.showMessage(mContext, "找回支付密码需要登录后才可使用！");
			qStartActivity(UserCenterActivity.class);
			finish();
			return;
		}
		
		JSONObject obj = new JSONObject();
		obj.put("UserName", ConfigUtils.getUserName(mContext));
		StringRequest.start(mContext, obj.toJSONString(), "GetPhone", new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = JSON.parseObject(result);
					StringRequest.closeLoadingDialog();
					// A missing "Phone" leaves the field null, which setViewValue handles; a parse
					// failure closes the screen.
					mPhoneNumStr = json.getString("Phone");
					
					setViewValue();
				} catch (Exception e) {
					TotalUsaAgent.onException(mContext, e);
					e.printStackTrace();
					finish();
				}
			}
			
			@Override
			public void onLoading(Dialog dialog) {
				StringRequest.showLoadingDialog(R.string.loading);
			}
			
			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				ToastUtil.showMessage(mContext, error.message);
				finish();
			}
		});
	}

	private void setViewValue() {
		// With no bound phone the flow cannot continue: both dialog choices close the screen, and
		// one first opens the dialer with the number in the tel: URI.
		if (StringUtils.isEmpty(mPhoneNumStr)) {
			DialogUtils.showAlert(mContext, R.string.find_dkpwd_no_phone_tip, R.string.find_dkpwd_no_phone,
					R.string.find_dkpwd_no_phone_call, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Uri uri = Uri.parse("tel:000-00000000");
							Intent intent = new Intent(Intent.ACTION_DIAL, uri);
							startActivity(intent);
							finish();
						}
					}, R.string.find_dkpwd_no_phone_return,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
		} else {
			// The masked number is shown here and reused in the "code sent" tip.
			mRepalcePhoneNumStr = StringUtils.replacePhoneNum(mPhoneNumStr);
			mPhoneNumberTv.setText(mRepalcePhoneNumStr);
		}
	}

	/**
	 * @Title: getVerifyCode 
	 * @Description: 获取短信验证码
	 */
	private void getVerifyCode() {
		JSONObject obj = new JSONObject();
		obj.put("Phone", mPhoneNumStr);
		obj.put("UserName", ConfigUtils.getUserName(mContext));
		obj.put("BusiType", "1");
		// The tip and the countdown start before the server replies, so they appear even if
		// sending fails.
		mSendTipsTv.setVisibility(View.VISIBLE);
		mSendTipsTv.setText("已向" + mRepalcePhoneNumStr + "发送短信，请在输入框中填写校验码");
		
		// 100000 ms total at 1000 ms ticks: with 45500 ms left, the button reads "45秒后重发".
		mCount = new MyCount(100000, 1000);
		mCount.start();//开启计时器
		StringRequest.start(mContext, obj.toJSONString(), "SendCode", new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				JSONObject json = JSON.parseObject(result);
				// 1为发送成功
				if (1 == json.getIntValue("IsSuccess")) {
					LogUtils.d("");
				} else {
					if (!"".equals(json.getString("ErrMsg"))) {
						ToastUtil.showMessage(mContext,
								json.getString("ErrMsg"));
					}
				}
			}
			
			// Left empty, so no loading dialog appears while the code is being sent.
			@Override
			public void onLoading(Dialog dialog) {
				
			}
			
			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				finish();
			}
		});
	}

	/**
	 * @Title: verifyCode 
	 * @Description: 验证短信验证码
	 */
	private void verifyCode() {
		String code = mSmsCodeEt.getText().toString();
		// The trimmed code must be exactly six characters long, and its digits are not checked
		// here; " 123456 " passes and "123456" is sent.
		if (StringUtils.isEmpty(code) || StringUtils.isEmpty(code.trim()) || !(code.trim().length() == 6)) {
			ToastUtil.showMessage(mContext, R.string.find_pwd_code);
			return;
		}
		
		JSONObject obj = new JSONObject();
		obj.put("UserName", ConfigUtils.getUserName(mContext));
		obj.put("Code", code.trim());
		obj.put("Phone", mPhoneNumStr);
		obj.put("BusiType", "1");
		StringRequest.start(mContext, obj.toJSONString(), "VerifyCode", new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = JSON.parseObject(result);
					// On Result 1 the next screen gets callbackNum 1, the server's PayAccount as
					// AgentAccount and the account type; otherwise the server's ErrMsg is shown.
					if (1 == json.getIntValue("Result")) {
						Bundle bundle = new Bundle();
						bundle.putInt("callbackNum", 1);
						bundle.putString("AgentAccount",json.getString("PayAccount"));
						bundle.putInt("AccountType", mAccountType);
						qStartActivity(RemoveBoundTipActivity.class, bundle);
						ToastUtil.showMessage(mContext, "验证成功");
						finish();
					} else {
						ToastUtil.showMessage(mContext, json.getString("ErrMsg"));
					}
					// Closes the loading dialog on both branches; the catch block closes it when
					// parsing fails.
					StringRequest.closeLoadingDialog();
				} catch (Exception e) {
					e.printStackTrace();
					StringRequest.closeLoadingDialog();
					ToastUtil.showMessage(mContext, "验证失败,请稍后重试.");
				}
			}
			
			@Override
			public void onLoading(Dialog dialog) {
				StringRequest.showLoadingDialog(R.string.loading);
			}
			
			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				finish();
			}
		});
	}

	/**
	 * @ClassName: MyCount 
	 * @Description: 短信验证码计时器
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval); // 参数依次为总时长，和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			mSendSMSBtn.setText("发送验证码");
			mSendSMSBtn.setClickable(true);
			mSendSMSBtn.setBackgroundResource(R.drawable.home_opinion_selector);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			// Every tick keeps the button disabled; onFinish restores its text, background and
			// clickability.
			mSendSMSBtn.setClickable(false);
			mSendSMSBtn.setBackgroundResource(R.drawable.btn_cutdown_solid_normal);
			mSendSMSBtn.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	/**
	 * Puts the code that mSMSReceiver extracted into the input field through a message carrying
	 * the "messagecode" key.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			String codeMsg = msg.getData().getString("messagecode");
			mSmsCodeEt.setText(codeMsg);
		};
	};
	
	
	BroadcastReceiver mSMSReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each PDU becomes its own message; when several contain a code, the one processed
			// last ends up in the field.
			Object[] objs = (Object[]) intent.getExtras().get("pdus");
			for (Object object : objs) {
				byte[] pdu = (byte[]) object;
				SmsMessage sms = SmsMessage.createFromPdu(pdu);
				// 短信内容
				String message = sms.getMessageBody();
				// 发件人
				String from = sms.getOriginatingAddress();
				// Messages without a sender address are ignored.
				if (!TextUtils.isEmpty(from)) {
					String code = patternCode(message);
					if (!TextUtils.isEmpty(code)) {
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						bundle.putString("messagecode", code);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}

				}
			}
		}
	};

	private void getSMSCode() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority lets this receiver get the SMS before receivers with lower priority.
		intentFilter.setPriority(Integer.MAX_VALUE);// 设置最高优先级
		registerReceiver(mSMSReceiver, intentFilter);
	}

	/**
	 * @Title: patternCode 
	 * @Description: 获取验证码
	 */
	String patternCode(String patternContent) {
		String code = "";
		if (TextUtils.isEmpty(patternContent)) {
			return code;
		} else {
			// Matches exactly six digits not touching other digits: "code 123456, ref 9876543"
			// yields "123456", while "1234567" alone yields nothing; only the first match is
			// returned, else an empty string.
			String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
			Pattern pattern = Pattern.compile(patternCoder);
			Matcher matcher = pattern.matcher(patternContent);
			if (matcher.find()) {
				return matcher.group();
			}
			return code;
		}
	}

}
