/*
 * Drives the cashier SDK's forgotten pay-password path, starting from the pay dialog that
 * PayListTest.passwordDialog opens. 忘记密码 leads to ForgetPasswordActivity and then to
 * PhoneNumConfirmActivity, which must show the masked phone 138****0001. The test requests a code
 * and waits until the server's stored code for 13800000001 changes. A wrong code must bring the
 * 验证码错误 toast and start no NewPasswordActivity. The real code must then start it.
 */
package com.velrodor;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.androidmobelcashiersdk.ForgetPasswordActivity;
import com.example.androidmobelcashiersdk.NewPasswordActivity;
import com.example.androidmobelcashiersdk.PayListActivity;
import com.example.androidmobelcashiersdk.PhoneNumConfirmActivity;
import com.example.androidmobelcashiersdk.R;
import com.na517.AppHost;
import com.na517.hotel.JobHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** P4: the cashier SDK's pay password dialog, 忘记密码 (a class of its own: the reschedule's booking can't be repeated in one JVM). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ForgotPayPasswordTest {

	/** 忘记密码 -> 忘记原支付密码: only the code texted to the account's phone opens the new password screen. */
	@Test
	public void forgottenPayPasswordNeedsTheTextedCode() throws Exception {
		PayListActivity a = PayListTest.passwordDialog();
		JobHarness.click(a.findViewById(R.id.wangji));
		ForgetPasswordActivity forget = AppHost.start(JobHarness.started(a, ForgetPasswordActivity.class));
		JobHarness.click(forget.findViewById(R.id.forgetpassword_rl));
		PhoneNumConfirmActivity confirm = AppHost.start(JobHarness.started(forget, PhoneNumConfirmActivity.class));
		assertTrue(AppHost.texts(confirm).toString(), AppHost.texts(confirm).contains("138****0001"));
		// Keeps the code from before the request (null if none was sent), so the wait below can
		// tell a newly sent code from an older one.
		final String old = AppHost.server().smsCode("13800000001");
		JobHarness.click(confirm.findViewById(R.id.getveriftcode));
		assertTrue(AppHost.waitFor(() -> AppHost.server().smsCode("13800000001") != null && !AppHost.server().smsCode("13800000001").equals(old)));
		String code = AppHost.server().smsCode("13800000001");
		EditText field = (EditText) confirm.findViewById(R.id.messageverify_edt);
		// The wrong code is chosen to differ from the real one: 000000, or 111111 when the real
		// code is 000000.
		field.setText(code.equals("000000") ? "111111" : "000000");
		((EditText) confirm.findViewById(R.id.loginpassword_edt)).setText("123456");
		JobHarness.click(confirm.findViewById(R.id.button1));
		// the server's message alone, as the user reads it
		assertTrue(AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		// Drains every intent started so far; none of them may open NewPasswordActivity after the
		// wrong code.
		for (Intent next = shadowOf(confirm).getNextStartedActivity(); next != null; next = shadowOf(confirm).getNextStartedActivity()) {
			assertNotEquals(NewPasswordActivity.class.getName(), next.getComponent().getClassName());
		}
		// Only the code changes; the login password 123456 entered earlier stays in its field.
		field.setText(code);
		JobHarness.click(confirm.findViewById(R.id.button1));
		JobHarness.started(confirm, NewPasswordActivity.class);
	}
}
