/*
 * Shows one flight order's details and starts the follow-up actions on it: paying, notifying
 * passengers, buying insurance, refunding and rebooking. An order arrives either as a full
 * OrderInfoData extra or as a push-message TicketMsg. In the push case the details are first
 * fetched from the server. initData fills prices, status, passengers, voyages and button
 * visibility from mDetailInfo. Along the way initVotageData records route and time fields in
 * mOrderInfo, which getTicketRules then sends to request the refund and change rules. Payment
 * either goes through a coupon lookup to PayConfirmActivity or, for product type 4, straight to
 * the cashier SDK, while refund and change hand a converted OrderInfo to the lorberia activities.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaCTBModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.insurance.InsuranceProductListActivity;
import com.na517.model.Passenger;
import com.na517.model.PriceInfo;
import com.na517.model.param.GetBackMealParam;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.TicketMsg;
import com.na517.model.response.UseAbleCouponsResult;
import com.na517.model.response.VoyageResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.pay.model.NaDelivery;
import com.na517.pay.model.NaInnerPayInfo;
import com.na517.pay.model.NaInsurance;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.CopyUtils;
import com.na517.util.DialogUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.IntentUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.finaldb.AirLineFinalUtil;
import com.na517.util.db.Database;
import com.na517.util.db.DatabaseImpl;
import com.na517.view.BadgeView;
import com.na517.view.FlightOfficialTypePriceView;
import com.na517.view.TabLayoutActivity;
import com.velrodor.network.tool.BaseRequest;
import com.lorberia.activity.ApplyRefundActivity;
import com.lorberia.activity.RescheduleFlightActivity;
import com.lorberia.bean.response.Contacter;
import com.lorberia.bean.response.OrderInfo;
import com.lorberia.bean.response.TicketInfo;
import com.lorberia.bean.response.Voyageinfo;
import com.lorberia.db.finaldb.AirportFinalUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String TAG = "OrderDetailActivity";

	/**
	 * Holder for every looked-up view. It is created in initView, so any method that touches it
	 * must run after initView, which onCreate calls before loading data.
	 */
	private OrderDetailView mDetailView;

	/**
	 * 订单详情
	 */
	private OrderInfoData mDetailInfo = null;

	/**
	 * 航程信息，用于获取退改签规则及支付
	 */
	private com.na517.model.OrderInfo mOrderInfo;

	/**
	 * Push-message payload from the intent. getIntentData keeps at most one of this and
	 * mDetailInfo non-null, and onCreate and onNewIntent choose their branch by which one is set.
	 */
	private TicketMsg mNotifyResult = null;

	private int mOrderType;// 3：补保界面

	/**
	 * 购票、改签之后的规则
	 */
	private String mBackMealRules;

	/**
	 * 购票、改签获取规则传入参数
	 */
	private GetBackMealParam mGetRulesParam = new GetBackMealParam();

	/**
	 * Per-passenger ticket price computed in getTicketRules and handed to PayConfirmActivity as
	 * facePrice. It keeps its previous value (0 at first) when getTicketRules returns early for
	 * children, infants or several voyages.
	 */
	private int mFacePrice = 0;

	/**
	 * 退改签规则拆分结果
	 */
	private String[] mRulesArray;

	/**
	 * Opened in getTicketRules only to turn the city names held in mOrderInfo into city codes.
	 */
	private Database mDb;

	/**
	 * 行程单费用
	 */
	private double mPrintPrice;

	/**
	 * Pay button; initData shows it for statuses 1, 107 and 108, and showNotifyPassenger hides it.
	 */
	private RelativeLayout mPaySureBtn;

	/**
	 * 统一SDK的订单信息
	 */
	private OrderInfo mNewOrderInfo = new OrderInfo();

	/**
	 * Passed to NotifyPassengerActivity and used to pick the tracking event. initData sets it to 1
	 * for statuses 1, 107 and 108 and to 2 for status 3; for other statuses it keeps its current
	 * value, which is 2 on the first load.
	 */
	private int mNotifyType = 2;// 商旅订单1：报价,2:保单

	// 订单详情加载完成后获取退改签规则
	private Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs the rules request only after requestNotifyResultDetail has stored mDetailInfo
			// and initData has filled mOrderInfo; the message's what value is ignored. The
			// no-argument Handler binds to the looper of the thread that builds the activity, so
			// this runs on the UI thread.
			getTicketRules();
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		try {
			setContentView(R.layout.activity_order_details);
			mPaySureBtn = (RelativeLayout) findViewById(R.id.order_detail_layout_pay_sure);
			mPaySureBtn.setOnClickListener(this);

			// Passing null makes getIntentData read the launching intent; onNewIntent passes the
			// new intent instead.
			getIntentData(null);

			initView();

			// 清空控件的View，记载所有View
			mDetailView.mLayoutVoyage.removeAllViews();
			mDetailView.mLayoutPassenger.removeAllViews();
			// After getIntentData at most one of the two sources is set, because a push message
			// clears mDetailInfo. If the intent carries neither, no data is loaded and the screen
			// keeps the hidden state set by initView.
			if (mDetailInfo != null
					&& mNotifyResult == null) {
				// initData must run before getTicketRules, since it fills the date, time and
				// cities in mOrderInfo that the rules request reads.
				initData();
				getTicketRules();

			} else if (mNotifyResult != null
					&& mDetailInfo == null) {
				// 从推送通知进入
				cancelNotify();
				// Starts an asynchronous fetch whose success path runs initData and then
				// getTicketRules through mMsgHandler, so nothing after this line may read
				// mDetailInfo yet.
				requestNotifyResultDetail();
				showNotifyPassenger();

				TotalUsaAgent.onClick(mContext, "85", null);
			}
			// Runs whichever branch was taken, so each opening of this screen lowers the stored
			// unread count by one whenever the tab badge exists.
			checkNotifyMsg();
		} catch (Exception e) {
			// Any failure during setup is reported to the analytics agent and swallowed, which
			// leaves a partly filled screen rather than closing the activity.
			TotalUsaAgent.onException(mContext, e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calls setImageOHVisible(false) on every resume, and also hides the login entry while no
		// user is logged in.
		mTitleBar.setImageOHVisible(false);
		if (!ConfigUtils.isUserLogin(mContext)) {
			mTitleBar.setLoginVisible(false);
		}

	}

	/**
	 * 判断未取消的推送信息，取一个减一个
	 */
	private void checkNotifyMsg() {
		// Lowers the unread-push count stored by ConfigUtils and mirrors it on the static tab
		// badge. For example, a stored 3 becomes 2 and the badge shows "2", while 1 or less resets
		// the count to 0 and hides the badge. When TabLayoutActivity has no badge, the stored
		// count is left unchanged.
		LogUtils.e(TAG, "checkNotifyMsg onCreate ");
		int msgSum = ConfigUtils.getNotifyMsgSum(mContext);
		BadgeView badgeView = TabLayoutActivity.mBadgeView;
		if (badgeView != null) {
			LogUtils.e(TAG, "checkNotifyMsg onCreate msg into");
			if (msgSum <= 1) {
				ConfigUtils.setNotifyMsgSum(OrderDetailActivity.this, 0);
				badgeView.hide();
			} else {
				msgSum--;
				ConfigUtils.setNotifyMsgSum(OrderDetailActivity.this, msgSum);
				badgeView.setText(msgSum + "");
				badgeView.show();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtils.e(TAG, "onNewIntent start");
		try {
			// The voyage and passenger rows are cleared first because initData appends rows
			// instead of replacing them; without this, old and new orders would be listed
			// together.
			mDetailView.mLayoutVoyage.removeAllViews();
			mDetailView.mLayoutPassenger.removeAllViews();

			// Unlike onCreate, this path does not rerun initView. Views therefore keep the
			// visibility chosen for the previous order, except where initData changes it.
			getIntentData(intent);
			if (mDetailInfo != null
					&& mNotifyResult == null) {
				initData();
				getTicketRules();
			} else if (mNotifyResult != null
					&& mDetailInfo == null) {

				// 从推送通知进入
				cancelNotify();
				requestNotifyResultDetail();
				showNotifyPassenger();
			}
			checkNotifyMsg();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.e(TAG, "onNewIntent end");

	}

	private void showNotifyPassenger() {
		// For a push with status 1 nothing changes here. For any other status the bottom bar shows
		// only the notify entry, with the pay tips and pay button hidden.
		if (mNotifyResult.orderStatus != 1) {
			mDetailView.mTextPayTips.setVisibility(View.GONE);
			mDetailView.mButtomLayout.setVisibility(View.VISIBLE);
			mDetailView.mLayoutNotify.setVisibility(View.VISIBLE);
			mPaySureBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取购票、改签之后的规则
	 */
	private void getTicketRules() {
		// 儿童或者多程，不调用规则接口
		if (mDetailInfo.listPassengers.get(0).pType
				.equals("1") || mDetailInfo.listVoyage.size() > 1) {
			// The rules service is skipped when the first passenger is a child (pType "1") or the
			// order has more than one voyage; instead the error layout shows a fixed tip. The
			// method expects mDetailInfo with at least one passenger, and mOrderInfo already
			// filled by initData.
			mDetailView.mNetErrorLay.setVisibility(View.VISIBLE);
			mDetailView.mRulesContentLay.setVisibility(View.GONE);
			mDetailView.mLoadingLay.setVisibility(View.GONE);
			mDetailView.mRulesText.setText(getResources().getString(R.string.free_res_cl_infant));
			return;
		}

		// Any infant (pType "2") anywhere in the list triggers the same fixed tip. The request
		// therefore runs only when the first passenger is not a child, no passenger is an infant
		// and there is one voyage.
		for (Passenger passenger : mDetailInfo.listPassengers) {
			// 有婴儿，不调用规则接口
			if (passenger.pType.equals("2")) {
				mDetailView.mNetErrorLay.setVisibility(View.VISIBLE);
				mDetailView.mRulesContentLay.setVisibility(View.GONE);
				mDetailView.mLoadingLay.setVisibility(View.GONE);
				mDetailView.mRulesText.setText(getResources().getString(R.string.free_res_cl_infant));
				return;
			}
		}

		try {
			// mGetRulesParam is a shared field, and each call overwrites the fields set below
			// before sending it.
			mGetRulesParam.airlineCode = mDetailInfo.listVoyage.get(0).flightNo;
			// Joins the "yyyy-MM-dd" date and "HH:mm" time that initVotageData stored from the
			// voyage's takeoff time.
			mGetRulesParam.depDate = mOrderInfo.orgDate + " " + mOrderInfo.orgTime;
			// 设置价格 注意判断
			if (mDetailInfo.listPassengers != null
					&& mDetailInfo.listPassengers.size() > 0) {
				// The cast applies to oldMoney before the division, so both steps truncate. For
				// example, oldMoney 1250.8 for 3 passengers gives (int) 1250.8 = 1250, then 1250 /
				// 3 = 416.
				mGetRulesParam.ticketPrice = (int) mDetailInfo.oldMoney
						/ mDetailInfo.listPassengers.size();

				// 记录，投保是校验
				mFacePrice = mGetRulesParam.ticketPrice;
			} else {
				mGetRulesParam.ticketPrice = 0;
			}

			mDb = new DatabaseImpl(mContext);
			mGetRulesParam.seatType = mDetailInfo.listVoyage.get(0).seatClass;

			// Any exception thrown while building these parameters is caught below and shown as
			// the error layout.
			mGetRulesParam.ArrCity = mDb.getCity(mOrderInfo.dstChCity).code;
			mGetRulesParam.depCity = mDb.getCity(mOrderInfo.orgChCity).code;
			mGetRulesParam.orderID = mDetailInfo.orderBase.id;
			mGetRulesParam.orderStatus = mDetailInfo.orderBase.orderStatus;
			mGetRulesParam.PType = 0;
			// An empty user name is sent when nobody is logged in.
			mGetRulesParam.userName = ConfigUtils.isUserLogin(mContext) ? ConfigUtils
					.getUserName(mContext) : "";

			LogUtils.e(TAG, "GET_BACK_MEAL start ");

			// Each callback leaves exactly one of the loading, content and error layouts visible,
			// and onLoading shows the loading layout while the request runs.
			StringRequest.start(mContext,
					JSON.toJSONString(mGetRulesParam), "GetBackMealRules", new ResponseCallback() {
						@Override
						public void onSuccess(String result) {
							LogUtils.e(TAG, "GET_BACK_MEAL onSuccess rules="
									+ result);
							JSONObject obj = JSONObject.parseObject(result);
							// The rules arrive as one string in the BackMealRules field, and
							// showRules splits it into its three sections.
							mBackMealRules = obj.getString("BackMealRules");

							if (!StringUtils.isEmpty(mBackMealRules)) {
								LogUtils.e(TAG, "GET_BACK_MEAL IF INTO mBackMealRules="
										+ mBackMealRules);
								showRules(mBackMealRules);
							} else {
								mDetailView.mNetErrorLay.setVisibility(View.VISIBLE);
								mDetailView.mRulesContentLay
										.setVisibility(View.GONE);
								mDetailView.mLoadingLay.setVisibility(View.GONE);
							}
						}

						@Override
						public void onLoading(Dialog view) {
							mDetailView.mNetErrorLay.setVisibility(View.GONE);
							mDetailView.mRulesContentLay
									.setVisibility(View.GONE);
							mDetailView.mLoadingLay.setVisibility(View.VISIBLE);
						}

						@Override
						public void onError(NAError error) {
							mDetailView.mNetErrorLay.setVisibility(View.VISIBLE);
							mDetailView.mRulesContentLay
									.setVisibility(View.GONE);
							mDetailView.mLoadingLay.setVisibility(View.GONE);
						}
					});


			} catch (Exception exp) {
				exp.printStackTrace();
				TotalUsaAgent.onException(mContext, exp);
				mDetailView.mNetErrorLay.setVisibility(View.VISIBLE);
				mDetailView.mRulesContentLay.setVisibility(View.GONE);
				mDetailView.mLoadingLay.setVisibility(View.GONE);

			}

	}

	/**
	 * 推送消息 跳转到详情页
	 */

	private void requestNotifyResultDetail() {

		// Request body for the OrderDetailAid service, filled from the push payload.
		JSONObject jsonObject = new JSONObject();

		// 商旅消息
		if (mNotifyResult != null) {
			// The order number and message type come straight from the push; Tel is added only
			// when it is non-empty.
			jsonObject.put("OrderNo", mNotifyResult.orderId);
			jsonObject.put("NotifyType", mNotifyResult.notifyMsgType);

			if (!StringUtils.isEmpty(mNotifyResult.tel)) {
				jsonObject.put("Tel", mNotifyResult.tel);
			}
		} else {
			if (StringUtils.isEmpty(mNotifyResult.orderId)) {
				ToastUtil.showMessage(mContext, "未获取到订单，请重试");
				return;
			}

			// 低价消息推送过来，只传机票的商品类型
			jsonObject.put("OrderNo", mNotifyResult.orderId);
			jsonObject
					.put("NotifyType", 1);
		}

		String jsonString = jsonObject.toString();
		LogUtils.e(TAG, "getOrderDetailRequest jsonString=" + jsonString);

		// A successful response replaces mDetailInfo wholesale, so any order shown before is
		// overwritten.
		StringRequest.start(OrderDetailActivity.this, jsonString,
				"OrderDetailAid", new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						LogUtils.e(TAG, "getOrderDetailRequest result=" + result);
						try {
							OrderInfoData oResult = JSON.parseObject(result,
									OrderInfoData.class);

							// initData dereferences all five of these parts. A response missing
							// any of them is rejected with a toast, and the screen stays without
							// order data.
							if (oResult != null
									&& oResult.orderBase != null
									&& oResult.contact != null
									&& oResult.listPassengers != null
									&& oResult.listVoyage != null) {

								mDetailInfo = oResult;
								mDetailInfo.orderBase = oResult.orderBase;
								mDetailInfo.orderBase.subject = oResult.subject;

								initData();
								// getTicketRules is posted rather than called, so it runs after
								// this callback returns.
								mMsgHandler.sendEmptyMessage(1);

							} else {
								LogUtils.e(TAG, "getOrderDetailRequest oResult error");
								ToastUtil
										.showMessage(mContext, R.string.create_order_refer_error);
							}
							// The loading dialog is closed on both the accepted and rejected
							// paths, and the catch below closes it too.
							StringRequest.closeLoadingDialog();
						} catch (Exception exp) {
							TotalUsaAgent.onException(mContext, exp);
							exp.printStackTrace();
							StringRequest.closeLoadingDialog();
							ToastUtil.showMessage(mContext, R.string.create_order_refer_error);
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.order_detail_loading);
					}

					@Override
					public void onError(NAError error) {
						try {
							LogUtils.e(TAG, error.code + "");
							StringRequest.closeLoadingDialog();

							// Error code 57 selects one message resource, and every other code
							// selects another.
							if (error.code == 57) {
								ToastUtil.showMessage(mContext,
										R.string.create_order_refer_error);
							} else {
								ToastUtil.showMessage(mContext,
										R.string.order_list_refer_error);
							}
						} catch (Exception exp) {
							StringRequest.closeLoadingDialog();
							exp.printStackTrace();
							ToastUtil.showMessage(mContext,
									R.string.create_order_refer_error);
						}
					}
				});

	}

	private void showRules(String rules) {
		// Expects at least three '&'-separated parts, filling the change-condition, refund and
		// endorsement views in that order; fewer parts throw on the index reads. split drops
		// trailing empty strings, so "a&b&" yields only two parts.
		if (StringUtils.isEmpty(rules)) {
			return;
		}
		// Splits the field rather than the parameter; the only caller passes that same field, so
		// both hold the same text.
		mRulesArray = mBackMealRules.split("&");
		// 没有规则的退改签
		if ("f".equalsIgnoreCase(mRulesArray[0])
				&& "f".equalsIgnoreCase(mRulesArray[1])
				&& "f".equalsIgnoreCase(mRulesArray[2])) {
			// A part equal to "f", in any case, marks that section as absent. When all three are
			// absent, the error layout is shown instead of empty content.
			mDetailView.mNetErrorLay.setVisibility(View.VISIBLE);
			mDetailView.mRulesContentLay.setVisibility(View.GONE);
			mDetailView.mLoadingLay.setVisibility(View.GONE);
		} else {
			mDetailView.mNetErrorLay.setVisibility(View.GONE);
			mDetailView.mRulesContentLay.setVisibility(View.VISIBLE);
			mDetailView.mLoadingLay.setVisibility(View.GONE);
			// An absent section hides its text, its title, its three divider lines and its
			// container, so no empty row remains.
			if ("f".equalsIgnoreCase(mRulesArray[0])) {
				mDetailView.mChangeConditionTv.setVisibility(View.GONE);
				mDetailView.mChangeConditionTitleTv.setVisibility(View.GONE);
				mDetailView.mChangeLine1.setVisibility(View.GONE);
				mDetailView.mChangeLine2.setVisibility(View.GONE);
				mDetailView.mChangeLine3.setVisibility(View.GONE);
				mDetailView.mChangelay.setVisibility(View.GONE);
			} else {
				// A trailing newline is cut at its last occurrence, so "text\n" becomes "text".
				// Only text without a trailing newline goes through StringUtils.toDBC.
				if (mRulesArray[0].endsWith("\n")) {
					mDetailView.mChangeConditionTv.setText(mRulesArray[0]
							.substring(0, mRulesArray[0].lastIndexOf("\n")));
				} else {
					mDetailView.mChangeConditionTv.setText(StringUtils
							.toDBC(mRulesArray[0]));
				}
			}

			// The second part is handled the same way in the refund-rule views, and the third part
			// below in the endorsement views.
			if ("f".equalsIgnoreCase(mRulesArray[1])) {
				mDetailView.mReutrnTv.setVisibility(View.GONE);
				mDetailView.mReutrnTitileTv.setVisibility(View.GONE);
				mDetailView.mBackLine1.setVisibility(View.GONE);
				mDetailView.mBackLine2.setVisibility(View.GONE);
				mDetailView.mBackLine3.setVisibility(View.GONE);
				mDetailView.mReturnLay.setVisibility(View.GONE);
			} else {
				if (mRulesArray[1].endsWith("\n")) {
					mDetailView.mReutrnTv.setText(mRulesArray[1].substring(0,
							mRulesArray[1].lastIndexOf("\n")));
				} else {
					mDetailView.mReutrnTv.setText(StringUtils
							.toDBC(mRulesArray[1]));
				}
			}

			if ("f".equalsIgnoreCase(mRulesArray[2])) {
				mDetailView.mSignedTv.setVisibility(View.GONE);
				mDetailView.mSignedTitleTv.setVisibility(View.GONE);
				mDetailView.mSignedLine3.setVisibility(View.GONE);
				mDetailView.mSignedLine2.setVisibility(View.GONE);
				mDetailView.mSignedLine1.setVisibility(View.GONE);
				mDetailView.mSignedLay.setVisibility(View.GONE);
			} else {
				if (mRulesArray[2].endsWith("\n")) {
					mDetailView.mSignedTv.setText(mRulesArray[2].substring(0,
							mRulesArray[2].lastIndexOf("\n")));
				} else {
					mDetailView.mSignedTv.setText(StringUtils
							.toDBC(mRulesArray[2]));
				}
			}
		}
	}

	private void cancelNotify() {
		// A notification id of 0 is treated as none; otherwise the matching system notification is
		// removed once its order is opened.
		if (mNotifyResult.id != 0) {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			LogUtils.e(TAG, "cancelNotify mNotifyResult.notifyID=" + mNotifyResult.notifyID);
			mNotificationManager.cancel(mNotifyResult.id);
		}
	}

	/**
	 * 读取 Intent 中的订单详情或推送消息
	 */
	private void getIntentData(Intent intent) {
		// Reads the launching intent when called with null, or the intent passed in by
		// onNewIntent.
		if (intent == null) {
			LogUtils.e(TAG, "activity into");
			intent = getIntent();
		} else {
			LogUtils.e(TAG, "activity notify into");
		}
		// Both sources are cleared first, so data from an earlier intent never survives a new one.
		mDetailInfo = null;
		mNotifyResult = null;

		// getExtras() must be non-null here. The "notifyResult" and "orderinfo" extras are read
		// independently.
		mNotifyResult = (TicketMsg) intent.getExtras().getSerializable(
				"notifyResult");

		mDetailInfo = (OrderInfoData) intent
				.getSerializableExtra("orderinfo");

		// OrderType defaults to 0. The value 3 marks the supplementary-insurance flow, which
		// changes the totals in initData and the payment path in onClick and getFavorablePrice.
		mOrderType = intent.getIntExtra("OrderType", 0);
		// A push payload wins: when both extras are present the order data is dropped, so the push
		// branch runs and fetches fresh details.
		if (mNotifyResult != null) {
			mDetailInfo = null;
		}
	}

	/**
	 * Creates the view holder and looks up every view once. Refund, change, notify and the bottom
	 * bar start hidden, and initData later shows the ones that match the order status. They stay
	 * hidden if no order data arrives.
	 */
	@SuppressLint("CutPasteId")
	private void initView() {
		mDetailView = new OrderDetailView();

		// The title bar's right button becomes a phone icon, and rightBtnClick handles its clicks.
		setTitleBarTitle(R.string.order_detail_title);
		setTitleRightButtonVivible(true);
		setTitleRightButtonDrawable(R.drawable.order_details_tel);

		mDetailView.mTextPriceSum = (TextView) findViewById(R.id.order_details_text_prices);
		mDetailView.mTextPriceSumShow = (TextView) findViewById(R.id.order_details_text_price_show);
		mDetailView.mTextStatus = (TextView) findViewById(R.id.order_details_text_status);
		mDetailView.mTextOrderNum = (TextView) findViewById(R.id.order_details_text_number);
		mDetailView.mTextAbolishTicket = (TextView) findViewById(R.id.order_details_text_abolish_ticket);
		mDetailView.mLayoutAbolishTicket = (LinearLayout) findViewById(R.id.order_detail_layout_abolish_ticket);
		mDetailView.mTextContactNameTel = (TextView) findViewById(R.id.order_details_text_name_tel);
		mDetailView.mTextContactAddress = (TextView) findViewById(R.id.order_details_text_address);
		mDetailView.mTextPayTips = (TextView) findViewById(R.id.order_details_text_pay_tips); // 支付取票时间文字

		mDetailView.mLayoutContactAddress = (LinearLayout) findViewById(R.id.order_details_layout_address);
		mDetailView.mLayoutPassenger = (LinearLayout) findViewById(R.id.order_details_layout_passengers);
		mDetailView.mLayoutVoyage = (LinearLayout) findViewById(R.id.order_details_layout_voyage);

		mDetailView.mButtomLayout = (LinearLayout) findViewById(R.id.order_detail_frame);// 包含 退票

		mDetailView.mLayoutNotify = (RelativeLayout) findViewById(R.id.order_detail_layout_btm_notify);// 底部按钮

		mDetailView.mLayoutRefund = (RelativeLayout) findViewById(R.id.order_detail_layout_refund);// 退票
		mDetailView.mLayoutChange = (RelativeLayout) findViewById(R.id.order_detail_layout_change);// 改签

		mDetailView.mLayoutBuyInsurance = (RelativeLayout) findViewById(R.id.order_detail_layout_buy_insurance);// 购买保险

		mDetailView.mBtnNotify = (TextView) findViewById(R.id.order_details_btn_notify);// 通知乘机人

		mDetailView.mTextShowMealRulse = (TextView) findViewById(R.id.order_details_show_rules_tv);// 展开规则
		mDetailView.mBackMealRulesLay = (FrameLayout) findViewById(R.id.back_meal_frame_lay);
		mDetailView.mLoadingLay = (LinearLayout) findViewById(R.id.view_loading);
		mDetailView.mRulesContentLay = (LinearLayout) findViewById(R.id.back_meal_content_lay);
		mDetailView.mShowRullLay = (LinearLayout) findViewById(R.id.order_details_show_rules_lay);
		mDetailView.mNetErrorLay = (RelativeLayout) findViewById(R.id.order_detail_back_meal_net_error_lay);

		mDetailView.mChangeConditionTv = (TextView) findViewById(R.id.back_meal_change_condition_content_tv);
		mDetailView.mChangeConditionTitleTv = (TextView) findViewById(R.id.back_meal_change_condition_tv);
		mDetailView.mReutrnTv = (TextView) findViewById(R.id.back_meal_return_content_tv);
		mDetailView.mRulesText = (TextView) findViewById(R.id.back_meal_content_tips);
		mDetailView.mReutrnTitileTv = (TextView) findViewById(R.id.back_meal_return_tv);
		mDetailView.mSignedTv = (TextView) findViewById(R.id.back_meal_signed_content_tv);
		mDetailView.mSignedTitleTv = (TextView) findViewById(R.id.back_meal_signed_tv);

		mDetailView.mLayoutRefund.setVisibility(View.GONE);
		mDetailView.mLayoutChange.setVisibility(View.GONE);

		mDetailView.mChangelay = (RelativeLayout) findViewById(R.id.change_condition_lay);
		mDetailView.mReturnLay = (RelativeLayout) findViewById(R.id.return_lay);
		mDetailView.mSignedLay = (RelativeLayout) findViewById(R.id.signed_lay);

		mDetailView.mChangeLine1 = findViewById(R.id.change_condition_top_line);
		mDetailView.mChangeLine2 = findViewById(R.id.change_condition_mid_line);
		mDetailView.mChangeLine3 = findViewById(R.id.change_condition_buttom_line);

		mDetailView.mBackLine1 = findViewById(R.id.return_top_line);
		mDetailView.mBackLine2 = findViewById(R.id.return_mid_line);
		mDetailView.mBackLine3 = findViewById(R.id.return_buttom_line);

		mDetailView.mSignedLine1 = findViewById(R.id.signed_top_line);
		mDetailView.mSignedLine2 = findViewById(R.id.signed_mid_line);
		mDetailView.mSignedLine3 = findViewById(R.id.signed_buttom_line);
		mDetailView.mTvZiqu = (TextView) findViewById(R.id.tv_order_ziqu);

		mDetailView.mLayoutNotify.setVisibility(View.GONE);
		mDetailView.mButtomLayout.setVisibility(View.GONE);

		mDetailView.mLayoutChange.setOnClickListener(this);
		mDetailView.mLayoutRefund.setOnClickListener(this);
		mDetailView.mLayoutNotify.setOnClickListener(this);
		mDetailView.mTextShowMealRulse.setOnClickListener(this);
		mDetailView.mShowRullLay.setOnClickListener(this);
		mDetailView.mShowRullLay.setOnClickListener(this);
	}

	/**
	 * Fills the screen from mDetailInfo and builds mOrderInfo for the rules request and payment.
	 * It assumes orderBase, listPassengers, listVoyage and contact are non-null, as
	 * requestNotifyResultDetail checks. Totals are worked out first, then status, passengers,
	 * contact and voyages, and last the actions offered for the status.
	 */
	@SuppressLint("InflateParams")
	private void initData() {

		boolean bRst = ConfigUtils.isUserLogin(mContext);

		// A new mOrderInfo is made on each call, so route fields from a previous order cannot
		// carry over; initVotageData fills it.
		mOrderInfo = new com.na517.model.OrderInfo();

		mPrintPrice = mDetailInfo.printMoney;
		double totlePrice = mDetailInfo.priceSum;

		// The mailing fee counts in both the amount due and the printed total.
		if (mDetailInfo.delivery != null) {
			totlePrice += mDetailInfo.delivery.MailingFee;
			mPrintPrice += mDetailInfo.delivery.MailingFee;
		}
		// 判断是否有补保价格
		double insProfits = 0.0;
		// In the supplementary-insurance flow, the order fee is moved out of the amount due and
		// into the saving shown to the user.
		if (mOrderType == 3) {
			totlePrice = totlePrice - mDetailInfo.OrderFeeMoney;
			insProfits += mDetailInfo.OrderFeeMoney;
		}

		// 累加保险价格及保险差价
		int size = mDetailInfo.listPassengers.size();
		// Only passengers whose insurance KeyID is not "0" count. For example, priceSum 800, a
		// mailing fee of 10 and one insured passenger with RealPrice 30 and BuyerPrice 20 give a
		// total of 830, a printed price of printMoney + 10 + 30, and insProfits of 10.
		for (int i = 0; i < size; i++) {
			if (mDetailInfo.listPassengers.get(i).Insurance != null
					&& !"0".equals(mDetailInfo.listPassengers.get(i).Insurance.KeyID)) {
				mPrintPrice += mDetailInfo.listPassengers.get(i).Insurance.RealPrice;
				totlePrice += mDetailInfo.listPassengers.get(i).Insurance.BuyerPrice;
				insProfits += (mDetailInfo.listPassengers.get(i).Insurance.RealPrice - mDetailInfo.listPassengers
						.get(i).Insurance.BuyerPrice);
			}
		}

		// 需要在同一个textView中设置字体不同的大小，带层次的textview
		String priceTmp = "￥" + InsuranceUtils.handlePrice(totlePrice + "");
		// priceTmp holds only the currency sign and the total, so its length marks where the spans
		// end. prices continues with the printed price and the saving from the format resource.
		String prices = "￥" + InsuranceUtils.handlePrice(totlePrice + "");
		String formatText = getString(R.string.order_details_price_show);
		prices += String.format(formatText, InsuranceUtils.handlePrice(mPrintPrice + ""),
				InsuranceUtils.handlePrice((mDetailInfo.freeMoney + insProfits) + ""));
		SpannableString ss1 = new SpannableString(prices);
		int color = getResources().getColor(R.color.font_underliner_color);
		// The size span starts at index 1 so the currency sign keeps normal size, while the colour
		// span also covers the sign. For a priceTmp of length 4, the size applies to indexes 1 to
		// 3 and the colour to 0 to 3.
		ss1.setSpan(new RelativeSizeSpan(1.5f), 1, priceTmp.length(), 0);
        ss1.setSpan(new ForegroundColorSpan(color), 0, priceTmp.length(), 0);
		mDetailView.mTextPriceSum.setText(ss1);

		// Status 3 with OrderFlag set shows a fixed two-line HTML status instead of the standard
		// text and colour from OrderBaseInfoParam.
		if (mDetailInfo.orderBase.orderStatus == 3) {
			if (mDetailInfo.orderBase.OrderFlag) {
				mDetailView.mTextStatus.setText(Html
						.fromHtml("<font color=\"#33CC00\">已经出票 </font><br><font color=\"#FF0000\">行程单代扣失败，余额不足</font>"));
			} else {
				mDetailView.mTextStatus.setTextColor(OrderBaseInfoParam
						.getOrderStatusColor(mContext, mDetailInfo.orderBase.orderStatus));
				mDetailView.mTextStatus.setText(OrderBaseInfoParam.getOrderStatusString(mContext,
						mDetailInfo.orderBase.orderStatus));
			}
		} else {
			mDetailView.mTextStatus.setTextColor(OrderBaseInfoParam.getOrderStatusColor(mContext,
					mDetailInfo.orderBase.orderStatus));
			mDetailView.mTextStatus.setText(OrderBaseInfoParam.getOrderStatusString(mContext,
					mDetailInfo.orderBase.orderStatus));
		}
		mDetailView.mTextStatus.invalidate();

		mDetailView.mTextOrderNum.setText(mDetailInfo.orderBase.id);

		// The abolish-ticket row is hidden when the server sends no time.
		if (!StringUtils.isEmpty(mDetailInfo.invalidTicketTime)) {
			mDetailView.mTextAbolishTicket.setText(mDetailInfo.invalidTicketTime);
		} else {
			mDetailView.mLayoutAbolishTicket.setVisibility(View.GONE);
		}

		// 乘机人
		ArrayList<Passenger> listPassengers = mDetailInfo.listPassengers;

		// Appends one inflated row per passenger to mLayoutPassenger; callers clear that layout
		// before reloading.
		for (Passenger passengers : listPassengers) {

			View view = LayoutInflater.from(mContext).inflate(
					R.layout.order_details_passengers_item, null);

			PassengerView pView = new PassengerView();
			pView.mTextIdNumber = (TextView) view
					.findViewById(R.id.order_detail_item_text_id_num);
			pView.mTextTicketNumber = (TextView) view
					.findViewById(R.id.order_detail_item_text_ticketnum);
			pView.mTextName = (TextView) view
					.findViewById(R.id.order_detail_item_text_name);
			pView.mTextType = (TextView) view
					.findViewById(R.id.order_detail_item_text_type);
			pView.mTextIdType = (TextView) view
					.findViewById(R.id.order_detail_item_text_id_type);
			pView.mLayoutTicket = (LinearLayout) view
					.findViewById(R.id.order_detail_item_layout_ticket);
			pView.mInsuranceTv = (TextView) view.findViewById(R.id.order_detail_item_text_insurance);

			pView.mTextIdNumber.setText(passengers.idNumber);
			pView.mTextName.setText(passengers.name);

			// 投保信息
			if (passengers.Insurance == null) {
				// 没有投保
				pView.mInsuranceTv.setText("未在手机端购买保险");
			} else if (passengers.Insurance.KeyID.equals("0")) {
				pView.mInsuranceTv.setText("未在手机端购买保险");
			} else {
				// Insured rows show RealPrice through handlePrice followed by the currency unit.
				// insuranceStatus 1 to 3 add a coloured note, 0 shows the price alone, and any
				// other value leaves the row's layout text.
				String insValueStr = InsuranceUtils.handlePrice(passengers.Insurance.RealPrice + "")
						+ "元";
				// 投保失败
				if (passengers.insuranceStatus == 1) {
					pView.mInsuranceTv.setText(Html.fromHtml(insValueStr
							+ "（<font color=\"#ff0000\">投保失败，余额不足</font>）"));
				} else if (passengers.insuranceStatus == 2) {
					pView.mInsuranceTv.setText(Html.fromHtml(insValueStr
							+ "（<font color=\"#ffA901\">投保公司拒绝，退保</font>）"));
				} else if (passengers.insuranceStatus == 3) {
					pView.mInsuranceTv.setText(Html.fromHtml(insValueStr
							+ "（<font color=\"#ffA901\">退保成功</font>）"));
				} else if (passengers.insuranceStatus == 0) {
					pView.mInsuranceTv.setText(insValueStr);
				}
			}
			LogUtils.e("debug", "initData passengers.pType=" + passengers.pType);
			// pType "0", "1" and "2" map to the adult, child and infant labels; any other value
			// leaves the layout's text.
			if ("0".equals(passengers.pType)) {
				pView.mTextType.setText(getString(R.string.adult));
			} else if ("1".equals(passengers.pType)) {
				pView.mTextType.setText(getString(R.string.child));
			} else if ("2"
					.equals(passengers.pType)) {
				pView.mTextType.setText(getString(R.string.infant));
			}

			pView.mTextIdType.setText(Passenger.getIdTypeResId(passengers.idType));

			// 显示票号
			pView.mTextTicketNumber.setText("");

			if (!StringUtils.isEmpty(passengers.ticketNum)) {
				pView.mTextTicketNumber.setText(passengers.ticketNum);
			}

			mDetailView.mLayoutPassenger.addView(view);
		}

		mDetailView.mTextContactNameTel.setText(mDetailInfo.contact
				.getName() + "    " + mDetailInfo.contact.getTel());

		if (mDetailInfo.delivery != null) {
			// Delivery type 2 shows the address under a self-pickup label, other types keep the
			// default label, and an empty address hides the row. With no delivery object, the row
			// keeps its layout visibility.
			if (!StringUtils.isEmpty(mDetailInfo.delivery.address) && mDetailInfo.delivery.type != 2) {
				mDetailView.mTextContactAddress
						.setText(mDetailInfo.delivery.address);
				mDetailView.mLayoutContactAddress.setVisibility(View.VISIBLE);
			} else if (!StringUtils.isEmpty(mDetailInfo.delivery.address) && mDetailInfo.delivery.type == 2) {
				mDetailView.mTextContactAddress
						.setText(mDetailInfo.delivery.address);
				mDetailView.mTvZiqu.setText("自取地址");
				mDetailView.mLayoutContactAddress.setVisibility(View.VISIBLE);
			} else {
				mDetailView.mLayoutContactAddress.setVisibility(View.GONE);

			}
		}

		// 保存Subject
		mDetailInfo.orderBase.subject = mDetailInfo.subject;
		/** 航程列表 */
		initVotageView();

		// 支付取票时间
		mDetailView.mTextPayTips.setVisibility(View.GONE);

		/** 支付按钮显示 */
		if (mDetailInfo.orderBase.orderStatus == 1
				|| mDetailInfo.orderBase.orderStatus == 108
				|| mDetailInfo.orderBase.orderStatus == 107) {
			// Statuses 1, 107 and 108 show the bottom bar with the pay tips and pay button, and
			// relabel the notify entry.
			mDetailView.mButtomLayout.setVisibility(View.VISIBLE);
			mDetailView.mTextPayTips.setVisibility(View.VISIBLE);
			mPaySureBtn.setVisibility(View.VISIBLE);

			mDetailView.mBtnNotify.setText("报价");
			mNotifyType = 1;
		}

		/** 通知乘客按钮显示 */
		if (mDetailInfo.orderBase.orderStatus == 3
				|| mDetailInfo.orderBase.orderStatus == 1) {

			// Statuses 3 and 1 also show the notify entry. Because this block runs after the pay
			// block, mNotifyType ends as 2 for status 3 and as 1 for status 1.
			mDetailView.mButtomLayout.setVisibility(View.VISIBLE);
			mDetailView.mLayoutNotify.setVisibility(View.VISIBLE);
			mNotifyType = 1;

			if (mDetailInfo.orderBase.orderStatus == 3) {
				// Refund and change are offered only for status 3, and they are hidden again at
				// the end when no user is logged in.
				mDetailView.mLayoutRefund.setVisibility(View.VISIBLE);
				mDetailView.mLayoutChange.setVisibility(View.VISIBLE);

				showTipGuide(mDetailView.mLayoutNotify,
						R.drawable.ic_weather_guide_add_weather, Gravity.TOP, 0,
						2, 1.0f);
				mNotifyType = 2;
			}
		}

		// 退款订单显示退款金额
		if (mDetailInfo != null
				&& mDetailInfo.orderBase.orderStatus == 5
				|| mNotifyResult != null
				&& mNotifyResult.notifyMsgType == 5) {
			// Java binds && before ||, so this block runs for a loaded order with status 5 or for
			// a push of message type 5. It replaces the total with the refund amount and truncates
			// the handling fee to an int, so a handlingSum of 35.6 shows as 35.
			mDetailView.mTextPriceSumShow
					.setText(R.string.order_details_price_sum_refund);
			priceTmp = "￥" + mDetailInfo.refundMoney ;
			prices = "￥" + mDetailInfo.refundMoney;
			formatText = getString(R.string.order_details_price_show_refund);
			prices += String.format(formatText, (int)mDetailInfo.handlingSum);
			SpannableString ss11 = new SpannableString(prices);
			color = getResources().getColor(R.color.font_underliner_color);
			ss11.setSpan(new RelativeSizeSpan(1.5f), 1, priceTmp.length(), 0);
	        ss11.setSpan(new ForegroundColorSpan(color), 0, priceTmp.length(), 0);
			mDetailView.mTextPriceSum.setText(ss11);
		}
		try {

			// Parses the first voyage's takeoff time as "yyyy-MM-dd HH:mm"; if the string does not
			// parse, the insurance entry is left as it was.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date takeOffDate = sdf
					.parse(mDetailInfo.listVoyage.get(0).takeOffTime);

			// Insurance purchase is offered only for status 3 before takeoff, that is while now
			// minus takeoff is negative. The click listener is attached only here.
			if (mDetailInfo.orderBase.orderStatus == 3
					&& ((new Date().getTime() - takeOffDate.getTime()) < 0)) {
				mDetailView.mLayoutBuyInsurance.setVisibility(View.VISIBLE);
				mDetailView.mLayoutBuyInsurance.setOnClickListener(this);

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 如果未登录，不可操作
		if (bRst == false) {
			mDetailView.mLayoutRefund.setVisibility(View.GONE);
			mDetailView.mLayoutChange.setVisibility(View.GONE);
		}
	}

	/**
	 * 航程显示
	 */
	@SuppressLint("InflateParams")
	private void initVotageView() {
		// Nothing is built when the voyage list is null or there are no passengers. Each voyage
		// gets its own row, and since initVotageData overwrites mOrderInfo per voyage, mOrderInfo
		// ends with the last voyage's route and times.
		if (mDetailInfo.listVoyage == null || mDetailInfo.listPassengers.size() <= 0) {
			return;
		}

		for (VoyageResult vResult : mDetailInfo.listVoyage) {

			VoyageView voyageView = new VoyageView();
			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.order_detail_voyage, null);
			voyageView.mTextTakeoffPlace = (TextView) contentView
					.findViewById(R.id.order_details_text_takeoff_place);
			voyageView.mTextTakeoffTime = (TextView) contentView
					.findViewById(R.id.order_details_text_takeoff_time);
			voyageView.mTextArraPlace = (TextView) contentView
					.findViewById(R.id.order_details_text_arr_place);
			voyageView.mTextArraTime = (TextView) contentView
					.findViewById(R.id.order_details_text_arr_time);
			voyageView.mTextDate = (TextView) contentView
					.findViewById(R.id.order_details_text_time);
			voyageView.mTextFlight = (TextView) contentView
					.findViewById(R.id.order_details_text_flight);

			initVotageData(contentView, voyageView, vResult);
		}
	}

	/**
	 * Fills one voyage row and copies its airports, terminals, cities, times and flight into
	 * mOrderInfo, which getTicketRules and payment read later. Times show as "HH:mm", the date row
	 * comes from getWeekFromCalendar, and orgDate is stored as "yyyy-MM-dd". The discount string
	 * is parsed as a double and truncated, so "8.5" shows as 8. The first two characters of
	 * flightNo serve as the airline code, so flightNo needs at least two characters.
	 */
	private void initVotageData(View contentView, VoyageView voyageView,
			VoyageResult vResult) {

		voyageView.mTextTakeoffPlace.setText(vResult.depCity + " " + vResult.dPort
				+ "机场" + vResult.orgJetQuay);
		voyageView.mTextArraPlace.setText(vResult.arrCity + " " + vResult.aPort
				+ "机场" + vResult.desJetQuay);

		mOrderInfo.depAirport = vResult.dPort;
		mOrderInfo.arrAirport = vResult.aPort;
		mOrderInfo.orgJetquay = vResult.orgJetQuay;
		mOrderInfo.dstJetquay = vResult.desJetQuay;
		mOrderInfo.orgChCity = vResult.depCity;
		mOrderInfo.dstChCity = vResult.arrCity;
		String format = "HH:mm";
		voyageView.mTextTakeoffTime.setText(TimeUtil.formatDateTimeToString(
				null, format, vResult.takeOffTime));
		mOrderInfo.orgTime = TimeUtil.formatDateTimeToString(null, format,
				vResult.takeOffTime);
		voyageView.mTextArraTime.setText(TimeUtil.formatDateTimeToString(null,
				format, vResult.arrTime));
		mOrderInfo.dstTime = TimeUtil.formatDateTimeToString(null, format,
				vResult.arrTime);
		voyageView.mTextDate.setText(TimeUtil.getWeekFromCalendar(null, null,
				vResult.takeOffTime));
		mOrderInfo.orgDate = TimeUtil.formatDateTimeToString(null,
				"yyyy-MM-dd", vResult.takeOffTime);
		double discount = Double.parseDouble(vResult.discount);
		String flghtInfo = AirLineFinalUtil.getInstance(mContext)
				.getAirNameFromCode(vResult.flightNo.substring(0, 2))
				+ vResult.flightNo
				+ " "
				+ vResult.classRemark
				+ " "
				+ (int) discount + "折";
		voyageView.mTextFlight.setText(flghtInfo);
		mOrderInfo.flightNo = vResult.flightNo;
		mOrderInfo.airLineName = vResult.flightNo.substring(0, 2);

		// Rows are appended, so callers clear mLayoutVoyage before a reload.
		mDetailView.mLayoutVoyage.addView(contentView);
	}

	/**
	 * 拨打客服热线
	 */
	@Override
	public void rightBtnClick() {
		// Dials the number from the service_tel string resource through IntentUtils.
		IntentUtils.call(mContext, getResources().getString(R.string.service_tel));
	}

	/**
	 * 通知乘客
	 */
	private void showChoiceNotifySendType() {
		// Hands the whole order and mNotifyType to NotifyPassengerActivity; the tracking event
		// sent depends on whether the type is 1.
		Intent intent = new Intent(this, NotifyPassengerActivity.class);
		intent.putExtra("mDetailInfo", mDetailInfo);
		intent.putExtra("mNotifyType", mNotifyType);
		if (mNotifyType == 1) {

			TotalUsaAgent.onClick(mContext, "77", null);
		} else {

			TotalUsaAgent.onClick(mContext, "78", null);
		}
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		// One listener serves every view registered in onCreate, initView and initData,
		// dispatching on the view id.
		switch (v.getId()) {
			case R.id.order_detail_layout_buy_insurance://购买保险
				Intent intent = new Intent(this, InsuranceProductListActivity.class);
				intent.putExtra("EnterType", 1);
				intent.putExtra("OrderInfo", mDetailInfo);
				startActivity(intent);
				break;
			case R.id.order_detail_layout_refund://退票
				// getOrderInfo rebuilds mNewOrderInfo and configures the lorberia SDK. When
				// required config is missing it returns early with orderid unset, and the check
				// below decides whether to continue.
				getOrderInfo();
				if (StringUtils.isEmpty(mNewOrderInfo.orderid)) {
					break;
				}
				Intent intent2Refund = new Intent(this, ApplyRefundActivity.class);
				intent2Refund.putExtra("orderinfo", mNewOrderInfo);
				startActivity(intent2Refund);
				break;
			case R.id.order_detail_layout_change://改签
				getOrderInfo();
				if (StringUtils.isEmpty(mNewOrderInfo.orderid)) {
					break;
				}
				Intent intent2Change = new Intent(this, RescheduleFlightActivity.class);
				intent2Change.putExtra("orderinfo", mNewOrderInfo);
				startActivity(intent2Change);
				break;
			case R.id.order_detail_layout_btm_notify://通知乘机人
				showChoiceNotifySendType();
				break;
			case R.id.order_detail_layout_pay_sure://支付
				TotalUsaAgent.onClick(mContext, "76", null);
				// 补保界面
				if (mOrderType == 3) {
					// The supplementary-insurance flow asks for confirmation first. On OK, orders
					// with several voyages drop the pay types other than 4 and 5, then getSynInfo
					// syncs the order and continues to getFavorablePrice.
					new AlertDialog.Builder(mContext)
							.setTitle("温馨提示")
							.setMessage("该订单未购买保险，可在“首页-保险”补保")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (mDetailInfo.listVoyage.size() > 1) {
											setPcUnpaidPayType();
										}
										getSynInfo();
									}
								})
							.setNegativeButton("", null)
							.setCancelable(false)
							.create()
							.show();
					break;
				}

				// Product type 4 pays through the cashier SDK in payByYUE. Every other type looks
				// up coupons first and ends in PayConfirmActivity.
				if (mDetailInfo.mProductType != 4) {
					getFavorablePrice(mDetailInfo.orderBase.id, mDetailInfo.oldMoney);
				} else {//余额产品
					payByYUE();
				}
				break;
			case R.id.order_details_show_rules_lay:
			case R.id.order_details_show_rules_tv:
				Resources res = getResources();

				// Bounds must be set because setCompoundDrawables, unlike
				// setCompoundDrawablesWithIntrinsicBounds, draws nothing for a drawable with empty
				// bounds.
				Drawable mImgOff = res.getDrawable((R.drawable.ic_tri_down));
				mImgOff.setBounds(0, 0, mImgOff.getMinimumWidth(),
						mImgOff.getMinimumHeight());
				Drawable mImgOn = res.getDrawable((R.drawable.ic_tri_up));
				mImgOn.setBounds(0, 0, mImgOff.getMinimumWidth(),
						mImgOff.getMinimumHeight());

				// Toggles the rules panel between VISIBLE and GONE and swaps the label and arrow;
				// a panel in any other state, such as INVISIBLE, is left as it is.
				if (mDetailView.mBackMealRulesLay.getVisibility() == View.VISIBLE) {
					mDetailView.mBackMealRulesLay.setVisibility(View.GONE);
					mDetailView.mTextShowMealRulse
							.setText("展开退改签规则");
					mDetailView.mTextShowMealRulse.setCompoundDrawables(null, null, mImgOn, null);
					// 退改签规则
					TotalUsaAgent.onClick(mContext, "401", null);
				} else if (mDetailView.mBackMealRulesLay.getVisibility() == View.GONE) {

					mDetailView.mBackMealRulesLay.setVisibility(View.VISIBLE);
					mDetailView.mTextShowMealRulse
							.setText("收起退改签规则");
					mDetailView.mTextShowMealRulse.setCompoundDrawables(null, null, mImgOff, null);
				}
				// A tracking event is sent on every toggle, chosen by product type.
				if (mDetailInfo.mProductType == 4) {
					// 余额退改签
					TotalUsaAgent.onClick(mContext, "499", null);
				} else {
					TotalUsaAgent.onClick(mContext, "500", null);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Keeps only the PayTypeList entries with PayType 4 or 5 and clears every inner PayTypeId,
	 * changing mDetailInfo in place before getSynInfo. The i-- after a removal rechecks the
	 * element that shifted into slot i. For example, types [4, 1, 2, 5] become [4, 2, 5] at i = 1,
	 * then 2 is checked at i = 1 and removed, leaving [4, 5].
	 */
	private void setPcUnpaidPayType() {
		for (int i = 0; i < mDetailInfo.PayTypeList.size(); i++) {
			int type = mDetailInfo.PayTypeList.get(i).PayType;
			if ((4 != type)
					&& (5 != type)) {
				mDetailInfo.PayTypeList.remove(i);
				i--;
			}
		}
		for (int i = 0; i < mDetailInfo.InnerPayTypeList.size(); i++) {
			// Inner pay entries are kept, but their PayTypeId becomes the empty string.
			mDetailInfo.InnerPayTypeList.get(i).PayTypeId = "";
		}
	}

	/**
	 * 跳转到支付验证界面
	 */

	private void startPayConfirm(UseAbleCouponsResult couponsResult) {

		// Attaches the delivery and insurance order ids to mDetailInfo, then opens
		// PayConfirmActivity with the order, route, face price and order type. Every outcome of
		// getFavorablePrice ends here, with or without coupons.
		ArrayList<NaDelivery> deliveryList = new ArrayList<>();
		// At most one NaDelivery is built, since the order carries a single delivery object.
		if (mDetailInfo.delivery != null) {
			NaDelivery naDelivery = new NaDelivery();
			naDelivery.DeliveryOrderId = mDetailInfo.delivery.DeliveryOrderId;
			deliveryList.add(naDelivery);
		}

		mDetailInfo.DeliveryInfoList = deliveryList;

		ArrayList<NaInsurance> insuranceList = new ArrayList<>();

		// 获取投保信息（没有投保显示null）
		int size = mDetailInfo.listPassengers.size();
		for (int i = 0; i < size; i++) {
			// Unlike the price sums in initData, this lists any non-null Insurance, including
			// those whose KeyID is "0".
			if (mDetailInfo.listPassengers.get(i).Insurance != null) {
				NaInsurance ins = new NaInsurance();
				ins.InsuranceOrderId = mDetailInfo.listPassengers.get(i).Insurance.InsuranceOrderId;
				insuranceList.add(ins);
			}
		}

		mDetailInfo.InsuranceInfo = insuranceList;

		Bundle bundle = new Bundle();
		bundle.putSerializable("type", 1);
		bundle.putSerializable("param", mOrderInfo);
		bundle.putSerializable("facePrice", mFacePrice);
		bundle.putSerializable("orderInfoResult", mDetailInfo);
		bundle.putSerializable("OrderType", mOrderType);
		// 有代金券信息时才传入
		if (couponsResult != null) {
			bundle.putSerializable("couponsResult", couponsResult);
		}

		qStartActivity(PayConfirmActivity.class, bundle);
	}


	/**
	 * 同步订单信息
	 */
	public void getSynInfo() {
		// Posts the order number, purchaser name and supplier department to SynchronizationInfor.
		// Only a response with IsSuccessful true continues to getFavorablePrice. A false flag
		// shows the server's Message, and an empty body ends quietly once the dialog is closed.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OrderNo", mDetailInfo.orderBase.id);
		jsonObject.put("PurchaserName", mDetailInfo.PurchaserName);
		jsonObject.put("SupplierDeptId", mDetailInfo.SupplierDeptId);

		StringRequest.start(mContext, jsonObject.toString(), "SynchronizationInfor",
				new ResponseCallback() {

					@Override
					public void onSuccess(String result) {

						// The dialog is closed before parsing, so no path below leaves it open.
						StringRequest.closeLoadingDialog();
						try {
							if (!StringUtils.isEmpty(result)) {
								LogUtils.e("OrderDetailActivity", result);
								JSONObject synResult = new JSONObject();
								synResult = JSON.parseObject(result);

								if (!synResult.getBooleanValue("IsSuccessful")) {
									// 同步失败
									ToastUtil.showMessage(mContext, synResult.getString("Message"));
								} else {
									// 同步成功
									getFavorablePrice(mDetailInfo.orderBase.id, mDetailInfo.oldMoney);
								}
							}
						} catch (Exception e) {
							TotalUsaAgent.onException(mContext, e);
							e.printStackTrace();
							ToastUtil.showMessage(mContext, "网络请求失败");
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();

						ToastUtil.showMessage(mContext, "网络请求失败");
					}
				});

	}

	/**
	 * 余额支付整合
	 */

	private void payByYUE() {
		// Builds the cashier model for a balance-product order and opens the cashier view. Without
		// a login it shows a hint and opens LoginActivity with isBack 4. The order list it builds
		// has insurance entries first, then the flight as the primary trade, then delivery
		// entries.
		if (ConfigUtils.isUserLogin(mContext)) {

			double mDeliveryPrice = 0;
			double mInsurancePrice = 0;// 保险价格（生成订单支付时传 ）
			double mInsuranceRealPrice = 0;// 保险真实对外售价

			if (mDetailInfo.delivery != null) {
				if (mDetailInfo.delivery.MailingFee != 0) {
					// The mailing fee is truncated to a whole number here, so 10.5 becomes 10,
					// while the delivery entries below list the untruncated MailingFee.
					mDeliveryPrice = (int) mDetailInfo.delivery.MailingFee;
				}
			}

			CaOrderAndPayModel orderAndPayModel = new CaOrderAndPayModel();
			orderAndPayModel.BTCModel = new CaBTCModel();
			orderAndPayModel.CTBModel = new CaCTBModel();
			orderAndPayModel.BTCModel.OrderInfoList = new ArrayList<>();

			int len = mDetailInfo.listPassengers.size();
			int i = 0;
			for (; i < len; i++) {
				Passenger passenger = mDetailInfo.listPassengers.get(i);
				// 判断是否含有保险 （购买保险的Id不为 0）
				if (passenger.Insurance != null
						&& !passenger.Insurance.KeyID.equals("0")) {
					// 保险售价（后台返回的）
					mInsurancePrice += passenger.Insurance.BuyerPrice;
					// 保险真实价格（对外售价 ）
					mInsuranceRealPrice += passenger.Insurance.RealPrice;
					// Each insured passenger (KeyID not "0") adds a secondary entry priced at
					// BuyerPrice, carrying the insurance order id.
					CaOrderInfoModel insuanceInfo = new CaOrderInfoModel();
					insuanceInfo.IsPrimaryTrade = 0;
					insuanceInfo.OuterOrInnerPay = 1;
					insuanceInfo.OrderPrice = passenger.Insurance.BuyerPrice;
					insuanceInfo.OrderNo = passenger.Insurance.InsuranceOrderId;
					insuanceInfo.SubBuinessType = "TicketInsur";
					orderAndPayModel.BTCModel.OrderInfoList.add(insuanceInfo);
				}
			}

			ArrayList<NaInnerPayInfo> cashierList = new ArrayList<>();
			if (mDetailInfo.InnerPayTypeList != null
					&& mDetailInfo.InnerPayTypeList.size() != 0) {
				// A deep copy is used so the amounts added below do not change mDetailInfo's own
				// pay list. With no pay list, the method stops and asks the user to reload the
				// order.
				cashierList = (ArrayList<NaInnerPayInfo>) CopyUtils.deepCopy(mDetailInfo.InnerPayTypeList);
			} else {
				ToastUtil.showMessage(mContext, "获取支付列表失败，请重新获取订单详情");
				return;
			}

			BigDecimal bdPricesum = new BigDecimal("0");
			BigDecimal bdTradePrice = new BigDecimal("0");
			BigDecimal bdPayPrice = new BigDecimal("0");
			BigDecimal bdPayFeePrice = new BigDecimal("0");
			BigDecimal bdDeliveryPrice = new BigDecimal("0");
			BigDecimal bdInsurancePrice = new BigDecimal("0");
			bdInsurancePrice = BigDecimal.valueOf(mInsurancePrice);
			bdDeliveryPrice = BigDecimal.valueOf(mDeliveryPrice);

			// Each pay option's PayPrice grows by insurance, delivery and its own fee, and
			// TradePrice is that sum minus the fee. PayPrice 500, fee 2, insurance 30 and delivery
			// 10 give PayPrice 542 and TradePrice 540. BigDecimal keeps the additions free of
			// double rounding.
			for (i = 0; i < cashierList.size(); i++) {
				bdPayPrice = BigDecimal.valueOf(cashierList.get(i).PayPrice);
				bdPayFeePrice = BigDecimal.valueOf(cashierList.get(i).PayFeePrice);
				bdPricesum = bdPayPrice.add(bdInsurancePrice).add(bdDeliveryPrice).add(bdPayFeePrice);
				cashierList.get(i).PayPrice = bdPricesum.doubleValue();
				cashierList.get(i).TradePrice = bdPricesum.subtract(bdPayFeePrice).doubleValue();
			}

			// After the loop, bdPricesum holds the last option's total, or 0 for an empty list,
			// and that becomes the model's PayPrice.
			double mPayPriceSum = bdPricesum.doubleValue();

			orderAndPayModel.BTCModel.BuinessType = 1;
			orderAndPayModel.BTCModel.BuinessId = mDetailInfo.mBuinessId;
			orderAndPayModel.BTCModel.SecurityCode = mDetailInfo.mSecurityCode;
			orderAndPayModel.BTCModel.DeptId = mDetailInfo.mDeptId;
			orderAndPayModel.BTCModel.CashierPayTypeList = cashierList;

			// TotalPrice uses the customer-facing RealPrice of insurance, while the insurance
			// entries above use BuyerPrice.
			orderAndPayModel.BTCModel.TotalPrice = mDetailInfo.printMoney + mInsuranceRealPrice + mDeliveryPrice;
			orderAndPayModel.BTCModel.PayPrice = mPayPriceSum;
			orderAndPayModel.CTBModel.FacePrice = mDetailInfo.oldMoney;

			orderAndPayModel.BTCModel.PayOrRecharge = 1;
			orderAndPayModel.BTCModel.Subject = "机票";
			orderAndPayModel.BTCModel.BuinessReceiveName = "finished_qs_pay";

			orderAndPayModel.BTCModel.remark = mDetailInfo.subject;
			if (StringUtils.isEmpty(ConfigUtils.getUserName(mContext))) {
				orderAndPayModel.BTCModel.UName = "defalut";
			} else {
				orderAndPayModel.BTCModel.UName = ConfigUtils.getUserName(mContext);
			}

			{
				// The flight order is the primary trade, marked IsPrimaryTrade 1 and
				// OuterOrInnerPay 2 and priced at priceSum; the secondary entries use 0 and 1.
				CaOrderInfoModel flightorInfo = new CaOrderInfoModel();
				flightorInfo.IsPrimaryTrade = 1;
				flightorInfo.OuterOrInnerPay = 2;
				// 出票特有
				flightorInfo.OrderNo = mDetailInfo.orderBase.id;
				flightorInfo.OrderPrice = mDetailInfo.priceSum;
				flightorInfo.SubBuinessType = "OfficialTicket";
				orderAndPayModel.BTCModel.OrderInfoList.add(flightorInfo);
			}

			// 邮费信息
			if (mDetailInfo.DeliveryInfoList != null && mDetailInfo.DeliveryInfoList.size() > 0) {

				// Delivery entries are added only when a non-zero fee was found. In this class
				// DeliveryInfoList is assigned only by startPayConfirm; otherwise it holds
				// whatever the order data carried.
				if (mDeliveryPrice != 0) {
					i = 0;
					int size = mDetailInfo.DeliveryInfoList.size();
					for (; i < size; i++) {
						CaOrderInfoModel deleveryInfo = new CaOrderInfoModel();
						deleveryInfo.IsPrimaryTrade = 0;
						deleveryInfo.OuterOrInnerPay = 1;
						deleveryInfo.OrderPrice = mDetailInfo.delivery.MailingFee;
						deleveryInfo.OrderNo = mDetailInfo.DeliveryInfoList.get(i).DeliveryOrderId;
						deleveryInfo.SubBuinessType = "TripSingle";
						orderAndPayModel.BTCModel.OrderInfoList.add(deleveryInfo);
					}
				}
			}

			// These activity instances are created only to call getOrderdetailView and
			// getPriceInfo for the cashier's detail and price views, and they are not started
			// here.
			CreateOrderActivity mCreateAc = new CreateOrderActivity();
			PayConfirmActivity mPayConfirmActivity = new PayConfirmActivity();
			PriceInfo mPriceInfo = mPayConfirmActivity.getPriceInfo(mDetailInfo, true);
			FlightOfficialTypePriceView mOfficialView = new FlightOfficialTypePriceView(mContext,
					mPriceInfo);
			com.na517.Na517App.mOfficialQsEntr = 1;

			CaPostCashierUtil cashierUtil = new CaPostCashierUtil(mContext, FlightCaCheckOrderPay.class,
					mCreateAc.getOrderdetailView(mOrderInfo, mDetailInfo, mContext),
					mOfficialView, orderAndPayModel);
			cashierUtil.enterCashierView();

		} else {
			DialogUtils.showAlertString(mContext, R.string.hint, "官网产品需要登录之后才能支付，请先支付");
			Bundle bundle = new Bundle();
			bundle.putInt("isBack", 4);
			qStartActivity(LoginActivity.class, bundle);
		}

	}

	/**
	 * 获取优惠信息
	 * 
	 * @param orderId
	 *            订单号
	 * @param facePrice
	 *            票面价格
	 */
	private void getFavorablePrice(final String orderId, final double facePrice) {
		// Looks up usable coupons for the order, and each outcome of the lookup leads to
		// startPayConfirm, with the parsed result or with null. The request is skipped in the
		// supplementary-insurance flow, or when the order id is empty, the face price is 0 or
		// less, or no user name is stored. Request errors, empty bodies and exceptions all fall
		// back to paying without coupons.
		try {
			// 判断登录，获取代金券信息
			String UName = ConfigUtils.getUserName(mContext);
			String UTel = ConfigUtils.getUserPhoneNum(mContext);

			if (mOrderType == 3) {
				// 补保界面不请求代金券信息
				startPayConfirm(null);
				return;
			}
			if (StringUtils.isEmpty(orderId) || facePrice <= 0 || StringUtils.isEmpty(UName)) {
				startPayConfirm(null);
				return;
			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("OrderId", orderId);
			jsonObject.put("FacePrice", facePrice);
			jsonObject.put("UName", UName);
			jsonObject.put("UTel", UTel);

			StringRequest.start(mContext, jsonObject.toString(), "GetUsableCoupons", new ResponseCallback() {
				@Override
				public void onSuccess(String result) {
					try {
						if (!StringUtils.isEmpty(result)) {
							UseAbleCouponsResult couponsResult;
							couponsResult = JSON.parseObject(result, UseAbleCouponsResult.class);
							// The dialog is closed before PayConfirmActivity starts; on a parse
							// failure, doDealException closes it instead.
							StringRequest.closeLoadingDialog();
							startPayConfirm(couponsResult);
						} else {
							StringRequest.closeLoadingDialog();
							startPayConfirm(null);
						}
					} catch (Exception e) {

						doDealException(e);
					}
				}

				@Override
				public void onLoading(Dialog view) {
					StringRequest.showLoadingDialog(R.string.loading);
				}

				@Override
				public void onError(NAError error) {
					StringRequest.closeLoadingDialog();
					startPayConfirm(null);
				}
			});
		} catch (final Exception e) {
			doDealException(e);
		}

	}

	/**
	 * 异常处理
	 */
	private void doDealException(Exception e) {
		// Shared fallback: reports the exception, closes any loading dialog and continues to
		// payment without coupons.
		TotalUsaAgent.onException(mContext, e);
		e.printStackTrace();
		StringRequest.closeLoadingDialog();
		startPayConfirm(null);
	}

	/**
	 * Only defers to the base class; no result is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Plain holder for the screen's views, so that lookups happen once in initView. Its
	 * package-visible fields are read directly across the activity. Each of the three rules
	 * sections has a text view, a title, three divider lines and a container, which showRules
	 * hides together.
	 */
	class OrderDetailView {
		TextView mTextPriceSum; // 价格金额
		TextView mTextPriceSumShow; // 动态改变：价格总额/退款金额

		TextView mTextAbolishTicket; // 作废票时间
		LinearLayout mLayoutAbolishTicket;

		TextView mTextStatus; // 订单状态
		TextView mTextOrderNum; // 订单号
		TextView mTextContactNameTel; // 联系人
		TextView mTextContactAddress; // 联系地址
		TextView mTextPayTips; // 支付取票时间

		LinearLayout mLayoutContactAddress; // 地址
		LinearLayout mLayoutPassenger; // 乘机人信息
		LinearLayout mLayoutVoyage; // 航班信息

		Button mBtnTel;// 拨打电话
		RelativeLayout mLayoutNotify;// 通知乘机人

		LinearLayout mButtomLayout;
		RelativeLayout mLayoutRefund;// 退票
		RelativeLayout mLayoutChange;// 改签

		RelativeLayout mLayoutBuyInsurance;// 购买保险

		LinearLayout mLayoutAlipay;
		LinearLayout mLayoutBank;
		LinearLayout mLayoutTencnt;

		TextView mBtnNotify;
		TextView mTextShowMealRulse;
		FrameLayout mBackMealRulesLay;

		// 退改签布局
		LinearLayout mLoadingLay;
		LinearLayout mRulesContentLay;
		LinearLayout mShowRullLay;
		RelativeLayout mNetErrorLay;

		TextView mRulesTv;// 退改签规则
		TextView mRulesTitleTv;
		TextView mChangeConditionTv;// 改签条件
		TextView mChangeConditionTitleTv;
		TextView mReutrnTv;// 退票规则
		TextView mReutrnTitileTv;
		TextView mSignedTv;// 签转规则
		TextView mSignedTitleTv;
		TextView mRulesText;// 规则提示

		View mChangeLine1;
		View mChangeLine2;
		View mChangeLine3;

		View mBackLine1;
		View mBackLine2;
		View mBackLine3;

		View mSignedLine1;
		View mSignedLine2;
		View mSignedLine3;

		/**
		 * Containers of the three rules sections; showRules hides each one when its part is "f".
		 */
		RelativeLayout mChangelay;
		RelativeLayout mReturnLay;
		RelativeLayout mSignedLay;
		TextView mTvZiqu;
	}

	/**
	 * 乘机人信息
	 */
	class PassengerView {
		/**
		 * Views of one inflated passenger row, filled by initData.
		 */
		TextView mTextName; // 姓名
		TextView mTextIdType; // 证件类型
		TextView mTextIdNumber; // 证件号
		TextView mTextType; // 类型
		TextView mTextTicketNumber; // 票号
		LinearLayout mLayoutTicket; // 详单号布局
		TextView mInsuranceTv; // 保险信息
	}

	/**
	 * 航程信息
	 */
	class VoyageView {
		/**
		 * Views of one inflated voyage row; initVotageView looks them up and initVotageData fills
		 * them.
		 */
		TextView mTextTakeoffPlace; // 起飞地点
		TextView mTextArraPlace; // 降落地点
		TextView mTextTakeoffTime; // 起飞时间
		TextView mTextArraTime; // 降落时间
		TextView mTextDate; // 日期
		TextView mTextFlight; // 航班信息
	}

	/**
	 * 组装逆向SDK（退票、改签）所需的订单信息
	 */
	private void getOrderInfo() {

		// Converts mDetailInfo into the lorberia OrderInfo used by the refund and change
		// activities, and sets that SDK's static request config. A fresh object is made on each
		// call, so when config is missing onClick finds no order id.
		mNewOrderInfo = new OrderInfo();
		if (mDetailInfo != null) {

			// The velrodor BaseRequest root is set to NewCashierUrl before the checks below, so it
			// changes even when this method returns early.
			BaseRequest
					.setROOTURL(com.na517.Na517App.mConfigInfo.NewCashierUrl);

			// 账号
			String userName = ConfigUtils.getUserName(mContext);

			String flightRootUrl = Na517App.mConfigInfo.FlightSDk;
			String pid = Na517App.mConfigInfo.Pid;
			String pidCode = Na517App.mConfigInfo.PidCode;

			// The flight SDK URL, Pid and PidCode come from the app config; if any of them is
			// empty, the user is told and nothing further is built.
			if (StringUtils.isEmpty(flightRootUrl) || StringUtils.isEmpty(pid)
					|| StringUtils.isEmpty(pidCode)) {
				Toast.makeText(mContext, "无法加载逆向SDK，因缺失必要参数", Toast.LENGTH_LONG).show();
				return;
			}

			com.lorberia.network.tool.BaseRequest.setPID(pid);
			com.lorberia.network.tool.BaseRequest.setIDSECURITYCODE(pidCode);
			com.lorberia.network.tool.BaseRequest.setROOTURL(flightRootUrl);

			// The agent name is set only when a user name is stored; otherwise the SDK's static
			// value is not touched.
			if (!StringUtils.isEmpty(userName)) {
				com.lorberia.network.tool.BaseRequest.setAGENTNAME(userName);
			}

			mNewOrderInfo.orderid = mDetailInfo.orderBase.id;// 订单号
			// The status is fixed to "3" with its description, matching initData, which offers
			// refund and change only for status 3.
			mNewOrderInfo.orderstatus = "3";// 出票完成
			mNewOrderInfo.orderstatusdes = "已经出票，交易结束";
			mNewOrderInfo.totalprice = mDetailInfo.printMoney + "";
			mNewOrderInfo.paymoney = mDetailInfo.priceSum + "";
			ArrayList<Voyageinfo> voyageinfos = new ArrayList<Voyageinfo>();
			int i = 0;
			for (; i < mDetailInfo.listVoyage.size(); i++) {
				Voyageinfo voyageinfo = new Voyageinfo();
				voyageinfo.aircode = mDetailInfo.listVoyage.get(i).flightNo
						.substring(0, 2);
				voyageinfo.flightno = mDetailInfo.listVoyage.get(i).flightNo;
				voyageinfo.cabin = mDetailInfo.listVoyage.get(i).seatClass;
				// Airport codes are looked up by the port name plus the same "机场" suffix that
				// initVotageData uses for display.
				voyageinfo.depcode = AirportFinalUtil
						.getInstance(mContext)
						.getAirportCodeByName(
								mDetailInfo.listVoyage.get(i).dPort + "机场").airportCode
						+ "";
				voyageinfo.arrcode = AirportFinalUtil
						.getInstance(mContext)
						.getAirportCodeByName(
								mDetailInfo.listVoyage.get(i).aPort + "机场").airportCode
						+ "";
				voyageinfo.takeoffCity = mDetailInfo.listVoyage.get(i).depCity;
				voyageinfo.arriveCity = mDetailInfo.listVoyage.get(i).arrCity;
				// The "T" between date and time is replaced by a space.
				voyageinfo.Depttime = mDetailInfo.listVoyage.get(i).takeOffTime
						.replace("T", " ");
				voyageinfo.Arrtime = mDetailInfo.listVoyage.get(i).arrTime
						.replace("T", " ");
				voyageinfo.DepTerminal = mDetailInfo.listVoyage.get(i).orgJetQuay;
				voyageinfo.ArrTerminal = mDetailInfo.listVoyage.get(i).desJetQuay;
				voyageinfo.VoyageNo = mDetailInfo.listVoyage.get(i).seq + "";
				// The field is parsed as a double, as in initVotageData, and truncated to a whole
				// number.
				voyageinfo.Discount = (int) Double
						.parseDouble(mDetailInfo.listVoyage.get(i).discount);
				voyageinfo.CabinProperty = mDetailInfo.listVoyage.get(i).classRemark;
				voyageinfos.add(voyageinfo);
			}
			mNewOrderInfo.voyages = voyageinfos;
			ArrayList<TicketInfo> ticketInfos = new ArrayList<TicketInfo>();
			for (i = 0; i < mDetailInfo.listPassengers.size(); i++) {
				TicketInfo ticketInfo = new TicketInfo();
				ticketInfo.name = mDetailInfo.listPassengers.get(i).name;
				// ID types 1, 2, 3 and 8 map to "0", "1", "3" and "2"; any other type leaves
				// idtype unset.
				if (mDetailInfo.listPassengers.get(i).idType == 1)
					ticketInfo.idtype = "0";
				else if (mDetailInfo.listPassengers.get(i).idType == 2)
					ticketInfo.idtype = "1";
				else if (mDetailInfo.listPassengers.get(i).idType == 3)
					ticketInfo.idtype = "3";
				else if (mDetailInfo.listPassengers.get(i).idType == 8)
					ticketInfo.idtype = "2";
				ticketInfo.idcard = mDetailInfo.listPassengers.get(i).idNumber;
				ticketInfo.birthday = mDetailInfo.listPassengers.get(i).birthday;
				ticketInfo.type = mDetailInfo.listPassengers.get(i).pType;
				ticketInfo.Phone = mDetailInfo.listPassengers.get(i).phoneNo;
				// Hyphens are removed from the ticket number, so ticketNum must be non-null here.
				ticketInfo.Ticketno = mDetailInfo.listPassengers.get(i).ticketNum.replace("-", "");
				// Fare, tax and fee are split evenly as doubles, so oldMoney 1000 for 2 passengers
				// gives "500.0". Infants (pType "2") are then set to "0" but still count in the
				// divisor.
				ticketInfo.ticketprice = String.valueOf(mDetailInfo.oldMoney / mDetailInfo.listPassengers.size());
				ticketInfo.tax = String.valueOf(mDetailInfo.OilFee / mDetailInfo.listPassengers.size());
				ticketInfo.fee = String.valueOf(mDetailInfo.BuildTax / mDetailInfo.listPassengers.size());
				if (mDetailInfo.listPassengers.get(i).pType.equals("2")) {
					ticketInfo.ticketprice = 0 + "";
					ticketInfo.tax = 0 + "";
					ticketInfo.fee = 0 + "";
				}
				ticketInfos.add(ticketInfo);
			}
			mNewOrderInfo.ticket = ticketInfos;
			// The issue time sent is the current device time from getCurrentTime.
			mNewOrderInfo.outtickettime = getCurrentTime();
			String order = mDetailInfo.orderBase.id;
			// The third-from-last character of the order id decides the source. For an id ending
			// in "912" that character is "9", so OrderSource becomes "2"; any other character
			// gives "3". The id needs at least three characters.
			String orderSource = order.substring(order.length() - 3, order.length() - 2);
			if ("9".equals(orderSource)) {
				orderSource = "2";
			} else {
				orderSource = "3";
			}
			mNewOrderInfo.OrderSource = orderSource;
		}

		Contacter contacter = new Contacter();
		contacter.name = mDetailInfo.contact.getName();
		contacter.phone = mDetailInfo.contact.getTel();
		mNewOrderInfo.contacter = contacter;
	}

	/**
	 * Formats the current device time as "yyyy-MM-dd HH:mm:ss" in the default time zone. A new
	 * SimpleDateFormat is made per call because that class is not thread-safe to share.
	 */
	public static String getCurrentTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		String time = df.format(new Date());// new Date()为获取当前系统时间
		return time;
	}
}
