package com.lorberia;

import static com.lorberia.ApplyRefundTest.id;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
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
import com.na517.hotel.JobHarness;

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
		return AppHost.start(JobHarness.started(from, type));
	}

	/** 改签 from the detail of the issued order of 李四, once its leg is listed. */
	static RescheduleFlightActivity open() throws Exception {
		OrderDetailActivity detail = FlightOrdersTest.openDetail(FlightOrdersTest.issuedOrders(), R.id.order_list_listview_payed, "李四");
		final RescheduleFlightActivity screen = JobHarness.open(detail, R.id.order_detail_layout_change, RescheduleFlightActivity.class);
		final ViewGroup legs = (ViewGroup) screen.findViewById(id(screen, "select_plan_list"));
		assertTrue(AppHost.waitFor(() -> legs.getChildCount() == 1));
		return screen;
	}

	/**
	 * An issued order of two passengers, 改签 from its detail: both passengers, the first reason (after 航班延误或取消,
	 * picked by mistake, asked for a proof), the calendar's last day and its first flight's cabin at this place (0 经济舱,
	 * 1 头等舱) for the leg, submitted; gives the order list that the result screen's 查看订单 opens.
	 */
	public static FlightOrderListActivity reschedule(int cabin) throws Exception {
		final RescheduleFlightActivity screen = open();
		final ViewGroup legs = (ViewGroup) screen.findViewById(id(screen, "select_plan_list"));
		ViewGroup reasons = (ViewGroup) screen.findViewById(id(screen, "lv_reschedule_reason_choice_list"));
		JobHarness.click(screen.findViewById(id(screen, "ly_reschedule_reason")));
		ApplyRefundTest.tapShown(reasons.getChildAt(1));
		assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("上传附件"));
		JobHarness.click(screen.findViewById(id(screen, "ly_reschedule_reason")));
		ApplyRefundTest.tapShown(reasons.getChildAt(0));
		assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("自愿改期") && !AppHost.texts(screen).contains("上传附件"));
		// 自愿改期 asks for no child's remark and no proof: neither the remark field nor a thumbnail is shown
		assertTrue(!screen.findViewById(id(screen, "et_remark")).isShown() && !screen.findViewById(id(screen, "iv_thumbnail")).isShown());
		ViewGroup passengers = (ViewGroup) screen.findViewById(id(screen, "ly_reschedule_passenger"));
		for (int i = 0; i < passengers.getChildCount(); i++) {
			JobHarness.click(passengers.getChildAt(i).findViewById(id(screen, "checkBox1")));
		}
		JobHarness.click(legs.getChildAt(0).findViewById(id(screen, "select_voyage")));
		assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).containsAll(java.util.Arrays.asList("选择日期", "选择航班")));

		// the date: the calendar's last shown day that can be picked
		ApplyRefundTest.tapShown(screen.findViewById(id(screen, "changetk_selectdate_item")));
		CalendarActivity calendar = forResult(screen, CalendarActivity.class);
		ListView days = (ListView) calendar.findViewById(id(calendar, "calendar_list"));
		for (int r = days.getCount() - 1; r >= 0 && !calendar.isFinishing(); r--) {
			ViewGroup week = (ViewGroup) JobHarness.row(days, r).findViewById(id(calendar, "ll_calendar_row_date"));
			for (int c = week.getChildCount() - 1; c >= 0 && !calendar.isFinishing(); c--) {
				if (week.isShown() && ((TextView) week.getChildAt(c)).length() > 0) {
					JobHarness.click(week.getChildAt(c));
				}
			}
		}
		assertTrue(calendar.isFinishing());
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		String date = ((TextView) screen.findViewById(id(screen, "changetk_select_date_child_date"))).getText().toString();

		// the flight: the earliest of that date, its 经济舱 (¥1130) or 头等舱 (¥2830) against the order's ¥1240
		JobHarness.click(screen.findViewById(id(screen, "changetk_selectvoyage_item")));
		final RescheduleFlightListActivity flights = forResult(screen, RescheduleFlightListActivity.class);
		assertTrue(AppHost.waitFor(() -> flights.findViewById(id(flights, "fragment_rescheduleFlightList")) != null));
		ListView rows = (ListView) flights.findViewById(id(flights, "fragment_rescheduleFlightList"));
		JobHarness.click(((ViewGroup) JobHarness.row(rows, 0).findViewById(id(flights, "ll_cabins"))).getChildAt(cabin));
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, shadowOf(flights).getResultCode(), shadowOf(flights).getResultIntent());
		assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("首都机场T3 - 虹桥机场T2")
				&& AppHost.texts(screen).contains("北京 - 上海")
				&& AppHost.texts(screen).contains(java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("y-M-d")) + " 09:00-11:15"));

		ApplyRefundTest.tapShown(screen.findViewById(id(screen, "change_tiket_submit_button")));
		screen.getSupportFragmentManager().executePendingTransactions();
		JobHarness.click(screen.getSupportFragmentManager().findFragmentByTag("RescheduleAction").getView().findViewById(id(screen, "right_btn")));
		ApplyResheduleResultActivity done = AppHost.start(JobHarness.started(screen, ApplyResheduleResultActivity.class));
		JobHarness.click(done.findViewById(id(done, "checkorderlist")));
		return AppHost.start(JobHarness.started(done, FlightOrderListActivity.class));
	}

	@Test
	public void rescheduleGoesFromTheOrderDetailToTheResult() throws Exception {
		int before = AppHost.server().count("sdkChange");
		reschedule(1);
		assertTrue(AppHost.server().count("sdkChange") == before + 1);
	}
}
