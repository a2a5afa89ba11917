package com.lorberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.lorberia.activity.ApplyRefundActivity;
import com.lorberia.activity.ApplyRefundOKActivity;
import com.lorberia.bean.response.OrderInfo;
import com.lorberia.util.Na517Resource;
import com.na517.stubserver.StubServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** L2: applying for a refund from the order the app hands over. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Na517App.class)
public class ApplyRefundTest {
	private StubServer server;
	private ApplyRefundActivity activity;

	@Before
	public void setUp() throws Exception {
		server = FlightOrderListTest.startSdkServer();
		String data = new String(Files.readAllBytes(Paths.get("stubs/server/data/sdk_orders.json")), "UTF-8");
		OrderInfo order = JSON.parseObject(JSON.parseObject(data).getJSONArray("orders").getJSONObject(0).toJSONString(), OrderInfo.class);
		Intent intent = new Intent().putExtra("orderinfo", order);
		activity = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();
		FlightOrderListTest.waitForDelivery();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private int id(String name) {
		return Na517Resource.getIdByName(activity, "id", name);
	}

	@Test
	public void refundOfCheckedPassengerIsSubmittedAndConfirmed() throws Exception {
		ViewGroup passengers = (ViewGroup) activity.findViewById(id("ly_refund_passanger"));
		((CheckBox) passengers.findViewById(id("checkBox1"))).setChecked(true);
		activity.findViewById(id("refund_submit")).performClick();
		FlightOrderListTest.waitForDelivery();
		Fragment confirm = activity.getSupportFragmentManager().findFragmentByTag("RefundConfirm");
		confirm.getView().findViewById(id("right_btn")).performClick();
		FlightOrderListTest.waitForDelivery();
		assertEquals(ApplyRefundOKActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, server.count("sdkRefund"));
	}

	@Test
	public void submitWithoutPassengerIsRefusedLocally() throws Exception {
		activity.findViewById(id("refund_submit")).performClick();
		assertEquals("请选择乘机人后再提交！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("sdkRefund"));
	}
}
