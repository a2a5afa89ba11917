package com.na517.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.LoginActivity;
import com.na517.flight.RegisterActivity;
import com.na517.flight.RegisterPwdActivity;
import com.na517.flight.UserCenterActivity;
import com.na517.util.ConfigUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A2: register from the log-in screen with the SMS code the stand-in sent. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RegisterTest {

	@Before
	public void loggedOut() throws Exception {
		AccountHost.loggedOut();
	}

	/** Home, user-centre tab, log in, register. */
	static RegisterActivity openRegister() throws Exception {
		LoginActivity login = AccountHost.openLogin();
		login.findViewById(R.id.btn_register).performClick();
		return AppHost.start(AppHost.nextStarted(login));
	}

	static void fill(Activity a, String phone, String pwd, String again) {
		((EditText) a.findViewById(R.id.register_edti_phone)).setText(phone);
		((EditText) a.findViewById(R.id.register_edti_setpwd)).setText(pwd);
		((EditText) a.findViewById(R.id.register_edti_surepwd)).setText(again);
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		RegisterActivity reg = openRegister();
		fill(reg, "13912340001", "abc123", "abc123");
		reg.findViewById(R.id.btn_register).performClick();
		Intent next = AppHost.nextStarted(reg);
		assertEquals(RegisterPwdActivity.class.getName(), next.getComponent().getClassName());
		final RegisterPwdActivity code = AppHost.start(next);
		((EditText) code.findViewById(R.id.pwd_et)).setText(AccountHost.sms("13912340001"));
		code.findViewById(R.id.btn_next).performClick();
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(code)));
		assertEquals("13912340001", ConfigUtils.getUserName(code));
		// the user centre now shows the new account
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(AppHost.launchHome(), "5");
		assertTrue(AppHost.texts(center).toString(), AppHost.texts(center).toString().contains("13912340001"));
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		RegisterActivity reg = openRegister();
		fill(reg, "13912340002", "abc123", "abc123");
		reg.findViewById(R.id.btn_register).performClick();
		final RegisterPwdActivity code = AppHost.start(AppHost.nextStarted(reg));
		((EditText) code.findViewById(R.id.pwd_et)).setText("000000".equals(AccountHost.sms("13912340002")) ? "111111" : "000000");
		code.findViewById(R.id.btn_next).performClick();
		assertTrue(AppHost.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		assertFalse(ConfigUtils.isUserLogin(code));
	}

	@Test
	public void formChecksStopTheRequest() throws Exception {
		RegisterActivity reg = openRegister();
		fill(reg, "1391234", "abc123", "abc123");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals(reg.getString(R.string.phone_number_error), ShadowToast.getTextOfLatestToast());
		fill(reg, "13912340003", "abc", "abc");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals(reg.getString(R.string.phone_password_error), ShadowToast.getTextOfLatestToast());
		fill(reg, "13912340003", "abc123", "abc124");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals(reg.getString(R.string.phone_password_equel_error), ShadowToast.getTextOfLatestToast());
		assertNull(AppHost.nextStarted(reg));
	}

	@Test
	public void registeredNumberIsRefused() throws Exception {
		RegisterActivity reg = openRegister();
		fill(reg, "13800000001", "abc123", "abc123");
		reg.findViewById(R.id.btn_register).performClick();
		assertTrue(AppHost.waitFor(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
	}
}
