package com.na517;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.GuideActivity;
import com.na517.flight.GuideShowActivity;
import com.na517.flight.HomeActivity;
import com.na517.flight.MainActivity;
import com.na517.flight.WelcomeActivity;
import com.na517.util.ConfigUtils;
import com.na517.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** S1: Na517App, then WelcomeActivity as Android starts them; first run shows the guide, then the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test because each test gets a new application, and prepare clears the
		// login session only when the application differs from the one it last prepared.
		AppHost.prepare();
	}

	@Test
	public void firstRunShowsGuideThenHomeTab() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// nextStarted gives null after about thirty seconds of polling, so this assertion reports
		// a welcome screen that never moved on instead of failing on the next line.
		Intent guideIntent = AppHost.nextStarted(welcome);
		assertNotNull(guideIntent);
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		// After the first run the welcome screen has stored the marker as 9, the same value the
		// later-run tests set up front.
		assertEquals(9, ConfigUtils.isFirstOpen(welcome));

		GuideActivity guide = AppHost.start(guideIntent);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpaper);
		assertEquals(4, pager.getAdapter().getCount());
		Button start = (Button) guide.findViewById(R.id.guide_btn_start);
		// The start button only shows on the last of the four pages (index 3), and the idle lets
		// the pager's page-change handling run before visibility is checked.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, start.getVisibility());
		com.na517.hotel.JobHarness.click(start);
		// The click starts the home screen at once, so the intent is read straight off the shadow
		// without waiting on the looper.
		Intent homeIntent = shadowOf(guide).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
		assertTrue(ConfigUtils.isShowGuide(guide));

		HomeActivity home = AppHost.start(homeIntent);
		assertEquals("3", home.getmTabHost().getCurrentTabTag());
		// Robolectric doesn't run a TabActivity's children, so AppHost.tab starts the tab's
		// content intent itself.
		Activity tab = AppHost.tab(home, "3");
		assertTrue(tab instanceof MainActivity);
		List<String> shown = AppHost.texts(tab);
		System.out.println("home tab shows: " + shown);
		assertTrue(shown.toString(), shown.contains("机票") && shown.contains("酒店") && shown.contains("火车票"));

		// the home tab's one-time tip: GuideShowActivity over the 我的消息 tile; a tap closes it
		Intent tipIntent = AppHost.nextStarted(tab);
		assertEquals(GuideShowActivity.class.getName(), tipIntent.getComponent().getClassName());
		GuideShowActivity tip = AppHost.start(tipIntent);
		// An ACTION_UP at (10, 10) stands for a tap anywhere on the tip.
		tip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(tip.isFinishing());
		Activity again = AppHost.tab(home, "3");
		shadowOf(Looper.getMainLooper()).idle();
		Intent none = shadowOf(again).getNextStartedActivity();
		// A second opening of the home tab may start nothing, or start some other screen, but
		// never the tip again.
		assertTrue(String.valueOf(none), none == null || !GuideShowActivity.class.getName().equals(none.getComponent().getClassName()));

		// the user-centre tab, not logged in
		ConfigUtils.setUserLogin(home, false);
		// Tab "5" is the user centre; the login flag is cleared first so it shows the login entry.
		shown = AppHost.texts(AppHost.tab(home, "5"));
		assertTrue(shown.toString(), shown.contains("个人中心") && shown.contains("登录 / 注册") && shown.contains("客服中心"));
	}

	@Test
	public void laterRunGoesStraightToHome() throws Exception {
		ConfigUtils.setFirstOpen(RuntimeEnvironment.getApplication(), 9);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = AppHost.nextStarted(welcome);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The splash screen, closed once home is open, leaves the app's list of open screens (the one exitApp finishes). */
	@Test
	public void closedScreenLeavesTheAppsList() throws Exception {
		ConfigUtils.setFirstOpen(RuntimeEnvironment.getApplication(), 9);
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		HomeActivity home = AppHost.start(AppHost.nextStarted(welcome.get()));
		// The app's list of open screens is private, so it is read by reflection.
		List<Activity> open = ReflectionHelpers.getField(Na517App.getInstance(), "mActivityList");
		// Finishing alone doesn't remove the welcome screen; it stays listed until onDestroy.
		assertTrue(welcome.get().isFinishing() && open.contains(welcome.get()) && open.contains(home));
		// Android destroys the finished screen
		welcome.pause().stop().destroy();
		assertFalse(open.contains(welcome.get()));
		assertTrue(open.contains(home));
	}

	/** Back on the home screen asks once, a second back within two seconds leaves the app. */
	@Test
	public void backTwiceOnHomeExits() throws Exception {
		HomeActivity home = AppHost.launchHome();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出示例旅行", ShadowToast.getTextOfLatestToast());
		assertTrue(!home.isFinishing());
		// The looper clock isn't advanced between the two presses, so the second press falls
		// inside the two-second window.
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}

	/** Na517App copies config.txt to its own file and reads the section the version name picks (1.0.0.3: outPublish). */
	@Test
	public void configTxtIsReadAtStart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String asset = new String(readAll(app.getAssets().open("config.txt")), "UTF-8");
		assertEquals(asset, new String(FileUtils.readLocalFile(app, "config.txt"), "UTF-8"));
		JSONObject publish = JSON.parseObject(asset).getJSONObject("outPublish");
		assertEquals(publish.getString("notifyPath").replaceAll(":\\d+/", ":" + AppHost.server().port() + "/"),
				Na517App.mConfigInfo.notifyPath);
		assertEquals(AppHost.server().urlPath(), Na517App.mConfigInfo.urlPath);
	}

	@Test
	public void databaseIsCopiedOnceFromAssets() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String dir = new File(app.getCacheDir(), "dbcopy").getAbsolutePath() + "/";
		// A directory under the cache dir keeps this copy apart from the database the app itself
		// opens.
		WelcomeActivity.createDataBase(app, dir, "na517.db");
		File db = new File(dir + "na517.db");
		assertArrayEquals(readAll(app.getAssets().open("na517.db")), Files.readAllBytes(db.toPath()));

		// an existing database is kept, not copied over
		Files.write(db.toPath(), new byte[] {1, 2, 3});
		WelcomeActivity.createDataBase(app, dir, "na517.db");
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(db.toPath()));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// The loop stops when read returns -1 at the end of the stream.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		// The stream is closed here, so callers pass a freshly opened asset and don't close it
		// themselves.
		in.close();
		return out.toByteArray();
	}
}
