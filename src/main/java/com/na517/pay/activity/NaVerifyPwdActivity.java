/*
 * Handles the last step of a balance payment, where the user types the payment password on
 * NaKeyBoardView. The password is sent together with the CaBalancePayParam the screen was started
 * with. After a successful PAY_PWD_BALANCE_VERIFY request, it broadcasts a result to the param's
 * NotifyReceive action and calls CaExitCashierUtil's exitApp. Failures are shown as toasts and
 * leave the screen open for another try.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;
import com.na517.cashier.model.CaBalancePayParam;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.pay.component.NaKeyBoardView;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.util.InsuranceUtils;
import com.na517.util.ToastUtil;

/**
 * <p>
 * 说明：余额支付，输入支付密码，并发送支付请求
 * </p>
 */
public class NaVerifyPwdActivity extends CaLocationActivity implements
		View.OnClickListener, View.OnTouchListener {

	private Button mPayBtn;
	private View mMaskView;
	// 余额支付Model对象
	CaBalancePayParam mPayParam;
	/**
	 * Holds the last password read by sendPayRequest, which is also copied into mPayParam.PayPwd
	 * before sending.
	 */
	private String mPayPwd;
	private EditText mInputPwdTv;
	private NaKeyBoardView mKeyBoardView;

	private TextView mPayAmount;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.na_verify_pwd_activity);
		mTitleBar.setTitle("余额支付");
		mTitleBar.setLoginVisible(false);
		// The cast expects the "model" extra to hold a CaBalancePayParam, and it must be read
		// before initView, which formats its Amount.
		mPayParam = (CaBalancePayParam) getIntent().getExtras().getSerializable(
				"model");
		initView();
	}

	private void initView() {
		mPayBtn = (Button) findViewById(R.id.na_verify_pwd_btn);
		mPayBtn.setOnClickListener(this);
		mInputPwdTv = (EditText) findViewById(R.id.na_verify_pwd_pwd_tv);
		mInputPwdTv.setOnTouchListener(this);
		mKeyBoardView = (NaKeyBoardView) findViewById(R.id.na_verify_pwd_key_board);
		mMaskView = findViewById(R.id.na_verify_pwd_mask_view);
		mMaskView.setOnClickListener(this);

		mPayAmount = (TextView) findViewById(R.id.na_verify_pwd_trade_price_tv);
		// Amount is turned into text by string concatenation, passed through
		// InsuranceUtils.handlePrice, and shown with a "￥" prefix.
		mPayAmount.setText("￥"
				+ InsuranceUtils.handlePrice(mPayParam.Amount + ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.na_verify_pwd_pwd_tv:
			mKeyBoardView.closeKeyBoardView();
			break;
		case R.id.na_verify_pwd_btn:
			// 发送支付请求
			sendPayRequest();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送余额支付请求
	 */
	private void sendPayRequest() {
		mPayPwd = mInputPwdTv.getText().toString();
		// Accepts only 6 to 16 ASCII letters or digits, so "abc12" and "abc12!" fail while
		// "123456" passes, because no mix of kinds is required here.
		if (!mPayPwd.matches("[0-9a-zA-Z]{6,16}")) {
			ToastUtil.showMessage(mContext, "密码格式错误");
			return;
		}
		// The password travels inside the param object, and the whole serialised CaBalancePayParam
		// becomes the request body.
		mPayParam.PayPwd = mPayPwd;
		NaStringRequest.startRequest(mContext, JSON.toJSONString(mPayParam),
				NaUrlPath.PAY_PWD_BALANCE_VERIFY, new NaResponseCallback() {
					@Override
					public void onSuccess(String result) {
						// 关闭加载框
						NaStringRequest.closeLoadingDialog();
						// The Intent(String) constructor sets the action, so the broadcast reaches
						// receivers registered for the NotifyReceive value.
						Intent buinessIntent = new Intent(
								mPayParam.NotifyReceive);
						JSONObject obj = new JSONObject();
						obj.put("orderNo", getIntent().getExtras().getString(
								"orderNo"));
						obj.put("orderPrice", getIntent().getExtras()
								.getString("orderPrice"));
						// The payload copies orderNo and orderPrice from this activity's own
						// extras and adds the fixed result code "0000".
						obj.put("result", "0000");
						buinessIntent.putExtra("PayResult", obj.toJSONString());
						sendBroadcast(buinessIntent);
						CaExitCashierUtil.getInstance().exitApp();
					}

					@Override
					public void onLoading(Dialog view) {
						NaStringRequest
								.showLoadingDialog(R.string.na_dialog_str);
					}

					@Override
					public void onError(String errorStr) {
						NaStringRequest.closeLoadingDialog();
						ToastUtil.showMessage(mContext, errorStr);
					}
				});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.na_verify_pwd_pwd_tv:
			// 点击支付密码输入框，弹出自定义键盘
			mInputPwdTv.requestFocus();
			mKeyBoardView.showKeyBoardView(this, mInputPwdTv,
					mInputPwdTv.getText().toString(), mMaskView);
			break;
		default:
			break;

		}
		// Returning true consumes the touch, so the password field is filled only by the custom
		// keyboard.
		return true;
	}
}
