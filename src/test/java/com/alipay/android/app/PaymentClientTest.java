/*
 * Runs the payment client end to end under Robolectric against a local stub server: a payment
 * chosen on the cashier's pay list, a payment whose gateway cannot be reached, and the upload of a
 * large log file over Wi-Fi. setUp starts the server, points the gateway and cashier root
 * addresses at it and registers the service's binder so binding works. tearDown destroys the
 * service and then stops the server.
 */
package com.alipay.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.example.androidmobelcashiersdk.PayListActivity;
import com.example.androidmobelcashiersdk.R;
import com.na517.AppHost;
import com.na517.Na517App;
import com.na517.stubserver.StubServer;
import com.velrodor.CashierFromOrderTest;

import env.AppEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** P5: a payment handed to the payment client goes through its service binder and session flow. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PaymentClientTest {
	private StubServer server;
	private org.robolectric.android.controller.ServiceController<MspService> service;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		AppEnvironment.getInstance().getConfig().setGatewayUrl(server.urlPath() + "mspgw");
		com.velrodor.network.tool.BaseRequest.setROOTURL(server.urlPath() + "newcashier/");
		// Android starts the declared service for a bind; Robolectric needs the binder handed to it
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(app, MspService.class);
		// create runs the service's onCreate; its onBind result is then registered as what
		// bindService with this intent receives.
		service = Robolectric.buildService(MspService.class, bind).create();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MspService.class), service.get().onBind(bind));
	}

	@After
	public void tearDown() {
		// gives back the crash handler the service installed
		service.destroy();
		server.stop();
	}

	/**
	 * The boolean that AppHost.waitFor returns is dropped here, so each test asserts its condition
	 * again after waiting.
	 */
	private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		AppHost.waitFor(done);
	}

	/** Alipay chosen on the cashier's pay list, as the app reaches it from a reschedule to pay. */
	@Test
	@Config(application = Na517App.class)
	public void alipayFromCashierReachesGatewayAndAnswersUnpaid() throws Exception {
		AppHost.paymentClient();
		final PayListActivity a = CashierFromOrderTest.payList(1, "￥3304.00");
		final StubServer app = AppHost.server();
		// Counts are read before the tap, so the asserts below check for exactly one more prepay
		// and one more pay request.
		final int prepays = app.count("cashierPrepay"), pays = app.count("mspPay");
		com.na517.hotel.JobHarness.click(a.findViewById(R.id.paylist_alipay));
		// the pay button does nothing until the balance is answered: tapped again until the prepay is asked
		idleUntil(() -> {
			if (app.count("cashierPrepay") > prepays || a.getSupportFragmentManager().findFragmentByTag("Na517") != null) {
				return true;
			}
			com.na517.hotel.JobHarness.click(a.findViewById(R.id.paylist_txt_pay));
			return false;
		});
		// Waits until the latest toast reads 支付失败, the text the flow shows when the order stays
		// unpaid.
		idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(prepays + 1, app.count("cashierPrepay"));
		assertEquals(pays + 1, app.count("mspPay"));
	}

	@Test
	public void unreachableGatewayEndsTheFlowAsNetworkError() throws Exception {
		// Overrides the gateway set in setUp with a local address on port 9, which this test
		// treats as unreachable.
		AppEnvironment.getInstance().getConfig().setGatewayUrl("http://127.0.0.1:9/mspgw");
		final AtomicReference<String> result = new AtomicReference<String>();
		// pay returns only once the flow ends, so it runs on its own thread while the test thread
		// polls for the result.
		new Thread(() -> result.set(new PayService(RuntimeEnvironment.getApplication()).pay("out_trade_no=\"T1\"&total_fee=\"1.00\""))).start();
		idleUntil(() -> result.get() != null);
		assertTrue(result.get(), result.get().startsWith("resultStatus={6002}"));
	}

	@Test
	public void oldLogsAreUploadedOverWifiAndRemoved() throws Exception {
		AppEnvironment.getInstance().getConfig().setLogUploadUrl(server.urlPath() + "msplog");
		java.io.File day = new java.io.File(AppEnvironment.getInstance().getConfig().getLogDir(), "2026-01-01");
		day.mkdirs();
		java.io.File log = new java.io.File(day, "msp_cfg5.log");
		StringBuilder lines = new StringBuilder();
		// Lines are appended until the text reaches getMaxFileSize, 10240 characters; every line
		// is ASCII, so the file holds at least that many bytes and meets the upload size.
		while (lines.length() < AppEnvironment.getInstance().getConfig().getMaxFileSize()) {
			lines.append("{\"category\":\"AppError\",\"content\":\"java.lang.IllegalStateException\"}\n");
		}
		java.nio.file.Files.write(log.toPath(), lines.toString().getBytes("UTF-8"));
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED));
		app.monitor.TaskManager.getInstance().startTask("monitor");
		idleUntil(() -> server.count("mspLog") > 0 && !log.exists());
		assertEquals(1, server.count("mspLog"));
		assertTrue(!log.exists());
	}
}
