package com.na517.hotel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.common.AddAddressActivity;
import com.na517.common.SelectAddressActivity;
import com.na517.common.ShowAddressActivity;
import com.na517.flight.HomeActivity;
import com.na517.flight.MainActivity;
import com.na517.stubserver.StubServer;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * What the hotel, car and insurance job tests share (on top of AppHost): the home tab reached from the launcher,
 * following the screens that a tap starts, and list rows read and tapped as they show on the screen.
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

	/** Every request sent has been answered and its answer posted to the screen: no request thread is at work. */
	public static boolean answered() {
		return ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0;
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

	/** Lets the screens lay themselves out again, as after a scroll or a change of content (one frame). */
	public static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
	}

	/** Scrolls the list, as a finger drags it, until the row at this position is on screen; returns the row's view. */
	public static View row(AbsListView lv, int position) {
		frame();
		for (int i = 0; i < 200 && lv.getHeight() > 0 && (position < lv.getFirstVisiblePosition() || position > lv.getLastVisiblePosition()); i++) {
			lv.scrollListBy(position < lv.getFirstVisiblePosition() ? -lv.getHeight() / 2 : lv.getHeight() / 2);
			frame();
		}
		View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
		assertNotNull("row " + position + " not on screen", row);
		return row;
	}

	/** A finger pulls the list down from its top, over its whole height, in 220 ms. */
	public static void pull(ListView lv) {
		row(lv, 0);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 11; i++) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, lv.getWidth() / 2f, Math.min(i, 10) * lv.getHeight() / 10f, 0));
		}
	}

	/** A finger's swipe across the middle of the pager, from and to fractions of its width, in 100 ms. */
	public static void swipe(View pager, float from, float to) {
		long t = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f, w = pager.getWidth();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, y, 0));
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, (from + (to - from) * i / 10) * w, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to * w, y, 0));
	}

	/**
	 * Taps the row at this position, as a finger does: the list reports the tap with the row's own view,
	 * unless a focusable child of the row (a button) keeps the list from taking taps on that row; the list and the row
	 * (as its adapter says) must be enabled.
	 */
	public static void tap(AbsListView lv, int position) {
		View row = row(lv, position);
		assertFalse("a focusable child takes the taps on row " + position, row.hasExplicitFocusable());
		assertTrue("list or row " + position + " not enabled", lv.isEnabled() && lv.getAdapter().isEnabled(position));
		lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
	}

	/** The running threads of the given class that are not in the given set. */
	public static Set<Thread> threads(String className, Set<Thread> besides) {
		Set<Thread> out = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && t.getClass().getName().equals(className) && !besides.contains(t)) out.add(t);
		return out;
	}

	/** Taps the view as a finger does: its screen scrolled to it, it must be shown there with a size and be enabled. */
	public static void click(View v) {
		reach(v);
		assertTrue(v + " not enabled", v.isEnabled());
		v.performClick();
	}

	/** Touches the view as a finger does, down and up at its middle, for a view that takes touches, not clicks (the slide switch). */
	public static void touch(View v) {
		reach(v);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the form scrolls to the rows it opened
	}

	/** Scrolls the view's screen to it; it must be shown there with a size. */
	public static void reach(View v) {
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		frame();
		assertTrue(v + " not shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
	}

	/** Scrolls through the list and returns the position of the first row whose texts hold this one, or -1. */
	public static int find(AbsListView lv, String text) {
		for (int i = 0; i < lv.getCount(); i++) {
			if (texts(row(lv, i)).toString().contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** The texts shown under the view. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		}
		return out;
	}

	/** The hotel or order names shown in the list's rows, read while scrolling through it. */
	public static List<String> names(ListView lv) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++) {
			TextView name = (TextView) row(lv, i).findViewById(R.id.tv_name);
			if (name != null && name.isShown() && name.getHeight() > 0) {
				out.add(name.getText().toString());
			}
		}
		return out;
	}

	/** Taps the list's footer 获取数据 and waits for the next page: the rows that rows then reads. */
	public static List<String> more(ListView lv, java.util.function.Function<ListView, List<String>> rows) throws Exception {
		int held = rows.apply(lv).size();
		View footer = row(lv, lv.getCount() - 1);
		assertTrue("获取数据 gone with " + held + " rows", footer.isShown() && texts(footer).contains("获取数据"));
		click(footer);
		assertTrue(AppHost.waitFor(() -> rows.apply(lv).size() > held));
		return rows.apply(lv);
	}

	/** Waits until the list shows exactly these hotels or orders (a list still being refilled is read again). */
	public static boolean lists(final ListView lv, final String names) throws Exception {
		return AppHost.waitFor(() -> {
			try {
				return names.equals(names(lv).toString());
			} catch (AssertionError refilling) {
				return false;
			}
		});
	}

	/** The started screen has finished: as Android does, the screen below is paused, handed the result and resumed. */
	public static void returned(Activity below, Intent request, Activity done) throws Exception {
		assertTrue(done.getClass().getSimpleName() + " still open", done.isFinishing());
		Instrumentation host = ShadowInstrumentation.getInstrumentation();
		host.callActivityOnPause(below);
		shadowOf(below).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		host.callActivityOnResume(below);
		settle();
	}

	/** Taps the view as a finger does (click) and starts the screen it opens (which must be of the given class). */
	public static <T extends Activity> T open(Activity from, int clickId, Class<T> expected) throws Exception {
		click(from.findViewById(clickId));
		return AppHost.start(started(from, expected));
	}

	/** The first view under root whose text is the given one. */
	public static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** The text shown just before the first one holding this value: its label. */
	public static String label(Activity a, String value) {
		List<String> shown = AppHost.texts(a);
		for (int i = 1; i < shown.size(); i++) {
			if (shown.get(i).contains(value)) {
				return shown.get(i - 1);
			}
		}
		return shown.toString();
	}

	/** The form's mail-type row: the mail types (SelectMailTypeActivity), the one with this text picked back on the form. */
	public static void mailType(Activity form, int rowId, String type) throws Exception {
		click(form.findViewById(rowId));
		Intent request = started(form, com.na517.common.SelectMailTypeActivity.class);
		com.na517.common.SelectMailTypeActivity mail = AppHost.start(request);
		ListView types = (ListView) mail.findViewById(R.id.mail_list);
		tap(types, find(types, type));
		returned(form, request, mail);
	}

	/** The form's mail-address row: the address list, 新增, an address in the first area saved, and picked back on the form. */
	public static void addAddress(Activity form, int rowId, String name, String phone) throws Exception {
		click(form.findViewById(rowId));
		Intent pick = started(form, ShowAddressActivity.class);
		ShowAddressActivity addresses = AppHost.start(pick);
		settle();
		click(addresses.findViewById(R.id.view_right_btn));
		Intent adding = started(addresses, AddAddressActivity.class);
		AddAddressActivity add = AppHost.start(adding);
		click(add.findViewById(R.id.add_city_layout));
		Intent area = started(add, SelectAddressActivity.class);
		SelectAddressActivity areas = AppHost.start(area);
		for (int level = 0; level < 3; level++) { // province, city, district
			tap((ListView) areas.findViewById(R.id.city_list), 0);
			frame();
		}
		returned(add, area, areas);
		((EditText) add.findViewById(R.id.add_address_name)).setText(name);
		((EditText) add.findViewById(R.id.add_address_phone)).setText(phone);
		((EditText) add.findViewById(R.id.add_address_street)).setText("建国路88号院3号楼");
		((EditText) add.findViewById(R.id.add_address_zip_code)).setText("100022");
		click(add.findViewById(R.id.address_btn_save));
		assertTrue(AppHost.waitFor(() -> add.isFinishing()));
		returned(addresses, adding, add);
		returned(form, pick, addresses);
	}
}
