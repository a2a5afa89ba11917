package com.na517.flight;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.na517.AppHost;
import com.na517.R;
import com.na517.common.ShowAddressActivity;
import com.na517.hotel.JobHarness;
import com.na517.message.MessageCentreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A6 after A5, the reverse of ContactsAddressesTest's order: an address screen opens na517.db first,
 * then a system message is pushed. A class of its own: the app's database singletons keep the
 * first test's na517.db for the rest of a JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SystemMessageAfterAddressTest {

	@Test
	public void systemMessagePushedAfterTheAddressScreenIsListed() throws Exception {
		ContactsAddressesTest.na517DbInPlace();
		CreateOrderActivity order = BookFlightTest.fillOrder();
		// 行程单配送 on, mailed (普通快递): its 配送地址 row shows
		JobHarness.touch(order.findViewById(R.id.create_order_switch));
		JobHarness.mailType(order, R.id.create_order_layout_reimburse_method, "普通快递");
		JobHarness.click(order.findViewById(R.id.create_order_send_address));
		BookFlightTest.next(order, ShowAddressActivity.class);
		MessageCentreTest.push("{\"NotifyMsgType\":9,\"NotifyInfo\":{\"NotifyID\":\"S10\",\"MsgContent\":\"地址簿已同步\",\"Time\":\"2026-12-15 11:00\"}}");
		Activity centre = MessageCentreTest.systemMessages(AppHost.tab(LoginTest.home, "3"));
		assertTrue(AppHost.texts(centre).toString(), AppHost.texts(centre).contains("地址簿已同步"));
	}
}
