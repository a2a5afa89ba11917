package com.na517;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.na517.flight.GuideActivity;
import com.na517.model.ConfigInfo;
import com.na517.flight.HomeActivity;
import com.na517.flight.MainActivity;
import com.na517.flight.UserCenterActivity;
import com.na517.flight.WelcomeActivity;
import com.na517.stubserver.StubServer;
import com.na517.util.ConfigUtils;
import com.na517.util.FileUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** S1: Na517App, then WelcomeActivity as Android starts them; first run shows the guide, then the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {

	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(0);
	}

	/**
	 * Robolectric serves assets from the packaged resources, so config.txt keeps its port; the app's
	 * config (read from config.txt by Na517App) is pointed at the stand-in's port here.
	 */
	@Before
	public void pointConfigAtServer() throws Exception {
		for (java.lang.reflect.Field f : ConfigInfo.class.getFields()) {
			if (f.getType() == String.class && f.get(Na517App.mConfigInfo) != null) {
				f.set(Na517App.mConfigInfo, ((String) f.get(Na517App.mConfigInfo))
						.replaceAll("127\\.0\\.0\\.1:\\d+", "127.0.0.1:" + server.port()));
			}
		}
	}

	/** The device is on Wi-Fi, as a phone reports it. */
	@Before
	public void onWifi() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the activity has started its next screen (WelcomeActivity waits in a background task). */
	private static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			while (next != null && next.getComponent() == null) {
				next = shadowOf(activity).getNextStartedActivity(); // services, shortcuts
			}
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void firstRunShowsGuideThenHomeTab() throws Exception {
		assertEquals("http://127.0.0.1:" + server.port() + "/", Na517App.mConfigInfo.urlPath);

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent guideIntent = nextStarted(welcome);
		assertNotNull(guideIntent);
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertEquals(9, ConfigUtils.isFirstOpen(welcome));

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpaper);
		assertEquals(4, pager.getAdapter().getCount());
		Button start = (Button) guide.findViewById(R.id.guide_btn_start);
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		Intent homeIntent = shadowOf(guide).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
		assertTrue(ConfigUtils.isShowGuide(guide));

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
		assertEquals(2, home.getmTabHost().getCurrentTab());
		// Robolectric does not run a TabActivity's child activities: start the home tab's intent as its host would
		TabHost.TabSpec spec = shadowOf(home.getmTabHost()).getSpecByTag(home.getmTabHost().getCurrentTabTag());
		Intent tabIntent = shadowOf(spec).getContentAsIntent();
		assertEquals(MainActivity.class.getName(), tabIntent.getComponent().getClassName());
		Activity tab = Robolectric.buildActivity(MainActivity.class, tabIntent).setup().get();
		List<String> shown = new ArrayList<String>();
		texts(tab.getWindow().getDecorView(), shown);
		System.out.println("home tab shows: " + shown);
		assertTrue(shown.toString(), shown.contains("机票") && shown.contains("酒店") && shown.contains("火车票"));

		// the user-centre tab, not logged in
		Intent userIntent = shadowOf(shadowOf(home.getmTabHost()).getSpecByTag("5")).getContentAsIntent();
		Activity user = Robolectric.buildActivity(UserCenterActivity.class, userIntent).setup().get();
		shown.clear();
		texts(user.getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.contains("个人中心") && shown.contains("登录 / 注册") && shown.contains("客服中心"));
		assertEquals(View.VISIBLE, user.findViewById(R.id.before_login_lay).getVisibility());
	}

	/** Na517App copies config.txt to its own file and reads the section the version name picks (1.0.0.3: outPublish). */
	@Test
	public void configTxtIsReadAtStart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String asset = new String(readAll(app.getAssets().open("config.txt")), "UTF-8");
		assertEquals(asset, new String(FileUtils.readLocalFile(app, "config.txt"), "UTF-8"));
		JSONObject publish = JSON.parseObject(asset).getJSONObject("outPublish");
		assertEquals(publish.getString("notifyPath").replaceAll(":\\d+/", ":" + server.port() + "/"),
				Na517App.mConfigInfo.notifyPath);
		assertTrue(Na517App.mConfigInfo.urlPath.startsWith("http://127.0.0.1:"));
	}

	@Test
	public void laterRunGoesStraightToHome() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConfigUtils.setFirstOpen(app, 9);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = nextStarted(welcome);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void databaseIsCopiedOnceFromAssets() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String dir = new File(app.getCacheDir(), "dbcopy").getAbsolutePath() + "/";
		WelcomeActivity.createDataBase(app, dir, "na517.db");
		File db = new File(dir + "na517.db");
		byte[] asset = readAll(app.getAssets().open("na517.db"));
		assertArrayEquals(asset, Files.readAllBytes(db.toPath()));

		// an existing database is kept, not copied over
		Files.write(db.toPath(), new byte[] {1, 2, 3});
		WelcomeActivity.createDataBase(app, dir, "na517.db");
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(db.toPath()));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
