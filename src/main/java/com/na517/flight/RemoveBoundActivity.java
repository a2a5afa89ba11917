/*
 * Collects the payment password to bind or unbind the payment phone, and picks the flow from the
 * iBoundState extra. initView sets the title and visible views for that state. For state 2, the
 * submit button calls verifyDKPwd, which checks the password with VerifyDKPwd and opens
 * RemoveBoundTipActivity once the user confirms. Other states call boundPhoneByState, which posts
 * UpdateBindInfo with device identifiers. Both paths first pass CheckPwd and send an MD5 digest of
 * the password rather than its text, and a network error closes the loading dialog and finishes
 * the screen.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.MD5;
import com.na517.view.ClearableEditText;

/**
 * 绑定、解绑支付手机验证密码页面
 */
public class RemoveBoundActivity extends BaseActivity implements View.OnClickListener {
	private Button mRemoveBtn;
	private View mLineView;
	private EditText mAccountTv;
	private EditText mDkAccountTv;
	private LinearLayout mVerifyLayout;
	private LinearLayout mTipLayout;
	private ClearableEditText mPwdEt;
	private Button mIKownBtn;
	private LinearLayout mDKaccountLayout;

	private String mDKAccountStr;

	/**
	 * Flow selector read from the launch extras, with the values of the constants below. initView
	 * uses it for the title and visible views, onClick uses it to choose the request, and
	 * boundPhoneByState sends it to the server as Bindstate.
	 */
	private int iBoundState;

	private static final int UN_BOUNDED = 0;
	private static final int BOUNDED = 1;
	private static final int BUT_BOUNDED = 2;

