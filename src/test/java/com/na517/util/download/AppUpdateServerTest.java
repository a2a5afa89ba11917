package com.na517.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.na517.Na517App;
import com.na517.flight.CheckAppVersionActivity;
import com.na517.model.ConfigInfo;
import com.na517.net.StringRequest;
import com.na517.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * 版本检查与更新：后台替身的版本比本机新时打开更新页；更新服务从替身下载更新包并交给安装。
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateServerTest {

	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		app = RuntimeEnvironment.getApplication();
		Na517App.mConfigInfo = new ConfigInfo();
		Na517App.mConfigInfo.urlPath = server.urlPath();
		StringRequest.isOnline = true;
		StringRequest.mUuid = null;
		CheckAppVersionService.isShowing = false;
	}

	@After
	public void tearDown() {
		server.stop();
		Na517App.mConfigInfo = null;
		StringRequest.isOnline = true;
		StringRequest.mUuid = null;
	}

	private Intent waitForActivity() throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void newerServerVersionOpensUpdateScreenWithDownloadUrl() throws Exception {
		Robolectric.buildService(CheckAppVersionService.class).create().startCommand(0, 1);

		Intent next = waitForActivity();

		assertEquals(CheckAppVersionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(server.urlPath() + "download/na517.apk", next.getStringExtra("url"));
		assertEquals(2, next.getIntExtra("UpdateCode", 0));
	}

	/** 手机上插着有空间的存储卡 */
	private static void mountSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
	}

	@Test
	public void updateServiceDownloadsPackageAndOpensInstaller() throws Exception {
		mountSdCard();
		Intent start = new Intent(app, UpdateAppService.class).putExtra("url", server.urlPath() + "download/na517.apk");
		Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);

		Intent install = waitForActivity();

		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(install.getData().getPath());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/download/na517.apk")), Files.readAllBytes(apk.toPath()));
	}
}
