package com.na517.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.LoginActivity;
import com.na517.flight.LoginTest;
import com.na517.flight.RegisterActivity;
import com.na517.flight.RegisterPwdActivity;
import com.na517.flight.SettingPasswordActivity;
import com.na517.flight.ShareLoginSmscheckActivity;
import com.na517.flight.UserCenterActivity;
import com.na517.hotel.JobHarness;
import com.na517.util.ConfigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A2: register from the log-in screen with the SMS code the stand-in sent. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RegisterTest {

	@Before
	@After
	public void loggedOut() throws Exception {
		AccountHost.loggedOut();
	}

	/** Home, user-centre tab, log in, register. */
	static RegisterActivity openRegister() throws Exception {
		LoginActivity login = LoginTest.openLogin();
		JobHarness.click(login.findViewById(R.id.btn_register));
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
		JobHarness.click(reg.findViewById(R.id.btn_register));
		Intent next = AppHost.nextStarted(reg);
		assertEquals(RegisterPwdActivity.class.getName(), next.getComponent().getClassName());
		final RegisterPwdActivity code = AppHost.start(next);
		((EditText) code.findViewById(R.id.pwd_et)).setText(AccountHost.sms("13912340001"));
		JobHarness.click(code.findViewById(R.id.btn_next));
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
		JobHarness.click(reg.findViewById(R.id.btn_register));
		final RegisterPwdActivity code = AppHost.start(AppHost.nextStarted(reg));
		((EditText) code.findViewById(R.id.pwd_et)).setText("000000".equals(AccountHost.sms("13912340002")) ? "111111" : "000000");
		JobHarness.click(code.findViewById(R.id.btn_next));
		assertTrue(AppHost.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		assertFalse(ConfigUtils.isUserLogin(code));
	}

	@Test
	public void formChecksStopTheRequest() throws Exception {
		RegisterActivity reg = openRegister();
		fill(reg, "1391234", "abc123", "abc123");
		JobHarness.click(reg.findViewById(R.id.btn_register));
		assertEquals(reg.getString(R.string.phone_number_error), ShadowToast.getTextOfLatestToast());
		fill(reg, "13912340003", "abc", "abc");
		JobHarness.click(reg.findViewById(R.id.btn_register));
		assertEquals(reg.getString(R.string.phone_password_error), ShadowToast.getTextOfLatestToast());
		fill(reg, "13912340003", "abc123", "abc124");
		JobHarness.click(reg.findViewById(R.id.btn_register));
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(AppHost.nextStarted(reg));
	}

	@Test
	public void registeredNumberIsRefused() throws Exception {
		RegisterActivity reg = openRegister();
		fill(reg, "13800000001", "abc123", "abc123");
		JobHarness.click(reg.findViewById(R.id.btn_register));
		assertTrue(AppHost.waitFor(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
	}

	/** A logged-in user without a bound phone (after a log-out) sets password and phone, confirmed by SMS. */
	@Test
	public void bindPhoneWithSmsCheck() throws Exception {
		AccountHost.register("13912340041", "abc123");
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(AppHost.launchHome(), "5");
		JobHarness.click(center.findViewById(R.id.btn_exitlogin));
		JobHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
		assertTrue(AppHost.waitFor(() -> !ConfigUtils.isUserLogin(center)));
		final LoginActivity login = LoginTest.logIn("13912340041", "abc123");
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(login)));
		final UserCenterActivity again = (UserCenterActivity) AppHost.tab(AppHost.launchHome(), "5");
		// 设置密码 shows only after a QQ/WeChat sign-in of a user without a phone, which the stand-ins always cancel:
		// no finger reaches the row here, so it is clicked as the code would be
		again.findViewById(R.id.modifyuserpwd_lay).performClick();
		ShadowActivity.IntentForResult set = shadowOf(again).getNextStartedActivityForResult();
		final SettingPasswordActivity pwd = AppHost.start(set.intent);
		((EditText) pwd.findViewById(R.id.setting_edti_phone)).setText("13912340042");
		((EditText) pwd.findViewById(R.id.setting_edti_pwd)).setText("new111");
		((EditText) pwd.findViewById(R.id.setting_edti_surepwd)).setText("new111");
		JobHarness.click(pwd.findViewById(R.id.btn_finish));
		assertTrue(AppHost.waitFor(() -> pwd.isFinishing()));
		shadowOf(again).receiveResult(set.intent, shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
		ShadowActivity.IntentForResult check = shadowOf(again).getNextStartedActivityForResult();
		assertEquals(ShareLoginSmscheckActivity.class.getName(), check.intent.getComponent().getClassName());
		final ShareLoginSmscheckActivity sms = AppHost.start(check.intent);
		((EditText) sms.findViewById(R.id.sharelogin_sms_check)).setText(AccountHost.sms("13912340042"));
		JobHarness.click(sms.findViewById(R.id.btn_shareSmsfinish));
		assertTrue(AppHost.waitFor(() -> sms.isFinishing()));
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
		shadowOf(again).receiveResult(check.intent, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
		assertEquals("13912340042", ConfigUtils.getUserPhoneNum(again));
	}
}
