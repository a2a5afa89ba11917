package com.velrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.example.androidmobelcashiersdk.PayListActivity;
import com.example.androidmobelcashiersdk.R;
import com.na517.AppHost;
import com.na517.hotel.JobHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** P4: the cashier SDK's pay password dialog, a digit tapped again (a class of its own: the reschedule's booking can't be repeated in one JVM). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayPasswordTappedAgainTest {

	/** A digit tapped once more after the sixth, before the payment is answered, sends no second payment. */
	@Test
	public void digitTappedAgainBeforeTheAnswerPaysOnce() throws Exception {
		final int before = AppHost.server().count("cashierPay");
		final PayListActivity a = PayListTest.passwordDialog();
		View password = a.findViewById(R.id.pay_keyboard_one);
		for (int i = 0; i < 6; i++) {
			JobHarness.click(password);
		}
		// the server has the payment, its answer is not shown yet: a seventh tap meanwhile
		for (int i = 0; i < 100 && AppHost.server().count("cashierPay") == before; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		assertTrue(password.isShown() && password.isEnabled()); // a finger can still reach it
		password.performClick();
		assertTrue(AppHost.waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim())));
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, AppHost.server().count("cashierPay"));
	}
}
