/*
 * Runs the cashier screen: it shows the order view, lists the allowed pay methods with their
 * amounts and discounts, and starts either a balance payment or a PayTask payment. onCreate stores
 * the launch extras in SignData and Instance, builds the views, then hands itself to
 * PPayListPresent as the IPayList view; getParamas builds the init_cashier_sdk request and
 * refreshView takes the MPayListResult. refreshView saves key data, fills the pay rows and then
 * loads balance info into mBalanceResult, which the pay button needs. onClick tracks the chosen
 * method in mPayType and, on pay, opens a set-password, open-account or pay dialog, or sends an
 * advance_pay request. The PayTask result comes back through mHandler.
 */
package com.example.androidmobelcashiersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.velrodor.activity.base.BaseCashierActivity;
import com.velrodor.activity.business.IPayList;
import com.velrodor.activity.business.PPayListPresent;
import com.velrodor.bean.PayResult;
import com.velrodor.bean.SignData;
import com.velrodor.bean.request.MAdvancePayRequest;
import com.velrodor.bean.request.MGetBalanceInfo;
import com.velrodor.bean.request.MPayListRequest;
import com.velrodor.bean.request.MPrepayInfo;
import com.velrodor.bean.response.MAdvanceResponse;
import com.velrodor.bean.response.MBalanceResult;
import com.velrodor.bean.response.MPayListResult;
import com.velrodor.bean.response.MPayTypeList;
import com.velrodor.network.core.ResponseCallback;
import com.velrodor.network.tool.NetworkRequest;
import com.velrodor.util.EncryptPasswordUtils;
import com.velrodor.util.HttpParamsHelper;
import com.velrodor.util.IntentUtils;
import com.velrodor.util.StartCashierSdkForViewData;
import com.velrodor.util.dialog.DialogDismisManager;
import com.velrodor.util.dialog.Na517DialogExchangeModel.CtripDialogExchangeModelBuilder;
import com.velrodor.util.dialog.Na517DialogManager;
import com.velrodor.util.dialog.Na517DialogType;
import com.velrodor.util.dialog.Na517ExcuteDialogFragmentCallBack;

import java.util.List;

/**
 * Acts as its own click listener, IPayList view and dialog callback, so view clicks, list results
 * and dialog button presses all arrive in the methods of this class.
 */
public class PayListActivity extends BaseCashierActivity implements OnClickListener, IPayList ,Na517ExcuteDialogFragmentCallBack {
	private RelativeLayout mRlYue;
	private RelativeLayout mRlBank;
	private RelativeLayout mRlAlipay;
	private RelativeLayout mRlWeixing;
	private TextView mTextAcount;
	private TextView mTextDisAcount;
	private TextView mAtoncePay; // 立即支付
	
	private TextView mTextlijianYue;
	private TextView mTextlijianBank;
	private TextView mTextlijianWeixin;
	private TextView mTextlijianAlipay;
	
	private ImageView mImg1, mImg2, mImg3, mImg4;
	// 默认支付方式为 余额支付
	private int mPayType = 1;// 1:余额，2：银行卡，3：支付宝，4：微信支付
	
	private Context mContext;
	private Handler mHandler;
	private SlidingDrawer mSlidingDrawer;
	private TextView mTextView;
	private LinearLayout mLinearLayout;
	/**
	 * Set in refreshView and later read for pay_account and pay_total_amount by the pay and dialog
	 * paths, so it is null until the pay list has arrived.
	 */
	private MPayListResult mPayList;  //4个种支付的集合
	/**
	 * Filled only by the get_balance_info success callback; while it is null the pay button
	 * returns at once.
	 */
	public MBalanceResult mBalanceResult;
	public String m1;
	public String m2;
	public String m3;
	public FragmentManager mFragmentManager;
	private String mSigntype; // 短信签名类型
	private String mSign; // 短信签名sign
	
