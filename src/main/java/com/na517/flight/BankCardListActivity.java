/*
 * Shows the user's bank cards on a payment screen and starts payment with the card the user taps.
 * onCreate reads the YiLianParam extra, starts a location lookup whose city is later sent with the
 * card, and registers a local broadcast receiver when PayType is 7. onResume fetches the card
 * list. A tap builds a YiLianPayParam with an encrypted card number and device data, then sends
 * SendPayRequest. On success, PayType 7 launches the plugin activity, whose result returns through
 * the receiver, and PayType 8 opens the SMS code screen. mPayParam is kept as a field so the
 * receiver's failure branch can pass it on.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LocationUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.BankCardAdapter;
import com.na517.util.crypt.RsaHelper;
import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;

import java.util.ArrayList;

/**
 * 银联支付银行卡列表
 */
public class BankCardListActivity extends BaseActivity {

	/**
	 * Used both as the receiver's filter action and as the "Broadcast" extra given to the plugin
	 * activity; the two must match for the result to arrive.
	 */
	private final static String BROADCAST_PAY_END = "com.merchant.demo.broadcast";
	private BroadcastReceiver mBrinetecPayBroadcastReceiver;
	private ListView mBankCardListView; // 银行卡列表
	ArrayList<BankCardInfo> mCardLists; // 银行卡数据容器
	BankCardAdapter mAdapter; // 银行卡适配器
	private TextView mPriceTv; // 支付价格
	private Button mAddCardBtn; // 新增银行卡按钮
	private LocationUtils mLocationUtils;
	/**
	 * Filled asynchronously by the location callback; if location fails or has not answered before
	 * a card is tapped, bingingPlace is sent as null.
	 */
	private String mCurrentCity;

