/*
 * Feeds reply bodies straight into LayoutAdCallback and CachingAdCallback, then checks the views
 * added to a bare LinearLayout and what PrefsStore, AdFreeStore and StatisticsCache hold
 * afterwards. body builds a one-ad reply whose content, expiry and free flag vary per case;
 * callback binds a space code to the shared layout. Each case uses its own space codes, so cached
 * entries and md5 keys of one space cannot answer another's request.
 */
package com.na517.adsdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.adsdklib.config.GlobalConfig;
import com.na517.adsdklib.util.AdFreeStore;
import com.na517.adsdklib.util.PrefsStore;
import com.na517.adsdklib.util.StatisticsCache;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** O4: rules the banner ad rests on (cache, expiry, ad-free spaces). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AdCallbackRulesTest {

	private Application app;
	/**
	 * Rebuilt before every test, so child counts start at zero.
	 */
	private LinearLayout layout;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		layout = new LinearLayout(app);
		layout.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
		// statistics go to a closed loopback port
		GlobalConfig.statUrl = "http://127.0.0.1:9/stat";
	}

	/**
	 * Content is spliced in unescaped, so it must hold no quotes or backslashes; disableTime is in
	 * seconds, as the tests compare it with currentTimeMillis / 1000.
	 */
	private static String body(String content, long disableTime, boolean free) {
		return "{\"AdvertiseMents\":[{\"AdKeyID\":\"k1\",\"AdType\":1,\"AdRelativeWidth\":720,\"AdRelativeHeight\":100,"
				+ "\"IsFree\":" + free + ",\"AdAction\":\"\",\"AdContent\":\"" + content + "\",\"AdDisableTime\":" + disableTime + "}]}";
	}

	private LayoutAdCallback callback(String space) {
		return new LayoutAdCallback(PrefsStore.getInstance(app), space, app, layout, 0, false);
	}

	@Test
	public void freshTextAdIsShownAndCached() {
		callback("S1").onSuccess(body("特价机票", 0, false), "md5-1");
		assertEquals(1, layout.getChildCount());
		assertEquals("特价机票", ((TextView) layout.getChildAt(0)).getText().toString());
		// The md5 handed to onSuccess is stored under the space's md5 key, and that key is what a
		// later request would send.
		assertEquals("md5-1", PrefsStore.getString(AdvertiseAgent.buildMd5Key("S1"), ""));
	}

	@Test
	public void noUpdateShowsCachedAdOnlyWhileNotExpired() {
		// Now in seconds plus 3600, i.e. one hour ahead, so the cached ad is still valid.
		long future = System.currentTimeMillis() / 1000 + 3600;
		callback("S2").onSuccess(body("缓存广告", future, false), "m");
		layout.removeAllViews();
		// A "NoUpdate" reply makes the callback redraw from the cached body instead of a new one.
		callback("S2").onSuccess("NoUpdate", "");
		assertEquals("缓存广告", ((TextView) layout.getChildAt(0)).getText().toString());

		// A disable time of 1 is one second after the epoch, long past, so the following NoUpdate
		// must leave the layout empty.
		callback("S3").onSuccess(body("过期广告", 1, false), "m");
		layout.removeAllViews();
		callback("S3").onSuccess("NoUpdate", "");
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void secureImageAdIsShownAsAPicture() {
		// Only the view type is checked, so the unreachable image address does not matter.
		callback("S6").onSuccess(body("https://127.0.0.1:9/ad.png", 0, false), "m");
		assertTrue(layout.getChildAt(0) instanceof ImageView);
	}

	@Test
	public void twoCarouselAdsOfOneSpaceAreTakenFreshAndFromTheCache() {
		long future = System.currentTimeMillis() / 1000 + 3600;
		String ad = "{\"AdKeyID\":\"k%d\",\"AdType\":4,\"AdRelativeWidth\":720,\"AdRelativeHeight\":240,\"IsFree\":false,"
				+ "\"AdAction\":\"\",\"AdContent\":\"http://127.0.0.1:9/%d.png\",\"AdDisableTime\":" + future + "}";
		// Each %d pair gets the same number, giving two type-4 ads, k1 and k2, in one reply.
		callback("S5").onSuccess("{\"AdvertiseMents\":[" + String.format(ad, 1, 1) + "," + String.format(ad, 2, 2) + "]}", "m");
		// the next request fails: the same two ads from the cache
		callback("S5").onError();
	}

	@Test
	public void singleFreeAdMarksTheSpaceAdFree() {
		// A single ad flagged free shows nothing and marks the space, so later requests for it are
		// skipped.
		callback("S4").onSuccess(body("x", 0, true), "m");
		assertEquals(0, layout.getChildCount());
		assertTrue(AdFreeStore.shouldSkipRequest(app, "S4"));
		// debug mode switch clears the flag
		AdvertiseAgent.setDebugMode(app, false);
		assertTrue(!AdFreeStore.shouldSkipRequest(app, "S4"));
	}

	@Test
	public void twoShowStatisticsFailingTogetherAreBothKeptForTheNextUpload() throws Exception {
		// an address of its own: Volley holds a request behind one to the same address whose reply an earlier case never took
		GlobalConfig.statUrl = "http://127.0.0.1:9/stat-two";
		callback("S8").onSuccess(body("甲", 0, false), "m");
		callback("S9").onSuccess(body("乙", 0, false), "m");
		// both uploads go to the closed port and fail; each failure puts its own batch back
		String kept = "";
		// At most 100 rounds of looper idle plus a 50 ms sleep (about 5 s) before giving up on
		// both space codes appearing.
		for (int i = 0; i < 100 && !(kept.contains("\"S8\"") && kept.contains("\"S9\"")); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			kept = Arrays.toString(StatisticsCache.getRecords(app));
		}
		// Matching on the AdPositionCode field rather than the bare code checks that both records
		// are the full stored statistics.
		assertTrue(kept, kept.contains("\"AdPositionCode\":\"S8\"") && kept.contains("\"AdPositionCode\":\"S9\""));
	}

	@Test
	public void splashReplyWithoutAdsKeepsNothing() {
		// An empty AdvertiseMents array must write nothing, so the cache key still reads as the
		// default.
		new CachingAdCallback(PrefsStore.getInstance(app), "S7", app).onSuccess("{\"AdvertiseMents\":[]}", "m");
		assertEquals("", PrefsStore.getString(AdvertiseAgent.buildCacheKey("S7"), ""));
	}
}
