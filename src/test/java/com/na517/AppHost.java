package com.na517;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.na517.flight.HomeActivity;
import com.na517.flight.WelcomeActivity;
import com.na517.model.ConfigInfo;
import com.na517.net.StringRequest;
import com.na517.stubserver.StubServer;
import com.na517.util.ConfigUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test host: the backend stand-in on a free loopback port, the app's config pointed at it, and the
 * app started as Android starts it (Na517App, then WelcomeActivity, then the home tabs).
 */
public final class AppHost {

	private static StubServer server;
	private static Context prepared;

	private AppHost() {
	}

	/** The backend stand-in, started once per test JVM on a free port. */
	public static synchronized StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
		return server;
	}

	/**
	 * Robolectric serves assets from the packaged resources, so config.txt keeps its port: the
	 * config that Na517App read from it is pointed at the stand-in's port, the bundled databases are
	 * where the app's database helpers open them, and the device is on Wi-Fi.
	 */
	public static void prepare() throws Exception {
		int port = server().port();
		for (java.lang.reflect.Field f : ConfigInfo.class.getFields()) {
			if (f.getType() == String.class && f.get(Na517App.mConfigInfo) != null) {
				f.set(Na517App.mConfigInfo, ((String) f.get(Na517App.mConfigInfo))
						.replaceAll("127\\.0\\.0\\.1:\\d+", "127.0.0.1:" + port));
			}
		}
		// the ad SDK keeps the URLs that ConfigUtils set from the config's port at start
		com.na517.adsdklib.AdvertiseAgent.setAdvertiseMentURL(Na517App.mConfigInfo.urlPath + "AdsManageResourceService/action.htm",
				Na517App.mConfigInfo.urlPath + "TongJiAppAdService.ashx");
		if (prepared != RuntimeEnvironment.getApplication()) {
			// each test is a new install: no session from an earlier test of this JVM
			prepared = RuntimeEnvironment.getApplication();
			StringRequest.isOnline = true;
			StringRequest.mUuid = null;
			ConfigUtils.setToken(prepared, "", false);
			ConfigUtils.setUserLogin(prepared, false);
		}
		// WelcomeActivity copies the bundled databases to /data/data/<package>/databases, the
		// database directory on a device; under Robolectric the helpers open getDatabasePath().
		Context app = RuntimeEnvironment.getApplication();
		for (String name : app.getAssets().list("")) {
			if (!name.endsWith(".db") || app.getDatabasePath(name).exists()) {
				continue;
			}
			File to = app.getDatabasePath(name);
			to.getParentFile().mkdirs();
			InputStream in = app.getAssets().open(name);
			try {
				Files.copy(in, to.toPath());
			} finally {
				in.close();
			}
		}
		// the flight-order SDK's airport table opens where its Application copies the SDK database on a first start
		File sdkDb = new File(com.lorberia.db.DataBaseConfig.DB_PATH, com.lorberia.db.DataBaseConfig.NA_DATABASE_DB_NAME);
		if (!sdkDb.exists()) {
			sdkDb.getParentFile().mkdirs();
			InputStream in = app.getAssets().open(com.lorberia.db.DataBaseConfig.NA_DATABASE_ASSETS_NAME);
			try {
				Files.copy(in, sdkDb.toPath());
			} finally {
				in.close();
			}
		}
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/**
	 * The payment client's gateway at the stand-in, and its service bound as Android binds a declared
	 * service (Robolectric needs the binder handed to it).
	 */
	public static void paymentClient() throws Exception {
		env.AppEnvironment.getInstance().getConfig().setGatewayUrl(server().urlPath() + "mspgw");
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(app, com.alipay.android.app.MspService.class);
		com.alipay.android.app.MspService service = Robolectric.buildService(com.alipay.android.app.MspService.class, bind).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new android.content.ComponentName(app, com.alipay.android.app.MspService.class), service.onBind(bind));
	}

	/** Runs the main looper until the activity has started its next screen (requests run on other threads). */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			while (next != null && next.getComponent() == null) {
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** Runs the main looper until the condition holds or about thirty seconds have passed. */
	public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/** Starts the activity that the intent names, as Android would: with a copy of the intent made through a Parcel. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(c, parcelled(intent)).setup().get();
		loaded();
		return started;
	}

	/**
	 * As a user waits for a screen to load: runs the main looper until the stand-in has had no request
	 * to answer for a while (at most ten seconds). The 收款 screens close the loading dialog with
	 * StringRequest.cancel(), which drops every request still in flight, so a tap made while such a
	 * screen still loads can lose its answer.
	 */
	private static void loaded() throws Exception {
		for (int quiet = 0, i = 0; quiet < 4 && i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = server().busy() == 0 ? quiet + 1 : 0;
			Thread.sleep(50);
		}
	}

	/** The intent as the started screen gets it: written to a Parcel and read back. */
	private static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	/**
	 * Starts the activity that the intent names over the running one, as Android would: when the
	 * running activity is of that class and the manifest declares it singleTask, it takes a copy of
	 * the intent (made through a Parcel) in onNewIntent; otherwise a new one starts, as start(intent).
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent, T running) throws Exception {
		ActivityInfo info = running.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK || !running.getClass().getName().equals(info.name)) {
			return (T) start(intent);
		}
		ReflectionHelpers.callInstanceMethod(Activity.class, running, "performNewIntent",
				ReflectionHelpers.ClassParameter.from(Intent.class, parcelled(intent)));
		shadowOf(Looper.getMainLooper()).idle();
		return running;
	}

	/** From the launcher to HomeActivity, after the first-run guide (marked as seen). */
	public static HomeActivity launchHome() throws Exception {
		prepare();
		ConfigUtils.setFirstOpen(RuntimeEnvironment.getApplication(), 9);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		return start(nextStarted(welcome));
	}

	/** The activity of one of HomeActivity's tabs (Robolectric doesn't run a TabActivity's children itself). */
	public static Activity tab(HomeActivity home, String tag) throws Exception {
		TabHost.TabSpec spec = shadowOf(home.getmTabHost()).getSpecByTag(tag);
		return start(shadowOf(spec).getContentAsIntent());
	}

	/** The texts that a user sees on the screen. */
	public static List<String> texts(Activity activity) {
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

	/** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE) on the caller). */
	public static void screenshot(Activity activity, File file) throws Exception {
		View v = activity.getWindow().getDecorView();
		int w = 720, h = 1280;
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