	/**
	 * This state shows only the post-unbind tip layout, with the password form and submit button
	 * hidden.
	 */
	private static final int REBOUND_SU_PAGE = 3;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_bound);

		initView();
	}

	private void initView() {
		mVerifyLayout = (LinearLayout) this.findViewById(R.id.verify_layout);
		mTipLayout = (LinearLayout) this.findViewById(R.id.after_remove_tips);

		mRemoveBtn = (Button) this.findViewById(R.id.bound_next_btn);
		mAccountTv = (EditText) this.findViewById(R.id.bound_account);
		mDkAccountTv = (EditText) this.findViewById(R.id.bound_dk_account);
		mPwdEt = (ClearableEditText) this.findViewById(R.id.bound_pwd_input);
		mIKownBtn = (Button) this.findViewById(R.id.after_remove_i_kown);
		mDKaccountLayout = (LinearLayout) this.findViewById(R.id.bound_dk_account_layout);
		mLineView = this.findViewById(R.id.bound_dk_view);
		
		Bundle mBundle = this.getIntent().getExtras();
		// getExtras() must be non-null here. If the key is missing, getInt returns 0, which
		// selects the bind flow.
		iBoundState = mBundle.getInt("iBoundState");

		// 设置标题
		switch (iBoundState) {
		case BOUNDED: // 已绑定， 来解绑
		case BUT_BOUNDED:
			mTitleBar.setTitle("解绑验证");
			mTipLayout.setVisibility(View.GONE);
			break;

		// The bind flow hides the agent-account row and its divider, so only the user name and
		// password input remain.
		case UN_BOUNDED:
			mTitleBar.setTitle("绑定支付手机");
			mTipLayout.setVisibility(View.GONE);
			mDKaccountLayout.setVisibility(View.GONE);
			mLineView.setVisibility(View.GONE);
			break;
			
		case REBOUND_SU_PAGE:
			mTitleBar.setTitle("解绑成功");
			mVerifyLayout.setVisibility(View.GONE);
			mRemoveBtn.setVisibility(View.GONE);
			mTipLayout.setVisibility(View.VISIBLE);
			break;
		}

		// Kept so verifyDKPwd can forward it to the tip page as AgentAccount.
		mDKAccountStr = mBundle.getString("AgentAccount");
		mDkAccountTv.setText(StringUtils.replaceEmailAddr(mDKAccountStr));
		mAccountTv.setText(ConfigUtils.getUserName(mContext));
		
		mRemoveBtn.setOnClickListener(this);
		mIKownBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bound_next_btn:
		     // Only state 2 verifies the password before unbinding. States 0 and 1 go straight to
		     // UpdateBindInfo, and state 3 hides this button.
		     if(BUT_BOUNDED == iBoundState){ //解绑
		 		TotalUsaAgent.onClick(mContext, "178", null);
		    	 verifyDKPwd();
		     }else{
		    	 boundPhoneByState();
		     }
			break;
			
		case R.id.after_remove_i_kown: // 完成
			TotalUsaAgent.onClick(mContext, "181", null);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 先验证支付密码是否正确， 正确则解绑
	 */
	private void verifyDKPwd() {
		// CheckPwd shows its own toast when it rejects the password, so an invalid entry returns
		// here without sending a request.
		if (CheckPwd(mPwdEt.getText().toString())) {
            //加密支付密码
			String mCryptPwd = MD5.GetMD5Code(mPwdEt.getText().toString());

			JSONObject obj = new JSONObject();
			obj.put("UserName", ConfigUtils.getUserName(mContext));
			obj.put("DKPwd", mCryptPwd);
			obj.put("PayType", "1");
			// onLoading shows the shared loading dialog. onSuccess closes it right after parsing
			// the reply, and onError closes it before finishing the screen.
			StringRequest.start(mContext, obj.toJSONString(), "VerifyDKPwd", new ResponseCallback() {
						@Override
						public void onSuccess(String result) {
							JSONObject json = JSON.parseObject(result);
							StringRequest.closeLoadingDialog();
							// 1： 成功
							if (1 == json.getIntValue("IsSuccess")) {
								// Success here only means the password matched. Confirming the
								// dialog continues on RemoveBoundTipActivity, and cancelling just
								// closes this screen.
								DialogUtils.showAlert(mContext,
										R.string.hint,
										R.string.find_dkpwd_no_this_phone_tips,
										R.string.no_phone,
										new DialogInterface.OnClickListener() {// 确定

									public void onClick(DialogInterface dialog,
											int which) {
										Bundle bundle = new Bundle();
										// callbackNum 2 makes RemoveBoundTipActivity show the
										// unbind-tip title. That screen later forwards this
										// bundle, iBoundState 3 included, to WebSignActivity.
										bundle.putInt("iBoundState", 3);
										bundle.putInt("callbackNum", 2);
										bundle.putString("AgentAccount", mDKAccountStr);
										dialog.dismiss();
										TotalUsaAgent.onClick(mContext, "179", null);
										qStartActivity(RemoveBoundTipActivity.class, bundle);
										finish();
									}
								}, R.string.dialog_cancel, new DialogInterface.OnClickListener() {// 取消

									public void onClick(DialogInterface dialog,	int which) {
										dialog.dismiss();
										finish();
									}
								});
							} else {
								ToastUtil.showMessage(
										mContext,
										json.getString("ErrMsg"));
							}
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
	}

	/**
	 * 绑定注册
	 */
	private void boundPhoneByState() {
		if (CheckPwd(mPwdEt.getText().toString())) {
			TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			
			// getLine1Number and getSubscriberId may return null, so each identifier is replaced
			// by an empty string and every JSON field is still sent.
			String temp = tManager.getLine1Number();
			String number = temp == null ? "" : temp;
			 temp = Na517App.getInstance().getUniqueDeviceID(); 
			// Drops the first character of the device ID, so a 15-character ID becomes 14
			// characters; a null or empty ID gives an empty string.
			String imei = temp == null || temp.length() == 0 ? "" : temp.substring(1);
			 
			 temp = tManager.getSubscriberId();
						
			String imsi = temp == null ? "" : temp;
			//加密支付密码
			String mCryptPwd = MD5.GetMD5Code(mPwdEt.getText().toString());

			JSONObject obj = new JSONObject();
			obj.put("UserName", ConfigUtils.getUserName(mContext));
			obj.put("IMEINo", imei);
			obj.put("IMSINo", imsi);
			obj.put("Phone", number);
			obj.put("DkPayPwd", mCryptPwd);
			// From this path the server receives 0 for a bind or 1 for an unbind.
			obj.put("Bindstate", String.valueOf(iBoundState));
			StringRequest.start(mContext, obj.toJSONString(),
					"UpdateBindInfo", new ResponseCallback() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject json = JSON.parseObject(result);
								if (1 == json.getIntValue("IsSuccess")) {
									switch (iBoundState) {
									case UN_BOUNDED: // 绑定完成 start activity成功页面
										Bundle bundle = new Bundle();
										qStartActivity(BoundSucceedActivity.class, bundle);
										finish();
										break;

									// State 1 stays on this screen and swaps the form for the tip
									// layout, the same views initView shows for state 3.
									case BOUNDED: // 解绑完成
										mVerifyLayout.setVisibility(View.GONE);
										mRemoveBtn.setVisibility(View.GONE);
										mTipLayout.setVisibility(View.VISIBLE);
										break;
									}
								}else{
									ToastUtil.showMessage(mContext, json.getString("ErrMsg"));
								}
								StringRequest.closeLoadingDialog();
							} catch (Exception e) {
								StringRequest.closeLoadingDialog();
								ToastUtil.showMessage(mContext, "操作失败，请稍后重试");
								TotalUsaAgent.onException(mContext, e);
								e.printStackTrace();
							}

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
	}

	private Boolean CheckPwd(String pwd) {
		// Both the trimmed and the raw length must be at least 6. For example, "  abcd" has 6
		// characters but trims to 4, so it is rejected with a toast.
		if (!StringUtils.isEmpty(pwd) && pwd.trim().length() >= 6 && pwd.length() >= 6) {
			return true;
		} else {
			ToastUtil.showMessage(mContext, "支付密码需大于6位");
		}
		return false;
	}
}
