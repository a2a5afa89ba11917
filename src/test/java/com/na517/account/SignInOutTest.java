/*
 * Tests log-out from the user centre and the login form's checks that run before any request: the
 * password gate on the login button, the account-type check in phone mode, and third-party sign-in
 * when the apps are absent. Every case begins and ends logged out. Login completes asynchronously,
 * so cases poll ConfigUtils.isUserLogin instead of reading it once.
 */
package com.na517.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.LoginActivity;
import com.na517.flight.LoginTest;
import com.na517.flight.UserCenterActivity;
import com.na517.hotel.JobHarness;
import com.na517.util.ConfigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A1 beyond the plain log-in (flight/LoginTest): log out, form checks, QQ and WeChat sign-in with their stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SignInOutTest {

	/**
	 * Runs around every test, so a login left by one case never reaches another.
	 */
	@Before
	@After
	public void loggedOut() throws Exception {
		AccountHost.loggedOut();
	}

	@Test
	public void logOutFromUserCentre() throws Exception {
		final LoginActivity login = LoginTest.logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(login)));
		final UserCenterActivity center = (UserCenterActivity) AppHost.tab(AppHost.launchHome(), "5");
		// The exit button is shown only while logged in; after log-out it must be GONE and the
		// login button visible.
		assertEquals(View.VISIBLE, center.findViewById(R.id.btn_exitlogin).getVisibility());
		JobHarness.click(center.findViewById(R.id.btn_exitlogin));
		// The exit button only opens a confirmation; log-out happens once its ok is clicked.
		Dialog confirm = ShadowDialog.getLatestDialog();
		JobHarness.click(confirm.findViewById(R.id.dialog_ok));
		assertTrue(AppHost.waitFor(() -> !ConfigUtils.isUserLogin(center)));
		assertEquals(View.VISIBLE, center.findViewById(R.id.click_login_btn).getVisibility());
		assertEquals(View.GONE, center.findViewById(R.id.btn_exitlogin).getVisibility());
	}

	@Test
	public void emptyPasswordIsCheckedBeforeSending() throws Exception {
		LoginActivity login = LoginTest.openLogin();
		((EditText) login.findViewById(R.id.account_et)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd_et)).setText("");
		// 登录 is enabled only once a password is typed: an empty one can't be sent
		assertFalse(login.findViewById(R.id.btn_login).isEnabled());
		((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
		// Both halves matter: typing a password enables the button but must not log anyone in by
		// itself.
		assertTrue(login.findViewById(R.id.btn_login).isEnabled() && !ConfigUtils.isUserLogin(login));
	}

	@Test
	public void phoneLoginNeedsPhoneOrEmail() throws Exception {
		LoginActivity login = LoginTest.openLogin();
		((android.widget.RadioButton) login.findViewById(R.id.login_phone_tv)).setChecked(true);
		((EditText) login.findViewById(R.id.account_et)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
		// With the phone tab checked, a plain account name is refused with acount_type_error in an
		// alert before anything is sent.
		JobHarness.click(login.findViewById(R.id.btn_login));
		assertEquals(login.getString(R.string.acount_type_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void thirdPartySignInWithoutTheApps() throws Exception {
		LoginActivity login = LoginTest.openLogin();
		JobHarness.click(login.findViewById(R.id.layout_weixin_login));
		// With no WeChat client installed, the click ends in this toast and nothing else.
		assertEquals("请安装微信客户端!", ShadowToast.getTextOfLatestToast());
		// the QQ stand-in reports the sign-in as cancelled: the log-in screen stays, logged out
		JobHarness.click(login.findViewById(R.id.layout_qq_login));
		assertFalse(login.isFinishing());
		assertFalse(ConfigUtils.isUserLogin(login));
	}
}
