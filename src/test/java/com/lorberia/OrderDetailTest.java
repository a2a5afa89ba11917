package com.lorberia;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.lorberia.activity.ApplyRefundActivity;
import com.lorberia.activity.OrderDetailActivity;
import com.lorberia.activity.RescheduleFlightActivity;
import com.lorberia.userinterface.Na517SDK;
import com.na517.AppHost;
import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.FlightOrderListActivity;
import com.na517.flight.FlightOrdersTest;
import com.na517.hotel.JobHarness;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.util.ConfigUtils;
import com.na517.view.DropDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * L1: the SDK's own order detail, as its host opens it (Na517SDK.awakeOrderdetail, called as the app's
 * order list calls awakeRescheduleOrderdetail) for an order of the 已支付 tab. A class of its own: the
 * stand-in of a test JVM refuses a second booking of the same travellers. The app's own detail of the order is looked at first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderDetailTest {

	@Test
	public void awakenedDetailOfAnIssuedOrderOpensRefundAndReschedule() throws Exception {
		FlightOrderListActivity list = FlightOrdersTest.paidOrders();
		// the app's own detail first: 自取地址 beside the pickup address, the passengers one under the other
		com.na517.flight.OrderDetailActivity own = FlightOrdersTest.openDetail(list, R.id.order_list_listview_payed, "李四");
		int[] a = new int[2], b = new int[2];
		JobHarness.reach(own.findViewById(R.id.order_details_text_address));
		own.findViewById(R.id.tv_order_ziqu).getLocationOnScreen(a);
		own.findViewById(R.id.order_details_text_address).getLocationOnScreen(b);
		assertTrue(JobHarness.texts(own.findViewById(R.id.order_details_layout_address)).toString(), a[1] == b[1]
				&& JobHarness.texts(own.findViewById(R.id.order_details_layout_address)).contains("自取地址"));
		ViewGroup passengers = (ViewGroup) own.findViewById(R.id.order_details_layout_passengers);
		passengers.getChildAt(0).getLocationOnScreen(a);
		passengers.getChildAt(1).getLocationOnScreen(b);
		assertTrue(a[0] == b[0] && b[1] > a[1]);
		// a ticket number beside its label
		String ticket = ((com.na517.model.response.OrderInfoData) own.getIntent().getSerializableExtra("orderinfo")).listPassengers.get(1).ticketNum;
		assertTrue(AppHost.texts(own).toString(), "票号".equals(JobHarness.label(own, ticket)));
		ListView rows = ((DropDownListView) list.findViewById(R.id.order_list_listview_payed)).getListView();
		OrderBaseInfoParam order = (OrderBaseInfoParam) rows.getItemAtPosition(rows.getHeaderViewsCount());
		Na517SDK.awakeOrderdetail(list, Na517App.mConfigInfo.FlightSDk, Na517App.mConfigInfo.Pid, Na517App.mConfigInfo.PidCode,
				ConfigUtils.getUserName(list), order.id);
		final OrderDetailActivity detail = AppHost.start(JobHarness.started(list, OrderDetailActivity.class));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("李四")));
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).containsAll(java.util.Arrays.asList("申请退票", "申请改签", "北京首都国际机场T3", "上海虹桥国际机场T2"))
				&& !AppHost.texts(detail).toString().contains("null"));
		// what the order was paid: fare and tax 2580.0, insurance 40.0 and mail fee 2.0, less the coupon's 20.0
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("支付总价  ￥2602.0"));
		final ApplyRefundActivity refund = JobHarness.open(detail, ApplyRefundTest.id(detail, "apply_refund"), ApplyRefundActivity.class);
		assertTrue(AppHost.waitFor(() -> ((ViewGroup) refund.findViewById(ApplyRefundTest.id(refund, "ly_refund_passanger"))).getChildCount() == 2));
		final RescheduleFlightActivity reschedule = JobHarness.open(detail, ApplyRefundTest.id(detail, "apply_reschedule"), RescheduleFlightActivity.class);
		assertTrue(AppHost.waitFor(() -> ((ViewGroup) reschedule.findViewById(ApplyRefundTest.id(reschedule, "select_plan_list"))).getChildCount() == 1));
	}
}
