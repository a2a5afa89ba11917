/*
 * Shows a refunded railway order in the order-details layout and hides the controls for paying,
 * refunding and notifying passengers. The order arrives either as a serialized object in the
 * extras, which is shown at once, or as a notification message whose order id is sent to the
 * order-list query. RefundOrderCallback receives the reply to that query. When the screen is
 * opened with Entrance 1, back first asks the app to open the railway order list.
 */
package com.na517.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.RailwayOrder;
import com.na517.model.RailwayRefundTicketMsg;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.TimeUtil;
import com.na517.util.TrainUtil;
import com.na517.util.adapter.RailwayPassengerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退票订单详情: 由订单列表、退票确认页(refundOrder)或退票通知(notifyResult)打开
 */
public class RailwayRefundOrderDetailsActivity extends BaseActivity {
	/**
	 * Filled from the extras in onCreate; stays null when the screen was opened from a
	 * notification.
	 */
	RailwayOrder refundOrder;
	/** 1: 从退票确认页进入, 返回时回到订单列表 */
	private int mEntrance;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_railway_order_details);
		setTitleBarTitle(R.string.order_details);
		Bundle bundle = getIntent().getExtras();
		// Without extras, the layout shows no order data and no query is made.
		if (bundle == null) {
			return;
		}
		// A missing Entrance key reads as 0, which leaves back behaviour unchanged.
		mEntrance = bundle.getInt("Entrance");
		refundOrder = (RailwayOrder) bundle.getSerializable("refundOrder");
		try {
			// An order passed directly takes priority over a notification payload; if both are
			// absent, nothing is loaded.
			if (refundOrder != null) {
				showOrder(refundOrder);
			} else if (bundle.getSerializable("notifyResult") != null) {
				// 通知只带订单号, 按订单号查询退票订单
				RailwayRefundTicketMsg msg = (RailwayRefundTicketMsg) bundle.getSerializable("notifyResult");
				// Asks for the first page of up to 10 orders for this user, filtered by the
				// notified order id, with OrderStatus -1 as the status filter.
				JSONObject param = new JSONObject();
				param.put("UserName", ConfigUtils.getUserName(mContext));
				param.put("PageIndex", 1);
				param.put("PageSize", 10);
				param.put("OrderStatus", -1);
				param.put("OrderID", msg.orderId);
				// The reply goes to RefundOrderCallback, which is given this activity.
				StringRequest.start(mContext, param.toString(), "TicketsOrderList", new RefundOrderCallback(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	void showOrder(RailwayOrder order) throws ParseException {
		((TextView) findViewById(R.id.text_order_pay_price)).setText("退款金额 ¥" + order.TicketPrice);
		TextView status = (TextView) findViewById(R.id.text_order_status);
		status.setTextColor(RailwayOrder.getColorByOrderStatus(mContext, order.orderStatus));
		status.setText(RailwayOrder.getStatusString(order.orderStatus));
		((TextView) findViewById(R.id.text_order_number)).setText(order.orderID);
		((TextView) findViewById(R.id.text_ticket_number)).setText(order.ticketNumber);
		((TextView) findViewById(R.id.text_date)).setText(order.depDate);
		((TextView) findViewById(R.id.text_week)).setText(TimeUtil.getWeekFromSting(order.depDate));
		((TextView) findViewById(R.id.text_train_id)).setText(order.tripNumber + "("
				+ TrainUtil.getLineType(order.tripNumber) + ")");
		((TextView) findViewById(R.id.text_start_station)).setText(order.startStation);
		((TextView) findViewById(R.id.text_end_station)).setText(order.stopStation);
		((TextView) findViewById(R.id.text_start_time)).setText(order.depTime);
		((TextView) findViewById(R.id.text_end_time)).setText(order.arrTime);
		((TextView) findViewById(R.id.text_seat_type)).setText(order.seatType);
		((TextView) findViewById(R.id.text_contacts)).setText(order.ticketsContact + " " + order.ticketsContactPhone);
		// Both depDate and ArriveDate must start with a yyyy-MM-dd date, or showOrder throws
		// ParseException before the passenger list is set up.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Whole days between the arrival and departure dates: a difference of 86,400,000 ms gives
		// 1, shown as (+1); a same-day arrival gives 0 and shows nothing.
		long days = (format.parse(order.ArriveDate).getTime() - format.parse(order.depDate).getTime()) / (24 * 3600 * 1000L);
		if (days > 0) {
			((TextView) findViewById(R.id.text_view_days)).setText("(+" + days + ")");
		}
		ListView passengers = (ListView) findViewById(R.id.list_view);
		RailwayPassengerAdapter adapter = new RailwayPassengerAdapter(mContext);
		adapter.setList(order.passengerList);
		passengers.setAdapter(adapter);
		// Expands the list to fit all rows through the helper on RailwayOrderDetailsActivity;
		// disabling it afterwards stops rows from being clicked.
		RailwayOrderDetailsActivity.setListViewHeightBasedOnChildren(passengers);
		passengers.setEnabled(false);
		// 退票订单不能再支付、退票或通知乘客
		findViewById(R.id.raiwlay_order_detail_lay).setVisibility(View.GONE);
		findViewById(R.id.btn_notify_passenger).setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// goToRailwayOrderListPage is called before the default back handling, which still runs
		// afterwards.
		if (mEntrance == 1) {
			Na517App.getInstance().goToRailwayOrderListPage();
		}
		super.onBackPressed();
	}
}
