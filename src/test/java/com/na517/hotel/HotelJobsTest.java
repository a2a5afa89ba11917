package com.na517.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.AppHost;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.HotelCity;
import com.na517.model.HotelOrderSimple;
import com.na517.model.HotelSimpleInfo;
import com.na517.model.Passenger;
import com.na517.model.Zone;
import com.na517.flight.MainActivity;
import com.na517.flight.PayWapActivity;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** H1-H4: hotels reached from the home tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HotelJobsTest extends JobHarness {

	@Test
	public void h1SearchFromHomeListsTheHotelsOfTheDefaultCity() throws Exception {
		MainActivity main = home();
		HotelSearchActivity search = open(main, R.id.home_layout_hotel, HotelSearchActivity.class);
		assertTrue(shown(search), shows(search, "北京"));
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.list_view)).getListView();
		// the default city is 北京: its two hotels, not the one in 上海
		assertTrue(names(lv).toString(), lists(lv, "[国贸大酒店, 中关村快捷酒店]"));
		assertTrue(shown(list), shows(list, "¥880元起"));
	}

	/** Search -> destination -> the city list; taps the city and hands its choice back to the search screen. */
	static void chooseCity(ActivityController<HotelSearchActivity> screen, String name) throws Exception {
		HotelSearchActivity search = screen.get();
		search.findViewById(R.id.hotel_ll_destination).performClick();
		ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(HotelCityListActivity.class.getName(), request.intent.getComponent().getClassName());
		HotelCityListActivity cities = Robolectric.buildActivity(HotelCityListActivity.class, request.intent).setup().get();
		ListView lv = (ListView) cities.findViewById(R.id.flight_city_list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object c = lv.getAdapter().getItem(i);
			if (c instanceof HotelCity && name.equals(((HotelCity) c).cname)) {
				lv.performItemClick(new View(cities), i, i);
				break;
			}
		}
		assertTrue(cities.isFinishing());
		// back on the search screen: the result arrives, then the screen resumes
		screen.pause();
		shadowOf(search).receiveResult(request.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		screen.resume();
		settle();
	}

	@Test
	public void h1AnotherCityListsItsOwnHotels() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.home_layout_hotel).performClick();
		ActivityController<HotelSearchActivity> screen = Robolectric.buildActivity(HotelSearchActivity.class,
				started(main, HotelSearchActivity.class)).setup();
		HotelSearchActivity search = screen.get();
		chooseCity(screen, "上海");
		assertTrue(shown(search), shows(search, "上海"));
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.list_view)).getListView();
		assertTrue(names(lv).toString(), lists(lv, "[陆家嘴江景酒店]"));
	}

	@Test
	public void h1ADistrictNarrowsTheSearch() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.home_layout_hotel).performClick();
		ActivityController<HotelSearchActivity> screen = Robolectric.buildActivity(HotelSearchActivity.class,
				started(main, HotelSearchActivity.class)).setup();
		HotelSearchActivity search = screen.get();
		search.findViewById(R.id.hotel_ll_key).performClick();
		ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
		HotelKeyWorldActivity key = Robolectric.buildActivity(HotelKeyWorldActivity.class, request.intent).setup().get();
		// the districts of 北京, from the bundled database
		ListView zones = (ListView) key.findViewById(R.id.list_view_right);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < zones.getAdapter().getCount(); i++) {
			names.add(((Zone) zones.getAdapter().getItem(i)).zoneName);
		}
		assertEquals("[朝阳区, 海淀区]", names.toString());
		zones.performItemClick(new View(key), 1, 1);
		assertTrue(key.isFinishing());
		screen.pause();
		shadowOf(search).receiveResult(request.intent, shadowOf(key).getResultCode(), shadowOf(key).getResultIntent());
		screen.resume();
		assertTrue(shown(search), shows(search, "海淀区"));
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.list_view)).getListView();
		assertTrue(names(lv).toString(), lists(lv, "[中关村快捷酒店]"));
	}

	/** The first view under root whose text is the given one. */
	static View withText(View root, String text) {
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

	@Test
	public void h1TheStarFilterReloadsTheListWithThatStarOnly() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		final HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.list_view)).getListView();
		assertTrue(names(lv).toString(), lists(lv, "[国贸大酒店, 中关村快捷酒店]"));
		list.findViewById(R.id.tv_star).performClick();
		PopupWindow popup = shadowOf(list.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		withText(content, "五星级").performClick();
		content.findViewById(R.id.hotel_popupwindow_ensure).performClick();
		settle();
		assertTrue(names(lv).toString(), lists(lv, "[国贸大酒店]"));
	}

	@Test
	public void h1AnUnreachableBackendShowsTheRetryView() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		String url = Na517App.mConfigInfo.urlPath;
		Na517App.mConfigInfo.urlPath = "http://127.0.0.1:9/"; // nothing listens there
		try {
			HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
			settle();
			assertEquals(View.VISIBLE, list.findViewById(R.id.network_failed).getVisibility());
			assertEquals(View.GONE, list.findViewById(R.id.list_view).getVisibility());
		} finally {
			Na517App.mConfigInfo.urlPath = url;
		}
	}

	@Test
	public void h4QueryByPhoneRefusesAWrongNumber() throws Exception {
		MyOrdersActivity orders = open(home(), R.id.home_layout_order, MyOrdersActivity.class);
		HotelOrderListActivity list = open(orders, R.id.order_ll_hotel, HotelOrderListActivity.class);
		list.findViewById(R.id.rb_hotel_2).performClick(); // 订单查询
		settle();
		ViewGroup frame = (ViewGroup) list.findViewById(R.id.frame);
		View query = null;
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
				query = frame.getChildAt(i); // the shown fragment: the query form
			}
		}
		((EditText) query.findViewById(R.id.et_phone)).setText("1234");
		((EditText) query.findViewById(R.id.et_code)).setText("123456");
		query.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}

	/** From the list to the first hotel's detail: name, address and its rooms with prices. */
	static HotelDetailActivity detail() throws Exception {
		return detail(open(home(), R.id.home_layout_hotel, HotelSearchActivity.class));
	}

	static HotelDetailActivity detail(HotelSearchActivity search) throws Exception {
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		final ListView lv = ((DropDownListView) list.findViewById(R.id.list_view)).getListView();
		assertTrue(shown(list), AppHost.waitFor(() -> !names(lv).isEmpty()));
		shadowOf(lv).populateItems();
		int pos = 0;
		while (!(lv.getAdapter().getItem(pos) instanceof HotelSimpleInfo)) {
			pos++;
		}
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
		Intent next = started(list, HotelDetailActivity.class);
		final HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, next).setup().get();
		final ExpandableListView rooms = (ExpandableListView) detail.findViewById(R.id.expandable_lv_hotel_detail);
		// the detail and the room prices come in two answers
		assertTrue(shown(detail), AppHost.waitFor(() -> rooms.getExpandableListAdapter() != null
				&& rooms.getExpandableListAdapter().getGroupCount() > 0 && shown(detail).contains("好评率")));
		return detail;
	}

	@Test
	public void h2DetailShowsTheHotelAndItsRooms() throws Exception {
		HotelDetailActivity detail = detail();
		assertTrue(shown(detail), shows(detail, "国贸大酒店", "北京市朝阳区建国门外大街1号"));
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
	public void h2IntroductionAndMapOpenFromTheDetail() throws Exception {
		HotelDetailActivity detail = detail();
		HotelIntroduceActivity intro = open(detail, R.id.hotel_tv_introduce, HotelIntroduceActivity.class);
		assertTrue(shown(intro), shows(intro, "010-65050000", "地铁1号线国贸站步行3分钟", "免费WiFi"));
		HotelMapActivity map = open(detail, R.id.ll_hotel_map, HotelMapActivity.class);
		assertEquals("国贸大酒店", map.getIntent().getExtras().getString("hotelName"));
		assertEquals("39.909", map.getIntent().getExtras().getString("HotelLatitude"));
	}

	@Test
	public void h2PicturesAreGroupedByTypeAndPaged() throws Exception {
		HotelDetailActivity detail = detail();
		HotelDetailPictureGroupActivity groups = open(detail, R.id.iv_hotel_img, HotelDetailPictureGroupActivity.class);
		GridView grid = (GridView) groups.findViewById(R.id.grid_view);
		assertEquals(2, grid.getAdapter().getCount()); // 外观, 客房
		grid.performItemClick(new View(groups), 1, 1);
		HotelDetailPictureActivity pictures = Robolectric.buildActivity(HotelDetailPictureActivity.class,
				started(groups, HotelDetailPictureActivity.class)).setup().get();
		List<String> urls = pictures.getIntent().getExtras().getStringArrayList("imageList");
		assertEquals(1, urls.size());
		assertTrue(urls.get(0), urls.get(0).endsWith("/hotels/h1001_2.png"));
	}

	@Test
	public void h3BookingARoomPlacesAnOrderPricedByTheServer() throws Exception {
		Intent next = book();
		// one night in the 880 room
		assertEquals("880", next.getExtras().getString("totalPrice"));
	}

	/** Opens the order form for one room (group) of the first hotel, its price verified by the stand-in. */
	static HotelOrderCreateActivity fill(int room) throws Exception {
		HotelOrderCreateActivity fill = fill(detail(), room);
		assertTrue(shown(fill), shows(fill, "国贸大酒店"));
		return fill;
	}

	static HotelOrderCreateActivity fill(HotelDetailActivity detail, int room) throws Exception {
		ExpandableListView rooms = (ExpandableListView) detail.findViewById(R.id.expandable_lv_hotel_detail);
		View bed = rooms.getExpandableListAdapter().getChildView(room, 0, true, null, rooms);
		bed.findViewById(R.id.btn_book).performClick();
		Intent next = started(detail, HotelOrderCreateActivity.class);
		HotelOrderCreateActivity fill = Robolectric.buildActivity(HotelOrderCreateActivity.class, next).setup().get();
		settle();
		return fill;
	}

	/** Books the first room of the first hotel for 张三; returns the intent of the success screen. */
	static Intent book() throws Exception {
		HotelOrderCreateActivity fill = fill(0);
		((EditText) fill.findViewById(R.id.orderfill_person_et)).setText("张三");
		((EditText) fill.findViewById(R.id.orderfill_contact_et)).setText("13800000001");
		fill.findViewById(R.id.orderfill_nextstep_Bt).performClick();
		return started(fill, HotelOrderCreateSuccessActivity.class);
	}

	/** No order was placed: neither the success screen nor the payment screen opened. */
	static void assertNoOrderScreen(Activity form) {
		for (Intent next; (next = shadowOf(form).getNextStartedActivity()) != null;) {
			String c = next.getComponent() == null ? "" : next.getComponent().getClassName();
			assertFalse(c, c.equals(HotelOrderCreateSuccessActivity.class.getName()) || c.equals(HotelOrderPayInfoActivity.class.getName()));
		}
	}

	@Test
	public void h3APrepaidRoomGoesToPaymentAndStaysUnpaid() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.home_layout_hotel).performClick();
		ActivityController<HotelSearchActivity> screen = Robolectric.buildActivity(HotelSearchActivity.class,
				started(main, HotelSearchActivity.class)).setup();
		chooseCity(screen, "上海");
		HotelOrderCreateActivity fill = fill(detail(screen.get()), 0);
		assertTrue(shown(fill), shows(fill, "陆家嘴江景酒店"));
		((EditText) fill.findViewById(R.id.orderfill_person_et)).setText("李四");
		((EditText) fill.findViewById(R.id.orderfill_contact_et)).setText("13800000002");
		fill.findViewById(R.id.orderfill_nextstep_Bt).performClick();
		settle();
		HotelOrderPayInfoActivity pay = Robolectric.buildActivity(HotelOrderPayInfoActivity.class,
				started(fill, HotelOrderPayInfoActivity.class)).setup().get();
		settle();
		assertTrue(shown(pay), shows(pay, "陆家嘴江景酒店", "760"));
		pay.findViewById(R.id.view_pay_btn).performClick();
		// the stand-in only hands out the cashier page; the order stays unpaid
		Intent wap = started(pay, PayWapActivity.class);
		String form = wap.getExtras().getString("payInfo");
		assertTrue(form, form.startsWith("<form") && form.contains("name=\"order\" value=\"HO"));
	}

	@Test
	public void h3GuestsOfEarlierBookingsAreOfferedAgain() throws Exception {
		book(); // 张三 stays in the frequent guests
		HotelOrderCreateActivity fill = fill(0);
		fill.findViewById(R.id.add_passenger_iv).performClick();
		HotelCommonPersonActivity guests = Robolectric.buildActivity(HotelCommonPersonActivity.class,
				started(fill, HotelCommonPersonActivity.class)).setup().get();
		ListView list = (ListView) guests.findViewById(R.id.list_view);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Passenger) list.getAdapter().getItem(i)).name);
		}
		assertEquals("[张三]", names.toString());
	}

	@Test
	public void h3AWrongContactPhoneIsRefusedBeforeAnyOrder() throws Exception {
		HotelOrderCreateActivity fill = fill(0);
		((EditText) fill.findViewById(R.id.orderfill_person_et)).setText("张三");
		((EditText) fill.findViewById(R.id.orderfill_contact_et)).setText("1380000");
		fill.findViewById(R.id.orderfill_nextstep_Bt).performClick();
		settle();
		assertEquals("您输入正确的联系电话", ShadowToast.getTextOfLatestToast());
		assertNoOrderScreen(fill);
	}

	@Test
	public void h3AGuaranteedRoomNeedsTheCreditCard() throws Exception {
		// 豪华双床房 must be guaranteed: the form shows the card fields and refuses an order without them
		HotelOrderCreateActivity fill = fill(1);
		assertEquals(View.VISIBLE, fill.findViewById(R.id.hotel_layout_guarantee).getVisibility());
		((EditText) fill.findViewById(R.id.orderfill_person_et)).setText("张三");
		((EditText) fill.findViewById(R.id.orderfill_contact_et)).setText("13800000001");
		fill.findViewById(R.id.orderfill_nextstep_Bt).performClick();
		settle();
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.equals("请您选择发卡银行") || toast.equals("信用卡号为必填，请输入"));
		assertNoOrderScreen(fill);
	}

	@Test
	public void h4OrderListShowsTheBookedOrderAndItsDetail() throws Exception {
		book();
		MyOrdersActivity orders = open(home(), R.id.home_layout_order, MyOrdersActivity.class);
		HotelOrderListActivity list = open(orders, R.id.order_ll_hotel, HotelOrderListActivity.class);
		final ListView lv = ((DropDownListView) list.findViewById(R.id.hotel_order_list_view)).getListView();
		assertTrue(shown(list), AppHost.waitFor(() -> names(lv).contains("国贸大酒店")));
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
		assertTrue(shown(detail), shows(detail, "国贸大酒店"));
	}
}
