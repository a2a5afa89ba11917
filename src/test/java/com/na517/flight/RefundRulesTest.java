package com.na517.flight;

import static org.junit.Assert.assertTrue;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F5: while booking, the refund and change rules of the chosen cabin (from the stand-in) are shown. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RefundRulesTest {

	@Test
	public void orderScreenShowsRefundAndChangeRules() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("钱七", "110101199003071233");
		JobHarness.frame();
		final BackMealActivity rules = JobHarness.open(order, R.id.create_order_text_back_meal, BackMealActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(rules).toString().contains("退票费")));
		assertTrue(AppHost.texts(rules).toString().contains("改期费"));
	}
}
