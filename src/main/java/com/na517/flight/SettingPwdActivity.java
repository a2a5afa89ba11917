package com.na517.flight;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.param.DkSetParam;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.MD5;
import com.na517.view.ClearableEditText;

public class SettingPwdActivity extends BaseActivity {
	
	private ClearableEditText mPwdEt;
	private ClearableEditText mRePwdEt;
	
	EditText mAccountEt;
	private DkSetParam mDkParam;
	
	private Button mSubmitBtn;
	
	private TextView mPaySignTypeTv;
	int mPayType;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_dk_set_pwd);
		mTitleBar.setTitle("代扣密码设置");
		
		mDkParam=new DkSetParam();
		
		mPaySignTypeTv=(TextView)findViewById(R.id.pay_sign_type);
		mAccountEt=(EditText)findViewById(R.id.set_sign_account_input);
		mAccountEt.setText(getIntent().getExtras().getString("AgentAccount"));
		mPwdEt=(ClearableEditText)findViewById(R.id.set_sign_pwd_input);
		mRePwdEt=(ClearableEditText)findViewById(R.id.set_re_pwd_input);
		mSubmitBtn=(Button)findViewById(R.id.set_submit_btn);
		
		mPayType=getIntent().getExtras().getInt("payType");
		
		if (mPayType == 4) {
			Drawable leftDrawable = getResources().getDrawable(R.drawable.alipy_dk);
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
			mPaySignTypeTv.setCompoundDrawables(null, null, leftDrawable, null);
		} else if (mPayType == 5) {
			Drawable leftDrawable = getResources().getDrawable(R.drawable.tencent_dk);
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
			mPaySignTypeTv.setCompoundDrawables(null, null, leftDrawable, null);
		}
		
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TotalUsaAgent.onClick(mContext, "110", null);
				String pwd = mPwdEt.getText().toString().trim();
				String rePwd = mRePwdEt.getText().toString().trim();
				if (!pwd.equals(rePwd)){
					ToastUtil.showMessage(SettingPwdActivity.this, "密码不一致，请重新输入");
					return;
				}
				if (pwd.length() < 6){
					ToastUtil.showMessage(SettingPwdActivity.this, "密码6位以上");
				} else {
					alipySetPwd(pwd);
				}
				
			}
		});
	}
	
	private void alipySetPwd(String pwd){
		mDkParam.Acount = mAccountEt.getText().toString().trim();
		mDkParam.PayType = mPayType;
		mDkParam.Password = MD5.GetMD5Code(pwd);
		mDkParam.IsSign = true;
		
		StringRequest.start(this, JSON.toJSONString(mDkParam), 
				"MaintainAgentAcount", new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();
				int res = JSON.parseObject(result).getInteger("Result");
				if (res == 0){
					ToastUtil.showMessage(mContext, "信息已经提交成功");
					Bundle bundle = new Bundle();
					bundle.putInt("payType", mPayType);
					bundle.putString("AgentAccount", mAccountEt.getText().toString().trim());
					bundle.putString("OrderNo", getIntent().getExtras().getString("OrderNo"));
					bundle.putString("ActualPayMoney", getIntent().getExtras().getString("ActualPayMoney"));
					qStartActivity(AlipySignActivity.class, bundle);
					// 关闭此页面
					finish();
				} else {
					ToastUtil.showMessage(SettingPwdActivity.this, 
							JSON.parseObject(result).getString("ErrorMsg"));
				}
			}
			
			@Override
			public void onLoading(Dialog view) {
				StringRequest.showLoadingDialog(R.string.loading);
			}	

			@Override
			public void onError(NAError error) {
				// 关闭加载框
				StringRequest.closeLoadingDialog();
				if (error.code == 9999){
					ToastUtil.showMessage(mContext, R.string.flight_net_error_string);
				} else if (error.code == 67) {
					ToastUtil.showMessage(mContext, "账号信息为空");
				} else if (error.code > 63){
					ToastUtil.showMessage(mContext, R.string.pay_verify_fail);
				} else {
					ToastUtil.showMessage(mContext, ErrorMessages.getErrorMessage(mContext, error.code));
				}
			}
		});
	}
}
