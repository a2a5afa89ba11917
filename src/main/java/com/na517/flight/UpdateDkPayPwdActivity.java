/*
 * Lets the user change the payment password. onClick checks the three fields in a fixed order.
 * submitInfo then sends the user name, MD5 digests of the old and new passwords and UseScene 1 as
 * "UpdateDkPayPwd". If IsSuccess is 0, the callback offers a route to FindDKPwdActivity. If it is
 * 1, it shows success, opens UserCenterActivity and finishes. A network error closes the loading
 * dialog and shows a retry toast.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.MD5;
import com.na517.view.ClearableEditText;

public class UpdateDkPayPwdActivity  extends BaseActivity implements View.OnClickListener{

	private ClearableEditText mOldPwd;

	private ClearableEditText mNewPwd;

	private ClearableEditText mResurePwd;

	private Button mSubmitUpdatePwdBtn;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.activity_update_dk_pwd);
		mTitleBar.setTitle("修改支付密码");
		init();

		
	}

	/**
	 * 初始化组件
	 */
	private void init() {
		mOldPwd = (ClearableEditText) findViewById(R.id.update_old_pwd);
		mNewPwd = (ClearableEditText) findViewById(R.id.update_new_pwd);
		mResurePwd = (ClearableEditText) findViewById(R.id.update_resure_pwd);

		mSubmitUpdatePwdBtn = (Button) findViewById(R.id.update_pwd_submit);
		mSubmitUpdatePwdBtn.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_pwd_submit:
			// Each value is trimmed, so a field holding only spaces counts as empty, and leading
			// or trailing spaces never reach the hash.
			String mNewPwdString = mNewPwd.getText().toString().trim();
			String mOldPwdString = mOldPwd.getText().toString().trim();
			String mResurePwdString = mResurePwd.getText().toString().trim();
			if("".equals(mOldPwdString) || "".equals(mNewPwdString) || "".equals(mResurePwdString)){
				ToastUtil.showMessage(mContext, "密码不可为空");
			}else if (mNewPwdString.length() < 6 || mResurePwdString.length() < 6) {
				ToastUtil.showMessage(mContext, "密码必须大于6位");
			}else if (!mNewPwdString.equals(mResurePwdString)) {
				DialogUtils.showAlert(mContext, R.string.hint,R.string.pwd_unsame);
			}else if (mNewPwdString.equals(mOldPwdString)){
				ToastUtil.showMessage(mContext, "新旧密码不可一样");
			}else{
				submitInfo(mOldPwdString,mNewPwdString);
				// The event is recorded as soon as the request is started, not after its result
				// arrives.
				TotalUsaAgent.onClick(mContext, "184", null);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * 提交信息
	 */
	private void submitInfo(String oldPwd,String newPwd) {
		
		JSONObject obj= new JSONObject();
		obj.put("UserName", ConfigUtils.getUserName(mContext));
		// Only the MD5 digests of the passwords are put into the request; the typed text is not
		// sent.
		obj.put("OldPwd", MD5.GetMD5Code(oldPwd));
		obj.put("NewPwd", MD5.GetMD5Code(newPwd));
		obj.put("UseScene",1);

		StringRequest.start(mContext, obj.toJSONString(), "UpdateDkPayPwd",
				new ResponseCallback() {
				
				@Override
				public void onSuccess(String result) {
					StringRequest.closeLoadingDialog();
					// When IsSuccess is neither 0 nor 1, nothing follows beyond the closed loading
					// dialog, and the screen stays as it was.
					JSONObject obj = JSON.parseObject(result);
					//如果修改密码失败，则提示是否找回密码
					if(obj.getInteger("IsSuccess") == 0){
										
							// The confirm button records event "185", opens FindDKPwdActivity and
							// finishes this screen. Cancel only dismisses the dialog, leaving the
							// typed fields in place for another try.
							DialogUtils.showAlert(mContext, R.string.hint,R.string.forget_pwd_tip_content,R.string.forget_password_tip, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									TotalUsaAgent.onClick(mContext, "185", null);
									qStartActivity(FindDKPwdActivity.class);
									dialog.dismiss();
									finish();
								}
							}, R.string.dialog_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					}else if(obj.getInteger("IsSuccess") == 1){
							ToastUtil.showMessage(mContext, "修改密码成功");
							qStartActivity(UserCenterActivity.class);
							finish();
					}

				}

				@Override
				public void onLoading(Dialog view) {
					// Every other callback path closes this shared loading dialog first, so each
					// request shows it once and hides it once.
					StringRequest.showLoadingDialog(R.string.loading);

				}

				@Override
				public void onError(NAError error) {
					StringRequest.closeLoadingDialog();
					ToastUtil.showMessage(mContext, "修改密码失败，请稍后重试");

				}
			});
	}
}
