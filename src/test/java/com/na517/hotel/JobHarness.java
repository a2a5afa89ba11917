package com.na517.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.HomeActivity;
import com.na517.flight.MainActivity;
import com.na517.flight.WelcomeActivity;
import com.na517.stubserver.StubServer;
import com.na517.util.ConfigUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the part's job tests share: the backend stand-in on a free port, the app started as Android starts it,
 * and following the screens a tap starts.
 */
public class JobHarness {

	public static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void onWifi() {
		// config.txt is read when the app starts; the stand-in's port is chosen per run
		Na517App.mConfigInfo.urlPath = server.urlPath();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(wifi);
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

	public static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void texts(View v, List<String> out) {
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

	public static String shown(Activity a) {
		List<String> out = new ArrayList<String>();
		texts(a.getWindow().getDecorView(), out);
		return out.toString();
	}

	/**
	 * App start (not the first run): the splash screen copies the databases and opens HomeActivity, whose
	 * home tab is MainActivity (StartTest follows that hand-over; here the tab is built as HomeActivity builds it).
	 */
	public static MainActivity home() throws Exception {
		ConfigUtils.setFirstOpen(RuntimeEnvironment.getApplication(), 9);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		started(welcome, HomeActivity.class);
		// WelcomeActivity copies the bundled databases to /data/data/com.na517/databases/, the app's database
		// directory on a device; under Robolectric the helpers open getDatabasePath(), so they go there too.
		Context app = RuntimeEnvironment.getApplication();
		for (String db : new String[] { "na517.db", "na517_hotel.db", "na517_hotel1.db", "na517_car.db" }) {
			File to = app.getDatabasePath(db);
			to.getParentFile().mkdirs();
			try (InputStream in = app.getAssets().open(db)) {
				Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Activity from, int clickId, Class<T> expected) throws Exception {
		from.findViewById(clickId).performClick();
		Intent next = started(from, expected);
		T a = Robolectric.buildActivity(expected, next).setup().get();
		settle();
		return a;
	}

}
