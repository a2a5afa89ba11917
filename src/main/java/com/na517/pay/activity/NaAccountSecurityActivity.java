/*
 * Shows the wallet security screen as either a bound view, with update and find payment password
 * rows, or an unbound view with a single button. When launched with extras, the unbound view is
 * shown at once and the is_exist extra sets the existence flag; without extras, the account status
 * is fetched from the server first. mIsExist, set on either path, decides what the unbound button
 * does: open an account and then go to NaBindPwdInfoActivity, or go there directly.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;
import com.na517.util.reddot.RedDotOperation;

public class NaAccountSecurityActivity extends CaLocationActivity implements View.OnClickListener {

	private LinearLayout mSecurityManLayout;
	private RelativeLayout mBindUpdatePwdLayout;
	private RelativeLayout mBindFindPwdLayout;

	private LayoutInflater mInflater;
	private View mBindView;
	private View mUnbindView;

	private Button mUnBindBtn;

	/**
	 * Whether the wallet account already exists on the server; onClick reads it to decide whether
	 * an account must be opened before binding.
	 */
	boolean mIsExist = false;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.na_security_man_activity);
		mTitleBar.setTitle("安全管理");
		mTitleBar.setLoginVisible(false);
		mSecurityManLayout = (LinearLayout) findViewById(R.id.na_security_root_layout);
		mInflater = LayoutInflater.from(mContext);
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			initBindFalse();
			// Only the exact value "F" means the account does not exist. A bundle without is_exist
			// yields null, which sets mIsExist to true, so the button then skips opening an
			// account.
			if("F".equals(bundle.getString("is_exist"))){
				mIsExist=false;
			}else{
				mIsExist=true;
			}
		}else{
			getWalletStatus();
		}
		RedDotOperation.clearRedDot(mContext, "020-023-027");
	}

	private void getWalletStatus() {
		JSONObject paramObj = new JSONObject();
		paramObj.put("account_id", ConfigUtils.getUserName(mContext));
		NaStringRequest.startRequest(mContext, paramObj.toJSONString(), NaUrlPath.GET_ACCOUNT_INFO,
				new NaResponseCallback() {

					@Override
					public void onSuccess(String result) {
						NaStringRequest.closeLoadingDialog();
						JSONObject obj = JSON.parseObject(result);
						if ("True".equals(obj.getString("is_exist"))) {
							mIsExist = true;
							// An existing account counts as bound only when is_bind is exactly
							// "True"; any other value shows the unbound view so a password can be
							// set.
							if ("True".equals(obj.getString("is_bind"))) {
								initBindTrue();
							} else {
								initBindFalse();
							}
						} else {
							mIsExist = false;
							initBindFalse();
						}
					}

					@Override
					public void onLoading(Dialog view) {
						NaStringRequest.showLoadingDialog(R.string.na_dialog_str);
					}

					@Override
					public void onError(String error) {
						NaStringRequest.closeLoadingDialog();
						ToastUtil.showMessage(mContext, error);
						finish();
					}
				});
	}

	/**
	 * Each call inflates a new view and appends it to the root layout. Both onCreate paths
	 * therefore call only one of the two init methods, once.
	 */
	void initBindFalse() {
		mUnbindView = mInflater.inflate(R.layout.na_security_man_un_bind_item, null);
		mUnBindBtn = (Button) mUnbindView.findViewById(R.id.na_security_man_un_bind_btn);
		mUnBindBtn.setOnClickListener(this);
		mSecurityManLayout.addView(mUnbindView);
	}

	void initBindTrue() {
		mBindView = mInflater.inflate(R.layout.na_security_man_bind_item, null);
		mBindUpdatePwdLayout = (RelativeLayout) mBindView.findViewById(R.id.na_security_man_bind_update_pwd_layout);
		mBindFindPwdLayout = (RelativeLayout) mBindView.findViewById(R.id.na_security_man_bind_find_pwd_layout);
		mBindUpdatePwdLayout.setOnClickListener(this);
		mBindFindPwdLayout.setOnClickListener(this);
		mSecurityManLayout.addView(mBindView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.na_security_man_bind_update_pwd_layout:
			qStartActivity(NaUpdatePwdActivity.class);
			break;
		case R.id.na_security_man_bind_find_pwd_layout:
			qStartActivity(NaFindPwdActivity.class);
			break;
		case R.id.na_security_man_un_bind_btn:
			// A missing account has to be opened on the server first; openAccountRequest then
			// moves on to NaBindPwdInfoActivity itself and closes this screen.
			if (!mIsExist) {
				TotalUsaAgent.onClick(mContext, "403", null);
				openAccountRequest();
			} else {
				qStartActivity(NaBindPwdInfoActivity.class);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void openAccountRequest(){
		final JSONObject paramJson=new JSONObject();
		paramJson.put("account_id", ConfigUtils.getUserName(mContext));
		NaStringRequest.startRequest(mContext, paramJson.toJSONString(), NaUrlPath.OPEN_ACCOUNT, new NaResponseCallback() {

			@Override
			public void onSuccess(String result) {
				NaStringRequest.closeLoadingDialog();
				qStartActivity(NaBindPwdInfoActivity.class);
				finish();
			}

			@Override
			public void onLoading(Dialog view) {
				NaStringRequest.showLoadingDialog(R.string.na_dialog_str);
			}

			// On failure the screen stays open with the unbound button, so tapping it again
			// retries the request.
			@Override
			public void onError(String errorStr) {
				NaStringRequest.closeLoadingDialog();
				ToastUtil.showMessage(mContext, errorStr);

			}
		});

	}
}
