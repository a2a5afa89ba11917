package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F1: from the home tab, search flights; the list comes from the stand-in's timetable, a flight shows its cabins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FlightSearchTest {

	/** Home tab, then the flight button: the search screen with its default cities. */
	static FlightSearchActivity openSearch() throws Exception {
		return openSearch(AppHost.launchHome());
	}

	static FlightSearchActivity openSearch(HomeActivity home) throws Exception {
		MainActivity main = (MainActivity) AppHost.tab(home, "3");
		JobHarness.click(main.findViewById(R.id.home_layout_book));
		return AppHost.start(AppHost.nextStarted(main));
	}

	/** Searches with the screen's cities and date; gives the list once the stand-in has answered. */
	static FlightListActivity search(FlightSearchActivity search) throws Exception {
		JobHarness.click(search.findViewById(R.id.search_flight_btn));
		final FlightListActivity list = AppHost.start(AppHost.nextStarted(search));
		final ListView flights = (ListView) list.findViewById(R.id.flight_list);
		assertTrue(AppHost.waitFor(() -> flights.getAdapter() != null && flights.getAdapter().getCount() > 0));
		return list;
	}

	@Test
	public void searchListsFlightsThenCabins() throws Exception {
		FlightSearchActivity search = openSearch();
		assertTrue(AppHost.texts(search).containsAll(java.util.Arrays.asList("北京", "上海")));
		FlightListActivity list = search(search);
		// each flight under its own airline's name, from the app's airline table
		ListView flights = (ListView) list.findViewById(R.id.flight_list);
		for (String flight : new String[] {"国航 CA1501", "东航 MU5102", "海航 HU7605", "原价￥1240 返现37"}) {
			assertTrue(flight + " in " + AppHost.texts(list), JobHarness.find(flights, flight) >= 0);
		}
		// the sort bar shows each button's word, the hidden sort direction aside
		assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).containsAll(java.util.Arrays.asList("综合", "价格", "时间", "返现")));
		// the filter's ticks (只看直飞: 不限 ticked, 仅直达 not) are drawn with a size, the ticked one in a clearly other colour
		ListView filter = (ListView) list.findViewById(R.id.fliter_content_listview);
		Drawable on = ((TextView) JobHarness.row(filter, 0).findViewById(R.id.fliter_content_check)).getCompoundDrawables()[0];
		Drawable off = ((TextView) JobHarness.row(filter, 1).findViewById(R.id.fliter_content_check)).getCompoundDrawables()[0];
		int a = ((GradientDrawable) on).getColor().getDefaultColor(), b = ((GradientDrawable) off).getColor().getDefaultColor();
		assertTrue(on.getBounds() + " " + off.getBounds() + " " + Integer.toHexString(a) + " " + Integer.toHexString(b), on.getBounds().width() > 0
				&& off.getBounds().width() > 0 && Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.blue(a) - Color.blue(b)) > 100);

		JobHarness.tap(flights, JobHarness.find(flights, "MU5102"));
		Intent next = AppHost.nextStarted(list);
		assertEquals(FlightSelectActivity.class.getName(), next.getComponent().getClassName());
		final FlightSelectActivity select = AppHost.start(next);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(select).toString().contains("经济舱")));
		assertTrue(AppHost.texts(select).toString(), AppHost.texts(select).contains("东航MU5102"));
	}
}
