package com.na517;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.na517.flight.GuideActivity;
import com.na517.flight.HomeActivity;
import com.na517.flight.MainActivity;
import com.na517.flight.WelcomeActivity;
import com.na517.stubserver.StubServer;
import com.na517.util.ConfigUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** S1: Na517App, then WelcomeActivity as Android starts them; first run shows the guide, then the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {

	private static StubServer server;

	/** Points config.txt (the copy Robolectric serves as assets) at the backend stand-in. */
	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(0);
		Properties p = new Properties();
		try (InputStream in = StartTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
			p.load(in);
		}
		File config = new File(p.getProperty("android_merged_assets"), "config.txt");
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		Files.write(config.toPath(), text.replaceAll("127\\.0\\.0\\.1:\\d+", "127.0.0.1:" + server.port()).getBytes("UTF-8"));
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
		Activity tab = home.getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof MainActivity);
		List<String> shown = new ArrayList<String>();
		texts(tab.getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.contains("机票") && shown.contains("酒店") && shown.contains("火车票"));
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
