package com.na517.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.model.RailwayCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 火车票各屏检查的输入规则与出错分支 */
@RunWith(RobolectricTestRunner.class)
public class RailwayRulesTest {

	/** 在车站页把出发站选成到达站(上海): 提示并不查询 */
	@Test
	public void sameStationsAreRefused() throws Exception {
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		main.findViewById(R.id.home_layout_railway).performClick();
		RailwaySearchActivity search = AppHost.start(RailwayJobsTest.started(main, RailwaySearchActivity.class));
		search.findViewById(R.id.search_go_city).performClick();
		Intent pick = RailwayJobsTest.started(search, RailwayCityListActivity.class);
		RailwayCityListActivity cities = AppHost.start(pick);
		// 车站表最上面的热门城市里点"上海"
		ListView list = (ListView) cities.findViewById(R.id.citys_list);
		int row = 0;
		while (!"上海".equals(((RailwayCity) list.getItemAtPosition(row)).cityName)) {
			row++;
		}
		shadowOf(list).performItemClick(row);
		shadowOf(search).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals(AppHost.texts(search).toString(), 2, java.util.Collections.frequency(AppHost.texts(search), "上海")); // 出发、到达都是上海
		search.findViewById(R.id.search_railway_btn).performClick();
		assertEquals("始发站和终点站不能一致，请重新选择", ShadowToast.getTextOfLatestToast());
		assertNull(RailwayJobsTest.started(search, RailwayTripsListAcitivity.class));
	}
}
