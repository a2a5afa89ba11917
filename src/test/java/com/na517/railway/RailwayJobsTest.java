package com.na517.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.MainActivity;
import com.na517.stubserver.StubServer;
import com.na517.util.ConfigUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 火车票: 从首页进入查询车次(R1), 预订并支付(R2), 订单与退票(R3), 后台替身应答。 */
@RunWith(RobolectricTestRunner.class)
public class RailwayJobsTest {

	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(0);
		Properties p = new Properties();
		try (InputStream in = RailwayJobsTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
			p.load(in);
		}
		File config = new File(p.getProperty("android_merged_assets"), "config.txt");
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		Files.write(config.toPath(), text.replaceAll("127\\.0\\.0\\.1:\\d+", "127.0.0.1:" + server.port()).getBytes("UTF-8"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** 跑主线程直到 activity 打开了下一个界面(请求在后台线程里) */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			while (next != null && next.getComponent() == null) {
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** 等后台请求的应答落到界面上 */
	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 首页 -> 火车票 -> 查询 -> 车次列表 -> 车次详情(经停与坐席) */
	@Test
	public void r1SearchTrainsFromHome() throws Exception {
		ConfigUtils.setFirstOpen(RuntimeEnvironment.getApplication(), 9);
		// 首页的"首页"标签页
		Activity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.home_layout_railway).performClick();
		Intent searchIntent = nextStarted(main);
		assertEquals(RailwaySearchActivity.class.getName(), searchIntent.getComponent().getClassName());

		RailwaySearchActivity search = open(RailwaySearchActivity.class, searchIntent);
		search.findViewById(R.id.search_railway_btn).performClick();
		Intent listIntent = nextStarted(search);
		assertEquals(RailwayTripsListAcitivity.class.getName(), listIntent.getComponent().getClassName());

		RailwayTripsListAcitivity list = open(RailwayTripsListAcitivity.class, listIntent);
		final ListView trips = (ListView) list.findViewById(R.id.railway_trips_list);
		waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getCount() > 0);
		System.out.println("DEBUG list texts: " + texts(list.getWindow().getDecorView(), new ArrayList<String>()) + " url=" + com.na517.Na517App.mConfigInfo.urlPath + " port=" + server.port());
		assertTrue(trips.getAdapter().getCount() > 0);
		shadowOf(trips).performItemClick(0);
		Intent detailIntent = nextStarted(list);
		assertEquals(RailwayTripsDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

		RailwayTripsDetailActivity detail = open(RailwayTripsDetailActivity.class, detailIntent);
		final ListView seats = (ListView) detail.findViewById(R.id.railway_seat_type_list);
		waitFor(() -> seats.getAdapter() != null && seats.getAdapter().getCount() > 0);
		assertNotNull(seats.getAdapter());
		assertTrue(seats.getAdapter().getCount() > 0);
	}
}
