/*
 * Books a passenger on MU5102, then goes from the main screen's 我的消息 button to the message about
 * that flight, opens its change detail, checks the delay and new times, and opens the
 * notify-passengers screen.
 */
package com.na517.flight;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;
import com.na517.message.MessageCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F5: a booked flight that the stand-in delays shows up in 我的消息; its detail shows the delay and the new times. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FlightChangeTest {

	@Test
	public void delayedFlightMessageOpensChangeDetail() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("周九", "310101198505123454", "MU5102");
		BookFlightTest.submit(order);

		// Uses the home screen kept in LoginTest.home, so some launch must have set it before this
		// line.
		MainActivity main = (MainActivity) AppHost.tab(LoginTest.home, "3");
		JobHarness.click(main.findViewById(R.id.home_layout_my_msg));
		final MessageCenterActivity messages = BookFlightTest.next(main, MessageCenterActivity.class);
		// Waits for the delay notice first, because the list below is searched only once its rows
		// have loaded.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(messages).toString().contains("航班MU5102延误")));
		ListView list = BookFlightTest.firstList(messages.getWindow().getDecorView());
		JobHarness.tap(list, JobHarness.find(list, "MU5102"));
		final FlightChangeDetailActivity detail = BookFlightTest.next(messages, FlightChangeDetailActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).toString().contains("航班延误")));
		// The screen's full text is the failure message, so a wrong time range shows what was
		// displayed instead.
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).toString().contains("14:10-16:20"));
		// 通知乘机人: the passengers are told of the change
		JobHarness.open(detail, R.id.changed_tell_btn, NotifyPassengerActivity.class);
	}
}
