/*
 * Shows a dialog-style screen with the agent account taken from the intent extras and lets the
 * user check whether signing has completed. Tapping the pay-set button records event "109" and
 * sends "QueryIsSign" with the pay type and account from the same extras. A "True" result forwards
 * all extras to AlipySignActivity and closes this screen; any other result shows a toast. The
 * close image just finishes. mBundle is read in onCreate before init runs, so the activity must be
 * started with extras that hold "AgentAccount" and "payType".
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.common.BaseDialogActivity;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ToastUtil;

public class TencentUnSignActivity extends BaseDialogActivity {
	private Button mPaySetBtn;
	private ImageView mCloseImg;
	private TextView mAccountTv;
	Bundle mBundle;

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tencent_unsign);
		mBundle = this.getIntent().getExtras();

		// init reads mBundle, so the extras must be captured on the line above before it runs.
		init();

	}

	private void init() {
		mPaySetBtn = (Button) findViewById(R.id.tencent_pay_set);
		mCloseImg = (ImageView) findViewById(R.id.tencent_close);
		mAccountTv = (TextView) findViewById(R.id.tencent_uid);

		mAccountTv.setText(mBundle.getString("AgentAccount"));

		mCloseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPaySetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkSignResult();
			}
		});

	}

	private void checkSignResult() {

		TotalUsaAgent.onClick(this, "109", null);

		JSONObject obj = new JSONObject();
		obj.put("PayType", mBundle.getInt("payType"));
		obj.put("Acount", mBundle.getString("AgentAccount"));

		StringRequest.start(this, obj.toJSONString(), "QueryIsSign", new ResponseCallback() {

			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();
				JSONObject obj = JSON.parseObject(result);
				// The match is a case-sensitive string compare. A missing "Result" yields null,
				// which falls into the failure toast.
				if ("True".equals(obj.getString("Result"))) {
					
					Intent intent = new Intent();
					
					// Passing the whole bundle on lets the next screen read the same pay type and
					// account.
					intent.putExtras(mBundle);
					intent.setClass(TencentUnSignActivity.this, AlipySignActivity.class);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.showMessage(TencentUnSignActivity.this, "签约不成功，请重新签约！");
				}
			}

			@Override
			public void onLoading(Dialog view) {
				StringRequest.showLoadingDialog(R.string.loading);
			}

			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				// Codes are tested in order. 9999, 66 and 67 each get their own message. Any other
				// code above 63 shows pay_verify_fail, and codes of 63 or below get their text
				// from ErrorMessages. For example, code 70 shows pay_verify_fail and code 5 shows
				// the ErrorMessages text.
				if (error.code == 9999) {
					ToastUtil.showMessage(TencentUnSignActivity.this, R.string.flight_net_error_string);
				} else if (error.code == 66) {
					ToastUtil.showMessage(TencentUnSignActivity.this, "手机绑定信息为空");
				} else if (error.code == 67){
					ToastUtil.showMessage(TencentUnSignActivity.this, "账号信息为空");
				} else {
					if (error.code > 63) {
						ToastUtil.showMessage(TencentUnSignActivity.this, R.string.pay_verify_fail);
					} else {
						ToastUtil.showMessage(TencentUnSignActivity.this, ErrorMessages.getErrorMessage(TencentUnSignActivity.this, error.code));
					}
				}

			}
		});
	}

}
