/*
 * Collects a six-digit payment password twice through one edit field. When both entries match, it
 * sends the password encrypted, either as an account-opening request or as a password change. The
 * mode comes from the ModifyPayPasswordManager singleton: "openAcount" posts open_account_info
 * through NetworkRequest, and anything else goes through ModifyPayPassword, which reports back
 * through onSuccess or onFail. On success the SignData password flag is set and both this screen
 * and any open ForgetPasswordActivity are finished.
 */
package com.example.androidmobelcashiersdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodor.activity.base.AppManager;
import com.velrodor.activity.business.ModifyPayPassword;
import com.velrodor.activity.business.ModifyPayPasswordManager;
import com.velrodor.activity.business.OperatePassword;
import com.velrodor.bean.SignData;
import com.velrodor.bean.request.MOpenAcountRequest;
import com.velrodor.bean.request.ModifyPayPwdData;
import com.velrodor.network.core.ResponseCallback;
import com.velrodor.network.tool.NetworkRequest;
import com.velrodor.util.EncryptPasswordUtils;
import com.velrodor.util.HttpParamsHelper;
import com.velrodor.util.MyEditText;
import com.velrodor.util.Na517Resource;

public class NewPasswordActivity extends com.velrodor.activity.base.BaseCashierActivity implements
		OperatePassword.CallBack {

	private MyEditText mEditText;
	private View mSetPasswordOkView;
	private TextView mText;
	private Activity mContext;
	/**
	 * These hold the first and second entries; both null means the screen is waiting for the first
	 * entry, and a mismatch resets both.
	 */
	private String mFirstPassword = null;
	private String mSecondPassword = null;
	/**
	 * This handler is created on the UI thread and clears the field shortly after the first entry.
	 */
	private Handler mHandLer = new Handler();
	private View mSetPasswordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(Na517Resource.getIdByName(mContext, "layout",
				"activity_new_password"));
		// getModifyType() must be non-null here, since equals is called on it; the same holds in
		// doSetPasswordNet.
		if (ModifyPayPasswordManager.getInstance().getModifyType()
				.equals("openAcount")) {
			setTitle("开户");
		} else {
			setTitle("重置支付密码");
		}
		mEditText = (MyEditText) findViewById(Na517Resource.getIdByName(
				mContext, "id", "newpassword"));
		mSetPasswordView = findViewById(Na517Resource.getIdByName(mContext,
				"id", "set_password_view"));
		mSetPasswordOkView = findViewById(Na517Resource.getIdByName(mContext,
				"id", "set_password_ok_view"));
		showSetPasswordView();
		mText = (TextView) findViewById(Na517Resource.getIdByName(mContext,
				"id", "textguide"));
		// mText must be assigned before this call, because initNoteText writes to it.
		initNoteText();
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a full six-character entry is acted on. For example, a first "123456" is
				// stored, the field clears after 500 ms and the prompt asks for confirmation. A
				// second "123456" then matches and triggers the request.
				if (s.length() == 6) {
					if (isEmptyString(mFirstPassword)) {
						mFirstPassword = s.toString();
					} else if (isEmptyString(mSecondPassword)) {
						mSecondPassword = s.toString();
					}
					// After the first entry only one password is set, so the field is cleared
					// after a delay. Clearing fires this watcher again with length 0, which is
					// ignored.
					if (isEmptyString(mFirstPassword)
							|| isEmptyString(mSecondPassword)) {
						mHandLer.postDelayed(new Runnable() {

							@Override
							public void run() {
								mEditText.setText("");
								resetNoteText();
							}
						}, 500);
					} else {
						if (mFirstPassword.equals(mSecondPassword)) {
							doSetPasswordNet(mFirstPassword);
						} else {
							Toast.makeText(mContext, "第一次和第二次不匹配",
									Toast.LENGTH_SHORT).show();
							mFirstPassword = null;
							mSecondPassword = null;
							initNoteText();
							mEditText.setText("");
						}
					}
				}
			}
		});
	}

	/**
	 * Only null, or a string of exactly one space, counts as empty.
	 */
	private boolean isEmptyString(String text) {
		if (text == null || " ".equals(text)) {
			return true;
		}
		return false;
	}

	private void initNoteText() {
		mText.setText("设置6位数支付密码");
	}

	private void resetNoteText() {
		mText.setText("再次输入支付密码以确认");
	}

	/**
	 * 设置支付密码（开户或重置）
	 * 
	 * @param password
	 */
	private void doSetPasswordNet(String password) {
		// Sends the account id, phone number, SMS code and encrypted password from the manager,
		// signed with SignData's pre-info under the operation name open_account_info.
		if (ModifyPayPasswordManager.getInstance().getModifyType()
				.equals("openAcount")) {
			String enterPassword = EncryptPasswordUtils
					.getEncryptPassword(getApplicationContext(),
							password);
			MOpenAcountRequest dataModel = new MOpenAcountRequest();
			dataModel.accountId = ModifyPayPasswordManager.getInstance()
					.getAccountId();
			dataModel.phoneNo = ModifyPayPasswordManager.getInstance()
					.getmPhoneNo();
			dataModel.smsCode = ModifyPayPasswordManager.getInstance()
					.getSmsCode();
			dataModel.payPwd = enterPassword;
			String params = new HttpParamsHelper<MOpenAcountRequest>()
					.createHttpParamsString(dataModel,
							SignData.getPreInfoObject(mContext),
							"open_account_info");
			NetworkRequest.start(mContext, "open_account_info", params, false,
					new ResponseCallback() {

						@Override
						public void onSuccess(String content) {
							// Dismisses the dialog shown by onLoading, then finishes any
							// still-open ForgetPasswordActivity before this screen.
							NetworkRequest.dismissDialog(mContext);
							Log.v("out", "开户结果：" + content);
							Toast.makeText(mContext, "设置密码成功",
									Toast.LENGTH_SHORT).show();
							SignData.isSetPassword = true;
							FragmentActivity activity = AppManager
									.getAppManager().findActivity(
											ForgetPasswordActivity.class);
							if (null != activity) {
								activity.finish();
							}
							finish();
						}

						@Override
						public void onLoading() {
							NetworkRequest.showLoadingDialog(mContext);
						}

						@Override
						public void onError(com.velrodor.network.core.Error error) {
							// Errors are only logged, and this screen closes without showing a
							// message.
							Log.v("out", "支付列表错误结果：" + error.toString());
							NetworkRequest.dismissDialog(mContext);
							finish();
						}
					});
		} else {
			String enterPassword = EncryptPasswordUtils
					.getEncryptPassword(getApplicationContext(),
							password);
			OperatePassword<ModifyPayPwdData> modifyPassword = new ModifyPayPassword(
					mContext, this);
			ModifyPayPwdData dataModel = new ModifyPayPwdData();
			dataModel.accountId = ModifyPayPasswordManager.getInstance()
					.getAccountId();
			dataModel.modifyType = ModifyPayPasswordManager.getInstance()
					.getModifyType();
			// Type "2" encrypts the stored old password and sends smsCode "1". Other types, such
			// as "1", send an empty old password and the SMS code from the manager.
			if (ModifyPayPasswordManager.getInstance().getModifyType()
					.equals("2")) { // 重置支付密码
				String oldPassword = EncryptPasswordUtils
						.getEncryptPassword(getApplicationContext(),
								ModifyPayPasswordManager.getInstance()
										.getOldPassword());
				dataModel.oldPassword = oldPassword;
				dataModel.smsCode = "1";
			} else { // 忘记支付密码
				dataModel.oldPassword = "";
				dataModel.smsCode = ModifyPayPasswordManager.getInstance()
						.getSmsCode();
			}
			dataModel.newPassword = enterPassword;
			// This activity is the callback, so the result arrives in onSuccess or onFail, which
			// dismiss the loading dialog shown next.
			modifyPassword.operate(dataModel, null);
			NetworkRequest.showLoadingDialog(this);
		}
	}

	private void showSetPasswordOkView() {
		mSetPasswordView.setVisibility(View.GONE);
		mSetPasswordOkView.setVisibility(View.VISIBLE);
	}

	private void showSetPasswordView() {
		mSetPasswordView.setVisibility(View.VISIBLE);
		mSetPasswordOkView.setVisibility(View.GONE);
	}

	/**
	 * Follows the same steps as the open-account success path: set the SignData flag, finish any
	 * ForgetPasswordActivity, then finish this screen.
	 */
	@Override
	public void onSuccess() {
		NetworkRequest.dismissDialog(this);
		Toast.makeText(mContext, "设置密码成功", Toast.LENGTH_SHORT)
				.show();
		SignData.isSetPassword = true;

		FragmentActivity activity = AppManager.getAppManager().findActivity(
				ForgetPasswordActivity.class);
		if (null != activity) {
			activity.finish();
		}
		finish();
	}

	@Override
	public void onFail() {
		NetworkRequest.dismissDialog(this);
		finish();
	}

	private void testNet() {
		ModifyPayPasswordManager.getInstance().setAccountId("testuser01");
	}
}
