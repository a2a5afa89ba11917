package com.na517.flight;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.message.MessageCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F5: a booked flight that the stand-in's timetable delays shows up in 我的消息; its detail names the change. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FlightChangeTest {

	@Test
	public void delayedFlightMessageOpensChangeDetail() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		CreateOrderActivity order = BookFlightTest.fillOrder("周九", "310101198505123454", "MU5102");
		order.findViewById(R.id.create_order_btn_submit).performClick();
		BookFlightTest.next(order, PayConfirmActivity.class);

		MainActivity main = (MainActivity) AppHost.tab(LoginTest.home, "3");
		main.findViewById(R.id.home_layout_my_msg).performClick();
		final MessageCenterActivity messages = BookFlightTest.next(main, MessageCenterActivity.class);
		AppHost.waitFor(() -> AppHost.texts(messages).toString().contains("MU5102"));
		System.out.println("DBG " + AppHost.texts(messages) + " notify " + AppHost.server().count("notify") + " login " + com.na517.util.ConfigUtils.isUserLogin(messages) + " user " + com.na517.util.ConfigUtils.getUserName(messages) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		ListView list = BookFlightTest.firstList(messages.getWindow().getDecorView());
		int row = BookFlightTest.rowOf(list, "MU5102");
		View item = list.getChildAt(row);
		list.performItemClick(item, list.getFirstVisiblePosition() + row, row);
		final FlightChangeDetailActivity detail = BookFlightTest.next(messages, FlightChangeDetailActivity.class);
		AppHost.waitFor(() -> AppHost.texts(detail).toString().contains("航班延误"));
		System.out.println("DBG2 " + AppHost.texts(detail));
		assertTrue(AppHost.texts(detail).toString().contains("航班延误"));
	}
}