	YiLianParam mParam;
	/**
	 * Replaced on every card tap, so it always holds the parameters of the latest pay request.
	 */
	YiLianPayParam mPayParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_list);

		mTitleBar.setTitleTvDrawable(R.drawable.yi_lian_da_img);
		// 设置 银联安全支付 title
		mTitleBar.setTitle("银联安全支付");

		// 实例化定位类
		mLocationUtils = new LocationUtils();
		// Only the city is kept; a failed lookup changes nothing.
		mLocationUtils.setOnLocationSuccess(new LocationUtils.LocationSuccessListener() {

			@Override
			public void onLocationSuccess(BDLocation location) {
				mCurrentCity = location.getCity();
			}

			@Override
			public void onLocationFail() {
			}
		});
		// Started once in onCreate and stopped in onPause; onResume does not restart it.
		mLocationUtils.startLocation();

		mBankCardListView = (ListView) findViewById(R.id.bank_list);
		mAddCardBtn = (Button) findViewById(R.id.bank_new_card_btn);

		mCardLists = new ArrayList<BankCardInfo>();
		mPriceTv = (TextView) findViewById(R.id.bank_pay_price_tv);

		// 获取绑定银行卡的支付参数
		mParam = (YiLianParam) getIntent().getExtras().getSerializable(
				"YiLianParam");
		// Requires the launching Intent to carry a YiLianParam extra. The price is shown with a
		// "￥" prefix after InsuranceUtils.handlePrice formats priceMoney as a string.
		mPriceTv.setText("￥" + InsuranceUtils.handlePrice(mParam.priceMoney + ""));

		// 点击银行卡列表进行绑定支付
		mBankCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // uas统计
                TotalUsaAgent.onClick(mContext, "312", null);
				// The position indexes mCardLists, the list that mAdapter is built over.
				sendPayRequest(position);
			}
		});

		// 点击跳转到添加银行卡界面
		mAddCardBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // uas统计
                TotalUsaAgent.onClick(mContext, "312", null);
				// Forwards this screen's extras, including YiLianParam, to the add-card screen.
				qStartActivity(CompYinLianInfoActivity.class,
						getIntent().getExtras());
			}
		});

		// Built once; each fetch clears and refills the same list and then calls
		// notifyDataSetChanged.
		mAdapter = new BankCardAdapter(mContext, mCardLists);
		mBankCardListView.setAdapter(mAdapter);

		// 如果是易联平台支付
		if (mParam.payParam.PayType == 7) {
			// 初始化易联广播接收器
			initBrinetecPayBroadcastReceiver();
			// 注册监听器
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(BROADCAST_PAY_END);
			mFilter.addCategory(Intent.CATEGORY_DEFAULT);
			// LocalBroadcastManager delivers only in-process broadcasts. The receiver exists only
			// for PayType 7, which is why onDestroy null-checks it.
			LocalBroadcastManager.getInstance(this).registerReceiver(mBrinetecPayBroadcastReceiver, mFilter);
		}

	}

	/**
	 * 获取银行卡列表
	 */
	private void getBankCardInfo() {

		JSONObject obj = new JSONObject();

		// Users who are not logged in are sent as "default", matching sendPayRequest.
		String uName = "default";
		if (ConfigUtils.isUserLogin(mContext)) {
			uName = ConfigUtils.getUserName(mContext);
		}
		obj.put("UName", uName);

		StringRequest.start(mContext, obj.toJSONString(), "GetCardInfo",
				new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						JSONObject json = JSON.parseObject(result);
						// A successful fetch refills the list; otherwise the server's ErrorMsg is
						// toasted with a prefix and the old list stays.
						if ("1".equals(json.get("Result"))) {
							JSONArray arrays = json.getJSONArray("Cards");
							// 清空数组,防止重复添加
							mCardLists.clear();
							int len = arrays.size();
							for (int i = 0; i < len; i++) {
								BankCardInfo bankCard = JSON.parseObject(
										arrays.getString(i), BankCardInfo.class);
								mCardLists.add(bankCard);
							}
							mAdapter.notifyDataSetChanged();
						} else {
							ToastUtil.showMessage(mContext, "获取银行卡信息失败："
									+ json.getString("ErrorMsg"));
						}
					}

					@Override
					public void onLoading(Dialog dialog) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						ToastUtil.showMessage(mContext, error.message);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();

		mTitleBar.setLoginBtnValue("客服");

		// 获取银行卡列表
		getBankCardInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mLocationUtils.stopLocation();
	}

	@Override
	public void loginBtnClick(boolean isLogin) {
		qStartActivity(CustomerServiceActivity.class);
	}

	/**
	 * 初始化平台支付广播接收器
	 */
	private void initBrinetecPayBroadcastReceiver() {
		mBrinetecPayBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (BROADCAST_PAY_END.equals(action)) {
					// The "upPay.Rsp" extra holds a JSON string that is parsed here.
					String result = intent.getExtras().getString("upPay.Rsp");
					JSONObject resultObj = JSON.parseObject(result);
					// Branches on respCode: one value opens the result screen, one only logs, and
					// every other value opens the failure screen.
					if ("0000".equals(resultObj.getString("respCode"))) {
						// 成功
						Bundle successBundle = new Bundle();
						successBundle.putString("payOrder",
								resultObj.getString("MerchOrderId"));
						// Amount arrives as a string and is parsed to a double for the result
						// screen.
						successBundle.putDouble("payPrice",
								Double.parseDouble(resultObj
										.getString("Amount")));
						successBundle.putInt("result",
								1);
						qStartActivity(PayResultActivity.class, successBundle);
					} else if ("W101".equals(resultObj.getString("respCode"))) {
						// 取消
						LogUtils.d("");
					} else {
						// 失败
						Bundle failBundle = new Bundle();
						// The failure screen receives the original mParam and the last mPayParam
						// built by sendPayRequest.
						failBundle.putSerializable("YiLianParam",
								mParam);
						failBundle.putSerializable("PayParam", mPayParam);
						qStartActivity(YiLianPayFailActivity.class, failBundle);
					}
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		if (mBrinetecPayBroadcastReceiver != null) {
			// Unregistered before super.onDestroy, and the field is cleared so unregistering
			// cannot run twice.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBrinetecPayBroadcastReceiver);
			mBrinetecPayBroadcastReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 发送请求(SendPayRequest)，发起支付
	 * 
	 * @param position
	 *            指定点击的银行卡
	 */
	private void sendPayRequest(int position) {
		mPayParam = new YiLianPayParam();
		// A new BankCardInfo copies only selected fields, so the list item keeps its plain card
		// number and only the copy carries the encrypted one.
		BankCardInfo tempCardInfo = new BankCardInfo();
		tempCardInfo.bankName = mCardLists.get(position).bankName;
		tempCardInfo.bankCode = mCardLists.get(position).bankCode;
		tempCardInfo.cardType = mCardLists.get(position).cardType;
		if (ConfigUtils.isUserLogin(mContext)) {
			mPayParam.UName = ConfigUtils.getUserName(mContext);
		} else {
			mPayParam.UName = "default";
		}
		tempCardInfo.cardNum = RsaHelper
				.encryptDataFromStr(mCardLists.get(position).cardNum);
		mPayParam.OrderNo = mParam.payParam.OrderNo;
		mPayParam.PayType = mParam.payParam.PayType;
		mPayParam.PayTotal = mParam.priceMoney;
		String deviceId = Na517App.getInstance().getUniqueDeviceID();
		// Drops the first character of the device ID, e.g. "x12345" becomes "12345"; a null or
		// empty ID becomes "".
		tempCardInfo.IMEI = deviceId == null || deviceId.length() == 0 ? "" : deviceId.substring(1);
		mPayParam.IsFirstPay = "1"; // 首次支付
		// Null when location has not succeeded yet.
		tempCardInfo.bingingPlace = mCurrentCity;
		tempCardInfo.MAC = PhoneUtils.getLocalMacAddress(mContext);
		mPayParam.BankCard = tempCardInfo;

		StringRequest.start(mContext, JSON.toJSONString(mPayParam),
				"SendPayRequest", new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						JSONObject object = JSON.parseObject(result);
						// With Result "1", only PayType 7 or 8 leads anywhere; other types just
						// close the loading dialog.
						if ("1".equals(object.getString("Result"))) {
							if (mParam.payParam.PayType == 7) { // 如果是易联支付
								// 启动易联插件，支付结果由已注册的broadcastReceiver接收
								JSONObject sdkJson = object
										.getJSONObject("YiLianTradeNo");
								// Passes the plugin its broadcast action, an environment flag and
								// the request JSON taken from the YiLianTradeNo object.
								Intent intent = new Intent(mContext,
										BrinetecPluginLoadingActivity.class);
								intent.putExtra("Broadcast",
										BROADCAST_PAY_END);
								intent.putExtra("Environment", "01");
								intent.putExtra("upPay.Req", sdkJson.toString());
								startActivity(intent);
							} else if (mParam.payParam.PayType == 8) { // 短信验证码支付
								// 跳转到输入短信验证码界面
								Bundle bundle = getIntent().getExtras();
								// Reuses this screen's extras bundle, adding PhoneNo and the pay
								// parameters, for the SMS code screen.
								bundle.putString("PhoneNo",
										object.getString("PhoneNo"));
								bundle.putSerializable("PayParam", mPayParam);
								qStartActivity(YiLianHandleActivity.class,
										bundle);
							}
						} else if ("0".equals(object.getString("Result"))) {
							// A "0" Result toasts the server's ErrorMsg; any other value is
							// ignored.
							ToastUtil.showMessage(mContext, "发起支付失败："
									+ object.getString("ErrorMsg"));
						}
					}

					@Override
					public void onLoading(Dialog dialog) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						ToastUtil.showMessage(mContext, error.message);
					}
				});

	}

}
