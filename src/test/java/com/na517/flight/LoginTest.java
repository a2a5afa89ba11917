package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.na517.AppHost;
import com.na517.Na517App;
import com.na517.R;
import com.na517.hotel.JobHarness;
import com.na517.stubserver.StubServer;
import com.na517.util.ConfigUtils;
import com.na517.view.LoadingDialog;
import com.na517.weather.WeatherInfoActivity;

import java.net.ServerSocket;
import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A1: from the user-centre tab, log in with the stand-in's account. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginTest {

	/** The home screen of the last launch (its other tabs stay reachable). */
	public static HomeActivity home;

	/** User-centre tab, then its log-in button. */
	public static LoginActivity openLogin() throws Exception {
		home = AppHost.launchHome();
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(home, "5");
		JobHarness.click(center.findViewById(R.id.click_login_btn));
		return AppHost.start(AppHost.nextStarted(center));
	}

	/** Logs in as the stand-in's seed user (account name + password). */
	public static LoginActivity logIn(String account, String pwd) throws Exception {
		return enter(openLogin(), account, pwd);
	}

	static LoginActivity enter(LoginActivity login, String account, String pwd) {
		JobHarness.click(login.findViewById(R.id.login_account_tv));
		((EditText) login.findViewById(R.id.account_et)).setText(account);
		((EditText) login.findViewById(R.id.pwd_et)).setText(pwd);
		JobHarness.click(login.findViewById(R.id.btn_login));
		return login;
	}

	@Test
	public void seedUserLogsIn() throws Exception {
		final LoginActivity login = logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		assertTrue(ConfigUtils.isUserLogin(login));
		assertEquals("13800000001", ConfigUtils.getUserPhoneNum(login));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		final LoginActivity login = logIn("zhangsan", "654321");
		assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(login.isFinishing());
		assertFalse(ConfigUtils.isUserLogin(login));
	}

	@Test
	public void anUnreachableBackendIsReportedOnce() throws Exception {
		final LoginActivity login = openLogin();
		String served = Na517App.mConfigInfo.urlPath;
		Na517App.mConfigInfo.urlPath = "http://127.0.0.1:9/"; // nothing listens there
		enter(login, "zhangsan", "123456"); // the app is not online yet: its online check fails
		assertEquals(1, failedLogins(login));
		JobHarness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Na517App.mConfigInfo.urlPath = served;
		enter(login, "zhangsan", "654321"); // a wrong password: the app is then online
		assertTrue(AppHost.waitFor(() -> "用户名或密码错误".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
		JobHarness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Na517App.mConfigInfo.urlPath = "http://127.0.0.1:9/";
		JobHarness.click(login.findViewById(R.id.btn_login));
		assertEquals(2, failedLogins(login));
	}

	@Test
	public void aLoginQueuedBehindAFailedCheckIsReportedOnceAndNotSentLater() throws Exception {
		home = AppHost.launchHome();
		String served = Na517App.mConfigInfo.urlPath;
		ServerSocket silent = new ServerSocket(0); // takes the online check and never answers
		Na517App.mConfigInfo.urlPath = "http://127.0.0.1:" + silent.getLocalPort() + "/";
		AppHost.tab(home, "3"); // the home tab's first request starts the online check
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(home, "5");
		JobHarness.click(center.findViewById(R.id.click_login_btn));
		LoginActivity login = enter(AppHost.start(AppHost.nextStarted(center)), "zhangsan", "123456"); // waits for the check
		silent.close(); // the check's connection drops: the check fails
		assertEquals(1, failedLogins(login));
		JobHarness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Na517App.mConfigInfo.urlPath = served;
		enter(login, "zhangsan", "654321"); // a new check gets through: the old 登录 must not be sent with it
		assertEquals(1, failedLogins(login));
		assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aSignedInUserWhoseSessionTheServerDroppedSignsInAgain() throws Exception {
		StubServer fresh = signedInWithADroppedSession();
		try {
			AppHost.tab(home, "3"); // the online check answers UName=default: signed out, 登录 opens
			final LoginActivity login = enter(AppHost.start(JobHarness.started(home, LoginActivity.class)), "zhangsan", "123456");
			assertTrue(AppHost.waitFor(() -> login.isFinishing()));
			assertTrue(ConfigUtils.isUserLogin(login));
		} finally {
			fresh.stop();
		}
	}

	@Test
	public void aScreenWaitingBehindACheckThatSendsToLoginStopsLoading() throws Exception {
		StubServer fresh = signedInWithADroppedSession();
		try {
			Semaphore online = fresh.hold("UOnline");
			MainActivity main = (MainActivity) AppHost.tab(home, "3"); // the home tab's first request starts the check
			WeatherInfoActivity weather = JobHarness.open(main, R.id.home_weather_layout, WeatherInfoActivity.class); // waits for it
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading instanceof LoadingDialog && loading.isShowing());
			online.release(); // UName=default: signed out, 登录 opens
			LoginActivity login = AppHost.start(JobHarness.started(home, LoginActivity.class));
			JobHarness.click(login.findViewById(R.id.view_left_btn));
			assertTrue(AppHost.waitFor(() -> !loading.isShowing() && weather.isFinishing() && JobHarness.answered()));
			assertEquals("", ((TextView) weather.findViewById(R.id.tv_weather_city)).getText().toString()); // GetWeather not sent
		} finally {
			fresh.stop();
		}
	}

	@Test
	public void theRequestThatStartsACheckThatSendsToLoginIsAnswered() throws Exception {
		StubServer fresh = signedInWithADroppedSession();
		try {
			UserCenterActivity center = (UserCenterActivity) AppHost.tab(home, "5");
			JobHarness.click(center.findViewById(R.id.checkupdate_lay)); // 检查更新 starts the check: UName=default, signed out, 登录 opens
			final TextView version = (TextView) center.findViewById(R.id.checking_text);
			assertTrue(version.getText().toString(), AppHost.waitFor(() -> !"正在检测中".equals(version.getText().toString())));
		} finally {
			fresh.stop();
		}
	}

	@Test
	public void backOnTheLoadingDialogDropsTheQueuedLogin() throws Exception {
		home = AppHost.launchHome();
		Semaphore online = AppHost.server().hold("UOnline");
		AppHost.tab(home, "3"); // the home tab's first request starts the online check
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(home, "5");
		JobHarness.click(center.findViewById(R.id.click_login_btn));
		final LoginActivity login = enter(AppHost.start(AppHost.nextStarted(center)), "zhangsan", "654321"); // waits for the check
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		backThenSignIn(login, loading, online);
	}

	@Test
	public void backOnTheLoadingDialogDropsTheLoginThatStartedTheCheck() throws Exception {
		Semaphore online = AppHost.server().hold("UOnline");
		int logins = AppHost.server().count("login");
		LoginActivity login = logIn("zhangsan", "654321"); // the app is not online yet: this 登录 starts the check
		backThenSignIn(login, ShadowDialog.getLatestDialog(), online);
		assertEquals(logins + 1, AppHost.server().count("login"));
		assertTrue(ConfigUtils.isUserLogin(login));
	}

	@Test
	public void backOnTheLoadingDialogLeavesTheLoginThatStartedAFailedCheckUnanswered() throws Exception {
		Semaphore online = AppHost.server().hold("UOnline"); // not answered before the check times out
		LoginActivity login = logIn("zhangsan", "654321");
		Dialog loading = ShadowDialog.getLatestDialog();
		back(loading);
		int toasts = ShadowToast.shownToastCount();
		enter(login, "zhangsan", "123456"); // waits behind the check
		assertTrue(AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount()); // the timeout, for the 登录 not backed out of
		online.release();
	}

	/** Signed in as zhangsan, the app started again against a new stand-in, which knows no session: the caller stops it. */
	private static StubServer signedInWithADroppedSession() throws Exception {
		final LoginActivity first = logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> first.isFinishing()));
		home = JobHarness.launchHome();
		StubServer fresh = StubServer.start(0);
		Na517App.mConfigInfo.urlPath = fresh.urlPath();
		return fresh;
	}

	/** Back on the dialog: key down and up, as a device sends it. */
	private static void back(Dialog loading) {
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Back on 正在登录... while the check is held, the right password, then the check answers: only that 登录 signs in. */
	private static void backThenSignIn(final LoginActivity login, Dialog loading, Semaphore online) throws Exception {
		back(loading);
		assertFalse(loading.isShowing());
		enter(login, "zhangsan", "123456");
		online.release();
		assertTrue(AppHost.waitFor(() -> login.isFinishing() && JobHarness.answered()));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
				&& "用户名或密码错误".equals(shadowOf((AlertDialog) d).getMessage().toString())));
	}

	/** Once the request threads are idle and an alert shows, the 登录失败 alerts shown so far. */
	private static long failedLogins(LoginActivity login) throws Exception {
		assertTrue(AppHost.waitFor(() -> JobHarness.answered()
				&& ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& login.getString(R.string.failed_login).equals(shadowOf((AlertDialog) d).getMessage().toString())).count();
	}
}
