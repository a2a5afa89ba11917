package com.velrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.example.androidmobelcashiersdk.PayListActivity;
import com.lorberia.FlightOrderListTest;
import com.lorberia.Na517App;
import com.lorberia.activity.ReverseOrderDetailActivity;
import com.lorberia.userinterface.Na517SDK;
import com.lorberia.util.Na517Resource;
import com.na517.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** P4: a reschedule order to pay is handed to the cashier SDK (prepay, broadcast, GetPayReceiver, pay list). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Na517App.class)
public class CashierFromOrderTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void payingARescheduleOpensThePayListWithItsAmount() throws Exception {
		String reply = FlightOrderListTest.post(server, "gnjp_changeticket_apply", "{\"outOrderId\":\"SDK1001\",\"voyages\":[{\"flightNo\":\"CA1519\","
				+ "\"fromCity\":\"北京\",\"toCity\":\"上海\",\"fromCityCode\":\"PEK\",\"toCityCode\":\"SHA\",\"takeOffTime\":\"2026-12-21 09:00:00\","
				+ "\"arriveTime\":\"2026-12-21 11:15:00\",\"seatClass\":\"Y\",\"voyageType\":1,\"voyageNo\":1}]}");
		String changeId = JSON.parseObject(JSON.parseObject(reply).getString("data")).getString("changeOrderId");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Na517SDK.awakeRescheduleOrderdetail(host, server.urlPath() + "flightsdk/", "517", "517", "", changeId, "SDK1001", "3", 3);
		ReverseOrderDetailActivity detail = Robolectric.buildActivity(ReverseOrderDetailActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		FlightOrderListTest.waitForDelivery();
		detail.findViewById(Na517Resource.getIdByName(detail, "id", "gopay")).performClick();
		FlightOrderListTest.waitForDelivery();
		Intent payList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PayListActivity.class.getName(), payList.getComponent().getClassName());
		assertTrue(payList.getStringExtra("pre_info"), payList.getStringExtra("pre_info").contains("\"totalFee\":\"50.00\""));
	}
}
