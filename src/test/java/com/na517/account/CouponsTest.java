/*
 * Robolectric tests that walk the coupon, red-packet and invitation screens, each starting from a
 * logged-out session. Most tests register a fresh number through AccountHost, open a home tab by
 * its key and follow started intents with AppHost.nextStarted and AppHost.start. Robolectric runs
 * none of the services that sign-in or the home tab start, so screenOf runs them by hand. It takes
 * the service's start intent, runs it, waits on a condition the caller gives and then picks out
 * the screen of the wanted class. giftScreen and adAfterSignIn are built on it.
 */
package com.na517.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.LoginActivity;
import com.na517.flight.LoginTest;
import com.na517.flight.MyCouponsActivity;
import com.na517.flight.RedPackageADActivity;
import com.na517.flight.ShareRedPackageActivity;
import com.na517.flight.ShowRedPackageActivity;
import com.na517.flight.UserCenterActivity;
import com.na517.flight.WalletActivity;
import com.na517.hotel.JobHarness;
import com.na517.util.ConfigUtils;
import com.na517.util.redpackage.RedPackageTotalService;
import com.na517.util.redpackage.UserRedPackageService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A7: my coupons (user centre -> wallet), red packets (home tile), invitations (share -> 面对面邀请). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CouponsTest {

	/**
	 * Runs both before and after each test. Each test therefore starts with no token, no login
	 * flag, no red-packet totals and StringRequest.mUuid cleared, whatever the previous test left
	 * in the store that the whole JVM shares.
	 */
	@Before
	@After
	public void loggedOut() throws Exception {
		AccountHost.loggedOut();
	}

	@Test
	public void newUserSeesCouponsInWallet() throws Exception {
		AccountHost.register("13912340021", "abc123");
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(AppHost.launchHome(), "5");
		JobHarness.click(center.findViewById(R.id.usercenter_layout_wallet));
		WalletActivity wallet = AppHost.start(AppHost.nextStarted(center));
		JobHarness.click(wallet.findViewById(R.id.wallet_layout_mycoupons));
		final MyCouponsActivity coupons = AppHost.start(AppHost.nextStarted(wallet));
		final ListView list = (ListView) coupons.findViewById(R.id.mycoupons_listview);
		assertTrue(AppHost.waitFor(() -> list.getAdapter() != null));
		// A new account is expected to hold exactly two coupons, and the loop below checks both
		// rows.
		assertEquals(2, list.getAdapter().getCount());
		String texts = AppHost.texts(coupons).toString();
		assertTrue(texts, texts.contains("目前获得优惠劵总额:"));
		// coupons.json: valid for 30 and 60 days from today
		for (int days : new int[] { 30, 60 }) {
			// For 30 days this adds 30 × 86400000 = 2592000000 ms, which is past the int range;
			// the long literal keeps the product from overflowing. The date is formatted the way
			// the screen prints it.
			String until = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() + days * 86400000L));
			assertTrue(texts, texts.contains(until));
			// days / 3 gives the amount (10.0 and 20.0 元), and days / 30 - 1 gives the row (0 for
			// 30 days, 1 for 60), so the rows are expected in order of expiry.
			assertEquals("[有效期至, " + until + ", " + days / 3 + ".0元, 未使用, 机票]", JobHarness.texts(JobHarness.row(list, days / 30 - 1)).toString());
		}
		// 分享红包 from the coupons screen
		JobHarness.click(coupons.findViewById(R.id.mycoupons_btn_share_readpackage));
		assertEquals(ShareRedPackageActivity.class.getName(), AppHost.nextStarted(coupons).getComponent().getClassName());
	}

	/** The home tab starts the user red-packet service; a new user's gift opens ShowRedPackageActivity once. */
	@Test
	public void newUserGiftIsShownOnce() throws Exception {
		AccountHost.register("13912340023", "abc123");
		// The amount varies, so only the wording around a number is matched. The second call
		// finding no screen shows that the gift opens only once.
		assertTrue(AppHost.texts(giftScreen()).toString().matches(".*您总计获得:\\d+元的红包大礼.*"));
		assertNull(giftScreen());
	}

	/** Runs the UserRedPackageService that the home tab starts; the screen it opens, if any. */
	static Activity giftScreen() throws Exception {
		// Drains every pending started activity, so the later search in screenOf sees only screens
		// opened from here on.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// screens opened before (the home tab's one-time tip) are not this service's
		}
		AppHost.tab(AppHost.launchHome(), "3");
		return screenOf(UserRedPackageService.class, ShowRedPackageActivity.class, () -> false);
	}

	/** Runs the started service of that class (Robolectric runs none itself) until answered; the screen of that class it opens, if any. */
	static Activity screenOf(Class<? extends Service> type, Class<? extends Activity> screen, Callable<Boolean> answered) throws Exception {
		Intent started;
		do {
			// Skips started services of other classes. If the queue runs out first, started is
			// null and the assertion below fails.
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (started != null && !type.getName().equals(started.getComponent().getClassName()));
		assertNotNull(started);
		// Creates the service and delivers its intent by hand, with flags 0 and start id 1.
		Robolectric.buildService(type, started).create().get().onStartCommand(started, 0, 1);
		// The result is ignored, so an unmet condition does not fail here, and the activity queue
		// is read afterwards either way.
		AppHost.waitFor(answered);
		Intent next;
		do {
			// Discards screens of other classes. Returns null when none of the wanted class was
			// started, which the once-only checks rely on.
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
		return next == null ? null : AppHost.start(next);
	}

	/** Sign-in starts RedPackageTotalService: the stand-in's red-packet ad shows once, not after the next sign-in. */
	@Test
	public void redPacketAdShowsOnceAfterSignIn() throws Exception {
		Activity ad = adAfterSignIn();
		assertTrue(AppHost.texts(ad).toString(), AppHost.texts(ad).contains("分享红包给好友，好友注册即送30元优惠券"));
		ImageView close = (ImageView) ad.findViewById(R.id.redpackage_dialog_close_iv);
		// Checks that the close button is really drawn: it has an image, is shown and has a
		// non-zero size.
		assertTrue(close.getDrawable() != null && close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
		JobHarness.click(close);
		assertTrue(ad.isFinishing());
		AccountHost.loggedOut();
		// loggedOut reset RED_PACKAGE_TOTAL_INFO to null, so the second sign-in again waits for
		// the service to fill it; null here means no ad was opened that time.
		assertNull(adAfterSignIn());
	}

	private static Activity adAfterSignIn() throws Exception {
		final LoginActivity login = LoginTest.logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(login)));
		// The service counts as answered once RED_PACKAGE_TOTAL_INFO is set.
		return screenOf(RedPackageTotalService.class, RedPackageADActivity.class, () -> ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO != null);
	}

	@Test
	public void redPacketNeedsLogin() throws Exception {
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		JobHarness.click(main.findViewById(R.id.home_share_redpackage));
		Intent next = AppHost.nextStarted(main);
		assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
		// A logged-out user is sent to the user centre with isBack 4 and a toast, not to the share
		// screen.
		assertEquals(4, next.getExtras().getInt("isBack"));
		assertEquals("抢红包需登录才可操作！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInUserSharesRedPacketBySms() throws Exception {
		AccountHost.register("13912340022", "abc123");
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		JobHarness.click(main.findViewById(R.id.home_share_redpackage));
		final ShareRedPackageActivity share = AppHost.start(AppHost.nextStarted(main));
		// Both the totals object and its bIsInitSucc flag must be set before the page's counts are
		// read.
		assertTrue(AppHost.waitFor(() -> ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO != null
				&& ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO.bIsInitSucc));
		assertTrue(AppHost.texts(share).toString(), AppHost.texts(share).toString().matches(".*已有\\d+位用户领取了红包.*"));
		// The network-info text is expected to be hidden once the totals have loaded.
		assertEquals(android.view.View.GONE, share.findViewById(R.id.share_redpackage_text_netinfo).getVisibility());
		JobHarness.click(share.findViewById(R.id.share_redpackge_btn_share));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		JobHarness.click(dialog.findViewById(R.id.share_layout_sms));
		// The SMS choice starts a SENDTO intent whose sms_body extra carries the share text.
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		String body = sms.getStringExtra("sms_body");
		assertTrue(String.valueOf(body), body != null && body.startsWith("注册即送"));
	}

	@Test
	public void invitationFromShareScreen() throws Exception {
		// No registration here: the invitation page is reached from the user centre's share screen
		// while logged out.
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(AppHost.launchHome(), "5");
		JobHarness.click(center.findViewById(R.id.usercenter_layout_share));
		Activity share = AppHost.start(AppHost.nextStarted(center));
		JobHarness.click(share.findViewById(R.id.share_layout_code));
		Activity invite = AppHost.start(AppHost.nextStarted(share));
		assertTrue(AppHost.texts(invite).toString(), AppHost.texts(invite).contains(invite.getString(R.string.invate)));
		assertFalse(invite.isFinishing());
	}
}
