package com.na517.flight;

import android.content.Intent;
import android.widget.ListView;

import com.na517.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ZzScratchTest {
	@BeforeClass
	public static void s() throws Exception { FlightFlow.startServer(); }
	@AfterClass
	public static void e() { FlightFlow.server.stop(); }
	@Test
	public void f1() throws Exception {
		FlightFlow.pointAppAtServer(); FlightFlow.onWifi(); com.na517.adsdklib.AdvertiseAgent.setAdvertiseMentURL("http://127.0.0.1:9/a", "http://127.0.0.1:9/b");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FlightSearchActivity.class);
		FlightSearchActivity search = Robolectric.buildActivity(FlightSearchActivity.class, i).setup().get();
		System.out.println("URL " + com.na517.Na517App.mConfigInfo.urlPath + " port " + FlightFlow.server.port()); System.out.println("SEARCH " + FlightFlow.texts(search));
		search.findViewById(R.id.search_flight_btn).performClick();
		FlightListActivity list = FlightFlow.open(FlightListActivity.class);
		final ListView flights = (ListView) list.findViewById(R.id.flight_list);
		try { FlightFlow.waitUntil(() -> flights.getAdapter() != null && flights.getAdapter().getCount() > 0); } catch (Throwable t) { System.out.println("WAIT FAIL"); }
		System.out.println("LIST " + FlightFlow.texts(list));
		flights.performItemClick(flights.getChildAt(0), 0, 0);
		FlightSelectActivity select = FlightFlow.open(FlightSelectActivity.class);
		try { FlightFlow.waitUntil(() -> FlightFlow.texts(select).toString().contains("经济舱")); } catch (Throwable t) { System.out.println("WAIT FAIL2"); }
		System.out.println("SELECT " + FlightFlow.texts(select));
	}
}
