package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.param.DkSetParam;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.DialogUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.MD5;
import com.na517.view.ClearableEditText;
import com.na517.view.SwichSlideView;

public class WithholdingSettingActivity
		extends
			BaseActivity
		implements
			View.OnClickListener,
			SwichSlideView.OnChangedListener {
	int mPayType;
	private SwichSlideView mBindSV;
	private Button mNextStepBtn;
	private TextView mPayTypeTv;
	private TextView mBindReasonTv;
	private DkSetParam mSetParam;
	ClearableEditText mAlipyAccount;
	private ClearableEditText mWithholdingPwdEt;
	private ClearableEditText mWithholdingRePwdEt;

	private boolean mIsBind = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withholding);

		mPayType = getIntent().getExtras().getInt("payType");

		mTitleBar.setTitle("代扣安全设置");
		mSetParam = new DkSetParam();

		mPayTypeTv = (TextView) findViewById(R.id.pay_type_tv);
		mNextStepBtn = (Button) findViewById(R.id.next_step_sign_btn);

		if (mPayType == 4) {// 支付宝
			mPayTypeTv.setText("支付宝账号");
			mNextStepBtn.setText(getResources()
					.getString(R.string.withholding_next_step_tv));
		} else if (mPayType == 5) {// 财付通
			mPayTypeTv.setText("财付通账号");
			mNextStepBtn.setText(getResources()
					.getString(R.string.withholding_next_tencent_tv));
		}

		mAlipyAccount = (ClearableEditText) findViewById(R.id.withholding_alipy_account_et);
		mWithholdingPwdEt = (ClearableEditText) findViewById(R.id.withholding_pwd_et);
		mWithholdingRePwdEt = (ClearableEditText) findViewById(R.id.withholding_resure_pwd_et);

		mBindSV = (SwichSlideView) findViewById(R.id.is_bind_phone_tv);
		mBindReasonTv = (TextView) findViewById(R.id.bind_reson);

		mBindReasonTv.setOnClickListener(this);
		mBindSV.setChoice(mIsBind);
		mBindSV.setOnChangedListener(this);
		mNextStepBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_step_sign_btn :
				String account = mAlipyAccount.getText().toString().replace(" ", "");
				String pwd = mWithholdingPwdEt.getText().toString();
				String rePwd = mWithholdingRePwdEt.getText().toString();

				if ("".equals(account) || "".equals(pwd)) {
					ToastUtil.showMessage(mContext, "账户或密码不可为空");
					return;
				}
				if (!pwd.equals(rePwd)) {
					ToastUtil.showMessage(this, "密码不一致！");
					return;
				}
				if (pwd.length() < 6) {
					ToastUtil.showMessage(mContext, "密码6位以上");
					return;
				}
				TotalUsaAgent.onClick(mContext, "193", null);
				
				sendRequest(account, pwd);

				break;
			case R.id.bind_reson :
				TotalUsaAgent.onClick(mContext, "191", null);
				DialogUtils.showAlert(mContext, R.string.withholding_tip,
						R.string.withholding_tip_content);
				break;
		}
	}

	private void sendRequest(String account, String pwd) {
		mSetParam.PayType = mPayType;
		mSetParam.IsSign = false;
		if (mSetParam.PayType == 5
				&& account.indexOf("@qq.com") != -1)
			account = account.replace("@qq.com", "");
		mSetParam.Acount = account;
		mSetParam.Password = MD5.GetMD5Code(pwd);

		TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String temp = tManager.getLine1Number();
		mSetParam.TelNo = temp == null ? "" : temp;
		temp = tManager.getSubscriberId();
		mSetParam.IMSINo = temp == null ? "" : temp;
		temp = Na517App.getInstance().getUniqueDeviceID();
		mSetParam.IMEINo = temp == null || temp.length() == 0 ? "" : temp.substring(1);

		mSetParam.IsBindPhone = mIsBind;
		if (mIsBind && mSetParam.TelNo.equals("")
				&& mSetParam.IMEINo.equals("")
				&& mSetParam.IMSINo.equals("")) {
			ToastUtil.showMessage(mContext, "此手机不可绑定，请插入手机卡");
			return;
		}

		StringRequest.start(mContext, JSON.toJSONString(mSetParam),
				"MaintainAgentAcount",
				new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						JSONObject json = JSON.parseObject(result);

						if (json.getInteger("Result") == 0) {// 设置成功
							Bundle bundle = getIntent().getExtras();
							bundle.putString("SignUrl",
									json.getString("SignUrl"));
							bundle.putString("AgentAccount",
									mAlipyAccount.getText().toString().trim());
							bundle.putString("ActualPayMoney",
									getIntent().getExtras().getString("ActualPayMoney"));
							if (mPayType == 4) {
								qStartActivity(WebSignActivity.class, bundle);
							} else if (mPayType == 5) {
								qStartActivity(TencentUnSignActivity.class, bundle);
							}

							finish();
						} else {
							ToastUtil.showMessage(mContext,
									json.getString("ErrorMsg"));
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						if (error.code == 9999) {
							ToastUtil.showMessage(mContext,
									R.string.flight_net_error_string);
						} else if (error.code == 66) {
							ToastUtil.showMessage(mContext, "手机绑定信息为空");
						} else if (error.code == 67) {
							ToastUtil.showMessage(mContext, "账号信息为空");
						} else if (error.code > 63) {
							ToastUtil.showMessage(mContext,
									R.string.pay_verify_fail);
						} else {
							ToastUtil.showMessage(
									mContext,
									ErrorMessages.getErrorMessage(mContext,
											error.code));
						}
					}
				});
	}

	@Override
	public void onChanged(boolean checkState) {
		TotalUsaAgent.onClick(mContext, "192", null);
		mIsBind = checkState;
	}

}
