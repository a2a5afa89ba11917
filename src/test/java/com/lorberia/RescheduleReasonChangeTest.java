package com.lorberia;

import static com.lorberia.ApplyRefundTest.id;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.lorberia.activity.RescheduleFlightActivity;
import com.lorberia.activity.RescheduleFlightListActivity;
import com.na517.AppHost;
import com.na517.hotel.JobHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * L2: rescheduling an issued order, the reason changed after the leg's flight was picked. A class of its own beside
 * RescheduleFlightListTest: the stand-in of a test JVM refuses a second booking of the same travellers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RescheduleReasonChangeTest {

	/** A flight picked for the leg, then another reason chosen: the pick is dropped and the leg's 选择航班 is offered again. */
	@Test
	public void anotherReasonAfterAFlightWasPickedOffersTheLegsFlightsAgain() throws Exception {
		final RescheduleFlightActivity screen = RescheduleFlightListTest.open();
		final ViewGroup legs = (ViewGroup) screen.findViewById(id(screen, "select_plan_list"));
		ViewGroup reasons = (ViewGroup) screen.findViewById(id(screen, "lv_reschedule_reason_choice_list"));
		JobHarness.click(screen.findViewById(id(screen, "ly_reschedule_reason")));
		ApplyRefundTest.tapShown(reasons.getChildAt(0));
		JobHarness.click(legs.getChildAt(0).findViewById(id(screen, "select_voyage")));
		ApplyRefundTest.tapShown(screen.findViewById(id(screen, "changetk_selectvoyage_item")));
		final RescheduleFlightListActivity flights = RescheduleFlightListTest.forResult(screen, RescheduleFlightListActivity.class);
		assertTrue(AppHost.waitFor(() -> flights.findViewById(id(flights, "fragment_rescheduleFlightList")) != null));
		ListView rows = (ListView) flights.findViewById(id(flights, "fragment_rescheduleFlightList"));
		JobHarness.click(((ViewGroup) JobHarness.row(rows, 0).findViewById(id(flights, "ll_cabins"))).getChildAt(0));
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, shadowOf(flights).getResultCode(), shadowOf(flights).getResultIntent());
		assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("首都机场T3 - 虹桥机场T2"));

		JobHarness.click(screen.findViewById(id(screen, "ly_reschedule_reason")));
		ApplyRefundTest.tapShown(reasons.getChildAt(1));
		assertTrue(AppHost.texts(screen).toString(), !AppHost.texts(screen).contains("首都机场T3 - 虹桥机场T2"));
		ApplyRefundTest.tapShown(screen.findViewById(id(screen, "changetk_selectvoyage_item")));
		RescheduleFlightListTest.forResult(screen, RescheduleFlightListActivity.class);
	}
}
