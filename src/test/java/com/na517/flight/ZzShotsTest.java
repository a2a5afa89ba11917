package com.na517.flight;

import com.na517.AppHost;
import com.na517.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzShotsTest {
	@Test
	public void shots() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("孙八", "310101198505123454");
		AppHost.screenshot(order, new File("/tmp/flight/shot_order.png"));
		order.findViewById(R.id.create_order_btn_submit).performClick();
		PayConfirmActivity pay = BookFlightTest.next(order, PayConfirmActivity.class);
		AppHost.screenshot(pay, new File("/tmp/flight/shot_pay.png"));
		FlightSearchActivity s = FlightSearchTest.openSearch();
		AppHost.screenshot(s, new File("/tmp/flight/shot_search.png"));
		FlightListActivity l = FlightSearchTest.search(s);
		AppHost.screenshot(l, new File("/tmp/flight/shot_list.png"));
		LoginActivity login = LoginTest.openLogin();
		AppHost.screenshot(login, new File("/tmp/flight/shot_login.png"));
	}
}
