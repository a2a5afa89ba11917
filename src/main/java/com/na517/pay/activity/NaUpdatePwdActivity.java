/*
 * Lets the user change an existing payment password by entering the old password, the new one and
 * its confirmation, each typed on NaKeyBoardView. The complete button validates the entries and
 * posts old_pwd, new_pwd, account_id and update_type 2 to UPDATE_PAY_PWD, the same endpoint the
 * set screen uses with type 1. On success it opens NaSetPwdSuccessActivity and finishes, and
 * errors appear as toasts.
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
 * 说明：修改支付密码类
 */
public class NaUpdatePwdActivity extends CaLocationActivity implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * All three fields get input only through the custom keyboard, because onTouch consumes their
	 * touches.
	 */
	private EditText mOldPwdEt, mNewPwdEt, mRetryPwdEt;
	private Button mCompleteBtn;
	private NaKeyBoardView mKeyboardView;
	private View mMaskView;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.na_update_pwd_activity);
		mTitleBar.setTitle("修改支付密码");
		mTitleBar.setLoginVisible(false);

		mOldPwdEt = (EditText) findViewById(R.id.na_update_pwd_set_old_pwd_tv);
		mNewPwdEt = (EditText) findViewById(R.id.na_update_pwd_set_new_pwd_tv);
		mRetryPwdEt = (EditText) findViewById(R.id.na_update_pwd_reinput_new_pwd_tv);

		mOldPwdEt.setOnTouchListener(this);
		mNewPwdEt.setOnTouchListener(this);
		mRetryPwdEt.setOnTouchListener(this);

		mCompleteBtn = (Button) findViewById(R.id.na_update_pwd_complete_btn);
		mCompleteBtn.setOnClickListener(this);

		mMaskView = findViewById(R.id.na_update_pwd_mask_view);
		mKeyboardView = (NaKeyBoardView) findViewById(R.id.na_update_pwd_key_board);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.na_update_pwd_complete_btn:
			updatePwd();
			// Event "405" is recorded once updatePwd returns, whether the request was sent or a
			// check failed.
			TotalUsaAgent.onClick(mContext, "405", null);
			break;
		default:
			break;
		}
	}

	/**
	 * 更新密码
	 */
	private void updatePwd() {
		String oldPwd = mOldPwdEt.getText().toString();
		String newPwd = mNewPwdEt.getText().toString();
		String retryPwd = mRetryPwdEt.getText().toString();
		// Validation stops at the first failing rule, so "abc123" against "abc124" shows only the
		// mismatch toast.
		if (!newPwd.equals(retryPwd)) {
			ToastUtil.showMessage(mContext, "两次密码输入不一致！");
			return;
		}
		if (newPwd.length() < 6) {
			ToastUtil.showMessage(mContext, "密码必须6位到16位！");
			return;
		}
		// Rejects a new password made wholly of digits or wholly of letters, such as "12345678",
		// while a mix such as "pay123x" passes.
		if (newPwd.matches("[0-9]{6,}") || newPwd.matches("[a-zA-Z]{6,}")) {
			ToastUtil.showMessage(mContext, "密码必须由数字和字母组成！");
			return;
		}
		// To reach this point, newPwd and retryPwd must already be equal and at least six
		// characters long, so only an empty old password triggers this toast.
		if ("".equals(oldPwd) || "".equals(newPwd) || "".equals(retryPwd)) {
			ToastUtil.showMessage(mContext, "密码不可为空！");
			return;
		}
		JSONObject paramJSON = new JSONObject();
		paramJSON.put("old_pwd", oldPwd);
		paramJSON.put("new_pwd", newPwd);
		paramJSON.put("account_id", ConfigUtils.getUserName(mContext));
		paramJSON.put("update_type", 2);
		// onLoading shows the shared loading dialog, and onSuccess and onError each close it
		// before acting.
		NaStringRequest.startRequest(mContext, paramJSON.toJSONString(),
				NaUrlPath.UPDATE_PAY_PWD, new NaResponseCallback() {
					@Override
					public void onSuccess(String result) {
						// 关闭加载框
						NaStringRequest.closeLoadingDialog();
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
		case R.id.na_update_pwd_set_old_pwd_tv:
			mOldPwdEt.requestFocus();
			mKeyboardView.showKeyBoardView(this, mOldPwdEt, mOldPwdEt
					.getText().toString(), mMaskView);
			break;
		case R.id.na_update_pwd_set_new_pwd_tv:
			mNewPwdEt.requestFocus();
			mKeyboardView.showKeyBoardView(this, mNewPwdEt, mNewPwdEt
					.getText().toString(), mMaskView);
			break;
		case R.id.na_update_pwd_reinput_new_pwd_tv:
			mRetryPwdEt.requestFocus();
			mKeyboardView.showKeyBoardView(this, mRetryPwdEt, mRetryPwdEt
					.getText().toString(), mMaskView);
			break;
		default:
			break;
		}
		// Returning true consumes the touch, so the EditText's own handling does not run and the
		// custom keyboard stays the only input path.
		return true;
	}
}
