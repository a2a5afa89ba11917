package com.velrodor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.example.androidmobelcashiersdk.PayListActivity;
import com.lorberia.RescheduleFlightListTest;
import com.lorberia.activity.ReverseOrderDetailActivity;
import com.lorberia.util.Na517Resource;
import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.FlightOrderListActivity;
import com.na517.hotel.JobHarness;
import com.na517.view.DropDownListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P4: a reschedule to pay, from the app's 航班变动 tab, is handed to the cashier SDK (prepay, broadcast, GetPayReceiver, pay list). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CashierFromOrderTest {

	/**
	 * An issued order's reschedule to this cabin (RescheduleFlightListTest.reschedule), 航班变动 -> 改签详情 -> 去支付: the pay list
	 * once it shows the fee. The fee, for each of the two tickets: 5% of the fare ¥1240 (the Y cabin's rule) and, for 头等舱,
	 * ¥2830 less the fare (¥3304.00); 经济舱 ¥1130 costs no more than the fare (¥124.00).
	 */
	public static PayListActivity payList(int cabin, String fee) throws Exception {
		final FlightOrderListActivity list = RescheduleFlightListTest.reschedule(cabin);
		JobHarness.click(list.findViewById(R.id.order_list_change));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(list).contains("改签待支付")));
		ListView rows = ((DropDownListView) list.findViewById(R.id.order_list_listview_change)).getListView();
		JobHarness.tap(rows, 1);
		// first-use tip overlays started meanwhile (GuideShowActivity) are passed over
		final ReverseOrderDetailActivity detail = AppHost.start(JobHarness.started(list, ReverseOrderDetailActivity.class));
		assertTrue(detail.getIntent().getStringExtra("OrderId").startsWith("GQ"));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("改签详情") && AppHost.texts(detail).contains(fee)));
		// the fee and the status beside their labels
		assertTrue(AppHost.texts(detail).toString(), "改签费用".equals(com.na517.hotel.JobHarness.label(detail, fee))
				&& "订单状态".equals(com.na517.hotel.JobHarness.label(detail, "审核通过，等待付款")));
		// the original flight, as the order has it
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).containsAll(java.util.Arrays.asList("国航CA1501 经济舱全价10折", "08:00", "10:15", "北京 首都机场T3"))
				&& !AppHost.texts(detail).toString().contains("null"));
		JobHarness.click(detail.findViewById(Na517Resource.getIdByName(detail, "id", "gopay")));
		final PayListActivity pay = AppHost.start(JobHarness.started(detail, PayListActivity.class));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("支付金额" + fee)));
		return pay;
	}

	@Test
	public void payingARescheduleOpensThePayListWithItsFlightsAndAmount() throws Exception {
		PayListActivity pay = payList(1, "￥3304.00");
		// the new and the original flight, the passengers, the fee and the contact, as GetPayReceiver lays them out,
		// each scrolled to in the order-detail drawer as a finger drags it
		for (String text : new String[] {"北京 - 上海", "原航班", "08:00 首都机场 -- 虹桥机场", "张三", "李四", "改签费：", "联系电话："}) {
			seen(pay, text);
		}
	}

	/** The first text holding this one, scrolled to, is shown with a size on the screen. */
	static void seen(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(text + " not in " + AppHost.texts(a), !found.isEmpty());
		JobHarness.reach(found.get(0));
	}
}
