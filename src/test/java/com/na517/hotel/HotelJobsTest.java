package com.na517.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.model.HotelOrderSimple;
import com.na517.model.HotelSimpleInfo;
import com.na517.flight.HomeActivity;
import com.na517.flight.MainActivity;
import com.na517.flight.WelcomeActivity;
import com.na517.stubserver.StubServer;
import com.na517.util.ConfigUtils;
import com.na517.view.DropDownListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** H1-H4: hotels reached from the home tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HotelJobsTest {

	static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(0);
		Properties p = new Properties();
		try (InputStream in = HotelJobsTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
			p.load(in);
		}
		File config = new File(p.getProperty("android_merged_assets"), "config.txt");
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		Files.write(config.toPath(), text.replaceAll("127\\.0\\.0\\.1:\\d+", "127.0.0.1:" + server.port()).getBytes("UTF-8"));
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
	static Intent started(Activity activity, Class<?> expected) throws InterruptedException {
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

	static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void texts(View v, List<String> out) {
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

	static String shown(Activity a) {
		List<String> out = new ArrayList<String>();
		texts(a.getWindow().getDecorView(), out);
		return out.toString();
	}

	/**
	 * App start (not the first run): the splash screen copies the databases and opens HomeActivity, whose
	 * home tab is MainActivity (StartTest follows that hand-over; here the tab is built as HomeActivity builds it).
	 */
	static MainActivity home() throws Exception {
		ConfigUtils.setFirstOpen(RuntimeEnvironment.getApplication(), 9);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		started(welcome, HomeActivity.class);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, int clickId, Class<T> expected) throws Exception {
		from.findViewById(clickId).performClick();
		Intent next = started(from, expected);
		T a = Robolectric.buildActivity(expected, next).setup().get();
		settle();
		return a;
	}

	@Test
	public void h1SearchFromHomeListsTheHotelsOfTheDefaultCity() throws Exception {
		MainActivity main = home();
		HotelSearchActivity search = open(main, R.id.home_layout_hotel, HotelSearchActivity.class);
		assertTrue(shown(search), shown(search).contains("北京"));
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.list_view)).getListView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			if (item instanceof HotelSimpleInfo) {
				names.add(((HotelSimpleInfo) item).hotelName);
			}
		}
		// the default city is 北京: its two hotels, not the one in 上海
		assertEquals("[国贸大酒店, 中关村快捷酒店]", names.toString());
		assertTrue(shown(list), shown(list).contains("¥880元起"));
	}

	/** From the list to the first hotel's detail: name, address and its rooms with prices. */
	static HotelDetailActivity detail() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.list_view)).getListView();
		shadowOf(lv).populateItems();
		int pos = 0;
		while (!(lv.getAdapter().getItem(pos) instanceof HotelSimpleInfo)) {
			pos++;
		}
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
		Intent next = started(list, HotelDetailActivity.class);
		HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, next).setup().get();
		settle();
		return detail;
	}

	@Test
	public void h2DetailShowsTheHotelAndItsRooms() throws Exception {
		HotelDetailActivity detail = detail();
		String s = shown(detail);
		assertTrue(s, s.contains("国贸大酒店") && s.contains("北京市朝阳区建国门外大街1号"));
		ExpandableListView rooms = (ExpandableListView) detail.findViewById(R.id.expandable_lv_hotel_detail);
		assertEquals(2, rooms.getExpandableListAdapter().getGroupCount());
		List<String> names = new ArrayList<String>();
		for (int g = 0; g < 2; g++) {
			View group = rooms.getExpandableListAdapter().getGroupView(g, false, null, rooms);
			names.add(((TextView) group.findViewById(R.id.tv_product_name)).getText().toString());
		}
		assertEquals("[高级大床房, 豪华双床房]", names.toString());
	}

	@Test
	public void h3BookingARoomPlacesAnOrderPricedByTheServer() throws Exception {
		Intent next = book();
		// one night in the 880 room
		assertEquals("880", next.getExtras().getString("totalPrice"));
	}

	/** Books the first room of the first hotel for 张三; returns the intent of the success screen. */
	static Intent book() throws Exception {
		HotelDetailActivity detail = detail();
		ExpandableListView rooms = (ExpandableListView) detail.findViewById(R.id.expandable_lv_hotel_detail);
		View bed = rooms.getExpandableListAdapter().getChildView(0, 0, true, null, rooms);
		bed.findViewById(R.id.btn_book).performClick();
		Intent next = started(detail, HotelOrderCreateActivity.class);
		HotelOrderCreateActivity fill = Robolectric.buildActivity(HotelOrderCreateActivity.class, next).setup().get();
		settle();
		assertTrue(shown(fill), shown(fill).contains("国贸大酒店"));
		((EditText) fill.findViewById(R.id.orderfill_person_et)).setText("张三");
		((EditText) fill.findViewById(R.id.orderfill_contact_et)).setText("13800000001");
		fill.findViewById(R.id.orderfill_nextstep_Bt).performClick();
		return started(fill, HotelOrderCreateSuccessActivity.class);
	}

	@Test
	public void h4OrderListShowsTheBookedOrderAndItsDetail() throws Exception {
		book();
		MyOrdersActivity orders = open(home(), R.id.home_layout_order, MyOrdersActivity.class);
		HotelOrderListActivity list = open(orders, R.id.order_ll_hotel, HotelOrderListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.hotel_order_list_view)).getListView();
		HotelOrderSimple order = null;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().getItem(i) instanceof HotelOrderSimple) {
				order = (HotelOrderSimple) lv.getAdapter().getItem(i);
				lv.performItemClick(null, i, i);
				break;
			}
		}
		assertNotNull(shown(list), order);
		assertEquals("国贸大酒店", order.name);
		assertEquals("待支付", order.status);
		HotelOrderDetailActivity detail = Robolectric.buildActivity(HotelOrderDetailActivity.class,
				started(list, HotelOrderDetailActivity.class)).setup().get();
		settle();
		assertTrue(shown(detail), shown(detail).contains("国贸大酒店"));
	}
}
