/*
 * Robolectric tests that drive the railway search screen through its station picker and check two
 * refusal paths: choosing the same city at both ends, and picking the departure city as the
 * arrival. Each test switches the launched home to tab "3" and opens RailwaySearchActivity from
 * it. It takes the Intent that screen started for RailwayCityListActivity, starts the picker by
 * hand and acts on its lists. It then feeds the result back with JobHarness.returned before
 * reading the search screen's texts. tapCity locates a city by scanning list rows from the top.
 */
package com.na517.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 火车票各屏检查的输入规则与出错分支 */
@RunWith(RobolectricTestRunner.class)
public class RailwayRulesTest {

	/** 在车站页搜"上海"(搜到的车站点得到), 再清空, 在热门城市里点"上海", 把出发站选成到达站(上海): 提示并不查询 */
	@Test
	public void sameStationsAreRefused() throws Exception {
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		RailwaySearchActivity search = JobHarness.open(main, R.id.home_layout_railway, RailwaySearchActivity.class);
		JobHarness.click(search.findViewById(R.id.search_go_city));
		// The picker is not launched automatically; the test takes the Intent the search screen
		// queued and starts it itself, keeping it for returned() later.
		Intent pick = RailwayJobsTest.started(search, RailwayCityListActivity.class);
		RailwayCityListActivity cities = AppHost.start(pick);
		EditText keyword = (EditText) cities.findViewById(R.id.search_edit);
		keyword.setText("上海");
		JobHarness.settle();
		ListView found = (ListView) cities.findViewById(R.id.search_list);
		assertTrue(JobHarness.find(found, "上海虹桥") >= 0); // find 只读屏幕上的行
		// Clearing the keyword brings back the full station list, so the tap below goes through
		// the hot-city list rather than the search results.
		keyword.setText("");
		JobHarness.settle();
		ListView list = (ListView) cities.findViewById(R.id.citys_list);
		tapCity(list, "上海");
		// Hands the picker's result back to the search screen as if the picker had finished, so
		// the chosen station shows there.
		JobHarness.returned(search, pick, cities);
		assertEquals(AppHost.texts(search).toString(), 2, java.util.Collections.frequency(AppHost.texts(search), "上海")); // 出发、到达都是上海
		JobHarness.click(search.findViewById(R.id.search_railway_btn));
		assertEquals("始发站和终点站不能一致，请重新选择", ShadowToast.getTextOfLatestToast());
		// A null here means the refusal also kept the trips list from being opened.
		assertNull(RailwayJobsTest.started(search, RailwayTripsListAcitivity.class));
	}

	/** 到达站页里点出发站(北京): 提示; 再按返回键: 到达站仍是上海, 不是北京 */
	@Test
	public void refusedEndStationIsNotKeptOnBack() throws Exception {
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		RailwaySearchActivity search = JobHarness.open(main, R.id.home_layout_railway, RailwaySearchActivity.class);
		JobHarness.click(search.findViewById(R.id.search_return_city));
		Intent pick = RailwayJobsTest.started(search, RailwayCityListActivity.class);
		RailwayCityListActivity cities = AppHost.start(pick);
		ListView list = (ListView) cities.findViewById(R.id.citys_list);
		tapCity(list, "北京");
		assertEquals("出发车站和到达车站不能一样，请重新选择", ShadowToast.getTextOfLatestToast());
		// Both a down and an up event are sent, as a real key press would send; an Activity runs
		// its back handling on the up event of a tracked back key.
		cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		JobHarness.returned(search, pick, cities);
		// Exactly one 北京 proves it stayed only as the departure and was not copied into the
		// arrival slot.
		assertTrue(AppHost.texts(search).toString(), AppHost.texts(search).contains("上海")
				&& java.util.Collections.frequency(AppHost.texts(search), "北京") == 1);
	}

	/** Taps the first row of the station list that names this city (row scrolls the list to it). */
	private static void tapCity(ListView list, String city) {
		// The scan starts at row 0 and stops at the first row whose texts contain the city; it has
		// no bound of its own, so the city must be somewhere in the list.
		int row = 0;
		while (!JobHarness.texts(JobHarness.row(list, row)).contains(city)) {
			row++;
		}
		JobHarness.tap(list, row);
	}
}
