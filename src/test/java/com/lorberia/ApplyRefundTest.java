package com.lorberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lorberia.activity.ApplyRefundActivity;
import com.lorberia.activity.ApplyRefundOKActivity;
import com.lorberia.util.Na517Resource;
import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.FlightOrderListActivity;
import com.na517.flight.FlightOrdersTest;
import com.na517.flight.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** L2: applying for a refund of an issued order, from the app's order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApplyRefundTest {

	static int id(android.app.Activity a, String name) {
		return Na517Resource.getIdByName(a, "id", name);
	}

	/** 已支付 -> the order -> 退票: the SDK's refund screen once it lists the passengers. */
	static ApplyRefundActivity openRefund(FlightOrderListActivity list) throws Exception {
		OrderDetailActivity detail = FlightOrdersTest.openDetail(list, R.id.order_list_listview_payed, "李四");
		detail.findViewById(R.id.order_detail_layout_refund).performClick();
		final ApplyRefundActivity refund = AppHost.start(AppHost.nextStarted(detail));
		assertTrue(AppHost.waitFor(() -> ((ViewGroup) refund.findViewById(id(refund, "ly_refund_passanger"))).getChildCount() == 2));
		return refund;
	}

	/** 已支付 -> the order -> 退票: 李四's refund applied for with the first reason, confirmed. */
	public static void refundLiSi(FlightOrderListActivity list) throws Exception {
		ApplyRefundActivity refund = openRefund(list);
		ViewGroup passengers = (ViewGroup) refund.findViewById(id(refund, "ly_refund_passanger"));
		((CheckBox) passengers.getChildAt(1).findViewById(id(refund, "checkBox1"))).setChecked(true);
		refund.findViewById(id(refund, "ly_refund_reason_choice")).performClick();
		((ViewGroup) refund.findViewById(id(refund, "lv_refund_reason_choice_list"))).getChildAt(0).performClick();
		refund.findViewById(id(refund, "refund_submit")).performClick();
		refund.getSupportFragmentManager().executePendingTransactions();
		refund.getSupportFragmentManager().findFragmentByTag("RefundConfirm").getView().findViewById(id(refund, "right_btn")).performClick();
		assertEquals(ApplyRefundOKActivity.class.getName(), AppHost.nextStarted(refund).getComponent().getClassName());
	}

	@Test
	public void submitWithoutPassengerOrReasonIsRefusedLocally() throws Exception {
		ApplyRefundActivity refund = openRefund(FlightOrdersTest.issuedOrders());
		int before = AppHost.server().count("sdkRefund");
		refund.findViewById(id(refund, "refund_submit")).performClick();
		assertEquals("请选择乘机人后再提交！", ShadowToast.getTextOfLatestToast());
		ViewGroup passengers = (ViewGroup) refund.findViewById(id(refund, "ly_refund_passanger"));
		((CheckBox) passengers.getChildAt(0).findViewById(id(refund, "checkBox1"))).setChecked(true);
		refund.findViewById(id(refund, "refund_submit")).performClick();
		assertEquals("请选择退票理由后再提交！", ShadowToast.getTextOfLatestToast());
		assertEquals(before, AppHost.server().count("sdkRefund"));
	}
}
