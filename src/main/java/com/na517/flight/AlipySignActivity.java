/*
 * Collects a withholding account and password for an order and submits them with phone details as
 * an AgentPay request. onCreate fills a DkParam with the order number and pay type from the intent
 * extras and prefills the account and amount; sendPayRequest completes the same DkParam and sends
 * it as JSON; findBackPwd opens password recovery for that account and pay type. A zero Result
 * opens DkPayResultActivity and closes this screen.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.param.DkParam;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.MD5;
import com.na517.view.ClearableEditText;

/**
 * 代扣签约页面
 */
public class AlipySignActivity extends BaseActivity {
	private TextView mPayType; // 代扣支付类型
	private EditText mAccountEt; // 代扣账号
	private ClearableEditText mPwdEt; // 代扣密码
	private Button mPayBtn; // 支付按钮
	private TextView mFindBack; // 找回密码

	/**
	 * Created once in onCreate and reused by every sendPayRequest, which overwrites the account,
	 * password and phone fields on each attempt.
	 */
	private DkParam mDkParam;
	private EditText mPayMoneyEt;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_alipy_sign);
        mPayType = (TextView) findViewById(R.id.pay_sign_type);
        mDkParam = new DkParam();
		Bundle tempBundle = getIntent().getExtras();
		mDkParam.OrderNo = tempBundle.getString("OrderNo");
		// payType 4 and 5 each choose a title and a right-hand icon; any other value leaves the
		// title and icon untouched.
		int payType = tempBundle.getInt("payType");
		mDkParam.PayType = payType;
		if (payType == 4) {
			mTitleBar.setTitle("支付宝代扣");
            Drawable drawable= getResources().getDrawable(R.drawable.alipy_dk);
            // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set
            // to its minimum size first.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mPayType.setCompoundDrawables(null, null, drawable, null);
		} else if (payType == 5) {
			mTitleBar.setTitle("财付通代扣");
            Drawable drawable= getResources().getDrawable(R.drawable.tencent_dk);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mPayType.setCompoundDrawables(null, null, drawable, null);
		}

		mAccountEt = (EditText) findViewById(R.id.pay_sign_account_input);
		mPwdEt = (ClearableEditText) findViewById(R.id.pay_sign_pwd_input);
		// The account and the amount are prefilled from the AgentAccount and ActualPayMoney
		// extras.
		mAccountEt.setText(getIntent().getExtras().getString("AgentAccount"));
		mPayBtn = (Button) findViewById(R.id.alipy_pay_btn);
		mPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TotalUsaAgent.onClick(mContext, "111", null);
				sendPayRequest();
			}
		});

		mPayMoneyEt = (EditText) findViewById(R.id.pay_sign_money);
		mPayMoneyEt.setText(tempBundle.getString("ActualPayMoney"));

		mFindBack = (TextView) findViewById(R.id.pay_sign_findback_pwd);
		mFindBack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		mFindBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TotalUsaAgent.onClick(mContext, "194", null);
				findBackPwd();
			}
		});

	}

	/**
	 * 发送代扣支付请求
	 */
	private void sendPayRequest() {
		String pwd = mPwdEt.getText().toString().trim();
		// Length is counted after trim, so a password needs six non-space characters; padding with
		// spaces does not reach the limit.
		if (pwd.length() < 6) {
			ToastUtil.showMessage(mContext, "密码6位以上");
		} else {
			// Only the MD5 digest of the password is put into the request.
			String mCryptPwd = MD5.GetMD5Code(pwd);

			mDkParam.Acount = mAccountEt.getText().toString().replace(" ", "");
			mDkParam.Password = mCryptPwd;

			TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Each telephony value may be null, so null becomes an empty string before going into
			// the JSON.
			String telNo = tManager.getLine1Number();
			mDkParam.TelNo = telNo == null ? "" : telNo; // 手机号码
			String imsiNo = tManager.getSubscriberId();
			mDkParam.IMSINo = imsiNo == null ? "" : imsiNo; // 国际移动用户识别码
			String simSerialNo = tManager.getSimSerialNumber();
			mDkParam.IMEINo = simSerialNo == null ? "" : simSerialNo; // SIM卡序列号
			String deviceId = Na517App.getInstance().getUniqueDeviceID();
			// A null or empty id becomes "", otherwise its first character is dropped; an id
			// "a1b2" would be sent as "1b2".
			mDkParam.IMEINoNEW = deviceId == null || deviceId.length() == 0 ? "" : deviceId.substring(1); // 设备唯一标识码
			StringRequest.start(this, JSON.toJSONString(mDkParam), "AgentPay", new ResponseCallback() {

				@Override
				public void onSuccess(String result) {
					StringRequest.closeLoadingDialog();
					// Result 0 means success; any other value shows the response's ErrorMsg and
					// keeps the screen open for another try.
					int flag = JSON.parseObject(result).getInteger("Result");
					if (flag == 0) {
						qStartActivity(DkPayResultActivity.class);
						finish();
					} else {
						ToastUtil.showMessage(AlipySignActivity.this, JSON.parseObject(result).getString("ErrorMsg"));
					}
				}

				@Override
				public void onLoading(Dialog view) {
					StringRequest.showLoadingDialog(R.string.loading);
				}

				@Override
				public void onError(NAError error) {
					StringRequest.closeLoadingDialog();

					// Codes are checked in order: 9999 gets the network message, 66 and 67 their
					// own texts, any other code above 63 the verify-fail string, and the rest go
					// to ErrorMessages; so 65 shows pay_verify_fail while 63 is looked up.
					if (error.code == 9999) {
						ToastUtil.showMessage(mContext, R.string.flight_net_error_string);
					} else {
						if (error.code == 66) {
							ToastUtil.showMessage(mContext, "手机绑定信息为空");
						} else if (error.code == 67) {
							ToastUtil.showMessage(mContext, "账号信息为空");
						} else {
							if (error.code > 63) {
								ToastUtil.showMessage(mContext, R.string.pay_verify_fail);
							}
							else {
								ToastUtil.showMessage(mContext, ErrorMessages.getErrorMessage(mContext, error.code));
							}
						}

					}

				}
			});
		}
	}

	/**
	 * 找回密码
	 */
	private void findBackPwd() {
		Bundle aBundle = new Bundle();
		// The key "user_acconunt" carries the fixed text "userName", not a value from the screen.
		aBundle.putString("user_acconunt", "userName");
		// Unlike sendPayRequest, the account is passed as typed, spaces included.
		aBundle.putString("mDKAccount", mAccountEt.getText().toString());
		aBundle.putInt("payType", mDkParam.PayType);
		qStartActivity(FindDKPwdActivity.class, aBundle);
	}
}
