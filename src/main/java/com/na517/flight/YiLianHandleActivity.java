package com.na517.flight;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.model.YiLianParam;
import com.na517.model.param.YiLianPayParam;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class YiLianHandleActivity extends BaseActivity {

	private Button mHandlPaySureBtn;
	TextView mTimerTv;
	private TextView mPhoneTv;
	private Button mUpdatePhoneNoBtn;
	private Timer mBackTimer;
	MyBackTimerTask mBackTimerTask;
	MyCheckStatusTask mCheckTimeTask;
	private YiLianParam mParam;
	private Timer mCheckTimer;
	String mHtmlString = "<font color=\"#000000\">%s</font><font color=\"#FF9900\">%s</font><font color=\"#000000\">%s</font>";
	int mCount = 60;
	int mCheckCount = 0;
	private EditText mEditPhone;
	private String mPhoneValue;
	private PhoneReceive mPhoneReceive;
	boolean mIsShowDialog = false;

	Handler mTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				mTimerTv.setText(Html.fromHtml(String.format(mHtmlString,
						"请等待", mCount + "", "秒")));
				if (mCount <= 0 && !isFinishing()) {
					if (mBackTimerTask != null) {
						mBackTimerTask.cancel();
					}
					qStartActivity(YiLianPayFailActivity.class, getIntent()
							.getExtras());
					finish();
				}
			} else if (msg.what == 1) {
				if (mCheckCount == 10) {
					mCheckCount = 0;
					mIsShowDialog = true;
					checkPayStatus();
				}
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_lian_handle);

		mTitleBar.setTitle("订单提交中");

		mParam = (YiLianParam) getIntent().getExtras().getSerializable(
				"YiLianParam");

		mHandlPaySureBtn = (Button) findViewById(R.id.handle_pay_sure);
		mTimerTv = (TextView) findViewById(R.id.handle_timer_tv);
		mPhoneTv = (TextView) findViewById(R.id.handle_show_phone);

		String phoneNo = getIntent().getExtras().getString("PhoneNo");
		mPhoneTv.setText(Html.fromHtml("您尾号为<font color=\"#FF0000\">"
				+ phoneNo.substring((phoneNo.length() - 4))
				+ "</font>的手机将会收到中国银联来电"));
		mBackTimer = new Timer();
		mBackTimerTask = new MyBackTimerTask();
		mBackTimer.schedule(mBackTimerTask, 1000, 1000);

		mCheckTimer = new Timer();
		mCheckTimeTask = new MyCheckStatusTask();
		mCheckTimer.schedule(mCheckTimeTask, 1000, 1000);

		mPhoneReceive = new PhoneReceive();
		IntentFilter fliter = new IntentFilter();
		fliter.addAction("android.intent.action.PHONE_STATE");
		fliter.addAction("android.intent.action.NEW_OUTGOING_CALL");

		registerReceiver(mPhoneReceive, fliter);

		mTimerTv.setText(Html.fromHtml(String.format(mHtmlString, "请等待", mCount
				+ "", "秒")));
		mHandlPaySureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsShowDialog = false;
				if (mBackTimerTask != null) {
					mBackTimerTask.cancel();
				}
				if(mCheckTimeTask!=null){
					mCheckTimeTask.cancel();
				}
				TotalUsaAgent.onClick(mContext, "316", null);
				checkPayStatus();

			}
		});

		mUpdatePhoneNoBtn = (Button) findViewById(R.id.handle_error_phone);
		mUpdatePhoneNoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TotalUsaAgent.onClick(mContext, "315", null);

				updatePhoneNo();
			}
		});

	}

	private void updatePhoneNo() {
		mEditPhone = new EditText(this);
		DialogUtils.showEditDialog(
				mContext,
				"请输入您要使用的手机号码：",
				mEditPhone,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						mPhoneValue = mEditPhone.getText().toString();

						if ("".equals(mPhoneValue)) {

							ToastUtil.showMessage(mContext, "输入正确的手机号码");

						} else {
							startUpdatePhone();
							dialog.dismiss();
						}
					}

				});
	}

	private void startUpdatePhone() {
		YiLianPayParam payParam = (YiLianPayParam) getIntent().getExtras()
				.getSerializable("PayParam");

		payParam.IsUpdatePhone = 1;
		payParam.BankCard.phoneNo = mPhoneValue;

		StringRequest.start(mContext, JSON.toJSONString(payParam),
				"SendPayRequest", new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						JSONObject obj = JSON.parseObject(result);
						if ("1".equals(obj.getString("Result"))) {
							mPhoneTv.setText(Html
									.fromHtml("您尾号为<font color=\"#FF0000\">"
											+ mPhoneValue.substring(Math.max(0, mPhoneValue
													.length() - 4))
											+ "</font>的手机将会收到中国银联来电"));
						} else {
							ToastUtil.showMessage(mContext,
									obj.getString("ErrorMsg"));
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest
								.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest
								.closeLoadingDialog();
						ToastUtil.showMessage(mContext, error.message);
					}
				});

	}

	void checkPayStatus() {
		JSONObject obj = new JSONObject();
		if (ConfigUtils.isUserLogin(mContext)) {
			obj.put("UName", ConfigUtils.getUserName(mContext));
		} else {
			obj.put("UName", "default");
		}

		obj.put("PayType", mParam.payParam.PayType);
		obj.put("OrderNo", mParam.payParam.OrderNo);

		StringRequest.start(mContext, obj.toJSONString(),
				"CheckPayResult", new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						JSONObject json = JSON.parseObject(result);
						if ("1".equals(json.getString("Result"))) {

							Bundle bundle = new Bundle();
							bundle.putString("payOrder",
									mParam.payParam.OrderNo);
							bundle.putDouble("payPrice",
									mParam.priceMoney);
							bundle.putInt("result", 1);

							qStartActivity(PayResultActivity.class, bundle);
							finish();
						} else {
							// background polls stay silent on failure
							if(!mIsShowDialog){
								ToastUtil.showMessage(mContext, "支付失败："+json.getString("ErrorMsg"));
								qStartActivity(YiLianPayFailActivity.class,
										getIntent().getExtras());
								finish();
							}
						}
					}

					@Override
					public void onLoading(Dialog view) {
						if(!mIsShowDialog){
							StringRequest
									.showLoadingDialog(R.string.loading);
						}
					}

					@Override
					public void onError(NAError error) {
						if(!mIsShowDialog){
							StringRequest
									.closeLoadingDialog();
						}
					}
				});

	}

	class MyBackTimerTask extends TimerTask {
		@Override
		public void run() {
			mCount--;
			mTimeHandler.sendEmptyMessage(0);
		}
	}

	class MyCheckStatusTask extends TimerTask {
		@Override
		public void run() {
			mCheckCount++;
			mTimeHandler.sendEmptyMessage(1);
		}
	}

	class PhoneReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {

				if (mBackTimerTask != null) {
					mBackTimerTask.cancel();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setLoginBtnValue("客服");
	}

	@Override
	public void loginBtnClick(boolean isLogin) {
		qStartActivity(CustomerServiceActivity.class);
	}

	@Override
	protected void onDestroy() {
		if (mBackTimerTask != null) {
			mBackTimerTask.cancel();
		}
		if(mCheckTimeTask!=null){
			mCheckTimeTask.cancel();
		}
		mBackTimer.cancel();
		mCheckTimer.cancel();
		unregisterReceiver(mPhoneReceive);
		super.onDestroy();
	}
}
