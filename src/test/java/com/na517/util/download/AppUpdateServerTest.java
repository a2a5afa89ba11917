/*
 * Robolectric tests of the version check and update download against AppHost's stub server. Most
 * tests launch home, switch to tab "3" and drain the activities home opened. A connectivity-change
 * broadcast then queues a CheckAppVersionService start; the test finds that Intent with
 * startedService and runs the service itself. It then polls with waitForActivity for the update
 * screen or the installer. Downloaded packages must match stubs/server/data/download/na517.apk
 * byte for byte, and setUp mounts external storage with free space before every test.
 */
package com.na517.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.CheckAppVersionActivity;
import com.na517.flight.HomeActivity;
import com.na517.hotel.JobHarness;
import com.na517.util.ConfigUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * 版本检查与更新：首页联网后查版本，后台替身的版本比本机新时打开更新页，用户点更新即从替身下载更新包并安装；
 * 通知栏更新服务同样从替身下载后交给安装。
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateServerTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The flag is static and would otherwise carry over from an earlier test in the same
		// process.
		CheckAppVersionService.isShowing = false;
		// 手机上插着有空间的存储卡
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 1000 total, free and available blocks for the storage root, so any free-space
		// check there sees room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
	}

	/**
	 * Drains the recorded service starts until one names cls; starts before it are consumed and
	 * lost, and null means none matched.
	 */
	private Intent startedService(Class<?> cls) {
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			if (cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	/**
	 * Up to 100 rounds of idling the main looper and sleeping 100 ms, about ten seconds, for work
	 * that finishes on other threads; returns null on timeout.
	 */
	private Intent waitForActivity() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static byte[] serverPackage() throws Exception {
		// Relative path, resolved against the test's working directory.
		return Files.readAllBytes(Paths.get("stubs/server/data/download/na517.apk"));
	}

	@Test
	public void homeChecksVersionAndUserDownloadsUpdate() throws Exception {
		HomeActivity home = AppHost.launchHome();
		AppHost.tab(home, "3");
		// Empty body on purpose: the loop only drains activities already started.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// 首页自己打开的界面不在此列
		}
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent check = startedService(CheckAppVersionService.class);
		assertNotNull(check);
		// Runs the service's start by hand with flags 0 and start id 1.
		Robolectric.buildService(CheckAppVersionService.class, check).create().startCommand(0, 1);

		Intent dialog = waitForActivity();
		assertEquals(CheckAppVersionActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals(AppHost.server().urlPath() + "download/na517.apk", dialog.getStringExtra("url"));
		CheckAppVersionActivity update = AppHost.start(dialog);
		assertTrue(AppHost.texts(update).toString(), AppHost.texts(update).containsAll(java.util.Arrays.asList("发现新版本", "更新提示", "修复若干问题")));
		JobHarness.click(update.findViewById(R.id.dialog_button_ok));
		final View install = update.findViewById(R.id.dialog_button_install);
		// The install button appears only once the download has finished, so this waits for it
		// before clicking.
		assertTrue(AppHost.waitFor(() -> install.getVisibility() == View.VISIBLE));
		JobHarness.click(install);

		Intent installer = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// Canonical files are compared so the check holds even if the two paths are spelled
		// differently; the package must land directly in the app's files directory.
		assertEquals(app.getFilesDir().getCanonicalFile(), new File(installer.getData().getPath()).getCanonicalFile().getParentFile());
		assertArrayEquals(serverPackage(), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
	}

	@Test
	public void closedUpdateDownloadsQuietlyOnWifiAndOffersPackageFromAppFolder() throws Exception {
		QuietUpdateService.GIS_START_SERVICE = false;
		// Static service state is reset so an earlier test's runs do not carry over.
		QuietUpdateService.gDownLoadedTimes = 0;
		HomeActivity home = AppHost.launchHome();
		AppHost.tab(home, "3");
		while (shadowOf(app).getNextStartedActivity() != null) {
			// 首页自己打开的界面不在此列
		}
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(CheckAppVersionService.class, startedService(CheckAppVersionService.class)).create().startCommand(0, 1);
		CheckAppVersionActivity update = AppHost.start(waitForActivity());
		// 手机连着 WiFi：用户关掉更新页，静默下载更新包
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		JobHarness.click(update.findViewById(R.id.dialog_close_mv));
		// Closing the update page while on WiFi must have queued QuietUpdateService; the test runs
		// it by hand.
		Robolectric.buildService(QuietUpdateService.class, startedService(QuietUpdateService.class)).create().startCommand(0, 1);

		// After the quiet download a second update page is opened to offer the stored package.
		CheckAppVersionActivity tips = AppHost.start(waitForActivity());
		JobHarness.click(tips.findViewById(R.id.dialog_button_install));
		File apk = new File(shadowOf(tips).getNextStartedActivity().getData().getPath());
		assertEquals(app.getFilesDir().getCanonicalFile(), apk.getCanonicalFile().getParentFile());
		assertArrayEquals(serverPackage(), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void optionalUpdateDeferredWithinFiveMinutesIsOfferedLater() throws Exception {
		HomeActivity home = AppHost.launchHome();
		AppHost.tab(home, "3");
		while (shadowOf(app).getNextStartedActivity() != null) {
			// 首页自己打开的界面不在此列
		}
		// 用户刚点过更新：五分钟内不再提示可选更新
		ConfigUtils.setUpdateTime(app, System.currentTimeMillis());
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		final CheckAppVersionService first = Robolectric.buildService(CheckAppVersionService.class,
				startedService(CheckAppVersionService.class)).create().startCommand(0, 1).get();
		// With the last update only just now, the service stops itself without opening any page.
		assertTrue(AppHost.waitFor(() -> shadowOf(first).isStoppedBySelf()));
		assertNull(shadowOf(app).getNextStartedActivity());

		// 五分钟后再次联网检查，应提示更新
		ConfigUtils.setUpdateTime(app, System.currentTimeMillis() - 6 * 60 * 1000);
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(CheckAppVersionService.class, startedService(CheckAppVersionService.class)).create().startCommand(0, 1);

		Intent dialog = waitForActivity();
		assertNotNull(dialog);
		assertEquals(CheckAppVersionActivity.class.getName(), dialog.getComponent().getClassName());
	}

	@Test
	public void notificationServiceDownloadsPackageAndOpensInstaller() throws Exception {
		AppHost.prepare();
		Intent start = new Intent(app, UpdateAppService.class).putExtra("url", AppHost.server().urlPath() + "download/na517.apk");
		Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);

		Intent install = waitForActivity();

		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertArrayEquals(serverPackage(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void notificationServiceDoesNotInstallMissingPackage() throws Exception {
		AppHost.prepare();
		// The server has no na518.apk, so the download fails.
		Intent start = new Intent(app, UpdateAppService.class).putExtra("url", AppHost.server().urlPath() + "download/na518.apk");
		Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);

		// The failure shows as a toast; waitFor polls because the download runs off the main
		// thread.
		assertTrue(AppHost.waitFor(() -> "下载更新文件失败".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
