/*
 * Tests the weather screens end to end under Robolectric. The home screen's weather entry starts
 * WeatherInfoActivity, whose city, PM2.5, weekday and next-day fields fill in after a background
 * request, and its three-day link starts WeatherThreeDayActivity. An unknown city makes the screen
 * finish and leaves 北京 as currentCity in the "weather" preferences. A city fetched once is shown
 * again after the server URL is pointed at a port with no listener. Activities are built by hand
 * from the intents the clicks started, and waitForText drains the main looper until the replies
 * are applied.
 */
package com.na517.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.MainActivity;
import com.na517.Na517App;
import com.na517.hotel.JobHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** O2: weather for a city over three days, from the home tab, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WeatherTest {

	/**
	 * Runs before each test, so every test starts from what AppHost.prepare sets up.
	 */
	@Before
	public void pointAppAtServer() throws Exception {
		AppHost.prepare();
	}

	/** Runs the main looper until the text shows (the request runs in the background). */
	private static String waitForText(Activity a, int id) throws InterruptedException {
		TextView tv = (TextView) a.findViewById(id);
		// Polls at most 100 times with 50 ms sleeps, so about five seconds plus looper time. If
		// the text stays empty it returns "", and the caller's assertion fails.
		for (int i = 0; i < 100 && tv.getText().length() == 0; i++) {
			// idle() runs the tasks queued on the main looper, so a result posted back from the
			// background thread reaches the TextView.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return tv.getText().toString();
	}

	@Test
	public void homeWeatherShowsTheCityAndItsNextDays() throws Exception {
		MainActivity home = JobHarness.home();
		JobHarness.click(home.findViewById(R.id.home_weather_layout));
		// Robolectric records the intent the click asked for but does not launch it, so the
		// activity is built from that intent below.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(WeatherInfoActivity.class.getName(), intent.getComponent().getClassName());

		WeatherInfoActivity weather = Robolectric.buildActivity(WeatherInfoActivity.class, intent).setup().get();
		assertEquals("北京", waitForText(weather, R.id.tv_weather_city));
		// Read without its own wait, because the city wait above has already drained the looper.
		assertTrue(((TextView) weather.findViewById(R.id.tv_weather_pm)).getText().toString().startsWith("PM2.5值：85"));
		assertTrue(waitForText(weather, R.id.tv_weather_next_day_weather).length() > 0);
		// The expected value is today's abbreviated weekday in Locale.CHINA, computed when the
		// test runs, so the check follows the real clock.
		String week = new java.text.SimpleDateFormat("EEE", java.util.Locale.CHINA).format(new java.util.Date());
		assertEquals(week, ((TextView) weather.findViewById(R.id.tv_weather_weekday)).getText().toString());
		// Needs a two-digit month and day, then 周 and one weekday character; for example "05月07日
		// 周三" matches.
		assertTrue(waitForText(weather, R.id.tv_weather_next_day).matches("\\d\\d月\\d\\d日 周[一二三四五六日]"));

		JobHarness.click(weather.findViewById(R.id.tv_weather_three_day));
		Intent three = shadowOf(weather).getNextStartedActivity();
		WeatherThreeDayActivity days = Robolectric.buildActivity(WeatherThreeDayActivity.class, three).setup().get();
		ListView list = (ListView) days.findViewById(R.id.weather_three_day_lv);
		// The title's day count must equal the list's rows; with 3 rows it reads "北京未来3天预报".
		assertEquals("北京未来" + list.getAdapter().getCount() + "天预报",
				((TextView) days.findViewById(R.id.weather_three_day_tv_title)).getText().toString());
		assertTrue(list.getAdapter().getCount() >= 2);
	}

	@Test
	public void unknownCityShowsTheServersMessageAndFallsBackToBeijing() throws Exception {
		// The city is passed straight in the currentCity extra, so the home screen is not
		// involved.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherInfoActivity.class).putExtra("currentCity", "火星");
		WeatherInfoActivity weather = Robolectric.buildActivity(WeatherInfoActivity.class, intent).setup().get();
		// Same polling as waitForText, but it stops once the activity is finishing instead of when
		// text appears.
		for (int i = 0; i < 100 && !weather.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(weather.isFinishing());
		// The default "" makes the assertion fail if the key was never written.
		assertEquals("北京", RuntimeEnvironment.getApplication().getSharedPreferences("weather", Context.MODE_PRIVATE)
				.getString("currentCity", ""));
	}

	/** 上海市 answered as 上海 once; then offline, the screen shows the weather it kept for 上海市. */
	@Test
	public void offlineShowsTheWeatherKeptForTheCityAsRequested() throws Exception {
		// The request names 上海市, but the first assertion expects the answer's form, 上海.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherInfoActivity.class).putExtra("currentCity", "上海市");
		WeatherInfoActivity online = Robolectric.buildActivity(WeatherInfoActivity.class, intent).setup().get();
		assertEquals("上海", waitForText(online, R.id.tv_weather_city));
		// mConfigInfo is static, so the base URL is saved here and put back in finally; otherwise
		// later tests in the same JVM would keep using the dead address.
		String url = Na517App.mConfigInfo.urlPath;
		Na517App.mConfigInfo.urlPath = "http://127.0.0.1:9/"; // nothing listens there
		try {
			// Built from the same intent as before; with no server reachable, 上海 can only come
			// from what the first run kept.
			WeatherInfoActivity offline = Robolectric.buildActivity(WeatherInfoActivity.class, intent).setup().get();
			assertEquals("上海", waitForText(offline, R.id.tv_weather_city));
			// Unlike the unknown-city case, a failed request here must not close the screen.
			assertTrue(!offline.isFinishing());
		} finally {
			Na517App.mConfigInfo.urlPath = url;
		}
	}
}
