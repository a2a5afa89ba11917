package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;
import com.na517.hotel.MyOrdersActivity;
import com.na517.model.response.OrderInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** F4: after booking, the orders tab lists the unpaid flight order and opens its detail; the order filter form. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FlightOrdersTest {

	/** 我的订单 -> 机票订单. */
	public static FlightOrderListActivity openOrders() throws Exception {
		MyOrdersActivity orders = (MyOrdersActivity) AppHost.tab(LoginTest.home, "1");
		JobHarness.click(orders.findViewById(R.id.order_ll_flight));
		return BookFlightTest.next(orders, FlightOrderListActivity.class);
	}

	/** The first order of a tab's list opened; gives its detail screen once it shows the passenger. */
	public static OrderDetailActivity openDetail(FlightOrderListActivity list, int listId, final String passenger) throws Exception {
		ListView rows = ((com.na517.view.DropDownListView) list.findViewById(listId)).getListView();
		JobHarness.tap(rows, rows.getHeaderViewsCount());
		final OrderDetailActivity detail = BookFlightTest.next(list, OrderDetailActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).toString().contains(passenger)));
		return detail;
	}

	/**
	 * Two passengers (张三, 李四) booked on CA1501; the order is issued by the stand-in (a test's own call: the
	 * payment stand-in answers unpaid); gives the order list on its 已支付 tab.
	 */
	public static FlightOrderListActivity issuedOrders() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("CA1501", "张三", "110101199003071233", "李四", "310101198505123454");
		return issued(BookFlightTest.submit(order));
	}

	/**
	 * As issuedOrders, the order paid first: its itinerary picked up (BookFlightTest.itinerary: 提交 refused once) and
	 * 银联支付 tapped on the pay screen, whose bank page says unpaid; then issued by the stand-in.
	 */
	public static FlightOrderListActivity paidOrders() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("CA1501", "张三", "110101199003071233", "李四", "310101198505123454");
		BookFlightTest.itinerary(order);
		final PayConfirmActivity pay = BookFlightTest.submit(order);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("银联支付")));
		JobHarness.click(pay.findViewById(R.id.pay_yin_layout));
		JobHarness.click(pay.findViewById(R.id.view_pay_btn));
		BookFlightTest.next(pay, PayWapActivity.class);
		return issued(pay);
	}

	/** The pay screen's order issued by the stand-in; gives the order list on its 已支付 tab. */
	static FlightOrderListActivity issued(PayConfirmActivity pay) throws Exception {
		AppHost.server().issueFlightOrder(((OrderInfoData) pay.getIntent().getSerializableExtra("orderInfoResult")).orderBase.id);
		final FlightOrderListActivity list = openOrders();
		JobHarness.click(list.findViewById(R.id.order_list_text_pay));
		assertTrue(AppHost.texts(list).toString(), AppHost.waitFor(() -> AppHost.texts(list).toString().contains("CA1501")));
		return list;
	}

	/** Books the passenger's order, then 返回 on the pay screen (确定) and on the flight list it opens: back on the form, a second order without the insurance; gives the first order's pay screen. */
	private static PayConfirmActivity twoUnpaid(String name, String idNumber) throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder(name, idNumber);
		PayConfirmActivity pay = BookFlightTest.submit(order);
		JobHarness.click(pay.findViewById(R.id.view_left_btn));
		JobHarness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		JobHarness.click(BookFlightTest.next(pay, FlightListActivity.class).findViewById(R.id.view_left_btn));
		JobHarness.touch(order.findViewById(R.id.create_order_switch_casualty));
		BookFlightTest.submit(order);
		return pay;
	}

	@Test
	public void bookedOrderIsListedAsUnpaid() throws Exception {
		twoUnpaid("王五", "310101198505123454");

		final FlightOrderListActivity list = openOrders();
		ListView rows = ((com.na517.view.DropDownListView) list.findViewById(R.id.order_list_listview_no_pay)).getListView();
		assertTrue(AppHost.waitFor(() -> unpaidLoaded(list, 2)));
		// the two orders are one page: the list ends with no 获取数据 footer
		assertTrue("获取数据 under two orders", !JobHarness.texts(JobHarness.row(rows, rows.getAdapter().getCount() - 1)).contains("获取数据"));
		// the row names the cities (起飞城市, 降落城市), not their codes
		java.util.List<String> row = JobHarness.texts(JobHarness.row(rows, rows.getHeaderViewsCount()));
		assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList("北京", "上海", "CA1501(单程)")));
		// the order's detail (OrderDetail) with its passenger
		final OrderDetailActivity detail = openDetail(list, R.id.order_list_listview_no_pay, "王五");
		assertTrue(AppHost.waitFor(() -> detail.findViewById(R.id.order_details_layout_passengers).getHeight() > 0));
		// 购买保险 is for an issued order only
		assertTrue(AppHost.texts(detail).toString(), !AppHost.texts(detail).contains("购买保险"));
		// back on the list, 订单筛选 by the passenger: the two orders are one page there too, in the tab's order
		detail.onBackPressed();
		JobHarness.click(com.brinetec.android.plugin.BrinetecCameraActivityTest.find(list.getWindow().getDecorView(), android.widget.TextView.class, "订单筛选"));
		FlightOrderQueryActivity form = BookFlightTest.next(list, FlightOrderQueryActivity.class);
		((EditText) form.findViewById(R.id.order_query_passager_name)).setText("王五");
		JobHarness.click(form.findViewById(R.id.order_query_btn));
		FlightOrderQueryResultActivity result = BookFlightTest.next(form, FlightOrderQueryResultActivity.class);
		final ListView found = ((com.na517.view.DropDownListView) result.findViewById(R.id.order_query_result_list)).getListView();
		assertTrue(AppHost.waitFor(() -> found.getAdapter().getCount() == found.getHeaderViewsCount() + 2 + found.getFooterViewsCount()));
		assertTrue("获取数据 under two found orders", !JobHarness.texts(JobHarness.row(found, found.getAdapter().getCount() - 1)).contains("获取数据"));
		// the rows look alike: the first found opens the tab's first order (the one with the insurance, or the one without)
		JobHarness.tap(found, found.getHeaderViewsCount());
		final OrderDetailActivity first = BookFlightTest.next(result, OrderDetailActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(first).contains("王五")));
		assertEquals(AppHost.texts(detail), AppHost.texts(first));
	}

	/**
	 * 已支付 tapped while 待支付's first load is held by the stand-in; 待支付's answer comes last (this test runs first of the
	 * class, by JUnit's order). With the booked order unpaid, the answer has it and 已支付 keeps its 暂无订单; with the
	 * order issued, the answer is empty and 已支付 keeps the order, with no 暂无订单.
	 */
	@Test
	public void paidTabKeepsOrderAfterLateUnpaidAnswer() throws Exception {
		PayConfirmActivity pay = BookFlightTest.submit(BookFlightTest.fillOrder());
		java.util.concurrent.Semaphore unpaid = AppHost.server().hold("OrderList");
		final FlightOrderListActivity first = openOrders();
		assertTrue(AppHost.waitFor(unpaid::hasQueuedThreads));
		JobHarness.click(first.findViewById(R.id.order_list_text_pay));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(first).contains("暂无订单")));
		unpaid.release();
		assertTrue(AppHost.waitFor(() -> unpaidLoaded(first, 1) || !AppHost.texts(first).contains("暂无订单")));
		assertTrue(AppHost.texts(first).toString(), AppHost.texts(first).contains("暂无订单"));
		unpaid = AppHost.server().hold("OrderList");
		final FlightOrderListActivity list = issued(pay);
		unpaid.release();
		assertTrue("待支付's late answer is empty", AppHost.waitFor(() -> unpaidLoaded(list, 0)));
		assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).toString().contains("CA1501") && !AppHost.texts(list).contains("暂无订单"));
	}

	/** Two unpaid orders listed; one is then paid (issued by the stand-in): a finger pulls 待支付 down, only the other is left there. */
	@Test
	@Config(qualifiers = "h640dp") // a phone's height: the list is tall enough for a finger to pull its header down
	public void paidOrderLeavesUnpaidTabOnPull() throws Exception {
		PayConfirmActivity pay = twoUnpaid("陈五", "110101198805121234");
		final FlightOrderListActivity list = openOrders();
		final ListView lv = ((com.na517.view.DropDownListView) list.findViewById(R.id.order_list_listview_no_pay)).getListView();
		assertTrue(AppHost.waitFor(() -> unpaidLoaded(list, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount()) && rowsOf(lv, "陈五") == 2));
		AppHost.server().issueFlightOrder(((OrderInfoData) pay.getIntent().getSerializableExtra("orderInfoResult")).orderBase.id);
		JobHarness.pull(lv);
		assertTrue(JobHarness.texts(lv.getChildAt(0)).toString(), JobHarness.texts(lv.getChildAt(0)).contains("正在刷新..."));
		assertTrue(AppHost.texts(list).toString(), AppHost.waitFor(() -> unpaidLoaded(list, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount()) && rowsOf(lv, "陈五") == 1));
	}

	/** The rows of the list that name this passenger. */
	static int rowsOf(ListView lv, String passenger) {
		int n = 0;
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			n += JobHarness.texts(JobHarness.row(lv, i)).contains(passenger) ? 1 : 0;
		}
		return n;
	}

	/** 待支付's answer handled: its list's refresh has ended, with the given number of orders. */
	static boolean unpaidLoaded(FlightOrderListActivity list, int orders) {
		ListView noPay = ((com.na517.view.DropDownListView) list.findViewById(R.id.order_list_listview_no_pay)).getListView();
		return !"正在刷新...".equals(((android.widget.TextView) noPay.findViewById(R.id.head_tipsTextView)).getText().toString())
				&& noPay.getAdapter().getCount() - noPay.getHeaderViewsCount() - noPay.getFooterViewsCount() == orders;
	}

	/** 订单筛选: the form labels its fields; a passenger with no order gives the result screen's no-data text; 航班变动 with none. */
	@Test
	public void filterWithoutMatchShowsNoData() throws Exception {
		final LoginActivity login = LoginTest.logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		FlightOrderListActivity list = openOrders();
		JobHarness.click(com.brinetec.android.plugin.BrinetecCameraActivityTest.find(list.getWindow().getDecorView(), android.widget.TextView.class, "订单筛选"));
		FlightOrderQueryActivity form = BookFlightTest.next(list, FlightOrderQueryActivity.class);
		assertTrue(AppHost.texts(form).toString(), AppHost.texts(form).containsAll(java.util.Arrays.asList("下单日期", "起飞日期", "订单来源", "订单状态", "乘机人")));
		((EditText) form.findViewById(R.id.order_query_passager_name)).setText("赵钱");
		JobHarness.click(form.findViewById(R.id.order_query_btn));
		final FlightOrderQueryResultActivity result = BookFlightTest.next(form, FlightOrderQueryResultActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(result).contains("没有符合条件的订单")));
		// back on the list, its 航班变动 tab (no records): once answered, its header no longer says 正在刷新...
		result.onBackPressed();
		form.onBackPressed();
		JobHarness.click(list.findViewById(R.id.order_list_change));
		assertTrue(AppHost.waitFor(() -> !AppHost.texts(list).contains("正在刷新...")));
	}
}
