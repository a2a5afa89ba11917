package com.velrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.androidmobelcashiersdk.PayListActivity;
import com.example.androidmobelcashiersdk.R;
import com.na517.stubserver.StubServer;
import com.velrodor.activity.business.AbsPay;
import com.velrodor.activity.business.WalletPay;
import com.velrodor.bean.SignData;
import com.velrodor.bean.request.WalletPayData;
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
	public void walletPayIsAnsweredUnpaid() throws Exception {
		PayListActivity a = start();
		final boolean[] failed = new boolean[1];
		new WalletPay(a, new AbsPay.PayCallBack() {
			@Override
			public void paySuccess() {
			}

			@Override
			public void payFailed() {
				failed[0] = true;
			}
		}).pay(new WalletPayData(), SignData.getPreInfoObject(a));
		waitForDelivery();
		assertTrue(failed[0]);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast().trim());
		assertEquals(1, server.count("cashierPay"));
	}
}
