package com.lorberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorberia.activity.FlightOrderListActivity;
import com.lorberia.activity.OrderDetailActivity;
import com.lorberia.network.tool.BaseRequest;
import com.lorberia.util.Na517Resource;
import com.lorberia.widget.refresh.PullToRefreshListView;
import com.na517.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** L1: the flight-order SDK's order list and order detail against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Na517App.class)
public class FlightOrderListTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startSdkServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The backend stand-in, with the SDK's partner id, code and root url pointed at it. */
	static StubServer startSdkServer() throws Exception {
		StubServer server = StubServer.start(0);
		BaseRequest.setPID("517");
		BaseRequest.setIDSECURITYCODE("517");
		BaseRequest.setROOTURL(server.urlPath() + "flightsdk/");
		return server;
	}

	public static void waitForDelivery() throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String text(android.app.Activity a, String id) {
		return ((TextView) a.findViewById(Na517Resource.getIdByName(a, "id", id))).getText().toString();
	}

	@Test
	public void listShowsOrdersAndOpensDetail() throws Exception {
		FlightOrderListActivity list = Robolectric.buildActivity(FlightOrderListActivity.class).setup().get();
		waitForDelivery();
		ListView lv = ((PullToRefreshListView) list.findViewById(Na517Resource.getIdByName(list, "id", "orderListView"))).getRefreshableView();
		// refresh header + 2 orders + footer
		assertEquals(4, lv.getCount());
		shadowOf(lv).populateItems();
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("SDK1001", next.getStringExtra("OrderId"));

		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
		waitForDelivery();
		assertTrue(text(detail, "ordernum").contains("SDK1001"));
	}

	@Test
	public void unreachableBackendLeavesAnEmptyListWithoutLoadingDialog() throws Exception {
		// nothing listens on port 9
		BaseRequest.setROOTURL("http://127.0.0.1:9/flightsdk/");
		FlightOrderListActivity a = Robolectric.buildActivity(FlightOrderListActivity.class).setup().get();
		waitForDelivery();
		ListView lv = ((PullToRefreshListView) a.findViewById(Na517Resource.getIdByName(a, "id", "orderListView"))).getRefreshableView();
		assertEquals(2, lv.getCount());
		assertNull(a.getSupportFragmentManager().findFragmentByTag("Na517"));
	}

	/** Posts one action to the SDK backend the way the SDK does (plain JSON). */
	public static String post(StubServer server, String method, String data) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.urlPath() + "flightsdk/" + method).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(new com.alibaba.fastjson.JSONObject().fluentPut("pid", "517").fluentPut("method", method)
				.fluentPut("data", data).toJSONString().getBytes("UTF-8"));
		return new String(org.apache.http.util.EntityUtils.toByteArray(new org.apache.http.entity.InputStreamEntity(c.getInputStream(), -1)), "UTF-8");
	}

	@Test
	public void refundDetailOpensThroughTheSdkEntry() throws Exception {
		String reply = post(server, "gnjp_refund_apply", "{\"orderid\":\"SDK1001\",\"reasonkeyId\":\"1\",\"reasontext\":\"自愿退票\",\"ticketnolist\":[\"999-2101234567\"]}");
		String refundId = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.parseObject(reply).getString("data")).getString("refundorderId");
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		com.lorberia.userinterface.Na517SDK.awakeRescheduleOrderdetail(host, server.urlPath() + "flightsdk/", "517", "517", "", refundId, "SDK1001", "1", 2);
		Intent next = shadowOf(host).getNextStartedActivity();
		com.lorberia.activity.ReverseOrderDetailActivity detail = Robolectric.buildActivity(com.lorberia.activity.ReverseOrderDetailActivity.class, next).setup().get();
		waitForDelivery();
		assertEquals("￥1180", text(detail, "tv_oder_fee_sum"));
	}
}
