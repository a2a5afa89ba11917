/*
 * Collects user feedback with an optional email and phone, checks them, and posts them as JSON
 * through StringRequest under the FeedBack action. Typing in the feedback box drives the submit
 * button and a remaining-character counter through the TextWatcher callbacks. On submit, initParam
 * must succeed first: it fills mParam, which feedback() then sends. The response callback shows a
 * success or retry alert and clears the form on success.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.param.FeedbackParam;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.DialogUtils;
import com.na517.util.EmailUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.view.ClearableEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher {

	/**
	 * Base value for the remaining-character counter.
	 */
	private final int MAX_WORD = 200;

	private EditText mFeedbackET;
	private Button mSubmitBtn;
	private ClearableEditText mEmailET;
	private ClearableEditText mPhoneET;
	private String mFeedback, mEmial, mPhone;
	private TextView wordLimitTV;

	/**
	 * JSON body built by initParam and read by feedback. It is only valid after initParam returns
	 * true.
	 */
	private String mParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_feekback);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 when the key is missing, so only an explicit type of 1 hides the
			// title bar's left button.
			if (bundle.getInt("type") == 1) {
				mTitleBar.setLeftBtnUnVisible();
			}
		}
		initView();

	}

	private void initView() {
		setTitleBarTitle(R.string.feedback);

		mSubmitBtn = (Button) findViewById(R.id.btn_submit);
		// Starts disabled; onTextChanged enables it once the feedback box has text.
		mSubmitBtn.setEnabled(false);
		mSubmitBtn.setOnClickListener(this);

		wordLimitTV = (TextView) findViewById(R.id.word_limit_tv);
		wordLimitTV.setText(String.format(getString(R.string.feedback_word_limit),
				MAX_WORD));

		mFeedbackET = (EditText) findViewById(R.id.feed_back_et);
		mFeedbackET.addTextChangedListener(this);
		mEmailET = (ClearableEditText) findViewById(R.id.email_et);
		mPhoneET = (ClearableEditText) findViewById(R.id.phone_et);
	}

	private boolean initParam() {
		// 意见反馈
		mFeedback = mFeedbackET.getText().toString();
		// The checks run in order and stop at the first failure, so the user sees one alert at a
		// time.
		if (StringUtils.isEmpty(mFeedback)) {
			DialogUtils.showAlert(mContext, R.string.hint,
					R.string.feedback_null);
			return false;
		}
		// 邮箱
		mEmial = mEmailET.getText().toString();
		// Email and phone are optional and are checked only when non-empty.
		if (!StringUtils.isEmpty(mEmial) && !EmailUtils.isValidate(mEmial)) {
			DialogUtils.showAlert(mContext, R.string.hint,
					R.string.feedback_email_error);
			return false;
		}
		// 联系电话
		mPhone = mPhoneET.getText().toString();
		if (!StringUtils.isEmpty(mPhone)
				&& !PhoneUtils.isMobileNo(mPhone)) {
			DialogUtils.showAlert(mContext, R.string.hint,
					R.string.feedback_phone_num_error);
			return false;
		}

		FeedbackParam param = new FeedbackParam();
		param.feedback = mFeedback;
		param.email = mEmial;
		param.phone = mPhone;
		mParam = JSON.toJSONString(param);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			feedback();
			break;
		default:
			break;
		}
	}

	private void feedback() {
		if (initParam()) {
			// 出网对象
			StringRequest.start(mContext, mParam, "FeedBack",
					new ResponseCallback() {
						@Override
						public void onSuccess(String string) {
							try {

								StringRequest.closeLoadingDialog();
								JSONObject json = new JSONObject(string);
								int result = json.optInt("Result");
								if (result == 1) {

									DialogUtils.showAlert(
											FeedBackActivity.this.mContext,
											R.string.hint,
											R.string.submit_success);
									// Clearing the feedback box fires onTextChanged, which
									// disables the submit button and resets the counter to 200.
									mFeedbackET.setText("");
									mEmailET.setText("");
									mPhoneET.setText("");

									StringRequest.closeLoadingDialog();
								} else {
									// Any Result other than 1 is treated as a failure, including a
									// missing field, which optInt reads as 0.
									showErrorDialog();
								}

							} catch (JSONException e) {
								e.printStackTrace();
								TotalUsaAgent.onException(mContext, e);
								// 返回数据erro
								showErrorDialog();
							}

						}

						@Override
						public void onLoading(Dialog dialog) {
							StringRequest
									.showLoadingDialog(R.string.submiting);
						}

						@Override
						public void onError(NAError naError) {
							StringRequest.closeLoadingDialog();
							DialogUtils.showAlert(FeedBackActivity.this.mContext,
									R.string.hint, R.string.resubmit);
						}
					});
			// 点击提交次数开发人员通知
			TotalUsaAgent.onClick(mContext, "90", null);

		}

	}

	private void showErrorDialog() {
		DialogUtils.showAlert(FeedBackActivity.this.mContext, R.string.hint,
				R.string.resubmit);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Also updates mFeedback, which initParam overwrites from the field before sending.
		mFeedback = s.toString();
		if (TextUtils.isEmpty(mFeedback)) {
			mSubmitBtn.setEnabled(false);
		} else {
			mSubmitBtn.setEnabled(true);
		}
		// Shows 200 minus the current length, so 150 characters gives 50. Past 200 characters the
		// number goes below zero.
		wordLimitTV.setText(String.format(getString(R.string.feedback_word_limit),
				MAX_WORD - mFeedback.length()));
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