	/**
	 * Per-method amounts saved by refreshView from the QsPay and AliPaySdk entries and shown by
	 * onClick when that method is picked.
	 */
	private String mYueMoneyPay;
	private String mAlipayMoneyPay;
	private String mWeixinMoneyPay;
	private String mBankMoneyPay;
	private String mYueMoneyDiscount;
	private String mAlipayMoneyDiscount;
	private String mWeixinMoneyDiscount;
	private String mBankMoneyDiscount;
	private String mPayMoney; //支付金额   需要在余额支付时  显示支付金额
	/**
	 * Reloaded from SignData in every onResume, so a password set on another screen counts when
	 * the user comes back.
	 */
	private boolean mIsSetPassword;  //是否设置密码了
	private static final int SDK_PAY_FLAG = 1;
	private MPrepayInfo mPrepayInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_list);
		mContext = PayListActivity.this;
		setTitle("收银台");
		mFragmentManager = this.getSupportFragmentManager();
		// Created on the main thread, so handleMessage runs there and can show toasts for results
		// posted from the pay thread.
		mHandler = new Handler() {
			@SuppressWarnings("unused")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_PAY_FLAG: {
					// msg.obj is the raw string returned by PayTask.pay; PayResult splits it into
					// status and result, and only the status chooses the toast.
					PayResult payResult = new PayResult((String) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus(); // 判断resultStatus
																		// 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(PayListActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					} else {
						// “8000"代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(PayListActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 其他值判断为支付失败
							Toast.makeText(PayListActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				default:
					break;
				}
			}
		};
		// 获取启动时传递过来的值
		Intent mIntent = getIntent();
		String jsonResult = mIntent.getStringExtra("pre_info");
		String keyversion = mIntent.getStringExtra("keyversion");
		// refreshView later uses this value to pick the public key asset: "1" selects the Test
		// file, "2" or "3" the Out file.
		Instance.getInstance().setKeyVersion(keyversion);
		Log.v("out", "收到的参数：" + jsonResult);
		// Request builders read this back through SignData.getPreInfoObject, so it is stored
		// before any request is started below.
		SignData.setPreInfo(jsonResult, this);
		initView();
		PPayListPresent mPresent = new PPayListPresent();
		mPresent.setIPayList(this);
		// Runs after initView so the text views and rows that refreshView writes to already exist.
		mPresent.getPayListResult(mContext);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		mIsSetPassword = SignData.isSetPassword;
	}

	public void initView() {

		mLinearLayout = (LinearLayout) findViewById(R.id.paylist_ll);
		// The host may supply an order summary view; it is added only when one is present.
		View view = StartCashierSdkForViewData.getInstance().getOrderView();
		if (view != null) {
			mLinearLayout.addView(view);
		}
		// 立减
		mTextlijianYue = (TextView) findViewById(R.id.lijian1);
		mTextlijianBank = (TextView) findViewById(R.id.lijian2);
		mTextlijianAlipay = (TextView) findViewById(R.id.lijian3);
		mTextlijianWeixin = (TextView) findViewById(R.id.lijian4);
		// 支付金额
		mTextAcount = (TextView) findViewById(R.id.paylist_txt_acount);
		mTextDisAcount = (TextView) findViewById(R.id.paylist_txt_discount);
		mAtoncePay = (TextView) findViewById(R.id.paylist_txt_pay);
		mAtoncePay.setOnClickListener(this);
		// 右侧选中标示
		mImg1 = (ImageView) findViewById(R.id.payimg_right1);
		mImg2 = (ImageView) findViewById(R.id.payimg_right2);
		mImg3 = (ImageView) findViewById(R.id.payimg_right3);
		mImg4 = (ImageView) findViewById(R.id.payimg_right4);
		// 余额，银行卡，支付宝，微信
		mRlYue = (RelativeLayout) findViewById(R.id.paylist_yu_e);
		mRlYue.setOnClickListener(this);
		mRlBank = (RelativeLayout) findViewById(R.id.paylist_bank);
		mRlBank.setOnClickListener(this);
		mRlAlipay = (RelativeLayout) findViewById(R.id.paylist_alipay);
		mRlAlipay.setOnClickListener(this);
		mRlWeixing = (RelativeLayout) findViewById(R.id.paylist_weixing);
		mRlWeixing.setOnClickListener(this);

		mSlidingDrawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
		// 设置滑动抽屉打开
		 mSlidingDrawer.open();
	
		mTextView = (TextView) findViewById(R.id.textbtn);
		mSlidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						mTextView.setText("点击查看订单详情");
						Drawable mDrawable = getResources().getDrawable(R.drawable.iconfont_sanjiao_down);
						// setCompoundDrawables draws with the drawable's own bounds, so they are
						// set to the intrinsic size first or the icon would have zero size.
						mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
						mTextView.setCompoundDrawables(null, null, mDrawable, null);
					}
				});
		
		// 滑动 /收回
		mSlidingDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener(){
					@Override
					public void onDrawerClosed() {
						mTextView.setText("上滑收起");
						Drawable mDrawable = getResources().getDrawable(R.drawable.iconfont_sanjiao_up);
						mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
						mTextView.setCompoundDrawables(null, null, mDrawable, null);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Row clicks only change the selection and the shown amounts; payment starts only from the
		// paylist_txt_pay button.
		if (v.getId() == R.id.paylist_yu_e) {
			mPayType = 1;
			setNoSelected();
			mImg1.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_yuanquan_blue));
			SpannableString mPayAmount = new SpannableString("支付金额￥"+mYueMoneyPay);
			// "支付金额￥" is five characters, so index 4 is the yen sign; for an amount "99.00" the
			// span covers [4, 10), the yen sign plus all five digits.
			mPayAmount.setSpan(new ForegroundColorSpan(0xffce3e8f), 4,5+mYueMoneyPay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextAcount.setText(mPayAmount);
			SpannableString mPayDisAmount = new SpannableString("优惠金额￥"+ mYueMoneyDiscount);
			mPayDisAmount.setSpan(new ForegroundColorSpan(0xffffb832), 4, 5+ mYueMoneyDiscount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextDisAcount.setText(mPayDisAmount);
			
		} else if (v.getId() == R.id.paylist_alipay) {
			mPayType = 3;
			setNoSelected();
			mImg3.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_yuanquan_blue));
			SpannableString mPayAmount = new SpannableString("支付金额￥"+mAlipayMoneyPay);
			mPayAmount.setSpan(new ForegroundColorSpan(0xffce3e8f), 4,5+ mAlipayMoneyPay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextAcount.setText(mPayAmount);
			SpannableString mPayDisAmount = new SpannableString("优惠金额￥"+ mAlipayMoneyDiscount);
			mPayDisAmount.setSpan(new ForegroundColorSpan(0xffffb832), 4, 5+ mAlipayMoneyDiscount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextDisAcount.setText(mPayDisAmount);
			
		} else if (v.getId() == R.id.paylist_weixing) {
			mPayType = 4;
			setNoSelected();
			mImg4.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_yuanquan_blue));
		} else if (v.getId() == R.id.paylist_bank) {
			mPayType = 2;
			setNoSelected();
			mImg2.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_yuanquan_blue));
		} else if (v.getId() == R.id.paylist_txt_pay) {

			// Balance info arrives asynchronously after refreshView, so taps before then are
			// ignored.
			if (mBalanceResult == null) {
				return;
			}
			if (mPayType == 1) {
				// Asks for setup only when the server reports no app password and none was set
				// this session; is_bind TRUE leads to the set-password dialog, FALSE to the
				// open-account dialog, and any other combination shows nothing.
				if (!"TRUE".equals(mBalanceResult.is_app_password) && !mIsSetPassword) {
					if (mBalanceResult.is_app_password.equals("FALSE") && mBalanceResult.is_bind.equals("TRUE")) {
						FragmentManager mFragmentManager = this.getSupportFragmentManager();
						// The tag comes back to onPositiveBtnClick and must match the
						// string it compares against.
						CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(Na517DialogType.EXCUTE, "SetPwd")
								.setPostiveText("是").setNegativeText("否")
								.setBackable(true) 
								.setDialogContext("是否去设置密码？");
						builder.setCompatibilityPositiveListener(this);
						builder.setCompatibilityNegativeListener(this);
						Na517DialogManager.showDialogFragment(mFragmentManager,builder.creat(), null, this);
						
					} else if (mBalanceResult.is_bind.equals("FALSE") && mBalanceResult.is_app_password.equals("FALSE")) {
						FragmentManager mFragmentManager = this.getSupportFragmentManager();
						CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(Na517DialogType.EXCUTE, "OpenAcount")
								.setPostiveText("是").setNegativeText("否")
								.setBackable(true)
								.setDialogContext("是否去开通账户？");
						builder.setCompatibilityNegativeListener(this);
						builder.setCompatibilityPositiveListener(this);
						Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this);
					}
				} else {
					// 支付金额/余额/信用余额/账户:手机号:总金额
					String mPayMsg = mPayMoney + "/"
							+ mBalanceResult.balance+"/"
							+ mBalanceResult.credit_balance
							+ "/"+mPayList.pay_account+":"+mBalanceResult.phone_no +":"+mPayList.pay_total_amount;  
					// The title packs the values in the order given by the comment above, e.g.
					// total 100, balance 500, credit 0, account A, phone P gives
					// "100/500/0/A:P:100".
					CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(Na517DialogType.Pay,"TestTag")
							.setBackable(true)
							.setGravity(Gravity.BOTTOM)
							.setDialogTitle(mPayMsg);
					Na517DialogManager.showDialogFragment(mFragmentManager,builder.creat(), null, R.id.activity_paylist_base, this);
				}
			} else if (mPayType == 3) {
				MAdvancePayRequest advancePayRequest = new MAdvancePayRequest();
				// The advance_pay reply carries a prepay_id, which is handed to pay() to open the
				// PayTask flow.
				advancePayRequest.pay_type = "AliPaySdk";
				// Uses the amount of the AliPaySdk entry that refreshView saved.
				advancePayRequest.total_money = mAlipayMoneyPay;
				String params = new HttpParamsHelper<MAdvancePayRequest>().createHttpParamsString(advancePayRequest,SignData.getPreInfoObject(mContext),"advance_pay");
				NetworkRequest.start(mContext,"advance_pay",params,false,new ResponseCallback() {
					@Override
					public void onSuccess(String str) {
						// Closes the loading dialog opened in onLoading before the reply is
						// parsed; onError closes it as well.
						NetworkRequest.dismissDialog(mContext);
						Log.v("out", "预支付结果：" + str);
						MAdvanceResponse advanceResponse = JSON.parseObject(str, MAdvanceResponse.class);
						pay(advanceResponse.prepay_id);
					}
					@Override
					public void onLoading() {
						NetworkRequest.showLoadingDialog(mContext);
					}
					@Override
					public void onError(com.velrodor.network.core.Error error) {
						NetworkRequest.dismissDialog(mContext);
					}
				});
			}
		}
	}
	
	/**
	 *  调起支付宝完成 支付动作
	 * */
	public void pay(final String prepayData) {
		// 进行支付操作
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment flow ends, which is why it runs on its own
				// thread and posts the result back to mHandler.
				PayTask alipay = new PayTask(PayListActivity.this);
				String result = alipay.pay(prepayData, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 设置 右侧图标为 初始化状态
	 * */
	public void setNoSelected() {
		// Callers reset all four markers and then set one blue, so exactly one row looks selected.
		mImg1.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_yuanquan_grey));
		mImg2.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_yuanquan_grey));
		mImg3.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_yuanquan_grey));
		mImg4.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_yuanquan_grey));
	}

	@Override
	public String getParamas() {
		MPayListRequest request = new MPayListRequest();
		// Reads the key version saved by refreshView; before anything has been saved, the fixed
		// default string is sent.
		SharedPreferences sp = getSharedPreferences("PUBLICKEY", Context.MODE_PRIVATE);
		String keyversion = sp.getString("key_version", "201603220851");
		request.public_key_version = keyversion;
		
		return new HttpParamsHelper<MPayListRequest>().createHttpParamsString(request,SignData.getPreInfoObject(mContext),"init_cashier_sdk");
	}

	@Override
	public void onBackPressed() {
		Log.e("", "onBackPressed");
		// A back press first closes the top dialog; the activity goes back only when no dialog was
		// removed.
		if (!DialogDismisManager.getInstance().removeTopDialog()) {
			super.onBackPressed();
		}
	}

	@Override
	public void refreshView(MPayListResult paylist) {
		// Saves only when both values are non-null and non-empty; otherwise the previously stored
		// pair stays in use.
		if (!("".equals(paylist.key_version)) && !("".equals(paylist.public_key)) 
				&& (paylist.key_version != null) && (paylist.public_key != null)) {
			SharedPreferences sp = getSharedPreferences("PUBLICKEY", Context.MODE_PRIVATE);
			SharedPreferences.Editor et = sp.edit();
			et.putString("key_version", paylist.key_version);
			et.putString("public_key", paylist.public_key);
			et.commit();
		}
		SharedPreferences sp = getSharedPreferences("PUBLICKEY", Context.MODE_PRIVATE);
		SignData.setKeyVersion(sp.getString("key_version", "201603220851"));
		// The asset key is only a fallback: a public_key saved in preferences wins when
		// SignData.setPublicKey is called below.
		String publickey = EncryptPasswordUtils.getFromAssets(mContext, "Test_Encrypt_PublicKey.xml");
		if ("1".equals(Instance.getInstance().getKeyVersion())) {
			publickey = EncryptPasswordUtils.getFromAssets(mContext, "Test_Encrypt_PublicKey.xml");
		} else if ("2".equals(Instance.getInstance().getKeyVersion())) {
			publickey = EncryptPasswordUtils.getFromAssets(mContext, "Out_Encrypt_PublicKey.xml");
		} else if ("3".equals(Instance.getInstance().getKeyVersion())) {
			publickey = EncryptPasswordUtils.getFromAssets(mContext, "Out_Encrypt_PublicKey.xml");
		}
		SignData.setPublicKey(sp.getString("public_key", publickey));
		//内容展示页
		for(int i = 0 ; i < paylist.pay_type_list.size() ; i++){
			String lijian = paylist.pay_type_list.get(i).lessen_amount;
			if(lijian != null){
				if((Double.parseDouble(lijian.trim()) > 0) && ("QsPay".equals(paylist.pay_type_list.get(i).pay_type_id))){
					mTextlijianYue.setVisibility(View.VISIBLE);
					mTextlijianYue.setText("立减"+lijian+"元");
				}
			}
		}
		mPayList = paylist;
		// The first entry's amounts fill the summary until the user picks a row; these spans run
		// to the end of the string.
		SpannableString mPayAmount = new SpannableString("支付金额￥"+paylist.pay_type_list.get(0).pay_amount);
		// The order total, not the per-method amount, is what the balance pay dialog shows first.
		mPayMoney = paylist.pay_total_amount;
		mPayAmount.setSpan(new ForegroundColorSpan(0xffce3e8f),4, mPayAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextAcount.setText(mPayAmount);
		SpannableString mPayDisAmount = new SpannableString("优惠金额￥"+paylist.pay_type_list.get(0).lessen_amount);
		mPayDisAmount.setSpan(new ForegroundColorSpan(0xffffb832),4, mPayDisAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextDisAcount.setText(mPayDisAmount);
		List<MPayTypeList> pays = paylist.pay_type_list;
		// Shows the rows for QsPay and AliPaySdk and keeps their amounts; only the entry at index
		// 0 is marked selected.
		for (int i = 0; i< pays.size() ; i++) {
			if ("QsPay".equals(pays.get(i).pay_type_id)) {  
				mRlYue.setVisibility(View.VISIBLE);
				mYueMoneyPay = pays.get(i).pay_amount;
				mYueMoneyDiscount = pays.get(i).lessen_amount;
				// 第一个支付方式默认选中
				if(i == 0){
					setNoSelected();
					mImg1.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_yuanquan_blue));
				}
			} else if ("AliPaySdk".equals(pays.get(i).pay_type_id)) {
				mRlAlipay.setVisibility(View.VISIBLE);
				mAlipayMoneyPay = pays.get(i).pay_amount;
				mAlipayMoneyDiscount = pays.get(i).lessen_amount;
				if(i == 0){
					setNoSelected();
					mImg3.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_yuanquan_blue));
				}
			}
		}
		// Starts the balance request after the pay list is shown; an error leaves mBalanceResult
		// null, so the pay button stays inactive.
		MGetBalanceInfo gbi = new MGetBalanceInfo();
		String str = new HttpParamsHelper<MGetBalanceInfo>().createHttpParamsString(gbi,SignData.getPreInfoObject(mContext),"get_balance_info");
		NetworkRequest.start(mContext,"get_balance_info",str,false,new ResponseCallback() {
			@Override
			public void onSuccess(String str) {
				Log.v("out","结果："+str);
				mBalanceResult = new MBalanceResult();
				mBalanceResult = JSON.parseObject(str, MBalanceResult.class);
			}
			@Override
			public void onLoading() {

			}
			@Override
			public void onError(com.velrodor.network.core.Error error) {

			}
		});
	}

	@Override
	public void sendSing(String sign, String signtype) {
		Log.v("outt", "sign"+sign+"signtype"+signtype);
		mSign = sign;
		mSigntype = signtype;
	}

	@Override
	public void onNegtiveBtnClick(String tag) {
		Log.v("outt","点击了否");
	}
	@Override
	public void onPositiveBtnClick(String tag) {
		Log.v("outt","点击了是");
		// tag is the one the dialog was built with in onClick.
		if ("SetPwd".equals(tag)) {
			// Sends the user to phone confirmation with the set-pay-password code, using the
			// account from the pay list and the phone number from the balance info.
			IntentUtils.goConfirmPhoneAct(mContext, mPayList.pay_account, mBalanceResult.phone_no,PhoneNumConfirmActivity.CODE_TYPE_SET_PAY_PWD);
		} else if ("OpenAcount".equals(tag)) {
			// Opens the open-account screen for the pay list's account id.
			Intent intent = new Intent();
			intent.setClass(this, OpenAcountActivity.class);
			intent.putExtra("account_id", mPayList.pay_account);
			startActivity(intent);
		}
	}
}
