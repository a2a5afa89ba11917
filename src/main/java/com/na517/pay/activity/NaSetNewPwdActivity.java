/*
 * Lets the user set a new payment password using the custom NaKeyBoardView instead of the system
 * keyboard. Touching either field focuses it and opens the keyboard over the mask view. The
 * complete button validates both entries and posts them to UPDATE_PAY_PWD with update_type 1 and
 * an empty old_pwd. A successful reply opens NaSetPwdSuccessActivity and closes this screen, and
 * an error reply is shown as a toast.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;
import com.na517.pay.component.NaKeyBoardView;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

/**
 * 说明：设置支付密码类
 */
public class NaSetNewPwdActivity extends CaLocationActivity implements View.OnClickListener,
		View.OnTouchListener  {
	/**
	 * Holds the new password and its confirmation, which are filled only through NaKeyBoardView
	 * because onTouch consumes their touches.
	 */
	private EditText mNewPwdEt, mRetryNewPwdEt;
	private Button mCompleteBtn;
	private NaKeyBoardView mKeyboardView;
	private View mMaskView;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.na_set_new_pwd_activity);
		mTitleBar.setTitle("设置支付密码");
		mTitleBar.setLoginVisible(false);

		mNewPwdEt = ((EditText) findViewById(R.id.na_set_new_pwd_et));
		mRetryNewPwdEt = (EditText) findViewById(R.id.na_set_retry_new_pwd_et);

		mNewPwdEt.setOnTouchListener(this);
		mRetryNewPwdEt.setOnTouchListener(this);

		mCompleteBtn = (Button) findViewById(R.id.na_set_new_pwd_btn);
		mCompleteBtn.setOnClickListener(this);

		mMaskView = findViewById(R.id.na_set_new_pwd_mask_view);
		mKeyboardView = (NaKeyBoardView) findViewById(R.id.na_set_new_pwd_key_board);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.na_set_new_pwd_btn:
			uploadNewPwd();
			// Event "408" is recorded after uploadNewPwd returns, so it is sent even when
			// validation rejects the input.
			TotalUsaAgent.onClick(mContext, "408", null);
			break;
		default:
			break;
		}
	}

	/**
	 * 发送支付密码
	 */
	private void uploadNewPwd() {
		String newPwd = mNewPwdEt.getText().toString();
		String retryPwd = mRetryNewPwdEt.getText().toString();
		// The checks run in order and stop at the first failure: mismatch first, then length under
		// 6, then single-kind content.
		if (!newPwd.equals(retryPwd)) {
			ToastUtil.showMessage(mContext, "两次密码必须一致！");
			return;
		}
		if (newPwd.length() < 6) {
			ToastUtil.showMessage(mContext, "密码必须6位到16位！");
			return;
		}
		// matches needs the whole string to fit the pattern, so "123456" or "abcdef" is rejected
		// while "abc123" passes.
		if (newPwd.matches("[0-9]{6,}") || newPwd.matches("[a-zA-Z]{6,}")) {
			ToastUtil.showMessage(mContext, "密码必须由数字和字母组成！");
			return;
		}
		JSONObject paramJSON = new JSONObject();
		paramJSON.put("new_pwd", newPwd);
		paramJSON.put("update_type", 1);
		paramJSON.put("old_pwd", "");
		// account_id is the user name that ConfigUtils returns for this context.
		paramJSON.put("account_id", ConfigUtils.getUserName(mContext));

		NaStringRequest.startRequest(mContext, paramJSON.toJSONString(),
				NaUrlPath.UPDATE_PAY_PWD, new NaResponseCallback() {
					@Override
					public void onSuccess(String result) {
						// 关闭加载框
						NaStringRequest.closeLoadingDialog();
						// Success opens the confirmation screen and finishes this one, so Back
						// does not return to the filled form.
						qStartActivity(NaSetPwdSuccessActivity.class);
						finish();
					}

					@Override
					public void onLoading(Dialog view) {
						NaStringRequest
								.showLoadingDialog(R.string.na_dialog_str);
					}

					@Override
					public void onError(String error) {
						NaStringRequest.closeLoadingDialog();
						ToastUtil.showMessage(mContext, error);
					}
				});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.na_set_new_pwd_et:
			mNewPwdEt.requestFocus();
			mKeyboardView.showKeyBoardView(mContext, mNewPwdEt, mNewPwdEt
					.getText().toString(), mMaskView);
			break;
		case R.id.na_set_retry_new_pwd_et:
			mRetryNewPwdEt.requestFocus();
			mKeyboardView.showKeyBoardView(mContext, mRetryNewPwdEt,
					mRetryNewPwdEt.getText().toString(), mMaskView);
			break;
		default:
			break;
		}
		// Returning true consumes every touch event on both fields, so the EditText's own touch
		// handling never runs and showKeyBoardView is called for each event of the gesture.
		return true;
	}
}
