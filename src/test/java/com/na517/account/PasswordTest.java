/*
 * Robolectric tests of password recovery and password change, each starting logged out. The
 * recovery tests register a number, log out and use openReset to go from the log-in screen's
 * forgotten-password link to the reset screen. The SMS code is then read back with
 * AccountHost.sms. The change test stays logged in after registering and opens the update screen
 * through the user centre and settings. Outcomes are confirmed by logging in again or by the
 * latest toast, which toast compares as text.
 */
package com.na517.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.FindPwdActivity;
import com.na517.flight.FindPwdResetActivity;
import com.na517.flight.LoginActivity;
import com.na517.flight.LoginTest;
import com.na517.flight.SettingActivity;
import com.na517.flight.UpdatePwdActivity;
import com.na517.flight.UserCenterActivity;
import com.na517.hotel.JobHarness;
import com.na517.util.ConfigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A3: find and reset a forgotten password with an SMS code; change the password when logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PasswordTest {

	@Before
	@After
	public void loggedOut() throws Exception {
		AccountHost.loggedOut();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static boolean toast(String text) {
		// String.valueOf turns a missing toast into "null", so the check comes out false instead
		// of throwing.
		return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
	}

	/** Log-in screen, 忘记密码, phone number, then the reset screen. */
	static FindPwdResetActivity openReset(String phone) throws Exception {
		LoginActivity login = LoginTest.openLogin();
		JobHarness.click(login.findViewById(R.id.tv_forget_pwd));
		FindPwdActivity find = AppHost.start(AppHost.nextStarted(login));
		type(find, R.id.phone_et, phone);
		JobHarness.click(find.findViewById(R.id.btn_register));
		return AppHost.start(AppHost.nextStarted(find));
	}

	@Test
	public void forgottenPasswordIsResetWithSmsCode() throws Exception {
		AccountHost.register("13912340011", "abc123");
		AccountHost.loggedOut();
		FindPwdResetActivity reset = openReset("13912340011");
		// This is read after openReset, and sms gives the last code texted to the number. The code
		// is therefore the one from the reset step, not the one from registration.
		type(reset, R.id.validate_et, AccountHost.sms("13912340011"));
		type(reset, R.id.new_pwd_et, "new456");
		type(reset, R.id.commit_new_pwd_et, "new456");
		JobHarness.click(reset.findViewById(R.id.submit_btn));
		assertTrue(AppHost.waitFor(() -> toast("修改成功，请重新登录.")));
		// the old password no longer works, the new one does
		final LoginActivity old = LoginTest.logIn("13912340011", "abc123");
		// The condition is never true, so this only waits, and its result is ignored; the failed
		// log-in is checked next.
		AppHost.waitFor(() -> false);
		assertFalse(ConfigUtils.isUserLogin(old));
		final LoginActivity now = LoginTest.logIn("13912340011", "new456");
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(now)));
	}

	@Test
	public void unknownNumberGetsNoCode() throws Exception {
		LoginActivity login = LoginTest.openLogin();
		JobHarness.click(login.findViewById(R.id.tv_forget_pwd));
		FindPwdActivity find = AppHost.start(AppHost.nextStarted(login));
		type(find, R.id.phone_et, "13912349999");
		JobHarness.click(find.findViewById(R.id.btn_register));
		assertTrue(AppHost.waitFor(() -> toast("该手机号尚未注册")));
		// No code was texted to a number that is not registered.
		assertNull(AccountHost.sms("13912349999"));
	}

	@Test
	public void resetFormChecks() throws Exception {
		AccountHost.register("13912340012", "abc123");
		AccountHost.loggedOut();
		FindPwdResetActivity reset = openReset("13912340012");
		// A two-character code is refused before the passwords are compared.
		type(reset, R.id.validate_et, "12");
		type(reset, R.id.new_pwd_et, "new456");
		type(reset, R.id.commit_new_pwd_et, "new456");
		JobHarness.click(reset.findViewById(R.id.submit_btn));
		assertEquals(reset.getString(R.string.find_pwd_code), ShadowToast.getTextOfLatestToast());
		type(reset, R.id.validate_et, "1234");
		// new_pwd_et still holds new456, so the two new passwords now differ while the code passes
		// the form's check.
		type(reset, R.id.commit_new_pwd_et, "new457");
		JobHarness.click(reset.findViewById(R.id.submit_btn));
		assertEquals(reset.getString(R.string.find_pwd_equel_error), ShadowToast.getTextOfLatestToast());
	}

	/** User centre, 设置, 修改密码. */
	static UpdatePwdActivity openUpdate() throws Exception {
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(AppHost.launchHome(), "5");
		JobHarness.click(center.findViewById(R.id.usercenter_layout_setting));
		SettingActivity setting = AppHost.start(AppHost.nextStarted(center));
		JobHarness.click(setting.findViewById(R.id.setting_layout_updatepwd));
		return AppHost.start(AppHost.nextStarted(setting));
	}

	@Test
	public void loggedInUserChangesPassword() throws Exception {
		AccountHost.register("13912340013", "abc123");
		UpdatePwdActivity update = openUpdate();
		type(update, R.id.modify_edit_oldpwd, "abc999");
		type(update, R.id.modify_edit_newpwd, "xyz789");
		type(update, R.id.modify_edit_repeatepwd, "xyz789");
		JobHarness.click(update.findViewById(R.id.btn_submit));
		// A wrong old password keeps the screen open, and the same form is then resubmitted with
		// the right one.
		assertTrue(AppHost.waitFor(() -> toast("原密码错误")));
		assertFalse(update.isFinishing());
		type(update, R.id.modify_edit_oldpwd, "abc123");
		JobHarness.click(update.findViewById(R.id.btn_submit));
		assertTrue(AppHost.waitFor(() -> update.isFinishing()));
		assertEquals(update.getString(R.string.update_pwd_succss), ShadowToast.getTextOfLatestToast());
		// Logging out and back in with xyz789 confirms that the new password is the one that now
		// works.
		AccountHost.loggedOut();
		final LoginActivity now = LoginTest.logIn("13912340013", "xyz789");
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(now)));
	}
}
