package com.na517.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.na517.AppHost;
import com.na517.R;
import com.na517.util.ConfigUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 火车票各屏检查的输入规则与出错分支 */
@RunWith(RobolectricTestRunner.class)
public class RailwayRulesTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
	}

	/** 出发站与到达站相同: 提示并不查询 */
	@Test
	public void sameStationsAreRefused() throws Exception {
		ConfigUtils.setRailwayStartStation(RuntimeEnvironment.getApplication(), "北京");
		ConfigUtils.setRailwayEndStation(RuntimeEnvironment.getApplication(), "北京");
		RailwaySearchActivity search = Robolectric.buildActivity(RailwaySearchActivity.class).setup().get();
		search.findViewById(R.id.search_railway_btn).performClick();
		assertEquals("始发站和终点站不能一致，请重新选择", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
