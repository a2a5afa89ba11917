package com.na517.flight;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.na517.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F1: from the home tab, search flights; the list comes from the stand-in's timetable, a flight shows its cabins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FlightSearchTest {

	@BeforeClass
	public static void startServer() throws Exception {
		FlightFlow.startServer();
	}

	@AfterClass
	public static void stopServer() {
		FlightFlow.server.stop();
	}

	@Before
	public void wifi() {
		FlightFlow.onWifi();
	}

	@Test
	public void searchListsFlightsThenCabins() throws Exception {
		MainActivity main = FlightFlow.home();
		main.findViewById(R.id.home_layout_book).performClick();
		FlightSearchActivity search = FlightFlow.open(FlightSearchActivity.class);
		search.findViewById(R.id.search_flight_btn).performClick();

		FlightListActivity list = FlightFlow.open(FlightListActivity.class);
		final ListView flights = (ListView) list.findViewById(R.id.flight_list);
		FlightFlow.waitUntil(() -> flights.getAdapter() != null && flights.getAdapter().getCount() > 0);
		List<String> shown = FlightFlow.texts(list);
		assertTrue(shown.toString(), shown.toString().contains("CA1501"));

		flights.performItemClick(flights.getChildAt(0), 0, 0);
		FlightSelectActivity select = FlightFlow.open(FlightSelectActivity.class);
		FlightFlow.waitUntil(() -> FlightFlow.texts(select).toString().contains("经济舱"));
	}
}
