package com.na517.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.GridView;
import android.widget.ListView;

import com.na517.R;
import com.na517.util.adapter.CityFilterAdapter;
import com.na517.util.adapter.KeywordHistoryAdapter;
import com.na517.view.HotelCardExpirationiDateDialog;
import com.na517.view.HotelIdSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Rules the hotel and car booking screens rest on: card expiry month, id type choice, city search, keyword history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelRulesTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void cardExpiryRejectsPastMonthOfThisYearAndReportsOneBasedMonth() {
		final int[] picked = { 0, 0 };
		HotelCardExpirationiDateDialog dialog = new HotelCardExpirationiDateDialog(activity);
		dialog.setOnCardDateSelectedListener(new HotelCardExpirationiDateDialog.OnCardDateSelectedListener() {
			@Override
			public void onCardDateSelected(int year, int month) {
				picked[0] = year;
				picked[1] = month;
			}
		});
		dialog.show();
		GridView grid = (GridView) dialog.findViewById(R.id.grid_view);
		assertEquals(12, grid.getAdapter().getCount());
		Calendar now = Calendar.getInstance();
		int thisMonth = now.get(Calendar.MONTH);
		if (thisMonth > 0) {
			dialog.onItemClick(grid, null, thisMonth - 1, 0);
			assertTrue(dialog.isShowing());
			assertEquals(0, picked[1]);
		}
		dialog.onItemClick(grid, null, thisMonth, 0);
		assertFalse(dialog.isShowing());
		assertEquals(now.get(Calendar.YEAR), picked[0]);
		assertEquals(thisMonth + 1, picked[1]);
	}

	@Test
	public void cardExpiryOfNextYearAcceptsJanuary() {
		final int[] picked = { 0, 0 };
		HotelCardExpirationiDateDialog dialog = new HotelCardExpirationiDateDialog(activity);
		dialog.setOnCardDateSelectedListener(new HotelCardExpirationiDateDialog.OnCardDateSelectedListener() {
			@Override
			public void onCardDateSelected(int year, int month) {
				picked[0] = year;
				picked[1] = month;
			}
		});
		dialog.show();
		dialog.findViewById(R.id.hotel_ib_card_date_right).performClick();
		dialog.onItemClick((GridView) dialog.findViewById(R.id.grid_view), null, 0, 0);
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, picked[0]);
		assertEquals(1, picked[1]);
	}

	@Test
	public void idTypeDialogReportsTheTappedTypeName() {
		final String[] picked = { null };
		HotelIdSelectDialog dialog = new HotelIdSelectDialog(activity);
		dialog.setOnIdSelectedListener(new HotelIdSelectDialog.OnIdSelectedListener() {
			@Override
			public void onIdSelected(String type) {
				picked[0] = type;
			}
		});
		dialog.show();
		dialog.setSelected("护照");
		ListView list = (ListView) dialog.findViewById(R.id.list_view);
		assertEquals(3, list.getAdapter().getCount());
		dialog.onItemClick(list, null, 1, 1);
		assertEquals("护照", picked[0]);
		assertFalse(dialog.isShowing());
	}

	private static HotelLocation city(String name, String shortName, String en) {
		HotelLocation c = new HotelLocation();
		c.cityName = name;
		c.shortName = shortName;
		c.englishName = en;
		return c;
	}

	@Test
	public void carCitySearchMatchesShortNameEnglishNameOrChinesePrefix() {
		List<HotelLocation> cities = Arrays.asList(city("北京", "bj", "Beijing"), city("上海", "sh", "Shanghai"),
				city("深圳", "sz", "Shenzhen"));
		CityFilterAdapter adapter = new CityFilterAdapter(activity, cities);
		assertEquals(0, adapter.getCount());
		adapter.getFilter().filter("s");
		ShadowLooper.idleMainLooper();
		assertEquals(2, adapter.getCount());
		adapter.getFilter().filter("shen");
		ShadowLooper.idleMainLooper();
		assertEquals(1, adapter.getCount());
		assertEquals("深圳", adapter.getCityAt(0).cityName);
		adapter.getFilter().filter("北");
		ShadowLooper.idleMainLooper();
		assertEquals("北京", adapter.getCityAt(0).cityName);
		adapter.getFilter().filter("gz");
		ShadowLooper.idleMainLooper();
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void keywordHistoryShowsTheLatestKeywordFirst() {
		List<String> history = new ArrayList<String>(Arrays.asList("国贸", "中关村", "陆家嘴"));
		KeywordHistoryAdapter adapter = new KeywordHistoryAdapter(activity, history);
		assertEquals(3, adapter.getCount());
		assertEquals("陆家嘴", adapter.getItem(0));
		assertEquals("国贸", adapter.getItem(2));
	}
}
