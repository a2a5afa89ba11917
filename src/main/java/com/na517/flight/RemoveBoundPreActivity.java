/*
 * Entry screen of the payment-phone binding flow. After a login check it posts the user name and
 * device identifiers to IsBindPhone. setViewValue then fills the account, the agent account and
 * the bind status from the reply. The reply's IsBind value becomes iBoundState, which the button
 * passes with the agent account to RemoveBoundActivity before finishing this screen. A logged-out
 * user or a network error ends this screen instead.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

/**
 * 解绑、绑定页面
 */
public class RemoveBoundPreActivity extends BaseActivity implements View.OnClickListener {
	private TextView mAccountTv;
	private TextView mDkAccountTv;
	private TextView mBoundInfoTv;
	
	private Button mRemoveBtn;
	
	/**
	 * Agent account from the IsBindPhone reply; it stays null until the reply arrives or if the
	 * reply lacks it, and is forwarded as AgentAccount.
	 */
	private String mAlipyAccount;
	
	/**
	 * Stays 0 until the reply arrives, so a tap before then opens the bind flow.
	 */
	private int iBoundState;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_romove_bound_pre);
		
		initView();
		getBoundInfo();
	}

	private void initView() {
		// The title stays blank until setViewValue sets one from the bind status.
		mTitleBar.setTitle(" ");
		
		mRemoveBtn = (Button) this.findViewById(R.id.remove_bound_do);
		mAccountTv = (TextView) this.findViewById(R.id.remove_bound_account);
		mDkAccountTv = (TextView) this.findViewById(R.id.remove_bound_dkaccount);
		mBoundInfoTv = (TextView) this.findViewById(R.id.remove_bound_info);
		
		mRemoveBtn.setOnClickListener(this);
	}
	
	private void getBoundInfo() {
		// A logged-out user is sent to UserCenterActivity and no request is made; the return skips
		// the device lookups below.
		if(!ConfigUtils.isUserLogin(mContext)){
			ToastUtil.showMessage(mContext, "解绑手机需登录才可操作！");
			qStartActivity(UserCenterActivity.class);
			finish();
			return;
		}
		
		TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		
		String tmp = tManager.getLine1Number();
		String number = tmp == null ? "" : tmp;
		tmp = Na517App.getInstance().getUniqueDeviceID(); 
		// Handled the same way as in RemoveBoundActivity: a null value becomes empty, and the
		// device ID loses its first character.
		String imei = tmp == null || tmp.length() == 0 ? "" : tmp.substring(1);
		
		tmp = tManager.getSubscriberId();
		String imsi = tmp == null ? "" : tmp;

		JSONObject obj = new JSONObject();
		obj.put("UserName", ConfigUtils.getUserName(mContext));
		obj.put("IMEINo", imei);
		obj.put("IMSINo", imsi);
		obj.put("Phone", number);
		
		StringRequest.start(mContext, obj.toJSONString(), "IsBindPhone",
				new ResponseCallback() {
					@Override
					public void onSuccess(String result) {
						JSONObject json = JSON.parseObject(result);

						setViewValue(json);
						
						StringRequest.closeLoadingDialog();
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						finish();
					}
				});
	}
	
	private void setViewValue(JSONObject obj){
		mAccountTv.setText("您的账户：" + ConfigUtils.getUserName(mContext));

		mAlipyAccount = obj.getString("AlipyAccount");
		if (mAlipyAccount != null) {
			mDkAccountTv.setText(StringUtils.replaceEmailAddr(mAlipyAccount));
		}

		// A value other than 0, 1 or 2 matches no case, leaving the blank title and the layout's
		// button text.
		iBoundState = obj.getInteger("IsBind");
		switch (iBoundState) {
		case 0: //未绑定
			mTitleBar.setTitle("绑定支付手机");
			SpannableString spannableStr = new SpannableString("绑定信息：您尚未绑定手机！");
	        // Characters 5 up to 13 cover everything after the 5-character label "绑定信息：", so the
	        // whole 8-character status, final mark included, is colored.
	        spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_order_clicked)),5, 13,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBoundInfoTv.setText(spannableStr);
			mRemoveBtn.setText(R.string.bound_do_bound);
			break;
		
		case 1: // 已绑定，解绑,
		case 2: // 解绑验证
			mTitleBar.setTitle("解除手机绑定");
			spannableStr = new SpannableString("绑定信息：已绑定手机");
		    // Characters 5 up to 10 cover the 5-character status after the label, in an ARGB color
		    // given inline instead of a color resource.
		    spannableStr.setSpan(new ForegroundColorSpan(0xFF66CC00), 5, 10,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBoundInfoTv.setText(spannableStr);
			mRemoveBtn.setText(R.string.bound_rebound);
			break;
		}
	} 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remove_bound_do:
			Bundle bundle = new Bundle();
			bundle.putInt("iBoundState", iBoundState);
			bundle.putString("AgentAccount", mAlipyAccount);
			
			//占位埋点 ，未绑定埋点编码为182， 绑定//解绑编码为177
			if (iBoundState == 0) {
				TotalUsaAgent.onClick(mContext, "182", null);
			}else if (1 == iBoundState || 2 == iBoundState) {
				TotalUsaAgent.onClick(mContext, "177", null);
			}
			
			// States 1 and 2 both reach RemoveBoundActivity unchanged; there, only state 2 goes
			// through payment-password verification first.
			qStartActivity(RemoveBoundActivity.class, bundle);
			finish();
			break;
		default:
			break;
		}
	}
}
