package com.na517;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.na517.flight.GuideActivity;
import com.na517.flight.HomeActivity;
import com.na517.flight.WelcomeActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in its host, Robolectric, as Android starts it, with the
 * backend stand-in on loopback; prints the texts of each screen it reaches and saves screenshots in
 * target/. Surefire leaves it out of the test run; `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.prepare();
		System.out.println("backend stand-in on 127.0.0.1:" + AppHost.server().port());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(welcome, "welcome");
		Activity next = AppHost.start(AppHost.nextStarted(welcome));
		if (next instanceof GuideActivity) {
			ViewPager pager = (ViewPager) next.findViewById(R.id.guide_viewpaper);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			show(next, "guide");
			com.na517.hotel.JobHarness.click(next.findViewById(R.id.guide_btn_start));
			Intent home = shadowOf(next).getNextStartedActivity();
			next = AppHost.start(home);
		}
		HomeActivity home = (HomeActivity) next;
		Activity tab = AppHost.tab(home, home.getmTabHost().getCurrentTabTag());
		// the banner's pictures: Picasso hands them over after a delay on the looper clock, which the host moves
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		show(tab, "home");
	}

	private static void show(Activity activity, String name) throws Exception {
		File png = new File("target/start-" + name + ".png");
		AppHost.screenshot(activity, png);
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")");
		System.out.println(AppHost.texts(activity));
	}
}
