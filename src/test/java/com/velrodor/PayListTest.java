package com.velrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.androidmobelcashiersdk.PayListActivity;
import com.example.androidmobelcashiersdk.R;
import com.na517.stubserver.StubServer;
import com.velrodor.network.tool.BaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** P4: the cashier SDK's pay list as the app hands an order to it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PayListTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		BaseRequest.setROOTURL(server.urlPath() + "newcashier/");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void waitForDelivery() throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private PayListActivity start() throws Exception {
		Intent intent = new Intent().putExtra("keyversion", "3")
				.putExtra("pre_info", "{\"orderid\":\"GQ1\",\"totalFee\":\"120.00\",\"payType\":\"0\"}");
		PayListActivity a = Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
		waitForDelivery();
		return a;
	}

	@Test
	public void payListShowsBalancePayAndOpensPayDialog() throws Exception {
		PayListActivity a = start();
		assertEquals(View.VISIBLE, a.findViewById(R.id.paylist_yu_e).getVisibility());
		assertEquals("支付金额￥120.00", ((TextView) a.findViewById(R.id.paylist_txt_acount)).getText().toString());
		a.findViewById(R.id.paylist_txt_pay).performClick();
		waitForDelivery();
		assertNotNull(a.getSupportFragmentManager().findFragmentByTag("TestTag"));
	}

	@Test
	public void balancePayWithPasswordIsAnsweredUnpaid() throws Exception {
		PayListActivity a = start();
		a.findViewById(R.id.paylist_txt_pay).performClick();
		waitForDelivery();
		View pay = a.getSupportFragmentManager().findFragmentByTag("TestTag").getView();
		((RadioButton) pay.findViewById(R.id.radioButton1)).setChecked(true);
		pay.findViewById(R.id.suretopay).performClick();
		waitForDelivery();
		View password = a.findViewById(R.id.pay_keyboard_one);
		for (int i = 0; i < 6; i++) {
			password.performClick();
		}
		waitForDelivery();
		assertEquals(1, server.count("cashierPay"));
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast().trim());
		// the password dialog is closed again and no success screen opens
		assertNull(a.findViewById(R.id.pay_keyboard_one));
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
