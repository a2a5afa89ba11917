package com.lorberia;

import static com.lorberia.ApplyRefundTest.id;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorberia.activity.ApplyResheduleResultActivity;
import com.lorberia.activity.RescheduleFlightActivity;
import com.lorberia.activity.RescheduleFlightListActivity;
import com.lorberia.util.calendar.CalendarActivity;
import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.FlightOrderListActivity;
import com.na517.flight.FlightOrdersTest;
import com.na517.flight.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** L2: rescheduling an issued order from the app's order detail: reason, passengers, the leg's new date and flight. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RescheduleFlightListTest {

	/** The screen that the reschedule screen started for a result, run until it hands a result back. */
	static <T extends android.app.Activity> T forResult(RescheduleFlightActivity from, Class<T> type) throws Exception {
		Intent started = AppHost.nextStarted(from);
		assertTrue(String.valueOf(started), type.getName().equals(started.getComponent().getClassName()));
		return AppHost.start(started);
	}

	/**
	 * An issued order of two passengers, 改签 from its detail: both passengers, the first reason, the leg's
	 * calendar date and its first flight's 头等舱, submitted; gives the order list that the result screen's 查看订单 opens.
	 */
	public static FlightOrderListActivity reschedule() throws Exception {
		OrderDetailActivity detail = FlightOrdersTest.openDetail(FlightOrdersTest.issuedOrders(), R.id.order_list_listview_payed, "李四");
		detail.findViewById(R.id.order_detail_layout_change).performClick();
		final RescheduleFlightActivity screen = AppHost.start(AppHost.nextStarted(detail));
		final ViewGroup legs = (ViewGroup) screen.findViewById(id(screen, "select_plan_list"));
		assertTrue(AppHost.waitFor(() -> legs.getChildCount() == 1));
		screen.findViewById(id(screen, "ly_reschedule_reason")).performClick();
		((ViewGroup) screen.findViewById(id(screen, "lv_reschedule_reason_choice_list"))).getChildAt(0).performClick();
		ViewGroup passengers = (ViewGroup) screen.findViewById(id(screen, "ly_reschedule_passenger"));
		for (int i = 0; i < passengers.getChildCount(); i++) {
			((CheckBox) passengers.getChildAt(i).findViewById(id(screen, "checkBox1"))).setChecked(true);
		}
		((CheckBox) legs.getChildAt(0).findViewById(id(screen, "select_voyage"))).setChecked(true);
		assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).containsAll(java.util.Arrays.asList("选择日期", "选择航班")));

		// the date: the calendar's last shown day that can be picked
		screen.findViewById(id(screen, "changetk_selectdate_item")).performClick();
		CalendarActivity calendar = forResult(screen, CalendarActivity.class);
		ListView days = (ListView) calendar.findViewById(id(calendar, "calendar_list"));
		shadowOf(days).populateItems();
		for (int r = days.getChildCount() - 1; r >= 0 && !calendar.isFinishing(); r--) {
			ViewGroup week = (ViewGroup) days.getChildAt(r).findViewById(id(calendar, "ll_calendar_row_date"));
			for (int c = week.getChildCount() - 1; c >= 0 && !calendar.isFinishing(); c--) {
				week.getChildAt(c).performClick();
			}
		}
		assertTrue(calendar.isFinishing());
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		String date = ((TextView) screen.findViewById(id(screen, "changetk_select_date_child_date"))).getText().toString();

		// the flight: the earliest of that date, its 头等舱 (¥2830 against the order's ¥1240)
		screen.findViewById(id(screen, "changetk_selectvoyage_item")).performClick();
		final RescheduleFlightListActivity flights = forResult(screen, RescheduleFlightListActivity.class);
		assertTrue(AppHost.waitFor(() -> flights.findViewById(id(flights, "fragment_rescheduleFlightList")) != null));
		ListView rows = (ListView) flights.findViewById(id(flights, "fragment_rescheduleFlightList"));
		shadowOf(rows).populateItems();
		((ViewGroup) rows.getChildAt(0).findViewById(id(flights, "ll_cabins"))).getChildAt(1).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, shadowOf(flights).getResultCode(), shadowOf(flights).getResultIntent());
		assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("首都机场T3 - 虹桥机场T2")
				&& AppHost.texts(screen).contains("北京 - 上海") && AppHost.texts(screen).toString().contains(date));

		screen.findViewById(id(screen, "change_tiket_submit_button")).performClick();
		screen.getSupportFragmentManager().executePendingTransactions();
		screen.getSupportFragmentManager().findFragmentByTag("RescheduleAction").getView().findViewById(id(screen, "right_btn")).performClick();
		Intent result = AppHost.nextStarted(screen);
		assertTrue(String.valueOf(result), ApplyResheduleResultActivity.class.getName().equals(result.getComponent().getClassName()));
		ApplyResheduleResultActivity done = AppHost.start(result);
		done.findViewById(id(done, "checkorderlist")).performClick();
		return AppHost.start(AppHost.nextStarted(done));
	}

	@Test
	public void rescheduleGoesFromTheOrderDetailToTheResult() throws Exception {
		int before = AppHost.server().count("sdkChange");
		reschedule();
		assertTrue(AppHost.server().count("sdkChange") == before + 1);
	}
}
