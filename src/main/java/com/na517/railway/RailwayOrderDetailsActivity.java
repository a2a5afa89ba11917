/*
 * Shows one railway order's details and, depending on its status, offers pay, refund-request and
 * pickup-notice actions. onCreate binds the views in initView and then calls getIntentData. If an
 * "order" extra is present, it is rendered straight away through fillData. Otherwise the screen
 * was opened from a notification: it cancels that notification and fetches the order by ID through
 * requestNotifyOrderDetail, whose success callback calls fillData. Either way the order is kept in
 * mOrder, which onClick later hands to the pay, refund and notify screens.
 */
package com.na517.railway;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.RailwayOrder;
import com.na517.model.RailwayTicketMsg;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.IntentUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.TrainUtil;
import com.na517.util.adapter.RailwayPassengerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页面
 *
 */
public class RailwayOrderDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTextOrderStatus;
	private TextView mTextOrderNumber;
	private TextView mTextTrainDate;
	private TextView mTextTrainWeek;
	private TextView mTextTrainId;
	private TextView mTextStartStation;
	private TextView mTextEndStation;
	private TextView mTextStartTime;
	private TextView mTextEndTime;
	/**
	 * Order on display. It is set from the intent extra or from the first row of the order-list
	 * response, and read by onClick; it stays null until one of those arrives.
	 */
	RailwayOrder mOrder;
	private TextView mTextTicketNumber;
	private TextView mSeatTypeTv;
	private TextView mTextOrderPayPrice;
	private ListView mListViewPassengers;
	private TextView mTexttextContactPerson;
	private TextView mTextDays;
	// 失败原因
	private TextView mFailReasonTv;
	private LinearLayout mFailReasonLay;
	// 取票提示
	private Button mBtnNotifyPassenger;
	// 是否显示按钮，立即支付，申请退款
	private FrameLayout mFrameLay;
	// 立即支付
	private Button mBtnPayNow;
	// 申请退款
	private Button mBtnApplayRefund;
	// 上次选坐
	private TextView mLastSeatTv;
	private RelativeLayout mLastSeatLay;

	/**
	 * Notification payload from the "notifyResult" extra. It is read only when no "order" extra
	 * was given, and supplies the notification id to cancel and the order ID to query.
	 */
	private RailwayTicketMsg mTicketMsg;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_railway_order_details);
		// Views must be bound before getIntentData, because it may call fillData at once and
		// fillData writes into them.
		initView();
		getIntentData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These title-bar settings are reapplied on every resume: no login entry, and the right
		// button shown, which dials the service number in rightBtnClick.
		mTitleBar.setImageOHVisible(false);
		setLoginVisible(false);
		setTitleRightButtonVivible(true);
	}

	private void initView() {
		setTitleBarTitle(R.string.order_details);
		mTitleBar.setTextNumberVisible(true, "(火车票)");
		setTitleRightButtonDrawable(R.drawable.railway_call_selector);

		mTextOrderPayPrice = (TextView) findViewById(R.id.text_order_pay_price);
		mTextOrderStatus = (TextView) findViewById(R.id.text_order_status);
		mTextOrderNumber = (TextView) findViewById(R.id.text_order_number);
		mTextTicketNumber = (TextView) findViewById(R.id.text_ticket_number);
		mTextTrainDate = (TextView) findViewById(R.id.text_date);
		mTextTrainWeek = (TextView) findViewById(R.id.text_week);
		mTextTrainId = (TextView) findViewById(R.id.text_train_id);
		mTextStartStation = (TextView) findViewById(R.id.text_start_station);
		mTextEndStation = (TextView) findViewById(R.id.text_end_station);
		mTextStartTime = (TextView) findViewById(R.id.text_start_time);
		mTextEndTime = (TextView) findViewById(R.id.text_end_time);
		mTextDays = (TextView) findViewById(R.id.text_view_days);
		mSeatTypeTv = (TextView) findViewById(R.id.text_seat_type);
		mListViewPassengers = (ListView) findViewById(R.id.list_view);
		mTexttextContactPerson = (TextView) findViewById(R.id.text_contacts);
		mFailReasonTv = (TextView) findViewById(R.id.text_order_fail_reason);
		mFailReasonLay = (LinearLayout) findViewById(R.id.lay_order_fail_reason);
		mFrameLay = (FrameLayout) findViewById(R.id.raiwlay_order_detail_lay);
		mLastSeatTv = (TextView) findViewById(R.id.alter_text_seat_type);
		mLastSeatLay = (RelativeLayout) findViewById(R.id.last_seat_lay);

		mBtnNotifyPassenger = (Button) findViewById(R.id.btn_notify_passenger);
		mBtnPayNow = (Button) findViewById(R.id.btn_pay_now);
		mBtnApplayRefund = (Button) findViewById(R.id.btn_apply_refund);

		mBtnNotifyPassenger.setOnClickListener(this);
		mBtnPayNow.setOnClickListener(this);
		mBtnApplayRefund.setOnClickListener(this);
	}

	private void getIntentData() {
		// Any exception here is printed and swallowed, leaving the views only partly filled. That
		// includes a missing extras bundle or a ParseException thrown by fillData.
		try {
			Bundle bundle = getIntent().getExtras();
			mOrder = (RailwayOrder) bundle.getSerializable("order");
			if (mOrder == null) {
				mTicketMsg = new RailwayTicketMsg();
				mTicketMsg = (RailwayTicketMsg) getIntent().getExtras()
						.getSerializable("notifyResult");
				// mTicketMsg has to be read from the extras before these two calls, since both
				// dereference it.
				cancelNotify();
				requestNotifyOrderDetail();
			} else
				fillData(mOrder);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Throws ParseException only from the date-only parse of depDate and ArriveDate further down;
	 * the date-time parse for the trip length catches its own.
	 */
	void fillData(RailwayOrder newOrder) throws ParseException {

		String startTime = newOrder.depDate + " " + newOrder.depTime;
		String stopTime = newOrder.ArriveDate + " " + newOrder.arrTime;
		/**
		 * 根据起降时间算行驶时间
		 */
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date strDate;
		try {
			strDate = sdf.parse(startTime);
			Date stpDate = sdf.parse(stopTime);
			Long starttimeLong = strDate.getTime();
			Long stoptimeLong = stpDate.getTime();
			// Minutes between the departure and arrival timestamps. For example, departure 22:30
			// and arrival 06:10 the next day give 460, stored as the string TripLastsTime. If
			// either string fails to parse, TripLastsTime keeps its previous value.
			int min = (int) ((stoptimeLong - starttimeLong) / 1000 / 60);
			LogUtils.e("HY", "min: " + min);
			newOrder.TripLastsTime = min + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String orderPriceStr = "";
		// With no positive refund difference, only the total is shown. Otherwise, for example, a
		// total of 100 and a difference of 20 give ¥100(实际票价:¥80，差额退款:¥20).
		if (newOrder.differenceRefundPrice <= 0) {
			orderPriceStr = "¥" + newOrder.orderTotalPrice;
		} else {
			orderPriceStr = "¥" + newOrder.orderTotalPrice + "(" + "实际票价:¥"
					+ (newOrder.orderTotalPrice - newOrder.differenceRefundPrice)
					+ "，差额退款:¥" + newOrder.differenceRefundPrice + ")";
		}
		String orderInfoStr = "";
		// The cash-back note is added only when mTotalPrice is non-zero and differs from
		// orderTotalPrice. For example, mTotalPrice 120 and orderTotalPrice 100 append (订单总价
		// ¥120,返现 ¥20).
		if (!(newOrder.orderTotalPrice == newOrder.mTotalPrice)
				&& !(newOrder.mTotalPrice == 0)) {
			orderInfoStr = "(订单总价 ¥" + newOrder.mTotalPrice + ",返现 ¥"
					+ (newOrder.mTotalPrice - newOrder.orderTotalPrice) + ")";
		}
		String totoalPrice = orderPriceStr + orderInfoStr;

		// 实时票价和订单总价，显示带字体的
		int yellow = getResources().getColor(R.color.orange);
		SpannableString ss1 = new SpannableString(totoalPrice);
		// Both spans start where orderPriceStr ends, so only the appended orderInfoStr is shrunk
		// to 0.8 and coloured; when orderInfoStr is empty the range is empty and nothing is
		// styled.
		ss1.setSpan(new RelativeSizeSpan(0.8f), orderPriceStr.length(),
				totoalPrice.length(), 0);
		ss1.setSpan(new ForegroundColorSpan(yellow), orderPriceStr.length(),
				totoalPrice.length(), 0);
		mTextOrderPayPrice.setText(ss1);
		// The fail-reason block is only ever made visible here, so when failReason is empty it
		// keeps its layout visibility.
		if (!StringUtils.isEmpty(newOrder.failReason)) {
			mFailReasonLay.setVisibility(View.VISIBLE);
			mFailReasonTv.setText(newOrder.failReason);
		}
		mTextOrderStatus.setTextColor(RailwayOrder.getColorByOrderStatus(
				mContext, newOrder.orderStatus));
		mTextOrderStatus.setText(RailwayOrder
				.getStatusString(newOrder.orderStatus));
		mTextOrderNumber.setText(newOrder.orderID);

		mTextTrainDate.setText(newOrder.depDate);
		mTextTrainWeek.setText(TimeUtil.getWeekFromSting(newOrder.depDate));
		mTextTrainId.setText(newOrder.tripNumber + "("
				+ TrainUtil.getLineType(newOrder.tripNumber) + ")");
		mTextStartStation.setText(newOrder.startStation);
		mTextEndStation.setText(newOrder.stopStation);
		mTextStartTime.setText(newOrder.depTime);
		mTextEndTime.setText(newOrder.arrTime);
		mTextTicketNumber.setText(newOrder.ticketNumber);
		mSeatTypeTv.setText(newOrder.seatType);
		// Statuses 3, 4, 7, 8, 9, 13 and 14 reveal the seat row. For other statuses the row keeps
		// its layout visibility, though its text is still set below.
		if ((newOrder.orderStatus == 3) || (newOrder.orderStatus == 4)
				|| (newOrder.orderStatus == 7) || (newOrder.orderStatus == 8)
				|| (newOrder.orderStatus == 9) || (newOrder.orderStatus == 13)
				|| (newOrder.orderStatus == 14)) {
			mLastSeatLay.setVisibility(View.VISIBLE);
		}
		// Without seatNum, the row reads seatType*passenger count. When
		// TrainUtil.getSeatTypeAndNo(seatNum) equals OrderPassengerSum, seatNum alone is shown
		// with its | separators turned into spaces. Any shortfall is prefixed as
		// seatType*remaining; for example, a sum of 3 and a result of 2 show seatType*1 followed
		// by seatNum.
		if (StringUtils.isEmpty(newOrder.seatNum)) {
			mLastSeatTv.setText(newOrder.seatType + "*"
					+ newOrder.OrderPassengerSum);
		} else {
			if ((newOrder.OrderPassengerSum - TrainUtil
					.getSeatTypeAndNo(newOrder.seatNum)) == 0) {
				mLastSeatTv.setText(newOrder.seatNum
						.replaceAll("\\|", " "));
			} else {
				mLastSeatTv
						.setText(newOrder.seatType
								+ "*"
								+ (newOrder.OrderPassengerSum - TrainUtil
										.getSeatTypeAndNo(newOrder.seatNum))
								+ newOrder.seatNum
										.replaceAll("\\|", " "));
			}
		}
		Calendar startCalen = Calendar.getInstance();
		Calendar endCalen = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = format.parse(newOrder.depDate);
		Date date2 = format.parse(newOrder.ArriveDate);
		startCalen.setTime(date1);
		endCalen.setTime(date2);
		// Whole days between the two dates, ignoring times. A next-day arrival gives 1 and shows
		// (+1); a same-day arrival leaves mTextDays untouched.
		long sumDay = (endCalen.getTimeInMillis() - startCalen
				.getTimeInMillis()) / (3600 * 1000 * 24);
		if (sumDay > 0)
			mTextDays.setText("(+" + sumDay + ")");
		RailwayPassengerAdapter adapter = new RailwayPassengerAdapter(mContext);
		adapter.setList(newOrder.passengerList);
		mListViewPassengers.setAdapter(adapter);
		// The list is stretched to the height of all its rows and disabled, so the passenger rows
		// are display-only.
		setListViewHeightBasedOnChildren(mListViewPassengers);
		mListViewPassengers.setEnabled(false);
		mTexttextContactPerson.setText(newOrder.ticketsContact + " "
				+ newOrder.ticketsContactPhone);

		// Status 1 shows the pay button. Statuses 4, 13 and 14 show the pickup-notice and refund
		// buttons. Any other status hides both the button frame and the notice button.
		if (newOrder.orderStatus == 1) {
			// 待支付
			mBtnNotifyPassenger.setVisibility(View.GONE);
			mFrameLay.setVisibility(View.VISIBLE);
			mBtnPayNow.setVisibility(View.VISIBLE);
		} else {
			if ((newOrder.orderStatus == 4) || (newOrder.orderStatus == 13)
					|| (newOrder.orderStatus == 14)) {
				// 已出票
				mBtnNotifyPassenger.setVisibility(View.VISIBLE);
				mFrameLay.setVisibility(View.VISIBLE);
				mBtnApplayRefund.setVisibility(View.VISIBLE);
			} else {
				// 其他状态的都隐藏
				mBtnNotifyPassenger.setVisibility(View.GONE);
				mFrameLay.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		boolean result = true;
		switch (v.getId()) {
		case R.id.btn_apply_refund:
			// result stays true only while every passenger has isHandledRefund set, because
			// (result && flag) ? true : false is evaluated for each passenger. A single unhandled
			// passenger opens the refund-passenger picker; otherwise a toast reports that all are
			// refunded.
			if (mOrder.passengerList != null && mOrder.passengerList.size() > 0) {
				for (int i = 0; i < mOrder.passengerList.size(); i++) {
					result = result && mOrder.passengerList.get(i).isHandledRefund ? true
							: false;
				}

				if (!result) {
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("orderInfo", mOrder);
					qStartActivity(RailwayChoiceRefundPassengerActivity.class,
							bundle2);
				} else {
					ToastUtil.showMessage(mContext, "所有乘客都已经办理退票,请前往订单列表查看已退票订单");
				}
			} else {
				ToastUtil.showMessage(mContext, "您没有乘客需要办理退票");
			}
			break;
		case R.id.btn_notify_passenger:
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("orderInfo", mOrder);
			qStartActivity(RailwayNotifyPassenger.class, bundle1);
			TotalUsaAgent.onClick(mContext, "286", null);
			break;
		case R.id.btn_pay_now:
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", mOrder);
			// entrType 1 is passed to the pay-confirm screen along with the order.
			bundle.putInt("entrType", 1);
			qStartActivity(RailwayOrderPayConfirmActivity.class, bundle);
			TotalUsaAgent.onClick(mContext, "277", null);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the list's height to the sum of its rows' measured heights plus one divider between
	 * each pair; for example, 3 rows of 100 px with a 2 px divider give 304. Each row is built
	 * through getView with no recycled view and measured with unconstrained (0, 0) specs. It does
	 * nothing without an adapter, so it must run after setAdapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	private void cancelNotify() {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		LogUtils.e("HY", "cancelNotify mNotifyResult.notifyID="
				+ mTicketMsg.notifyID);
		// Cancels by mTicketMsg.id, so mTicketMsg must already be set from the extras.
		mNotificationManager.cancel(mTicketMsg.id);
	}

	@Override
	public void rightBtnClick() {
		// The title-bar right button dials the number from the service_tel string resource and
		// records a click event.
		IntentUtils.call(mContext,
				getResources().getString(R.string.service_tel));
		TotalUsaAgent.onClick(mContext, "292", null);
	}

	/**
	 * Reuses the TicketsOrderList query, filtered by the notification's order ID: first page, up
	 * to 10 rows, OrderStatus -1. Only the first returned order is shown.
	 */
	private void requestNotifyOrderDetail() {
		// 请求订单列表得到订单详情
		try {
			JSONObject param = new JSONObject();
			param.put("UserName", ConfigUtils.getUserName(mContext));
			param.put("PageIndex", 1);
			param.put("PageSize", 10);
			param.put("OrderStatus", -1);
			param.put("OrderID", mTicketMsg.orderId);

			StringRequest.start(mContext, param.toString(), "TicketsOrderList",
					new ResponseCallback() {

						@Override
						public void onLoading(Dialog view) {
							StringRequest
									.showLoadingDialog(R.string.loading);

						}

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject obj = new JSONObject(result);
								// A non-empty ErrorMsg takes precedence over Result. An empty or
								// missing Result list leaves the screen unfilled, with no message.
								if (!StringUtils.isEmpty(obj
										.optString("ErrorMsg")))
									ToastUtil
											.showMessage(mContext,
													obj.optString("ErrorMsg"));
								else {
									List<RailwayOrder> orders = JSON
											.parseArray(
													obj.optString("Result"),
													RailwayOrder.class);
									if (orders != null && orders.size() > 0) {
										mOrder = orders.get(0);
										fillData(mOrder);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtil.showMessage(mContext, "获取订单失败");
							} catch (ParseException e) {
								e.printStackTrace();
							}
							// Also reached after either caught exception, so the loading dialog
							// closes on unparsable JSON too.
							StringRequest.closeLoadingDialog();
						}

						@Override
						public void onError(NAError error) {
							StringRequest.closeLoadingDialog();
							ToastUtil.showMessage(mContext, "获取订单失败");
						}
					});

		} catch (JSONException e) {
			// A failure while building the parameters is only printed; no request is sent and the
			// screen stays unfilled.
			e.printStackTrace();
		}
	}
}
