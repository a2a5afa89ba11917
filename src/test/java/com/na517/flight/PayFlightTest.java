package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.na517.AppHost;
import com.na517.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** F3: paying a booked order with Alipay; the payment stand-in answers unpaid, so no result screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayFlightTest {

	@Test
	public void alipayThroughStandInStaysUnpaid() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("赵六", "440101199201018886");
		order.findViewById(R.id.create_order_btn_submit).performClick();
		final PayConfirmActivity pay = BookFlightTest.next(order, PayConfirmActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("支付宝")));
		AppHost.paymentClient();
		pay.findViewById(R.id.pay_zhi_layout).performClick();
		pay.findViewById(R.id.view_pay_btn).performClick();
		Intent next = AppHost.nextStarted(pay);
		while (next != null && next.getComponent().getClassName().equals(GuideShowActivity.class.getName())) {
			next = AppHost.nextStarted(pay);
		}
		assertNull(next);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, AppHost.server().count("mspPay"));
		assertTrue(!pay.isFinishing());
	}

	/** The order offers every method the pay screen handles: bank (web form) and YiLian card open their screens, still unpaid. */
	@Test
	public void bankAndYiLianMethodsOpenTheirScreens() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("孙八", "440101199201018886");
		order.findViewById(R.id.create_order_btn_submit).performClick();
		final PayConfirmActivity pay = BookFlightTest.next(order, PayConfirmActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("银联支付")));
		// 支付宝代扣 is preselected; its price is the order's
		assertTrue(AppHost.texts(pay).toString(), AppHost.texts(pay).contains("￥1290.0"));
		pay.findViewById(R.id.pay_yin_layout).performClick();
		pay.findViewById(R.id.view_pay_btn).performClick();
		PayWapActivity wap = BookFlightTest.next(pay, PayWapActivity.class);
		assertTrue(wap.getIntent().getStringExtra("payInfo").contains("/pay"));
		pay.findViewById(R.id.yin_lian_bank_layout).performClick();
		pay.findViewById(R.id.view_pay_btn).performClick();
		BookFlightTest.next(pay, CompYinLianInfoActivity.class);
	}
}
