/*
 * Shows a flight seat's change, refund and endorsement rules as a dialog-style screen, and lets
 * the user go on to booking. The seat, voyage and order objects come from the launching intent,
 * and initView draws the price line from them. The rule text is either used as passed in, or
 * fetched from the "GetBackMealRules" service when it equals "a", and is then split on "&" into
 * three sections. A 2-second timer started in onResume posts message 1 to mHandler if loading is
 * still visible; the handler shows the error layout and clears showResult so a late response
 * cannot overwrite it. Background taps and the back key return the current rules with RESULT_OK,
 * while the book button loads insurance products before opening CreateOrderActivity.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.common.BaseDialogActivity;
import com.na517.model.OrderInfo;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.GetBackMealParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightSeatResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 罚退规定界面
 * 
 */
public class BackMealActivity extends BaseDialogActivity implements View.OnClickListener {

	private RelativeLayout mWholeLay, mNetErrorLay, mChangelay, mReturnLay, mSignedLay;
	private RelativeLayout mContentLay;
	private LinearLayout mLoadingLay, mPriceInfoLay, mRulesContentlay;
	private TextView mChangeConditionTv, mReutrnTv, mSignedTv, mChangeConditionTitleTv, mReutrnTitileTv, mSignedTitleTv,
			mPriceTv, mBookBt;
	private TextView mRulesTv, mRulesTitleTv;
	/**
	 * Holds either "a", which makes loadData request the rules, or the "&"-joined rule text; a
	 * server reply replaces it, and its current value is what callers receive under "ruels".
	 */
	private String mBackMealRules;
	private View mChangeLine1, mChangeLine2, mChangeLine3, mSignedLine1, mSignedLine2, mSignedLine3, mBackLine1,
			mBackLine2, mBackLine3;
	private OrderInfo orderInfo;
	private VoyageInfoParam mVoyageParam;
	private FlightSeatParam mSeatParam;
	private FlightSeatResult flightInfo;
	/**
	 * Read from the "actionEn" extra, default 0; the value 1 hides the price layout in initView.
	 */
	private int mEntrance;
	/**
	 * Created in onCreate on the main thread, so the timer thread's message 1 is handled where
	 * views may be changed.
	 */
	public static Handler mHandler;
	/**
	 * Reset to true on each onResume; the timeout sets it false so loadData's callbacks stop
	 * drawing.
	 */
	private boolean showResult = true;
	/**
	 * A daemon timer (new Timer(true)), cancelled in onDestroy.
	 */
	private Timer mTimer;
	private String[] rulesArray;
	/**
	 * From the "productType" extra; 4 drops the discount from the price text, while onClick and
	 * getInsuranceInfo test flightInfo.ProductType instead.
	 */
	private int mProductType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_back_meal);
		// initData must run first because initView reads mEntrance, mProductType and flightInfo.
		initData();
		initView();
		mTimer = new Timer(true);
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Clearing the flag makes a response that arrives after the timeout leave the
					// error layout in place.
					showResult = false;
					showNetErrorLay();
					break;

				default:
					break;
				}
			};
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		showResult = true;
		// The request starts before the check is scheduled, so onLoading has usually made the
		// loading layout visible by the time the task runs 2000 ms later. Each resume adds another
		// one-shot task to the same timer.
		loadData();
		mTimer.schedule(new TimerTask() {
			public void run() {
				// Runs on the timer thread and only reads visibility and posts a message; the
				// layout change itself happens in handleMessage.
				if (mLoadingLay.getVisibility() == View.VISIBLE) {
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Stops pending timer tasks and drops any queued message 1 before the activity goes away.
		mTimer.cancel();
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	/**
	 * Used both for request failures and for the 2-second timeout.
	 */
	private void showNetErrorLay() {
		mNetErrorLay.setVisibility(View.VISIBLE);
		mLoadingLay.setVisibility(View.GONE);
		mRulesContentlay.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Every extra is optional; with no Bundle all fields stay null or 0. A failed cast skips
		// the reads that follow it, leaving those fields at their defaults.
		Bundle dataBundle = getIntent().getExtras();
		if (dataBundle != null) {
			try {
				mBackMealRules = dataBundle.getString("rules");
				flightInfo = (FlightSeatResult) dataBundle.getSerializable("flightInfo");
				mSeatParam = (FlightSeatParam) dataBundle.getSerializable("mSeatParam");
				mVoyageParam = (VoyageInfoParam) dataBundle.getSerializable("mVoyageParam");
				orderInfo = (OrderInfo) dataBundle.getSerializable("orderInfo");
				mEntrance = dataBundle.getInt("actionEn", 0);
				mProductType = dataBundle.getInt("productType", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mContentLay = (RelativeLayout) findViewById(R.id.content_lay);
		mPriceTv = (TextView) findViewById(R.id.back_meal_price_tv);

		mChangeConditionTv = (TextView) findViewById(R.id.back_meal_change_condition_content_tv);// 具体改签罚则、费用、条件
		mChangeConditionTitleTv = (TextView) findViewById(R.id.back_meal_change_condition_tv);// 改签

		mReutrnTv = (TextView) findViewById(R.id.back_meal_return_content_tv); // 具体退票罚则、费用、条件

		mReutrnTitileTv = (TextView) findViewById(R.id.back_meal_return_tv); // 退票

		mSignedTv = (TextView) findViewById(R.id.back_meal_signed_content_tv); // 具体自愿签罚则、费用、条件
		mSignedTitleTv = (TextView) findViewById(R.id.back_meal_signed_tv); // 自愿签转

		mWholeLay = (RelativeLayout) findViewById(R.id.layout_all);
		mWholeLay.setOnClickListener(this);

		mLoadingLay = (LinearLayout) findViewById(R.id.view_loading);
		mNetErrorLay = (RelativeLayout) findViewById(R.id.back_meal_net_error_lay);
		mPriceInfoLay = (LinearLayout) findViewById(R.id.back_meal_price_lay);
		mRulesTv = (TextView) findViewById(R.id.back_meal_net_error_content_tips);
		mRulesTitleTv = (TextView) findViewById(R.id.back_meal_net_error_title_tips);

		mChangelay = (RelativeLayout) findViewById(R.id.change_condition_lay);
		mReturnLay = (RelativeLayout) findViewById(R.id.return_lay);
		mSignedLay = (RelativeLayout) findViewById(R.id.signed_lay);
		mChangeLine1 = findViewById(R.id.change_condition_top_line);
		mChangeLine2 = findViewById(R.id.change_condition_mid_line);
		mChangeLine3 = findViewById(R.id.change_condition_buttom_line);
		mBackLine1 = findViewById(R.id.return_top_line);
		mBackLine2 = findViewById(R.id.return_mid_line);
		mBackLine3 = findViewById(R.id.return_buttom_line);
		mSignedLine1 = findViewById(R.id.signed_top_line);
		mSignedLine2 = findViewById(R.id.signed_mid_line);
		mSignedLine3 = findViewById(R.id.signed_buttom_line);
		// The error layout's tip text is drawn white and its title hidden.
		mRulesTv.setTextColor(Color.WHITE);
		mRulesTitleTv.setTextColor(Color.WHITE);
		mRulesTitleTv.setVisibility(View.GONE);
		mNetErrorLay.setOnClickListener(this);
		mRulesContentlay = (LinearLayout) findViewById(R.id.back_meal_content_lay);
		mRulesContentlay.setOnClickListener(this);
		mContentLay.setOnClickListener(this);
		mBookBt = (TextView) findViewById(R.id.back_meal_price_Bt);
		mBookBt.setOnClickListener(this);

		if (mEntrance == 1) {
			mPriceInfoLay.setVisibility(View.GONE);
		}
		int grayColor = getResources().getColor(R.color.gray);
		String text=null;
		// For example, SettlePrice 650, SeatMsg "Y" and Discount 8.5 give "￥650\nY8折", because the
		// (int) cast truncates 8.5 to 8; type 4 gives "￥650\nY".
		if(mProductType!=4) {
			text = "￥" + flightInfo.SettlePrice + "\n" + flightInfo.SeatMsg + (int)flightInfo.Discount + "折";
			SpannableString ss3 = new SpannableString(text);
			// The first span doubles the size of the text before the first newline, which is the
			// price; the second span grays everything from that newline to the end.
			ss3.setSpan(new RelativeSizeSpan(2.0f),0,text.indexOf("\n"), 0);
			ss3.setSpan(new ForegroundColorSpan(grayColor), text.indexOf("\n"), text.length(),
					0);
			mPriceTv.setText(ss3);
		} else {
			text = "￥" + flightInfo.SettlePrice + "\n" + flightInfo.SeatMsg ;
			SpannableString ss3 = new SpannableString(text);
			ss3.setSpan(new RelativeSizeSpan(2.0f),0,text.indexOf("\n"), 0);
			ss3.setSpan(new ForegroundColorSpan(grayColor), text.indexOf("\n"), text.length(),
					0);
			mPriceTv.setText(ss3);
		}

	}

	/**
	 * Only a rule value equal to "a" (ignoring case) triggers a request; any other value is shown
	 * directly.
	 */
	private void loadData() {

		if ("a".equalsIgnoreCase(mBackMealRules)) {
			GetBackMealParam param = new GetBackMealParam();
			param.airlineCode = mSeatParam.flightNo;
			// The departure time is sent as orgDate and orgTime joined by one space.
			param.depDate = orderInfo.orgDate + " " + orderInfo.orgTime;
			param.ticketPrice = flightInfo.AduTicketPrice;
			param.seatType = flightInfo.SeatCode;
			param.ArrCity = mSeatParam.dstCity;
			param.depCity = mSeatParam.orgCity;
			param.PType = 0;
			// An empty user name is sent when nobody is logged in.
			param.userName = ConfigUtils.isUserLogin(BackMealActivity.this) ? ConfigUtils
					.getUserName(BackMealActivity.this) : "";
			StringRequest.start(BackMealActivity.this, JSON.toJSONString(param), "GetBackMealRules",
					new ResponseCallback() {

						@Override
						public void onLoading(Dialog dialog) {
							// Making the loading layout visible here is what the onResume timer
							// task checks for.
							mNetErrorLay.setVisibility(View.GONE);
							mRulesContentlay.setVisibility(View.GONE);
							mLoadingLay.setVisibility(View.VISIBLE);
						}

						@Override
						public void onSuccess(String result) {
							JSONObject obj = JSONObject.parseObject(result);
							// The reply is stored even after a timeout, so it is still returned to
							// the caller or passed on to booking.
							mBackMealRules = obj.getString("BackMealRules");
							if (showResult) {
								showRules(mBackMealRules);
							}
						}

						@Override
						public void onError(NAError error) {
							if (showResult) {
								showNetErrorLay();
							}
						}
					});
		} else {
			if (flightInfo != null) {
				showRules(mBackMealRules);
				// Logs elapsed time since Na517App.mCurrentTime.
				LogUtils.e("TIME", "展示数据的时间：" + System.currentTimeMillis());
				LogUtils.e("TIME", "所需时间：" + (System.currentTimeMillis() - com.na517.Na517App.mCurrentTime));
			}
		}
	}

	/**
	 * Splits the rules on "&" into change (index 0), refund (1) and voluntary endorsement (2)
	 * sections. For example, "A&f&C" shows the change and endorsement sections and hides the
	 * refund one. A null or empty value changes nothing, so loading stays visible until the timer
	 * switches to the error layout.
	 */
	private void showRules(String rulesStr) {
		if (!StringUtils.isEmpty(rulesStr)) {
			rulesArray = mBackMealRules.split("&");
			// When all three sections are "f", there is nothing to show, so the error layout is
			// used instead of the content.
			if ("f".equalsIgnoreCase(rulesArray[0]) && "f".equalsIgnoreCase(rulesArray[1])
					&& "f".equalsIgnoreCase(rulesArray[2])) {
				mNetErrorLay.setVisibility(View.VISIBLE);
				mLoadingLay.setVisibility(View.GONE);
				mRulesContentlay.setVisibility(View.GONE);
			} else {
				mRulesContentlay.setVisibility(View.VISIBLE);
				mLoadingLay.setVisibility(View.GONE);
				mNetErrorLay.setVisibility(View.GONE);

				if ("f".equalsIgnoreCase(rulesArray[0])) {
					mChangeConditionTv.setVisibility(View.GONE);
					mChangeConditionTitleTv.setVisibility(View.GONE);
					mChangeLine1.setVisibility(View.GONE);
					mChangeLine2.setVisibility(View.GONE);
					mChangeLine3.setVisibility(View.GONE);
					mChangelay.setVisibility(View.GONE);
				} else {
					// A section ending in a newline is cut at its last newline, so "text\n"
					// becomes "text", and that branch skips StringUtils.toDBC. Other sections pass
					// through toDBC.
					if (rulesArray[0].endsWith("\n")) {
						mChangeConditionTv.setText(rulesArray[0].substring(0, rulesArray[0].lastIndexOf("\n")));
					} else {
						mChangeConditionTv.setText(StringUtils.toDBC(rulesArray[0]));
					}
				}
				// An "f" refund section hides its text, title, all three lines and its container.
				if ("f".equalsIgnoreCase(rulesArray[1])) {
					mReutrnTv.setVisibility(View.GONE);
					mReutrnTitileTv.setVisibility(View.GONE);
					mBackLine1.setVisibility(View.GONE);
					mBackLine2.setVisibility(View.GONE);
					mBackLine3.setVisibility(View.GONE);
					mReturnLay.setVisibility(View.GONE);
				} else {
					if (rulesArray[1].endsWith("\n")) {
						mReutrnTv.setText(rulesArray[1].substring(0, rulesArray[1].lastIndexOf("\n")));
					} else {
						mReutrnTv.setText(StringUtils.toDBC(rulesArray[1]));
					}
				}
				// Same rule for the endorsement section.
				if ("f".equalsIgnoreCase(rulesArray[2])) {
					mSignedTv.setVisibility(View.GONE);
					mSignedTitleTv.setVisibility(View.GONE);
					mSignedLine3.setVisibility(View.GONE);
					mSignedLine2.setVisibility(View.GONE);
					mSignedLine1.setVisibility(View.GONE);
					mSignedLay.setVisibility(View.GONE);
				} else {
					if (rulesArray[2].endsWith("\n")) {
						mSignedTv.setText(rulesArray[2].substring(0, rulesArray[2].lastIndexOf("\n")));
					} else {
						mSignedTv.setText(StringUtils.toDBC(rulesArray[2]));
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the current rules, possibly the fetched ones, with RESULT_OK and
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回
			Intent intent = new Intent();
			intent.putExtra("ruels", mBackMealRules);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The three background views close the screen the same way; only the book button goes on
		// to getInsuranceInfo.
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.layout_all:
			// The click is reported through TotalUsaAgent with id 488, or 493 when the product
			// type is 4.
			if (flightInfo.ProductType != 4) {
				TotalUsaAgent.onClick(BackMealActivity.this, "488", null);
			} else {
				TotalUsaAgent.onClick(BackMealActivity.this, "493", null);
			}
			mIntent.putExtra("ruels", mBackMealRules);
			setResult(RESULT_OK, mIntent);
			finish();
			break;
		case R.id.back_meal_price_Bt:
			// The book click is reported as 489, or 494 for product type 4.
			if (flightInfo.ProductType != 4) {
				TotalUsaAgent.onClick(BackMealActivity.this, "489", null);
			} else {
				TotalUsaAgent.onClick(BackMealActivity.this, "494", null);
			}
			getInsuranceInfo();
			break;
		case R.id.content_lay:
			if (flightInfo.ProductType != 4) {
				TotalUsaAgent.onClick(BackMealActivity.this, "488", null);
			} else {
				TotalUsaAgent.onClick(BackMealActivity.this, "493", null);
			}
			// The parent is asked not to intercept the touch before the screen finishes.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			mIntent.putExtra("ruels", mBackMealRules);
			setResult(RESULT_OK, mIntent);
			finish();
			break;
		case R.id.back_meal_content_lay:
			if (flightInfo.ProductType != 4) {
				TotalUsaAgent.onClick(BackMealActivity.this, "488", null);
			} else {
				TotalUsaAgent.onClick(BackMealActivity.this, "493", null);
			}
			v.getParent().requestDisallowInterceptTouchEvent(true);
			mIntent.putExtra("ruels", mBackMealRules);
			setResult(RESULT_OK, mIntent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取保险信息
	 */
	private void getInsuranceInfo() {
		// Posts an empty JSON object to "InsuranceProduct". Both callbacks fill the voyage and
		// order objects from flightInfo and start CreateOrderActivity unless a product-4 check
		// stops them.
		final Intent intent = new Intent(BackMealActivity.this, CreateOrderActivity.class);
		JSONObject json = new JSONObject();
		StringRequest.start(this, json.toJSONString(), "InsuranceProduct", new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();
				JSONObject obj = JSON.parseObject(result);
				// The shared insurance list is emptied first and refilled by InsuranceUtils only
				// when Result is 1, so a failed result leaves it empty.
				Na517App.mInsList.clear();
				if (1 == obj.getIntValue("Result")) {
					String insInfo = obj.getString("InsuranceList");
					InsuranceUtils.initInsuranceData(insInfo);
				}
				// Empty objects are created when none were passed in, so the seat fields below can
				// be set.
				if (mVoyageParam == null) {
					mVoyageParam = new VoyageInfoParam();
				}
				if (orderInfo == null) {
					orderInfo = new OrderInfo();
				}
				// Product type 4 needs a login: LoginActivity opens with isBack 4 and this screen
				// stays. A logged-in user with no insurance loaded is stopped with a toast when
				// getUMengISEnforceBuyInsurance returns "1".
				if (flightInfo.ProductType == 4) {
					if (!ConfigUtils.isUserLogin(BackMealActivity.this)) {
						ToastUtil.showMessage(BackMealActivity.this, "购买特惠优选产品必须要登录哦");
						Intent loginIntent = new Intent(BackMealActivity.this, LoginActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("isBack", 4);
						loginIntent.putExtras(bundle);
						startActivity(loginIntent);
						return;
					} else if (Na517App.mInsList.size() < 1
							&& "1".equals(UMengParamUtils.getUMengISEnforceBuyInsurance(BackMealActivity.this))) {
						ToastUtil.showMessage(BackMealActivity.this, "网络异常");
						return;
					}
				}
				mVoyageParam.seatClass = flightInfo.SeatCode;
				mVoyageParam.seatMsg = flightInfo.SeatMsg;
				mVoyageParam.discount = flightInfo.Discount;
				mVoyageParam.planeSize = flightInfo.PlaneType;
				orderInfo.seatCode = flightInfo.SeatCode;
				orderInfo.seatMsg = flightInfo.SeatMsg;
				orderInfo.aduTicketPrice = flightInfo.AduTicketPrice;
				orderInfo.spePrice = flightInfo.SpePrice;
				orderInfo.ProductMsg = flightInfo.ProductMsg;
				orderInfo.ProductType = flightInfo.ProductType;
				orderInfo.mIsItinerary = flightInfo.IsItinerary;
				intent.putExtra("param", flightInfo);
				intent.putExtra("orderinfo", orderInfo);
				// Any "F" or "f" anywhere in the rules sends "a" instead, so "A&f&C" becomes "a";
				// otherwise the text is passed unchanged.
				if (mBackMealRules.contains("F") || mBackMealRules.contains("f")) {
					intent.putExtra("ruels", "a");
				} else {
					intent.putExtra("ruels", mBackMealRules);
				}
				intent.putExtra("mSeatParam", mSeatParam);
				ArrayList<VoyageInfoParam> listVoyageInfoParams = new ArrayList<VoyageInfoParam>();
				listVoyageInfoParams.add(mVoyageParam);
				intent.putExtra("voyageParam", listVoyageInfoParams);
				startActivity(intent);
				// Finishing after the launch removes this screen from the back stack.
				finish();
			}

			@Override
			public void onLoading(Dialog dialog) {
				StringRequest.showLoadingDialog(R.string.loading);
			}

			@Override
			public void onError(NAError error) {
				// On failure the insurance list is emptied and the same fields are copied. Because
				// of that, a logged-in product-4 user always meets the enforcement check, and it
				// blocks when the parameter is "1".
				Na517App.mInsList.clear();
				StringRequest.closeLoadingDialog();
				if (mVoyageParam == null) {
					mVoyageParam = new VoyageInfoParam();
				}
				if (orderInfo == null) {
					orderInfo = new OrderInfo();
				}
				mVoyageParam.seatClass = flightInfo.SeatCode;
				mVoyageParam.seatMsg = flightInfo.SeatMsg;
				mVoyageParam.discount = flightInfo.Discount;
				mVoyageParam.planeSize = flightInfo.PlaneType;
				orderInfo.seatCode = flightInfo.SeatCode;
				orderInfo.seatMsg = flightInfo.SeatMsg;
				orderInfo.aduTicketPrice = flightInfo.AduTicketPrice;
				orderInfo.spePrice = flightInfo.SpePrice;
				orderInfo.ProductMsg = flightInfo.ProductMsg;
				orderInfo.ProductType = flightInfo.ProductType;
				orderInfo.mIsItinerary = flightInfo.IsItinerary;
				if (flightInfo.ProductType == 4) {
					if (!ConfigUtils.isUserLogin(BackMealActivity.this)) {
						ToastUtil.showMessage(BackMealActivity.this, "购买特惠优选产品必须要登录哦");
						Intent loginIntent = new Intent(BackMealActivity.this, LoginActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("isBack", 4);
						loginIntent.putExtras(bundle);
						startActivity(loginIntent);
						return;
					} else if (Na517App.mInsList.size() < 1
							&& "1".equals(UMengParamUtils.getUMengISEnforceBuyInsurance(BackMealActivity.this))) {
						ToastUtil.showMessage(BackMealActivity.this, "网络异常");
						return;
					}
				}
				intent.putExtra("mSeatParam", mSeatParam);
				intent.putExtra("param", flightInfo);
				intent.putExtra("orderinfo", orderInfo);
				// Unlike the success path, the rules are passed on as they are, without
				// substituting "a".
				intent.putExtra("ruels", mBackMealRules);
				ArrayList<VoyageInfoParam> listVoyageInfoParams = new ArrayList<VoyageInfoParam>();
				listVoyageInfoParams.add(mVoyageParam);
				intent.putExtra("voyageParam", listVoyageInfoParams);
				startActivity(intent);
				finish();
			}
		});
	}
}
