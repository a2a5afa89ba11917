/*
 * Tip screen shown before the web signing page, titled by the callbackNum extra: 1 for recovering
 * the payment password, 2 for unbinding. Its button reports a click and calls next, which posts
 * UnSignAndReturnUrl. On success, next adds SignUrl, the reply's PayAccount as AgentAccount, and
 * AccountType to the incoming extras bundle and opens WebSignActivity with it.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

/**
 * 
 * @annotation 找回支付密码，h5界面 之后的提示页
 *
 */
public class RemoveBoundTipActivity extends BaseActivity {

	private Button mBtn;
	
	private TextView mTipTitleTv;
	private TextView mTip3Tv;
	private TextView mDKAccountTv;

	/**
	 * Launch extras, kept so next can forward them. initView assigns this field, so initView must
	 * run before anything reads it.
	 */
	private Bundle mBundle;
	
	/**
	 * Falls back to 4 when the extras lack AccountType; next passes it on to WebSignActivity.
	 */
	private int mAccountType = 4;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_remove_bound_tip);

		initView();
		
		// This read comes after initView has set mBundle; if it throws, the catch keeps the value
		// 4.
		try {
			mAccountType = mBundle.getInt("AccountType", 4);
		}catch(Exception e){
			mAccountType = 4;
		}
	}

	private void initView() {
		mTipTitleTv = (TextView) this.findViewById(R.id.tip_title);
		mTip3Tv = (TextView) this.findViewById(R.id.tip_tips_3);
		mBtn = (Button) this.findViewById(R.id.remove_bound_do);

		mBundle = this.getIntent().getExtras();
		
		// Any other value, including a missing key read as 0, keeps the layout's default texts.
		switch (mBundle.getInt("callbackNum")) {
		case 1: // 密码忘记，找回支付密码
			mTitleBar.setTitle("找回支付密码");
			mTipTitleTv.setText("提示");
			mTip3Tv.setText("请在下个页面使用此账户进行签约从而找回密码");
			break;

		case 2: // 解绑手机，解绑提示
			mTitleBar.setTitle("解绑提示");
			break;
		}

		mDKAccountTv = (TextView) this.findViewById(R.id.tips_account);
		mDKAccountTv.setText(mBundle.getString("AgentAccount"));

		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(1 == mBundle.getInt("callbackNum")){
					TotalUsaAgent.onClick(mContext, "180", null);
				}else if(2 == mBundle.getInt("callbackNum")){
					TotalUsaAgent.onClick(mContext, "188", null);
				}
				next();
			}
		});
	}

	public void next() {
		JSONObject obj = new JSONObject();
		obj.put("UserName", ConfigUtils.getUserName(mContext));
		obj.put("PayType", "1");

       	StringRequest.start(mContext, obj.toJSONString(),"UnSignAndReturnUrl", new ResponseCallback() {
					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						JSONObject json = JSON.parseObject(result);
						// 1： 成功
						if (1 == json.getIntValue("IsSuccess")) {
							// Overwrites the caller's AgentAccount with the server's PayAccount,
							// so the web page receives the account from this reply.
							mBundle.putString("SignUrl", json.getString("SignUrl"));
							mBundle.putString("AgentAccount", json.getString("PayAccount"));
							mBundle.putInt("AccountType", mAccountType);
							qStartActivity(WebSignActivity.class, mBundle);
							finish();
						} else {
							ToastUtil.showMessage(mContext, json.getString("ErrMsg"));
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						// A network error closes this screen without opening the signing page.
						finish();
					}
				});
	}
	
}
