/*
 * Checks that each WeChat entry activity, built with no incoming data, reports a cancellation and
 * finishes. WXEntryActivity must toast 分享取消 and WXPayEntryActivity must toast 您已取消支付.
 */
package com.na517.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** O3: sharing and payment through the WeChat stand-in (never installed; an answer is "user cancelled"); its sign-in: account/SignInOutTest. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WeChatReturnTest {

	@Test
	public void cancelledShareIsReported() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// Runs the queued main-looper tasks so that a toast posted there exists before
		// getTextOfLatestToast reads it.
		ShadowLooper.shadowMainLooper().idle();
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void cancelledPaymentStaysUnpaid() {
		WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		// Same looper drain as for the share case, before the payment toast is read.
		ShadowLooper.shadowMainLooper().idle();
		assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
	}
}
