package com.lorberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorberia.activity.RescheduleFlightListActivity;
import com.lorberia.bean.request.RescheduleFlightListResquest;
import com.lorberia.bean.response.MChangeVoyageInfoBean;
import com.lorberia.util.Na517Resource;
import com.na517.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** L2: picking the new flight for a reschedule. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Na517App.class)
public class RescheduleFlightListTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = FlightOrderListTest.startSdkServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void flightsAreListedByTimeAndAPickedCabinIsReturned() throws Exception {
		RescheduleFlightListResquest request = new RescheduleFlightListResquest();
		request.fromCity = "PEK";
		request.toCity = "SHA";
		request.reasonId = "1";
		request.takeoffDate = "2026-12-21";
		RescheduleFlightListActivity a = Robolectric.buildActivity(RescheduleFlightListActivity.class,
				new Intent().putExtra("RescheduleFlightRequest", request)).setup().get();
		FlightOrderListTest.waitForDelivery();
		ListView list = (ListView) a.findViewById(Na517Resource.getIdByName(a, "id", "fragment_rescheduleFlightList"));
		assertEquals(2, list.getCount());
		shadowOf(list).populateItems();
		// first row is the earliest flight; its first cabin is the cheapest
		ViewGroup cabins = (ViewGroup) list.getChildAt(0).findViewById(Na517Resource.getIdByName(a, "id", "ll_cabins"));
		cabins.getChildAt(0).performClick();
		ShadowActivity shadow = shadowOf(a);
		assertEquals(3, shadow.getResultCode());
		MChangeVoyageInfoBean picked = (MChangeVoyageInfoBean) shadow.getResultIntent().getSerializableExtra("MChangeVoyageInfoBean");
		assertEquals("CA1519", picked.flightNo);
		assertEquals("PEK", picked.fromCityCode);
	}
}
