package com.na517.adsdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.adsdklib.util.PrefsStore;
import com.na517.adsdklib.view.MyDotView;
import com.na517.flight.HomeActivity;
import com.na517.flight.MainActivity;
import com.na517.flight.WelcomeActivity;
import com.na517.hotel.JobHarness;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** O4: splash and banner ads as the app starts them, served by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsFromStartTest {

	@Before
	public void pointAppAtServer() throws Exception {
		AppHost.prepare();
	}

	/** Pages of the carousel = its page dots. */
	private static int pages(View v) {
		if (v instanceof MyDotView) return 1;
		int n = 0;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += pages(((ViewGroup) v).getChildAt(i));
		return n;
	}

	/** The carousel's first picture. */
	private static ImageView picture(View v) {
		ImageView p = v instanceof ImageView ? (ImageView) v : null;
		for (int i = 0; p == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) p = picture(((ViewGroup) v).getChildAt(i));
		return p;
	}

	/** Runs the main looper with its clock (Picasso hands its pictures over after a delay on that clock). */
	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(50);
	}

	@Test
	public void homeBannerShowsTheServersAds() throws Exception {
		HomeActivity start = AppHost.launchHome();
		Activity home = AppHost.tab(start, start.getmTabHost().getCurrentTabTag());
		View banner = home.findViewById(R.id.fl_container);
		String md5Key = AdvertiseAgent.buildMd5Key("01030000000", "01030000002", "01030000003", "01030000004", "01030000005", "01030000006");
		for (int i = 0; i < 100 && PrefsStore.getString(md5Key, "").isEmpty(); i++) idle();
		// the server's two carousel ads replace the three local pictures the home screen passes
		assertTrue(!PrefsStore.getString(md5Key, "").isEmpty());
		assertEquals(2, pages(banner));
		// the stand-in's picture (72x24), not the 16x16 local placeholder
		for (int i = 0; i < 100 && ((BitmapDrawable) picture(banner).getDrawable()).getBitmap().getWidth() != 72; i++) idle();
		assertEquals(24, ((BitmapDrawable) picture(banner).getDrawable()).getBitmap().getHeight());
		// the banner turns by itself every 3 s, twice: each page shows its ad at its place, the two ads in turn
		ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0);
		int first = pager.getCurrentItem();
		settle(pager);
		int[] ads = {shown(pager), 0};
		for (int turn = 1; turn <= 2; turn++) {
			for (int i = 0; i < 200 && pager.getCurrentItem() == first + turn - 1; i++) idle();
			settle(pager);
			assertEquals(first + turn, pager.getCurrentItem());
			int colour = shown(pager);
			if (turn == 1) ads[1] = colour;
			assertEquals(ads[turn % 2], colour);
		}
		assertTrue(ads[0] != ads[1]);
		// right after a turn, a finger swipes forward, then back: one page each way, each ad at its place
		JobHarness.swipe(pager, 0.8f, 0.2f);
		settle(pager);
		assertEquals(first + 3, pager.getCurrentItem());
		assertEquals(ads[1], shown(pager));
		JobHarness.swipe(pager, 0.2f, 0.8f);
		settle(pager);
		assertEquals(first + 2, pager.getCurrentItem());
		assertEquals(ads[0], shown(pager));
	}

	/** The colour the screen shows across the pager, one picture from edge to edge, on the current page. */
	private static int shown(ViewPager pager) {
		assertEquals(pager.getCurrentItem() * pager.getWidth(), pager.getScrollX());
		View screen = pager.getRootView();
		Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(frame));
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		int y = at[1] + pager.getHeight() / 2, left = frame.getPixel(at[0] + 1, y);
		assertEquals(left, frame.getPixel(at[0] + pager.getWidth() - 2, y));
		return left;
	}

	/** Frames of the screen for 0.64 s: drawing them runs the pager's scroll to its end. */
	private static void settle(View view) {
		View screen = view.getRootView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			screen.draw(canvas);
		}
	}

	/** The carousels' paging threads that are running and not in the given set. */
	private static Set<Thread> paging(Set<Thread> besides) {
		return JobHarness.threads("com.na517.adsdklib.view.AutoScrollThread", besides);
	}

	@Test
	public void bannerStopsPagingOnceReplacedOrClosed() throws Exception {
		Set<Thread> earlier = paging(new HashSet<Thread>());
		HomeActivity start = AppHost.launchHome();
		ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class,
				shadowOf(shadowOf(start.getmTabHost()).getSpecByTag(start.getmTabHost().getCurrentTabTag())).getContentAsIntent()).setup();
		View banner = tab.get().findViewById(R.id.fl_container);
		for (int i = 0; i < 100 && pages(banner) != 2; i++) idle();
		// the server's two ads replaced the local pictures' carousel: that one's paging ends, the shown one's goes on
		assertEquals(2, pages(banner));
		for (int i = 0; i < 300 && paging(earlier).size() > 1; i++) idle();
		assertEquals(1, paging(earlier).size());
		// the home screen closes: the banner's paging ends with it
		tab.pause().stop().destroy();
		for (int i = 0; i < 300 && paging(earlier).size() > 0; i++) idle();
		assertEquals(0, paging(earlier).size());
	}

	@Test
	public void splashKeepsTheFirstAdForTheNextStart() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		String key = AdvertiseAgent.buildCacheKey("01030000011");
		String cached = "";
		for (int i = 0; i < 100 && cached.isEmpty(); i++) {
			idle();
			cached = PrefsStore.getString(key, "");
		}
		assertEquals(AppHost.server().urlPath() + "ads/start.png", cached);
		assertTrue(!PrefsStore.getString(AdvertiseAgent.buildMd5Key("01030000011"), "").isEmpty());
	}
}
