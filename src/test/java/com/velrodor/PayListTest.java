package com.velrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.androidmobelcashiersdk.PayListActivity;
import com.example.androidmobelcashiersdk.PaySuccessActivity;
import com.example.androidmobelcashiersdk.R;
import com.na517.AppHost;
import com.na517.hotel.JobHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** P4: the cashier SDK's pay list as the app hands a reschedule to pay to it: balance pay with the pay password. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayListTest {

	/** A reschedule to 经济舱 (fee ¥124, the balance ¥500 covers it), 支付 -> 现金余额 -> 立即支付: the pay password's keyboard dialog. */
	static PayListActivity passwordDialog() throws Exception {
		final PayListActivity a = CashierFromOrderTest.payList(0, "￥124.00");
		assertEquals(View.VISIBLE, a.findViewById(R.id.paylist_yu_e).getVisibility());
		// the pay button does nothing until the balance is answered: tapped again until the pay dialog shows
		assertTrue(AppHost.waitFor(() -> {
			if (a.getSupportFragmentManager().findFragmentByTag("TestTag") != null) {
				return true;
			}
			JobHarness.click(a.findViewById(R.id.paylist_txt_pay));
			return false;
		}));
		View pay = a.getSupportFragmentManager().findFragmentByTag("TestTag").getView();
		// each balance under its choice's word, the credit's 余额不足 beside it
		assertTrue(JobHarness.texts(pay).toString(), JobHarness.texts(pay).containsAll(java.util.Arrays.asList("现金余额", "可用余额￥500.00", "余额不足", "赊销余额")));
		JobHarness.click(pay.findViewById(R.id.radioButton1));
		JobHarness.click(pay.findViewById(R.id.suretopay));
		assertTrue(AppHost.waitFor(() -> a.findViewById(R.id.pay_keyboard_one) != null));
		return a;
	}

	@Test
	public void balancePayWithPasswordIsAnsweredUnpaid() throws Exception {
		final int before = AppHost.server().count("cashierPay");
		final PayListActivity a = passwordDialog();
		View password = a.findViewById(R.id.pay_keyboard_one);
		for (int i = 0; i < 6; i++) {
			JobHarness.click(password);
		}
		assertTrue(AppHost.waitFor(() -> AppHost.server().count("cashierPay") == before + 1 && "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim())));
		// the password dialog is closed again and no success screen opens
		assertNull(a.findViewById(R.id.pay_keyboard_one));
		for (Intent next = shadowOf(a).getNextStartedActivity(); next != null; next = shadowOf(a).getNextStartedActivity()) {
			assertNotEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
		}
	}
}
