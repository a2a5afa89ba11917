package com.na517.adsdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.na517.flight.WelcomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** O4: splash and banner ads as the app starts them, served by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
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
		// the banner turns after 3 s: the page it shows then still holds its picture
		ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0);
		int first = pager.getCurrentItem();
		for (int i = 0; i < 200 && pager.getCurrentItem() == first; i++) idle();
		for (int i = 0; i < 20; i++) idle();
		ImageView shown = null;
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) shown = (ImageView) pager.getChildAt(i);
		assertEquals(first + 1, pager.getCurrentItem());
		assertEquals(72, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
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
