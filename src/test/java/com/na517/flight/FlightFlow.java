package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.na517.stubserver.StubServer;
import com.na517.util.ConfigUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Steps the flight and account tests share: the backend stand-in on loopback, the app from its start, a user's taps. */
final class FlightFlow {
	static StubServer server;

	/** Starts the stand-in and points config.txt (the copy Robolectric serves as assets) at it. */
	static void startServer() throws Exception {
		server = StubServer.start(0);
		Properties p = new Properties();
		try (InputStream in = FlightFlow.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
			p.load(in);
		}
		File config = new File(p.getProperty("android_merged_assets"), "config.txt");
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		Files.write(config.toPath(), text.replaceAll("127\\.0\\.0\\.1:\\d+", "127.0.0.1:" + server.port()).getBytes("UTF-8"));
	}

	/**
	 * Na517App.onCreate copied config.txt to its files dir; the copy Robolectric served may be the
	 * one from before startServer, so the app reads its config again from the rewritten copy.
	 */
	static void pointAppAtServer() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File local = new File(app.getFilesDir(), "config.txt");
		String text = new String(Files.readAllBytes(local.toPath()), "UTF-8");
		Files.write(local.toPath(), text.replaceAll("127\\.0\\.0\\.1:\\d+", "127.0.0.1:" + server.port()).getBytes("UTF-8"));
		Na517App.mConfigInfo = null;
		ConfigUtils.judgeConfigObjStatus(app);
	}

	/** The device is on Wi-Fi. */
	static void onWifi() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/** Na517App, then WelcomeActivity as a returning user starts it; gives the home tab. */
	static MainActivity home() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConfigUtils.setFirstOpen(app, 9);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		HomeActivity home = open(HomeActivity.class);
		return (MainActivity) home.getLocalActivityManager().getCurrentActivity();
	}

	/** The next screen the app starts (waits for background work), built as Android would. */
	static <T extends Activity> T open(Class<T> type) throws Exception {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			if (next == null) {
				Thread.sleep(100);
			}
		}
		assertNotNull(type.getSimpleName() + " not started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets requests to the stand-in come back until the condition holds (10 s at most). */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("condition not met");
	}

	/** The visible texts of a screen. */
	static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		texts(activity.getWindow().getDecorView(), out);
		return out;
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

	private FlightFlow() {
	}
}
