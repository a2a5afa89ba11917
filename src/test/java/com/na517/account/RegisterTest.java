/*
 * Robolectric tests of sign-up and of binding a phone to a QQ account, each starting from a
 * logged-out session. openRegister reaches the register form from the log-in screen, and fill
 * types the number, password and confirmation. A valid form moves on to the code screen, where the
 * code read with AccountHost.sms completes sign-up and logs the user in. The form's own checks
 * stop before any screen starts, and a number already registered is refused. The QQ test drives
 * sign-in with Tencent.signInNextAs, and each finished screen is passed back to its caller with
 * JobHarness.returned before the caller is checked.
 */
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
import com.na517.flight.LoginTest;
import com.na517.flight.RegisterActivity;
import com.na517.flight.RegisterPwdActivity;
import com.na517.flight.SettingPasswordActivity;
import com.na517.flight.ShareLoginSmscheckActivity;
import com.na517.flight.UserCenterActivity;
import com.na517.flight.VerifyUserIdentityActivity;
import com.na517.hotel.JobHarness;
import com.na517.util.ConfigUtils;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
		// A valid form leads to the code screen, RegisterPwdActivity.
		assertEquals(RegisterPwdActivity.class.getName(), next.getComponent().getClassName());
		final RegisterPwdActivity code = AppHost.start(next);
		((EditText) code.findViewById(R.id.pwd_et)).setText(AccountHost.sms("13912340001"));
		JobHarness.click(code.findViewById(R.id.btn_next));
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(code)));
		// The registered phone number becomes the user name.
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
		// A refused code leaves the user logged out.
		assertFalse(ConfigUtils.isUserLogin(code));
	}

	@Test
	public void formChecksStopTheRequest() throws Exception {
		RegisterActivity reg = openRegister();
		// A seven-digit number is refused first. Each later fill corrects the previous fault and
		// brings in the next one.
		fill(reg, "1391234", "abc123", "abc123");
		JobHarness.click(reg.findViewById(R.id.btn_register));
		assertEquals(reg.getString(R.string.phone_number_error), ShadowToast.getTextOfLatestToast());
		// A three-character password is refused.
		fill(reg, "13912340003", "abc", "abc");
		JobHarness.click(reg.findViewById(R.id.btn_register));
		assertEquals(reg.getString(R.string.phone_password_error), ShadowToast.getTextOfLatestToast());
		fill(reg, "13912340003", "abc123", "abc124");
		JobHarness.click(reg.findViewById(R.id.btn_register));
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// None of the three refused attempts started a screen.
		assertNull(AppHost.nextStarted(reg));
	}

	@Test
	public void registeredNumberIsRefused() throws Exception {
		RegisterActivity reg = openRegister();
		// This number is already registered, and it is reused in the QQ test as a number bound to
		// another account.
		fill(reg, "13800000001", "abc123", "abc123");
		JobHarness.click(reg.findViewById(R.id.btn_register));
		assertTrue(AppHost.waitFor(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
	}

	/** A new QQ user signs in (phone verified, none bound), then sets password and phone under 设置密码 (another account's number refused), confirmed by SMS. */
	@Test
	public void bindPhoneWithSmsCheck() throws Exception {
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(AppHost.launchHome(), "5");
		JobHarness.click(center.findViewById(R.id.click_login_btn));
		Intent signIn = JobHarness.started(center, LoginActivity.class);
		final LoginActivity login = AppHost.start(signIn);
		// Queued before the QQ button is tapped, so the sign-in that the tap triggers comes back
		// as this user.
		Tencent.signInNextAs("QQ0041", "小秦");
		JobHarness.click(login.findViewById(R.id.layout_qq_login));
		Intent ask = JobHarness.started(login, VerifyUserIdentityActivity.class);
		VerifyUserIdentityActivity verify = AppHost.start(ask);
		// The identity screen asks for a phone number and greets the user by the QQ nickname.
		assertEquals("请输入手机号码", String.valueOf(((EditText) verify.findViewById(R.id.verify_edti_phone)).getHint()));
		assertTrue(JobHarness.shows(verify, "小秦 您好"));
		((EditText) verify.findViewById(R.id.verify_edti_phone)).setText("13912340042");
		JobHarness.click(verify.findViewById(R.id.btn_verify));
		// Passes the verify screen back to login under the intent that opened it, after which
		// login is expected to finish.
		JobHarness.returned(login, ask, verify);
		assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		JobHarness.returned(center, signIn, login);
		// The QQ account's user name is its id with a tencent prefix, and verifying a phone did
		// not store that phone as the account's number.
		assertEquals("tencentQQ0041", ConfigUtils.getUserName(center));
		assertEquals("", ConfigUtils.getUserPhoneNum(center));
		// the row shows only while the user has no password of his own: it sets one
		assertTrue(JobHarness.shows(center, "设置密码"));
		// a verified phone is not bound: signed in again, he still sets his password
		qqSignInAgain(center);
		// After signing in again the number is still empty, so verifying the phone did not bind
		// it.
		assertEquals("", ConfigUtils.getUserPhoneNum(center));
		assertTrue(JobHarness.shows(center, "设置密码"));
		JobHarness.click(center.findViewById(R.id.modifyuserpwd_lay)); // 设置密码
		Intent set = JobHarness.started(center, SettingPasswordActivity.class);
		final SettingPasswordActivity pwd = AppHost.start(set);
		((EditText) pwd.findViewById(R.id.setting_edti_pwd)).setText("new111");
		((EditText) pwd.findViewById(R.id.setting_edti_surepwd)).setText("new111");
		// another account's number is refused: the screen stays, no SMS check follows to bind it
		((EditText) pwd.findViewById(R.id.setting_edti_phone)).setText("13800000001");
		// Finishing checks the number against other accounts before any SMS check is started.
		JobHarness.click(pwd.findViewById(R.id.btn_finish));
		assertTrue(AppHost.waitFor(() -> "该手机号已绑定其他账号".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		assertFalse(pwd.isFinishing());
		((EditText) pwd.findViewById(R.id.setting_edti_phone)).setText("13912340042");
		JobHarness.click(pwd.findViewById(R.id.btn_finish));
		// With the user's own verified number the password screen finishes.
		assertTrue(AppHost.waitFor(() -> pwd.isFinishing()));
		JobHarness.returned(center, set, pwd);
		// The SMS-check screen is started from the user centre once the password screen has been
		// passed back.
		Intent check = JobHarness.started(center, ShareLoginSmscheckActivity.class);
		final ShareLoginSmscheckActivity sms = AppHost.start(check);
		((EditText) sms.findViewById(R.id.sharelogin_sms_check)).setText(AccountHost.sms("13912340042"));
		JobHarness.click(sms.findViewById(R.id.btn_shareSmsfinish));
		assertTrue(AppHost.waitFor(() -> sms.isFinishing()));
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
		JobHarness.returned(center, check, sms);
		// Only after the SMS code is confirmed does the phone number become the account's.
		assertEquals("13912340042", ConfigUtils.getUserPhoneNum(center));
		// bound now: signed in again, the number shows and 设置密码 does not
		qqSignInAgain(center);
		assertTrue(JobHarness.shows(center, "13912340042"));
		// shown gives the displayed texts, and the 设置密码 row is absent once a phone is bound.
		assertFalse(JobHarness.shown(center).contains("设置密码"));
	}

	/** 退出登录 on the user centre, then 登录 with QQ as the same QQ user. */
	private static void qqSignInAgain(final UserCenterActivity center) throws Exception {
		// Logging out needs the confirmation dialog's OK.
		JobHarness.click(center.findViewById(R.id.btn_exitlogin));
		JobHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
		assertTrue(AppHost.waitFor(() -> !ConfigUtils.isUserLogin(center)));
		JobHarness.click(center.findViewById(R.id.click_login_btn));
		Intent signIn = JobHarness.started(center, LoginActivity.class);
		final LoginActivity login = AppHost.start(signIn);
		// The same QQ user is queued before this tap too, so the sign-in comes back to the
		// existing account.
		Tencent.signInNextAs("QQ0041", "小秦");
		JobHarness.click(login.findViewById(R.id.layout_qq_login));
		// Unlike the first sign-in, no identity screen comes in between: login finishes directly.
		assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		JobHarness.returned(center, signIn, login);
	}
}
