package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** F1 rules: picking both cities on the city list or from its search box; the same city twice is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FlightCityTest {

	private static void tapCity(ListView list, String name) {
		int row = JobHarness.find(list, name);
		assertTrue(name + " not listed among " + list.getAdapter().getCount(), row >= 0);
		JobHarness.tap(list, row);
	}

	private static FlightCityListActivity openCities(FlightSearchActivity search) throws Exception {
		JobHarness.click(search.findViewById(R.id.search_go_city));
		return BookFlightTest.next(search, FlightCityListActivity.class);
	}

	@Test
	public void pickedCitiesComeBackToSearch() throws Exception {
		FlightSearchActivity search = FlightSearchTest.openSearch();
		FlightCityListActivity cities = openCities(search);
		ListView list = (ListView) cities.findViewById(R.id.citys_list);
		// the city list has the screen below the search box, not 0 px
		assertTrue(AppHost.waitFor(() -> list.getHeight() > 0 && list.getChildCount() > 0));
		tapCity(list, "广州");
		tapCity(list, "成都");
		backToSearch(search, cities, "广州", "成都");
	}

	/** Reading the cities keeps na517.db at the version it ships with and that the message stores open it with (36). */
	@Test
	public void cityListKeepsTheSharedDatabaseVersion() throws Exception {
		FlightCityListActivity cities = openCities(FlightSearchTest.openSearch());
		ListView list = (ListView) cities.findViewById(R.id.citys_list);
		assertTrue(AppHost.waitFor(() -> list.getChildCount() > 0));
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				cities.getDatabasePath("na517.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
		try {
			assertEquals(36, db.getVersion());
		} finally {
			db.close();
		}
	}

	/** The picked cities as the search screen gets them back: departure and arrival each in its row. */
	private static void backToSearch(FlightSearchActivity search, FlightCityListActivity cities, String from, String to) {
		assertTrue(cities.isFinishing());
		Intent picked = shadowOf(cities).getResultIntent();
		shadowOf(search).receiveResult(shadowOf(search).peekNextStartedActivityForResult() == null
				? new Intent(search, FlightCityListActivity.class) : shadowOf(search).peekNextStartedActivityForResult().intent,
				Activity.RESULT_OK, picked);
		assertTrue(AppHost.texts(search).toString(), BookFlightTest.viewTexts(search.findViewById(R.id.search_go_city)).contains(from)
				&& BookFlightTest.viewTexts(search.findViewById(R.id.search_return_city)).contains(to));
	}

	/** Types the name into the search box and taps the result row that the user sees. */
	private static void searchAndTap(FlightCityListActivity cities, String name) throws Exception {
		((EditText) cities.findViewById(R.id.search_edit)).setText(name);
		ListView results = (ListView) cities.findViewById(R.id.search_list);
		assertTrue(AppHost.waitFor(() -> results.getHeight() > 0 && BookFlightTest.viewTexts(results).contains(name)));
		JobHarness.tap(results, JobHarness.find(results, name));
	}

	/** Departure from the list, arrival from the search box: both come back; the departure again is refused. */
	@Test
	public void arrivalPickedFromSearchBox() throws Exception {
		FlightSearchActivity search = FlightSearchTest.openSearch();
		FlightCityListActivity cities = openCities(search);
		tapCity((ListView) cities.findViewById(R.id.citys_list), "广州");
		searchAndTap(cities, "广州");
		assertEquals("出发城市不能和到达城市一致", ShadowToast.getTextOfLatestToast());
		assertFalse(cities.isFinishing());
		searchAndTap(cities, "北京");
		backToSearch(search, cities, "广州", "北京");
	}

	@Test
	public void sameCityTwiceIsRefused() throws Exception {
		FlightCityListActivity cities = openCities(FlightSearchTest.openSearch());
		ListView list = (ListView) cities.findViewById(R.id.citys_list);
		tapCity(list, "深圳");
		tapCity(list, "深圳");
		assertEquals("出发城市不能和到达城市一致", ShadowToast.getTextOfLatestToast());
		assertFalse(cities.isFinishing());
	}
}
