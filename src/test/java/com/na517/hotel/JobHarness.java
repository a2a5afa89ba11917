package com.na517.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.na517.AppHost;
import com.na517.flight.HomeActivity;
import com.na517.flight.MainActivity;
import com.na517.stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the hotel, car and insurance job tests share (on top of AppHost): the home tab reached from the launcher,
 * and following the screens that a tap starts.
 */
public class JobHarness {

	public static StubServer server() throws Exception {
		return AppHost.server();
	}

	/**
	 * Runs the main looper (and lets request threads answer) until the activity starts a screen of the given class;
	 * screens started on the way (tip overlays such as GuideShowActivity) are passed over.
	 */
	public static Intent started(Activity activity, Class<?> expected) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
				if (next.getComponent() != null && next.getComponent().getClassName().equals(expected.getName())) {
					return next;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(expected.getSimpleName() + " not started from " + activity.getClass().getSimpleName() + ": " + shown(activity));
	}

	/** Lets answers from the stand-in arrive and be shown. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static String shown(Activity a) {
		return AppHost.texts(a).toString();
	}

	/** From the launcher to the home tab (MainActivity), as a returning user. */
	public static MainActivity home() throws Exception {
		// WelcomeActivity copies the bundled databases to /data/data/com.na517/databases/, the app's database
		// directory on a device; under Robolectric the helpers open getDatabasePath(), so they are put there too.
		Context app = RuntimeEnvironment.getApplication();
		for (String db : new String[] { "na517.db", "na517_hotel.db", "na517_hotel1.db", "na517_car.db" }) {
			File to = app.getDatabasePath(db);
			if (!to.exists()) {
				to.getParentFile().mkdirs();
				try (InputStream in = app.getAssets().open(db)) {
					Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		return (MainActivity) AppHost.tab(launchHome(), "3");
	}

	/** AppHost.launchHome, after dropping the screens started earlier in the test and not followed (tip overlays). */
	public static HomeActivity launchHome() throws Exception {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return AppHost.launchHome();
	}

	/** Taps the view and starts the screen it opens (which must be of the given class). */
	public static <T extends Activity> T open(Activity from, int clickId, Class<T> expected) throws Exception {
		from.findViewById(clickId).performClick();
		T a = Robolectric.buildActivity(expected, started(from, expected)).setup().get();
		settle();
		return a;
	}
}
