package com.na517.flight;

import static org.junit.Assert.assertTrue;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.MyOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F4: after booking, the orders tab lists the unpaid flight order and opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FlightOrdersTest {

	@Test
	public void bookedOrderIsListedAsUnpaid() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("王五", "310101198505123454");
		order.findViewById(R.id.create_order_btn_submit).performClick();
		BookFlightTest.next(order, PayConfirmActivity.class);

		MyOrdersActivity orders = (MyOrdersActivity) AppHost.tab(LoginTest.home, "1");
		orders.findViewById(R.id.order_ll_flight).performClick();
		final FlightOrderListActivity list = BookFlightTest.next(orders, FlightOrderListActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(list).toString().contains("CA1501")));

		// the order's detail (OrderDetail) with its passenger
		android.widget.ListView unpaid = ((com.na517.view.DropDownListView) list.findViewById(R.id.order_list_listview_no_pay)).getListView();
		unpaid.performItemClick(unpaid.getChildAt(0), unpaid.getHeaderViewsCount(), 0);
		final OrderDetailActivity detail = BookFlightTest.next(list, OrderDetailActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).toString().contains("王五")));
		assertTrue(AppHost.waitFor(() -> detail.findViewById(R.id.order_details_layout_passengers).getHeight() > 0));
	}
}
