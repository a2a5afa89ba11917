/*
 * Collects the cardholder's name, ID number and phone for a bank card passed in through the
 * intent, checks them, and posts the card to the server's AddBankCard service. onCreate starts a
 * location lookup whose callback pre-fills the bank-address field with province plus city, and an
 * address picked in ChoiceBankAddrActivity replaces that text. The Next button runs
 * checkInputData, which writes the RSA-encrypted name and ID and the plain phone into the shared
 * BankCardInfo. Only if every check passes does requestSavebankCard add device data and the
 * encrypted card number and send the JSON. Location updates stop in onPause.
 */
package com.na517.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.BankCardInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CheckCetiType;
import com.na517.util.LocationUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.crypt.RsaHelper;

/**
 * @ClassName: FillCardMsgActivity
 * @Description: 填写银行卡信息
 */
public class FillCardMsgActivity extends BaseActivity implements View.OnClickListener {

	private TextView mCardNumberText;
	private EditText mUserIdNumberEdit;
	private EditText mUserNameEdit;
	private EditText mUserPhoneNumberEdit;
	private Button mNextBtn;
	private CheckBox mAgreementCheck;
	private TextView mAgreementText;
	private TextView mBankCardText;
	/**
	 * Request model shared by the whole screen: read from the intent in initView, filled in by
	 * checkInputData and requestSavebankCard, then serialized into the request body.
	 */
	private BankCardInfo mBankCardInfo;
	private TextView mBankAddrTv;
	private LinearLayout mBankAddressLayout;
	/**
	 * mCardNum keeps the plain card number, so each send encrypts it again from the original
	 * instead of encrypting an already encrypted value on a retry; mCurrentCity stays null until a
	 * location fix arrives.
	 */
	private String mCurrentCity, mCardNum;
	private LocationUtils mLocationUtils;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_fill_card_msg);
		mLocationUtils = new LocationUtils();
		mLocationUtils
				.setOnLocationSuccess(new LocationUtils.LocationSuccessListener() {
					
					@Override
					public void onLocationSuccess(BDLocation location) {
						if (location != null) {
							mCurrentCity = location.getCity();
							String province = location.getProvince(); 
							// Fills the field only while it is empty, so a late location fix never
							// overwrites an address the user has already picked.
							if("".equals(mBankAddrTv.getText().toString())){
								mBankAddrTv.setText(province+mCurrentCity);
							}
						}
					}
					
					@Override
					public void onLocationFail() {
					}
				});
		mLocationUtils.startLocation();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title bar's right button is relabelled to open customer service; loginBtnClick
		// handles its tap.
		mTitleBar.setLoginBtnValue("客服中心");
	}

	@Override
	public void loginBtnClick(boolean isLogin) {
		qStartActivity(CustomerServiceActivity.class);
	}

	private void initView() {
		setTitleBarTitle(R.string.fill_bank_card);
		// The starting intent must carry a serialized BankCardInfo under the key "cardInfo".
		mBankCardInfo = (BankCardInfo) getIntent().getExtras().getSerializable(
				"cardInfo");
		mCardNum = mBankCardInfo.cardNum;
		mCardNumberText = (TextView) findViewById(R.id.text_bank_card);
		mCardNumberText.setText(mBankCardInfo.cardNum);
		mUserIdNumberEdit = (EditText) findViewById(R.id.id_num_edit);
		mUserNameEdit = (EditText) findViewById(R.id.user_name_edit);
		mUserPhoneNumberEdit = (EditText) findViewById(R.id.phone_edit);
		mNextBtn = (Button) findViewById(R.id.btn_next);
		mAgreementCheck = (CheckBox) findViewById(R.id.agreement_check);
		mAgreementText = (TextView) findViewById(R.id.agreement_text);
		mBankCardText = (TextView) findViewById(R.id.id_type_title_edit);
		// cardType 2 is labelled as a credit card and 1 as a debit card; any other value leaves
		// the label text from the layout.
		if (mBankCardInfo.cardType == 2) {
			mBankCardText.setText(mBankCardInfo.bankName + "(信用卡)");
		} else if (mBankCardInfo.cardType == 1) {
			mBankCardText.setText(mBankCardInfo.bankName + "(储蓄卡)");
		}
		mBankAddrTv = (TextView) findViewById(R.id.bank_address_edit);
		mNextBtn.setOnClickListener(this);
		mAgreementCheck.setChecked(true);
		mAgreementText.setOnClickListener(this);
		mBankAddressLayout = (LinearLayout) findViewById(R.id.bank_address_layout);
		mBankAddressLayout.setOnClickListener(this);
		String isShowAddr = UMengParamUtils.getUmengCardAddr(mContext);
		// A remote config value controls the address row: an empty value or "0" hides it, and any
		// other value such as "1" shows it.
		if (!"".equals(isShowAddr) && !"0".equals(isShowAddr)) {
			mBankAddressLayout.setVisibility(View.VISIBLE);
		} else {
			mBankAddressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks name, ID, phone and agreement in that order; the first failure shows a toast and
	 * returns false, and fields written earlier in the same pass stay in mBankCardInfo.
	 */
	private boolean checkInputData() {
		String name = mUserNameEdit.getText().toString();
		// Whitespace-only input counts as empty.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
			ToastUtil.showMessage(getApplicationContext(), "姓名不能为空！");
			return false;
		}
		
		//rsa加密
		String sRsaEncrypt = RsaHelper.encryptDataFromStr(name);
		mBankCardInfo.idName = sRsaEncrypt;

		String idNumber = mUserIdNumberEdit.getText().toString();
		if (TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(idNumber.trim())) {
			ToastUtil.showMessage(getApplicationContext(), "身份证号码不能为空！");
			return false;
		}
        // Code 0 accepts the ID and stores it encrypted; 1, 2 and 3 to 5 show length, format or
        // general error texts; any other code passes without setting idCard.
        switch (CheckCetiType.checkCertiCode(idNumber)) {
		case 0:
			//rsa加密
			sRsaEncrypt = RsaHelper.encryptDataFromStr(idNumber);
			mBankCardInfo.idCard = sRsaEncrypt;
			break;
		case 1:
			String sTips = getResources().getString(
					R.string.book_add_passengers_id_lenth_error);
			ToastUtil.showMessage(getApplicationContext(), sTips);
			return false;
		case 2:
			sTips = getResources().getString(
					R.string.book_add_passengers_id_format_error);
			ToastUtil.showMessage(getApplicationContext(), sTips);
			return false;
		case 3:
		case 4:
		case 5:
			sTips = getResources().getString(
					R.string.book_add_passengers_id_error);
			ToastUtil.showMessage(getApplicationContext(), sTips);
			return false;
		default:
			break;
		}

		String phone = mUserPhoneNumberEdit.getText().toString();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
			ToastUtil.showMessage(getApplicationContext(), "手机号不能为空！");
			return false;
		}
		if (!PhoneUtils.isMobileNo(phone)) {
			ToastUtil.showMessage(getApplicationContext(), "手机号格式不正确！");
			return false;
		} else {
			// The phone number is stored unencrypted, unlike the name and ID.
			mBankCardInfo.phoneNo = phone;
		}

		boolean isCheck = mAgreementCheck.isChecked();
		if (!isCheck) {
			ToastUtil.showMessage(getApplicationContext(), "请先接受Example安全支付协议!");
			return false;
		}
		return true;
	}

	/**
	 * @Title: requestSavebankCard
	 * @Description: 服务器绑定银行卡
	 */
	private void requestSavebankCard() {
		String deviceId = Na517App.getInstance().getUniqueDeviceID();
		// Empty when the device ID is null or empty; otherwise the ID without its first character,
		// e.g. "A12345" becomes "12345".
		mBankCardInfo.IMEI = deviceId == null || deviceId.length() == 0 ? "" : deviceId.substring(1);
		mBankCardInfo.bingingPlace = mCurrentCity;
		mBankCardInfo.MAC = PhoneUtils.getLocalMacAddress(mContext);
		mBankCardInfo.cardNum = RsaHelper.encryptDataFromStr(mCardNum);
		// When no address was chosen or located, a fixed default address string is sent.
		if ("".equals(mBankAddrTv.getText().toString())) {
			mBankCardInfo.BankAddress = "四川省成都市";
		} else {
			mBankCardInfo.BankAddress = mBankAddrTv.getText().toString();
		}

		JSONObject obj = new JSONObject();
		// The server expects the card under the key "BankCardInfo".
		obj.put("BankCardInfo", mBankCardInfo);
		StringRequest.start(mContext, obj.toJSONString(),
				"AddBankCard", new ResponseCallback() {
					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						JSONObject object = JSON.parseObject(result);

						// Result "1" closes the screen; any other value shows the server's
						// ErrorMsg and keeps the screen open so the user can try again.
						if ("1".equals(object.getString("Result"))) {
							ToastUtil.showMessage(mContext,
									("添加成功"));

							finish();
						} else {
							ToastUtil.showMessage(mContext,
									object.getString("ErrorMsg"));
						}
					}

					@Override
					public void onLoading(Dialog dialog) {
						StringRequest
								.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						ToastUtil.showMessage(mContext, error.message);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_address_layout:
			// Request code 112 must match the case in onActivityResult that reads the "address"
			// extra.
			qStartActivityForResult(ChoiceBankAddrActivity.class, null, 112);
			TotalUsaAgent.onClick(mContext, "308", null);
			break;
		case R.id.agreement_text:
			TotalUsaAgent.onClick(mContext, "307", null);
			qStartActivity(WebSecurityActivity.class);
			break;
		case R.id.btn_next:
			TotalUsaAgent.onClick(mContext, "309", null);
			if (checkInputData()) {
				requestSavebankCard();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 112:
					mBankAddrTv.setText(intent.getStringExtra("address"));
					break;
				default:
					break;
			}
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		mLocationUtils.stopLocation();
	}

}
