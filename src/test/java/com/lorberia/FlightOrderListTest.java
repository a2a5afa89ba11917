package com.lorberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lorberia.activity.ReverseOrderDetailActivity;
import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.FlightOrderListActivity;
import com.na517.flight.FlightOrdersTest;
import com.na517.hotel.JobHarness;
import com.na517.view.DropDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** L1: the app's 航班变动 tab lists the user's refund and change records of the flight-order SDK and opens their detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FlightOrderListTest {

	/** 航班变动 tab. */
	static ListView flightChanges(final FlightOrderListActivity list, final String text) throws Exception {
		JobHarness.click(list.findViewById(R.id.order_list_change));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(list).toString().contains(text)));
		return ((DropDownListView) list.findViewById(R.id.order_list_listview_change)).getListView();
	}

	@Test
	public void refundOfOnePassengerIsListedWithItsOwnIdAndOpensItsDetail() throws Exception {
		FlightOrderListActivity list = FlightOrdersTest.issuedOrders();
		ApplyRefundTest.refundLiSi(list);

		// back on the order list (it stays under the detail screens)
		ListView rows = flightChanges(list, "退票待审核");
		assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).containsAll(java.util.Arrays.asList("北京", "上海", "李四", "CA1501(单程)")));
		JobHarness.tap(rows, 1);
		final ReverseOrderDetailActivity detail = AppHost.start(JobHarness.started(list, ReverseOrderDetailActivity.class));
		assertTrue(detail.getIntent().getStringExtra("OrderId").startsWith("TP"));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("退票详情") && AppHost.texts(detail).contains("李四")));
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("北京 首都机场 "));
		assertTrue(!AppHost.texts(detail).contains("张三") && !AppHost.texts(detail).contains("去支付") && !AppHost.texts(detail).contains("取消改签"));
		// 退款总价: 李四's fare ￥1240 less the Y cabin's 10% 退票费 (起飞前收取票面价10%退票费)
		assertTrue(AppHost.texts(detail).toString(), "退款总价".equals(JobHarness.label(detail, "￥1116.0")));
	}

	@Test
	public void unreachableSdkBackendLeavesNoRowsAndNoLoadingDialog() throws Exception {
		final com.na517.flight.LoginActivity login = com.na517.flight.LoginTest.logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		final FlightOrderListActivity list = FlightOrdersTest.openOrders();
		// the SDK's backend address from the config: nothing listens on port 9
		com.na517.Na517App.mConfigInfo.FlightSDk = "http://127.0.0.1:9/flightsdk/";
		JobHarness.click(list.findViewById(R.id.order_list_change));
		final ListView rows = ((DropDownListView) list.findViewById(R.id.order_list_listview_change)).getListView();
		final int[] polls = {0};
		AppHost.waitFor(() -> ++polls[0] > 20); // two seconds for the refused connection to be answered
		assertTrue(list.getSupportFragmentManager().findFragmentByTag("Na517") == null);
		assertEquals(rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getCount());
	}
}
