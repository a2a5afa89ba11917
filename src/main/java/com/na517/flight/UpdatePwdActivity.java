/*
 * Changes the account login password. A text watcher keeps the submit button enabled only while
 * all three fields hold text. Tapping it runs checkIsUpdate, which re-reads the fields and checks
 * the new and repeated password for format and equality. sendUpdatePwdRequest then RSA-encrypts
 * the user name and both passwords into the one reused UpdatePwdParam and posts "UpdateUPwd". A
 * result of 1 shows success and finishes; any other result or a network error shows a message and
 * records event "92" with a detail string.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.param.UpdatePwdParam;
import com.na517.model.response.Result;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.RsaHelper;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.ClearableEditText;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
	
	private Button mBtnSubmit;
	private ClearableEditText mEditOldPwd, mEditNewPwd, mEditRepeatPwd;
	private String mOldPwd;
	private String mNewPwd;
	private String mRepeatPwd;
	private UpdatePwdParam mPwdParam;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypwd);
		setLoginVisible(false);
		
		init();
		LogUtils.e("devlog", "UpdatePwdActivity onCreate");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.e("devlog", "UpdatePwdActivity onResume");
		// This runs on every resume, not only after creation, so the marker is cleared each time
		// the screen comes back to the front.
		RedDotOperation.clearRedDot(mContext, "020-030-031");
	}
	
	/**
	 * 校验新密码格式，并判断新密码与重复密码是否一样
	 */
	private boolean checkIsUpdate(){
		boolean isOk = false;
		mOldPwd = mEditOldPwd.getText().toString();
		mNewPwd = mEditNewPwd.getText().toString();
		mRepeatPwd = mEditRepeatPwd.getText().toString();
		// The format check comes before the equality check. Two different passwords that also fail
		// the format therefore show only the format message.
		if(!StringUtils.pwdVerification(mNewPwd) || !StringUtils.pwdVerification(mRepeatPwd)){
			ToastUtil.showMessage(mContext, R.string.phone_password_error);
		}else if(!mNewPwd.equals(mRepeatPwd)){
			ToastUtil.showMessage(mContext, R.string.phone_password_equel_error);
		}else{
			isOk = true;
		}
		// Returns true only when both fields pass pwdVerification and are equal. Each failure case
		// shows its toast before returning false.
		return isOk;
	}
	
	/**
	 * 提交修改密码
	 */
	private void sendUpdatePwdRequest(){
		if (checkIsUpdate()) {
			// User type 1 sends the stored phone number as the name, and any other type sends the
			// stored user name. Either way the value is RSA-encrypted like the passwords, while
			// uType is sent as a plain number.
			if(ConfigUtils.getUserType(mContext) == 1){
				mPwdParam.uName = RsaHelper.encryptDataFromStr(ConfigUtils.getUserPhoneNum(mContext));
			}else{
				mPwdParam.uName = RsaHelper.encryptDataFromStr(ConfigUtils.getUserName(mContext));
			}
			mPwdParam.oldUPwd = RsaHelper.encryptDataFromStr(mOldPwd);
			mPwdParam.newUPwd = RsaHelper.encryptDataFromStr(mNewPwd);
			mPwdParam.uType = ConfigUtils.getUserType(mContext);
			StringRequest.start(mContext, JSON.toJSONString(mPwdParam),
					"UpdateUPwd", new ResponseCallback() {
						
						@Override
						public void onSuccess(String result) {
							// Parsing sits inside the try. A malformed response still closes the
							// loading dialog and is reported through onException instead of
							// escaping the callback.
							try {
								Result r = JSON.parseObject(result, Result.class);
								StringRequest.closeLoadingDialog();
								if(r.result == 1){
									TotalUsaAgent.onClick(mContext, "92", "succ");
									ToastUtil.showMessage(mContext, R.string.update_pwd_succss);
									finish();
								}else{
									// A blank server message is replaced by a fixed text before it
									// is shown. The event always records that fixed text, whatever
									// the server sent.
									if(StringUtils.isEmpty(r.resultMsg)){
										r.resultMsg ="修改密码失败,请稍后再试.";
									} 
									TotalUsaAgent.onClick(mContext, "92", "修改密码失败,请稍后再试.");
									ToastUtil.showMessage(mContext, r.resultMsg);
								}
							} catch (Exception e) {
								StringRequest.closeLoadingDialog();
								e.printStackTrace();
								TotalUsaAgent.onException(mContext, e);
							}
						}
						
						@Override
						public void onLoading(Dialog view) {
							StringRequest.showLoadingDialog(R.string.loading);
						}
						
						@Override
						public void onError(NAError error) {
							StringRequest.closeLoadingDialog();
							String string = ErrorMessages.getErrorMessage(mContext, error.code);
							if(!StringUtils.isEmpty(string)){
								ToastUtil.showMessage(mContext, string);
							}else{
								ToastUtil.showMessage(mContext, "修改密码失败.");
							}
							// The event records the looked-up text even when it is empty and the
							// fallback toast was shown instead.
							TotalUsaAgent.onClick(mContext, "92", string);
						}
					});
		}
	}
	
	/**
	 * 初始化view以及点击事件
	 */
	private void init(){
		setTitleBarTitle(R.string.title_update_pwd);
		
		// The single param object is created once here and its fields are overwritten on each
		// submit.
		mPwdParam = new UpdatePwdParam();
		
		mEditOldPwd = (ClearableEditText) findViewById(R.id.modify_edit_oldpwd);
		mEditNewPwd = (ClearableEditText) findViewById(R.id.modify_edit_newpwd);
		mEditRepeatPwd = (ClearableEditText) findViewById(R.id.modify_edit_repeatepwd);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		// The button starts disabled because all three fields are empty at creation; onTextChanged
		// turns it on.
		mBtnSubmit.setEnabled(false);
		
		mEditOldPwd.addTextChangedListener(this);
		mEditNewPwd.addTextChangedListener(this);
		mEditRepeatPwd.addTextChangedListener(this);
		
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whichever field fired the change, all three are re-read, so the button state always
		// reflects the three fields together.
		mOldPwd = mEditOldPwd.getText().toString();
		mNewPwd = mEditNewPwd.getText().toString();
		mRepeatPwd = mEditRepeatPwd.getText().toString();
		if(!TextUtils.isEmpty(mOldPwd) && 
		   !TextUtils.isEmpty(mNewPwd) &&
		   !TextUtils.isEmpty(mRepeatPwd)){
			mBtnSubmit.setEnabled(true);
		}else{
			mBtnSubmit.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_submit:
			sendUpdatePwdRequest();
			break;
		default:
			break;
		}
	}
	

}
