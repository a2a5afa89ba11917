package com.na517.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.na517.AppHost;
import com.na517.flight.HomeActivity;
import com.na517.flight.MainActivity;
import com.na517.stubserver.StubServer;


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
		for (int i = 0; i < 300; i++) {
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
		return (MainActivity) AppHost.tab(launchHome(), "3");
	}

	/** Waits (up to about ten seconds, answers come from other threads) until the screen shows all these texts. */
	public static boolean shows(final Activity a, final String... texts) throws Exception {
		return AppHost.waitFor(new java.util.concurrent.Callable<Boolean>() {
			@Override
			public Boolean call() {
				String s = shown(a);
				for (String t : texts) {
					if (!s.contains(t)) {
						return false;
					}
				}
				return true;
			}
		});
	}

	/** AppHost.launchHome, after dropping the screens started earlier in the test and not followed (tip overlays). */
	public static HomeActivity launchHome() throws Exception {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return AppHost.launchHome();
	}

	/** Waits until the list's adapter holds exactly these hotels (rows off screen are not drawn, so the adapter is read). */
	public static boolean lists(final android.widget.ListView lv, final String names) throws Exception {
		return AppHost.waitFor(new java.util.concurrent.Callable<Boolean>() {
			@Override
			public Boolean call() {
				return names.equals(names(lv).toString());
			}
		});
	}

	/** The hotel or order names in the list's adapter. */
	public static java.util.List<String> names(android.widget.ListView lv) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			if (item instanceof com.na517.model.HotelSimpleInfo) {
				out.add(((com.na517.model.HotelSimpleInfo) item).hotelName);
			} else if (item instanceof com.na517.model.HotelOrderSimple) {
				out.add(((com.na517.model.HotelOrderSimple) item).name);
			}
		}
		return out;
	}

	/** Taps the view and starts the screen it opens (which must be of the given class). */
	public static <T extends Activity> T open(Activity from, int clickId, Class<T> expected) throws Exception {
		from.findViewById(clickId).performClick();
		T a = Robolectric.buildActivity(expected, started(from, expected)).setup().get();
		settle();
		return a;
	}
}
