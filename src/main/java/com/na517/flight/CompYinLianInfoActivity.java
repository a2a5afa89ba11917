/*
 * Collects bank card details for a UnionPay payment, checks and encrypts them, sends them to the
 * server, then picks the next step by pay type. onCreate reads the YiLianParam extra, starts
 * location lookup to prefill the bank region, and for pay type 7 registers a local receiver before
 * initView builds the form. The submit button runs checkCardInfo, which builds mPayParam and calls
 * sendPayRequest. On success, type 7 opens the SDK screen, whose result comes back through the
 * broadcast, and type 8 passes the card info to YiLianHandleActivity. mParam must be set before
 * initView, the receiver and onDestroy read it.
 */
package com.na517.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.BankCardInfo;
import com.na517.model.YiLianParam;
import com.na517.model.param.YiLianPayParam;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CheckCetiType;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LocationUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.crypt.RsaHelper;
import com.na517.view.ClearableEditText;
import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;

public class CompYinLianInfoActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Action string given to the SDK screen as its reply channel and also used in the receiver's
	 * filter, so both uses must stay identical or results are never delivered.
	 */
	private static final String BROADCAST_PAY_END = "com.merchant.demo.broadcast";//网络支付完成后广播

	YiLianParam mParam;//上一界面传过来的支付参数
	YiLianPayParam mPayParam;//补充信息生成的支付参数

	private ClearableEditText mBankCardEt;//银行卡号码
	private ClearableEditText mNameEt;//真实姓名
	private ClearableEditText mPhoneEt;//预留手机号
	private ClearableEditText mCardEt;//身份证
	private LinearLayout mAgreementLayout;//是否保存信息布局
	private ImageView mAgreementIv;
	private TextView mAgreementTv;//安全协议
	private TextView mBankAddressEt;//银行所在地区
	private LinearLayout mChoiceAddressLayout;//选择银行地址布局
	
	private LinearLayout mInfoTipLayout;//根据类型不同，提示不同
	private TextView mInfoPayPriceTv;//支付金额
	private Button mSubmitPayInfoBtn;//提交支付信息按钮

	private String mCurrentCity;
	/**
	 * Agreement checkbox state: it starts checked, the agreement layout flips it, and
	 * checkCardInfo only sends the request while it is true.
	 */
	private boolean mIsSaveInfo = true;
	private LocationUtils mLocationUtils;
	
	/**
	 * Kept across the request: sendPayRequest stores the encrypted card number here, and for pay
	 * type 8 the success path adds the server's phone number before passing it on.
	 */
	private BankCardInfo mCardInfo;//卡信息

	private BroadcastReceiver mBrinetecPayBroadcastReceiver;//接收支付结果广播

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_comp_yl_info);
		mTitleBar.setTitle("银联安全支付");
		mTitleBar.setTitleTvDrawable(R.drawable.yi_lian_da_img);
		
		mLocationUtils = new LocationUtils();
		mCardInfo = new BankCardInfo();
		mLocationUtils.setOnLocationSuccess(new LocationUtils.LocationSuccessListener() {

			@Override
			public void onLocationSuccess(BDLocation location) {
				// mCurrentCity is stored whenever a location arrives, but the region field is
				// filled only while it is still empty, so an address picked through
				// ChoiceBankAddrActivity is not overwritten.
				if (location != null) {
					String province = location.getProvince();
					mCurrentCity = location.getCity();
					if("".equals(mBankAddressEt.getText().toString())){
						mBankAddressEt.setText(province+mCurrentCity);
					}
					System.out.println(location.getAddrStr());
				}
			}

			@Override
			public void onLocationFail() {

			}
		});
		// Location is started only here and stopped in onPause, so returning to the screen does
		// not restart it.
		mLocationUtils.startLocation();
		
		// The starting intent must carry a YiLianParam extra, because every later step reads
		// mParam.payParam.PayType from it.
		mParam = (YiLianParam) getIntent().getExtras().getSerializable("YiLianParam");
		// Only the SDK route, pay type 7, gets a result broadcast, so the receiver is created and
		// registered only then; onDestroy unregisters it under the same check.
		if(mParam.payParam.PayType == 7){
			initBrinetecPayBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(BROADCAST_PAY_END);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			LocalBroadcastManager.getInstance(this).registerReceiver(mBrinetecPayBroadcastReceiver, filter);
		}

		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setLoginBtnValue("客服");
	}

	private void initView() {
		mSubmitPayInfoBtn = (Button) findViewById(R.id.info_submit_btn);
		mSubmitPayInfoBtn.setOnClickListener(this);
		mBankCardEt = (ClearableEditText) findViewById(R.id.info_bank_card_et);//银行卡号
		mNameEt = (ClearableEditText) findViewById(R.id.info_name_et);//真实姓名
		mPhoneEt = (ClearableEditText) findViewById(R.id.info_phone_et);//预留手机号
		mCardEt = (ClearableEditText) findViewById(R.id.info_card_et);//身份证
		mAgreementTv =(TextView) findViewById(R.id.info_agreement_tv);//安全协议
		mAgreementTv.setOnClickListener(this);
		mAgreementIv =(ImageView) findViewById(R.id.info_agreement_img);//是否同意支付协议
		mAgreementLayout = (LinearLayout) findViewById(R.id.info_agreement_layout);
		mAgreementLayout.setOnClickListener(this);
		mBankAddressEt =(TextView) findViewById(R.id.info_bank_address_et);
		bankCardNumAddSpace(mBankCardEt);
		
		mInfoTipLayout = (LinearLayout) findViewById(R.id.info_tip_layout);
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The tip view depends on pay type: 7 adds the SDK tip, 8 adds the voice tip, and any
		// other type adds nothing.
		if(mParam.payParam.PayType == 7){
			View sdkView = inflater.inflate(R.layout.sdk_tip_item, null);
			mInfoTipLayout.addView(sdkView);
		}else if(mParam.payParam.PayType == 8){
			View soundView = inflater.inflate(R.layout.sound_tip_item, null);
			mInfoTipLayout.addView(soundView);
		}
		
		mInfoPayPriceTv = (TextView) findViewById(R.id.info_pay_price_tv);
		// priceMoney is turned into a string and formatted by InsuranceUtils.handlePrice before
		// the currency sign is put in front.
		mInfoPayPriceTv.setText("￥"+InsuranceUtils.handlePrice(mParam.priceMoney+""));
		
		mChoiceAddressLayout =(LinearLayout) findViewById(R.id.choice_address_layout);
		mChoiceAddressLayout.setOnClickListener(this);
		
		String isShowAddr = UMengParamUtils.getUmengCardAddr(mContext);
		// The region picker is shown unless the UMeng card-address parameter is empty or "0"; when
		// it is hidden, the field can still get the located address, and checkCardInfo falls back
		// to a fixed default when it is blank.
		if(!"".equals(isShowAddr)&&!"0".equals(isShowAddr)){
			//显示
			mChoiceAddressLayout.setVisibility(View.VISIBLE);
		}else{
			//隐藏
			mChoiceAddressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void loginBtnClick(boolean isLogin) {
		qStartActivity(CustomerServiceActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choice_address_layout://选择银行开户所在地
			TotalUsaAgent.onClick(mContext, "308", null);;
			// Request code 111 must match the check in onActivityResult, which copies the returned
			// address into the region field.
			qStartActivityForResult(ChoiceBankAddrActivity.class, null, 111);
			break;
		case R.id.info_agreement_layout://是否同意协议布局响应
			// The icon shows the state after the toggle: while the box is checked, a click shows
			// the unchecked image and then the flag is inverted.
			if(mIsSaveInfo){
				mAgreementIv.setImageResource(R.drawable.btn_traveller_normal);
			}else{
				mAgreementIv.setImageResource(R.drawable.btn_traveller_check);
			}
			mIsSaveInfo  = !mIsSaveInfo;
			break;
		case R.id.info_agreement_tv://安全协议
			TotalUsaAgent.onClick(mContext, "307", null);
			qStartActivity(WebSecurityActivity.class);
			break;
		case R.id.info_submit_btn:
			TotalUsaAgent.onClick(mContext, "314", null);
			// Spaces are removed from every field, which drops the grouping spaces added by
			// bankCardNumAddSpace, so "6222 0000 1111 2222" is checked as 16 characters.
			String bankcardNum = mBankCardEt.getText().toString().replace(" ", "");
			String userName = mNameEt.getText().toString().replace(" ", "");
			String phoneNum = mPhoneEt.getText().toString().replace(" ", "");
			String cardNum = mCardEt.getText().toString().replace(" ", "");
			String bankAddress = mBankAddressEt.getText().toString().replace(" ", "");
			checkCardInfo(bankcardNum,userName,phoneNum,cardNum,bankAddress);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode==Activity.RESULT_OK&&requestCode==111){
			mBankAddressEt.setText(intent.getStringExtra("address"));
		}
	}
	
	/**
	 * Checks run in order, and only the first failing rule shows an alert: card length 16 or 19,
	 * name length 2 to 20, phone length 11, then the ID check must return 0. The lengths are
	 * character counts, not digit checks. When all pass, the card number, ID and name are
	 * RSA-encrypted, while the phone number is sent as is.
	 */
	private void checkCardInfo(String bankcardNum, String userName, String phoneNum, String cardNum,String bankAddr) {
		// 进行发送请求前的一些检查
		if(bankcardNum.length()!=16&&bankcardNum.length()!=19){//输入16或19位的银行卡号
			DialogUtils.showAlert(mContext, R.string.order_list_verify_tips, R.string.card_number_error);
		}else if(userName.length()<2){//姓名
			DialogUtils.showAlert(mContext, R.string.order_list_verify_tips, R.string.book_add_passengers_name_error2);
		}else if(userName.length()>20){//姓名
			DialogUtils.showAlert(mContext, R.string.order_list_verify_tips, R.string.book_add_passengers_name_error3);
		}else if(phoneNum.length()!=11){//手机号
			DialogUtils.showAlert(mContext, R.string.order_list_verify_tips, R.string.feedback_phone_num_error);
		}else if(CheckCetiType.checkCertiCode(cardNum) != 0){
			DialogUtils.showAlert(mContext, R.string.order_list_verify_tips, R.string.id_card_num_error);
		}else{
			mPayParam = new  YiLianPayParam();
			BankCardInfo bankCardInfo = new BankCardInfo();
			if(ConfigUtils.isUserLogin(mContext)){
				mPayParam.UName  = ConfigUtils.getUserName(mContext);
			}else{
				// Guests are sent the literal user name "default".
				mPayParam.UName = "default";//如果客户没登录，则传递字符串的default过去
			}
			
			bankCardInfo.cardNum = RsaHelper.encryptDataFromStr(bankcardNum);
			// A blank region falls back to a fixed province-and-city string.
			if("".equals(bankAddr)){
				bankCardInfo.BankAddress=  "四川省成都市";
			}else{
				bankCardInfo.BankAddress=bankAddr;
			}
			
			mPayParam.OrderNo = mParam.payParam.OrderNo;
			mPayParam.PayType  = mParam.payParam.PayType;
			mPayParam.PayTotal = mParam.priceMoney;
			
			bankCardInfo.phoneNo = phoneNum;
			bankCardInfo.idCard =  RsaHelper.encryptDataFromStr(cardNum);
			bankCardInfo.idName = RsaHelper.encryptDataFromStr(userName);
			String deviceId = Na517App.getInstance().getUniqueDeviceID();
			// The device ID is sent without its first character, so "A123" becomes "123"; a null
			// or empty ID becomes an empty string.
			bankCardInfo.IMEI = deviceId == null || deviceId.length() == 0 ? "" : deviceId.substring(1);

			mPayParam.IsFirstPay="0";
			// This is still null if no location has succeeded yet.
			bankCardInfo.bingingPlace =mCurrentCity;
			bankCardInfo.MAC=PhoneUtils.getLocalMacAddress(mContext);
			
			mPayParam.BankCard = bankCardInfo;
			// The request goes out only while the agreement checkbox is ticked; otherwise
			// submitting does nothing and shows no message.
			if (mIsSaveInfo) {
				sendPayRequest(mPayParam);
			}
		}
	}
	
	private void sendPayRequest(YiLianPayParam PayParam){
		// Only the encrypted card number is copied into mCardInfo; the phone number is added later
		// from the server response.
		mCardInfo.cardNum= PayParam.BankCard.cardNum;
		
		StringRequest.start(mContext, JSON.toJSONString(PayParam), "SendPayRequest", new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				// The loading dialog opened in onLoading is closed on both success and error.
				StringRequest.closeLoadingDialog();
				final JSONObject object = JSON.parseObject(result);//将json数据转为对象
				
				// Result "1" means the payment was started; any other value shows ErrorMsg in a
				// toast.
				if("1".equals(object.getString("Result"))){
					if(mParam.payParam.PayType == 7){
						// The server's YiLianTradeNo object goes to the SDK screen as its request,
						// along with the broadcast action it replies on; the outcome arrives in
						// the receiver built by initBrinetecPayBroadcastReceiver.
						JSONObject yiLianJson = object.getJSONObject("YiLianTradeNo");
						Intent intent = new Intent(mContext, BrinetecPluginLoadingActivity.class);//银联sdk支付界面
						intent.putExtra("Broadcast", BROADCAST_PAY_END);//广播类型
						intent.putExtra("Environment", "01");  //支付环境
						intent.putExtra("upPay.Req", yiLianJson.toString());//支付请求数据
						startActivity(intent);
					}else if(mParam.payParam.PayType == 8){
						// This reuses the extras this activity was started with, so the next
						// screen also gets the original YiLianParam along with the card info and
						// pay parameters.
						Bundle bundle = getIntent().getExtras();
						
						// 转交给语音验证码步骤的类，将服务器返回的手机号填充进去
						mCardInfo.phoneNo=object.getString("PhoneNo");
						bundle.putSerializable("cardInfo", mCardInfo);
						bundle.putSerializable("PayParam", mPayParam);//支付参数传递给下一个类
						bundle.putString("PhoneNo", object.getString("PhoneNo"));
						qStartActivity(YiLianHandleActivity.class, bundle);
					}
				}else{
					ToastUtil.showMessage(mContext, "发起支付失败："+object.getString("ErrorMsg"));
				}
			}

			@Override
			public void onLoading(Dialog view) {
				StringRequest.showLoadingDialog(R.string.loading);
			}

			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				ToastUtil.showMessage(mContext, error.message);
			}
		});
	}

	/**
	 * 初始化广播接收器
	 */
	private void initBrinetecPayBroadcastReceiver(){
		mBrinetecPayBroadcastReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent){
				String action = intent.getAction();
				if (BROADCAST_PAY_END.equals(action)){
					// The reply JSON comes in the upPay.Rsp extra. respCode "0000" goes to the
					// result page with the order ID and amount, "W101" just closes this screen,
					// and every other code opens the failure page with both parameter objects.
					String result = intent.getExtras().getString("upPay.Rsp");//返回的数据
					
					JSONObject resultObj = JSON.parseObject(result);
					
					if ("0000".equals(resultObj.getString("respCode"))) {//成功
						Bundle successBundle = new Bundle();
						successBundle.putString("payOrder", resultObj.getString("MerchOrderId"));
						// Amount arrives as a string and must parse as a number, or parseDouble
						// throws.
						successBundle.putDouble("payPrice", Double.parseDouble(resultObj.getString("Amount")));//金额需要转成Double类型
						successBundle.putInt("result", 1);
						qStartActivity(PayResultActivity.class, successBundle);
					} else if("W101".equals(resultObj.getString("respCode"))){//关闭页面
						finish();
					}else{//不成功都是支付失败,包括卡内余额不足
						Bundle failBundle = new Bundle();
						failBundle.putSerializable("YiLianParam", mParam);
						failBundle.putSerializable("PayParam", mPayParam);
						qStartActivity(YiLianPayFailActivity.class, failBundle);
					}
				}
			}
		};
	}
	
	/**
	 * 输入银行卡号的时候控件设置每四位加一个空格
	 */
	protected void bankCardNumAddSpace(EditText mEditText) {
		// Reformats the card number into groups of four. beforeTextChanged counts the existing
		// spaces, onTextChanged copies the new text into mBuffer and marks a change only when the
		// length changed and is over 3, and afterTextChanged rebuilds the text. For example,
		// typing a fifth digit into "1234" gives "1234 5": spaces go from 0 to 1, and the cursor
		// moves from 5 to 6.
		mEditText.addTextChangedListener(new TextWatcher() {
			int mBeforeTextLength = 0;
			int mOnTextLength = 0;
			boolean mIsChanged = false;
			int mLocation = 0;// 记录光标的位置
			private char[] mTempChar;
			private StringBuffer mBuffer = new StringBuffer();
			int mKonggeNumberB = 0;// 之前的空格数

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				mBeforeTextLength = s.length();
				if (mBuffer.length() > 0) {
					mBuffer.delete(0, mBuffer.length());
				}
				mKonggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						mKonggeNumberB++;
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mOnTextLength = s.length();
				mBuffer.append(s.toString());
				// mIsChanged also guards against re-entry: setText in afterTextChanged fires the
				// watcher again while the flag is true, so the nested call only resets it and
				// returns, and the nested afterTextChanged then does nothing.
				if (mOnTextLength == mBeforeTextLength || mOnTextLength <= 3 || mIsChanged) {
					mIsChanged = false;
					return;
				}
				mIsChanged = true;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mIsChanged) {
					mLocation = mEditText.getSelectionEnd();
					int index = 0;
					// First every space is removed, then one is inserted at buffer indices 4, 9,
					// 14 and 19. Because each insert shifts the text, these are the slots between
					// groups of four, and no trailing space is added when a group is exactly full.
					while (index < mBuffer.length()) {
						if (mBuffer.charAt(index) == ' ') {
							mBuffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					while (index < mBuffer.length()) {
						if (index == 4 || index == 9 || index == 14 || index == 19) {
							mBuffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// The cursor moves forward only by the number of newly added spaces; when
					// spaces are removed it stays put, and it is then clamped to the text length.
					if (konggeNumberC > mKonggeNumberB) {
						mLocation += (konggeNumberC - mKonggeNumberB);
					}

					mTempChar = new char[mBuffer.length()];
					mBuffer.getChars(0, mBuffer.length(), mTempChar, 0);
					String str = mBuffer.toString();
					if (mLocation > str.length()) {
						mLocation = str.length();
					} else if (mLocation < 0) {
						mLocation = 0;
					}

					mEditText.setText(str);
					Editable etable = mEditText.getText();
					Selection.setSelection(etable, mLocation);
					mIsChanged = false;
				}
			}
		});

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates whenever the screen leaves the foreground.
		mLocationUtils.stopLocation();
	}
	
	@Override
	protected void onDestroy() {
		// This repeats the registration condition from onCreate, so the receiver is unregistered
		// only when one was registered.
		if(mParam.payParam.PayType == 7){
			if(mBrinetecPayBroadcastReceiver!=null){
				LocalBroadcastManager.getInstance(this).unregisterReceiver(mBrinetecPayBroadcastReceiver);
				mBrinetecPayBroadcastReceiver = null;
			}
		}
		super.onDestroy();
	}
}
