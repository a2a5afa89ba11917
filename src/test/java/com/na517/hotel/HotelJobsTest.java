package com.na517.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.AppHost;
import com.na517.Na517App;
import com.na517.R;
import com.na517.common.ShowAddressActivity;
import com.na517.flight.LoginActivity;
import com.na517.flight.MainActivity;
import com.na517.flight.PayWapActivity;
import com.na517.util.ConfigUtils;
import com.na517.util.UMengParamUtils;
import com.na517.view.DropDownListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H1-H4: hotels reached from the home tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HotelJobsTest extends JobHarness {

	/** The stand-in's data (stubserver.data) with 31 hotels more, in 广州 at ¥301-331: its files linked, hotels.json written anew. */
	static {
		try {
			Path data = Files.createTempDirectory(Paths.get("target"), "stubdata");
			for (File f : new File("stubs/server/data").listFiles()) {
				if (!f.getName().equals("hotels.json")) {
					Files.createSymbolicLink(data.resolve(f.getName()), f.getAbsoluteFile().toPath());
				}
			}
			JSONArray hotels = JSON.parseArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/hotels.json")), "UTF-8"));
			for (int i = 1; i <= 31; i++) {
				hotels.add(((JSONObject) hotels.getJSONObject(2).clone()).fluentPut("HotelID", "G" + i).fluentPut("HotelName", "广州酒店" + i).fluentPut("CityID", "440100")
						.fluentPut("Rooms", JSON.parseArray("[{\"RoomID\": \"R1\", \"RoomName\": \"江景大床房\", \"Price\": " + (300 + i) + "}]")));
			}
			Files.write(data.resolve("hotels.json"), hotels.toJSONString().getBytes("UTF-8"));
			System.setProperty("stubserver.data", data.toString());
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	static ListView hotels(HotelListActivity list) {
		return ((DropDownListView) list.findViewById(R.id.list_view)).getListView();
	}

	/** Taps 星级 on the hotel list: the price and star popup opens; returns its content. */
	static View starPopup(HotelListActivity list) {
		click(list.findViewById(R.id.tv_star));
		return shadowOf(list.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void h1SearchFromHomeListsTheHotelsOfTheDefaultCity() throws Exception {
		MainActivity main = home();
		HotelSearchActivity search = open(main, R.id.home_layout_hotel, HotelSearchActivity.class);
		assertTrue(shown(search), shows(search, "北京"));
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		assertTrue(shown(list), shows(list, "国贸大酒店", "¥880元起"));
		// the default city is 北京: its two hotels, not the one in 上海
		assertTrue(lists(hotels(list), "[国贸大酒店, 中关村快捷酒店]"));
	}

	@Test
	public void h1ThePriceSortOrdersTheListEachWay() throws Exception {
		HotelListActivity list = open(open(home(), R.id.home_layout_hotel, HotelSearchActivity.class), R.id.hotel_btn_search, HotelListActivity.class);
		ListView lv = hotels(list);
		click(list.findViewById(R.id.tv_price)); // down arrow: dearest first
		assertTrue(lists(lv, "[国贸大酒店, 中关村快捷酒店]"));
		click(list.findViewById(R.id.tv_price)); // up arrow: cheapest first
		assertTrue(lists(lv, "[中关村快捷酒店, 国贸大酒店]"));
	}

	@Test
	public void h1APriceTapSendsOneRequestAndALateAnswerIsDropped() throws Exception {
		// the app's first request starts the online check, which then starts OnlineConfig: held until the first tap
		Semaphore config = server().hold("OnlineConfig");
		HotelListActivity list = open(open(home(), R.id.home_layout_hotel, HotelSearchActivity.class), R.id.hotel_btn_search, HotelListActivity.class);
		ListView lv = hotels(list);
		assertTrue(lists(lv, "[国贸大酒店, 中关村快捷酒店]"));
		int toasts = ShadowToast.shownToastCount();
		Semaphore late = server().hold("GetHotelInfoList");
		click(list.findViewById(R.id.tv_price)); // down arrow: its answer is held
		assertTrue(AppHost.waitFor(late::hasQueuedThreads) && config.hasQueuedThreads());
		config.release(); // the tap dropped no other request: the online settings are stored
		assertTrue("online config not stored", AppHost.waitFor(() -> "3".equals(UMengParamUtils.getWeatherNumber(list))));
		settle(); // no second request answers (已经是最后一页) while the first waits
		assertEquals(toasts, ShadowToast.shownToastCount());
		click(list.findViewById(R.id.tv_price)); // up arrow: cheapest first
		assertTrue(lists(lv, "[中关村快捷酒店, 国贸大酒店]"));
		late.release();
		assertTrue(AppHost.waitFor(JobHarness::answered));
		assertTrue(lists(lv, "[中关村快捷酒店, 国贸大酒店]")); // the down arrow's late answer does not put its order back
	}

	/** H2, 31 hotels in 广州: after a pull that fails, 获取数据 lists the page after the 30 shown, each hotel once. */
	@Test
	@Config(qualifiers = "h640dp") // a phone's height: the list is tall enough for a finger to pull its header down
	public void h2AfterAFailedPullGetDataListsTheNextPage() throws Exception {
		ListView lv = hotels(thirtyOfGuangzhou());
		// a finger pulls the list down from its top while nothing answers: the 30 stay, with 获取数据
		String url = Na517App.mConfigInfo.urlPath;
		Na517App.mConfigInfo.urlPath = "http://127.0.0.1:9/";
		pull(lv);
		assertTrue(texts(lv.getChildAt(0)).toString(), texts(lv.getChildAt(0)).contains("正在刷新..."));
		assertTrue(AppHost.waitFor(() -> JobHarness.answered() && texts(row(lv, lv.getCount() - 1)).contains("获取数据")));
		Na517App.mConfigInfo.urlPath = url;
		List<String> all = more(lv, JobHarness::names);
		assertEquals(all.toString(), 31, new HashSet<String>(all).size());
		assertEquals(all.toString(), 31, all.size());
	}

	/** H2, 31 hotels in 广州: after a 价格 tap that fails, 获取数据 goes on with the order shown, each hotel once. */
	@Test
	public void h2AfterAFailedSortGetDataGoesOnWithTheOrderShown() throws Exception {
		HotelListActivity list = thirtyOfGuangzhou(); // cheapest first, as stored
		ListView lv = hotels(list);
		String url = Na517App.mConfigInfo.urlPath;
		Na517App.mConfigInfo.urlPath = "http://127.0.0.1:9/";
		click(list.findViewById(R.id.tv_price)); // dearest first, unanswered: the 30 stay, with 获取数据
		assertTrue(AppHost.waitFor(() -> JobHarness.answered() && texts(row(lv, lv.getCount() - 1)).contains("获取数据")));
		Na517App.mConfigInfo.urlPath = url;
		List<String> all = more(lv, JobHarness::names);
		assertEquals(all.toString(), 31, all.size());
		for (int i = 0; i < 31; i++) {
			assertEquals(all.toString(), "广州酒店" + (i + 1), all.get(i));
		}
	}

	/** The hotels of 广州 listed from the home tab: 15, then 30 after 获取数据. */
	static HotelListActivity thirtyOfGuangzhou() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		chooseCity(search, "广州");
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		ListView lv = hotels(list);
		assertTrue(AppHost.waitFor(() -> names(lv).size() == 15));
		assertEquals(30, more(lv, JobHarness::names).size());
		return list;
	}

	/** Search -> destination -> the city list: types the city's name and taps it in the list. */
	static void chooseCity(HotelSearchActivity search, String name) throws Exception {
		HotelCityListActivity cities = open(search, R.id.hotel_ll_destination, HotelCityListActivity.class);
		((EditText) cities.findViewById(R.id.flight_city_new_edit_text)).setText(name);
		ListView lv = (ListView) cities.findViewById(R.id.flight_city_list);
		tap(lv, find(lv, name));
		returned(search, new Intent(search, HotelCityListActivity.class), cities);
	}

	@Test
	public void h1AnotherCityListsItsOwnHotels() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		chooseCity(search, "上海");
		assertTrue(shown(search), shows(search, "上海"));
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		assertTrue(lists(hotels(list), "[陆家嘴江景酒店]"));
	}

	@Test
	public void h1ADistrictNarrowsTheSearch() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		HotelKeyWorldActivity key = open(search, R.id.hotel_ll_key, HotelKeyWorldActivity.class);
		// the districts of 北京, from the bundled database
		ListView zones = (ListView) key.findViewById(R.id.list_view_right);
		assertEquals("[朝阳区]", texts(row(zones, 0)).toString());
		assertEquals("[海淀区]", texts(row(zones, 1)).toString());
		tap(zones, 1);
		returned(search, new Intent(search, HotelKeyWorldActivity.class), key);
		assertTrue(shown(search), shows(search, "海淀区"));
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		assertTrue(lists(hotels(list), "[中关村快捷酒店]"));
	}

	@Test
	public void h1ADistrictStaysWhenTheDatesArePickedAfterIt() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		HotelKeyWorldActivity key = open(search, R.id.hotel_ll_key, HotelKeyWorldActivity.class);
		tap((ListView) key.findViewById(R.id.list_view_right), 1); // 海淀区
		returned(search, new Intent(search, HotelKeyWorldActivity.class), key);
		HotelCalendarSelectActivity calendar = open(search, R.id.hotel_ll_date, HotelCalendarSelectActivity.class);
		tapDay(calendar, 0);
		tapDay(calendar, 2);
		returned(search, new Intent(search, HotelCalendarSelectActivity.class), calendar);
		assertTrue(shown(search), shows(search, "海淀区", "共2晚"));
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		assertTrue(lists(hotels(list), "[中关村快捷酒店]"));
	}

	@Test
	public void h1TheStarFilterReloadsTheListWithThatStarOnly() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		assertTrue(lists(hotels(list), "[国贸大酒店, 中关村快捷酒店]"));
		View content = starPopup(list);
		click(withText(content, "五星级"));
		click(content.findViewById(R.id.hotel_popupwindow_ensure));
		assertTrue(lists(hotels(list), "[国贸大酒店]"));
	}

	/** The lower price thumb, grabbed near its left edge and dragged two ticks right (¥300): the list keeps the hotels from ¥300 only. */
	@Test
	public void h1ThePriceThumbFollowsTheFinger() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		assertTrue(lists(hotels(list), "[国贸大酒店, 中关村快捷酒店]"));
		View content = starPopup(list);
		View price = content.findViewById(R.id.hotel_popup_wiperswitch);
		frame();
		int w = price.getWidth(), thumb = w / 6, start = (w / 5 - thumb) / 2, step = (w - 2 * start - thumb) / 6;
		int x = start + thumb / 10, y = w / 5 * 3 / 4 - w / 5 * 3 / 4 / 8 + thumb / 2;
		long t = SystemClock.uptimeMillis();
		// the screen draws the slider after each change (the thumbs are where they were drawn)
		Canvas screen = new Canvas(Bitmap.createBitmap(w, price.getHeight(), Bitmap.Config.ARGB_8888));
		price.draw(screen);
		assertTrue(price.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0)));
		for (int i = 1; i <= 20; i++) {
			price.draw(screen);
			price.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + 2 * step * i / 20, y, 0));
		}
		price.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x + 2 * step, y, 0));
		click(content.findViewById(R.id.hotel_popupwindow_ensure));
		assertTrue(lists(hotels(list), "[国贸大酒店]"));
	}

	@Test
	public void h1CheckingEveryStarLooksLikeStarUnlimitedAtOpening() throws Exception {
		HotelListActivity list = open(open(home(), R.id.home_layout_hotel, HotelSearchActivity.class), R.id.hotel_btn_search, HotelListActivity.class);
		View content = starPopup(list);
		View unlimited = withText(content, "星级不限"), economy = withText(content, "经济型");
		int unlimitedColor = ((ColorDrawable) unlimited.getBackground()).getColor(), economyColor = ((ColorDrawable) economy.getBackground()).getColor();
		for (String star : new String[] { "经济型", "二星级", "三星级", "四星级", "五星级" }) {
			click(withText(content, star));
		}
		assertEquals(unlimitedColor, ((ColorDrawable) unlimited.getBackground()).getColor());
		assertEquals(economyColor, ((ColorDrawable) economy.getBackground()).getColor());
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

	/** From the list to the first hotel's detail: name, address and its rooms with prices. */
	static HotelDetailActivity detail() throws Exception {
		return detail(open(home(), R.id.home_layout_hotel, HotelSearchActivity.class));
	}

	static HotelDetailActivity detail(HotelSearchActivity search) throws Exception {
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		final ListView lv = hotels(list);
		assertTrue(shown(list), AppHost.waitFor(() -> !names(lv).isEmpty()));
		tap(lv, find(lv, names(lv).get(0)));
		final HotelDetailActivity detail = AppHost.start(started(list, HotelDetailActivity.class));
		// the detail (its phone) and the room prices come in two answers
		assertTrue(shown(detail), shows(detail, "酒店电话 ", "起"));
		return detail;
	}

	@Test
	public void h2DetailShowsTheHotelAndItsRooms() throws Exception {
		HotelDetailActivity detail = detail();
		assertTrue(shown(detail), shows(detail, "国贸大酒店", "北京市朝阳区建国门外大街1号"));
		ExpandableListView rooms = (ExpandableListView) detail.findViewById(R.id.expandable_lv_hotel_detail);
		// the first room is open: its bed, breakfast and broadband, price and pay type; then the second room
		assertEquals("[高级大床房, ¥880起]", texts(row(rooms, 0)).toString());
		assertEquals("[1.8米, 无早 免费宽带, 到付, ¥880, 订]", texts(row(rooms, 1)).toString());
		assertEquals("[豪华双床房, ¥1080起]", texts(row(rooms, 2)).toString());
	}

	/** Taps the calendar's day n days from today: 今天, 明天, 后天 (also where they fall in the next month), later days by number. */
	static void tapDay(HotelCalendarSelectActivity calendar, int n) {
		Calendar d = Calendar.getInstance();
		d.add(Calendar.DAY_OF_MONTH, n);
		boolean thisMonth = d.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
		String text = n <= 2 ? "今天明天后天".substring(2 * n, 2 * n + 2) : String.valueOf(d.get(Calendar.DAY_OF_MONTH));
		ListView lv = (ListView) calendar.findViewById(R.id.calendar_list);
		for (int i = 0, month = 0; i < lv.getCount(); i++) {
			View row = row(lv, i);
			month += row.findViewById(R.id.calendar_title).isShown() ? 1 : 0;
			View cell = withText(row, text);
			if (cell != null && cell.isShown() && month == (thisMonth ? 1 : 2)) {
				click(cell);
				return;
			}
		}
		throw new AssertionError(text + " not in the calendar");
	}

	@Test
	public void h2IntroductionMapAndDatesFromTheDetail() throws Exception {
		HotelDetailActivity detail = detail();
		HotelIntroduceActivity intro = open(detail, R.id.hotel_tv_introduce, HotelIntroduceActivity.class);
		// each value under its word, the call control reads 拨打
		assertTrue(shown(intro), shows(intro, "酒店电话, 010-65050000, 拨打, 开业时间, 2008, 酒店地址, ", "交通, 地铁1号线国贸站步行3分钟", "设施, 免费WiFi"));
		HotelMapActivity map = open(detail, R.id.ll_hotel_map, HotelMapActivity.class);
		assertEquals("国贸大酒店", map.getIntent().getExtras().getString("hotelName"));
		assertEquals("39.909", map.getIntent().getExtras().getString("HotelLatitude"));
		// the stay: today to the day after tomorrow, two nights
		HotelCalendarSelectActivity calendar = open(detail, R.id.ll_hotel_time, HotelCalendarSelectActivity.class);
		tapDay(calendar, 0);
		tapDay(calendar, 2);
		returned(detail, new Intent(detail, HotelCalendarSelectActivity.class), calendar);
		Calendar in = Calendar.getInstance(), out = Calendar.getInstance();
		out.add(Calendar.DAY_OF_MONTH, 2);
		String stay = String.format("入住%02d-%02d  离店%02d-%02d", in.get(Calendar.MONTH) + 1, in.get(Calendar.DAY_OF_MONTH),
				out.get(Calendar.MONTH) + 1, out.get(Calendar.DAY_OF_MONTH));
		assertTrue(shown(detail), shows(detail, stay, "共2晚"));
	}

	@Test
	public void h2PicturesAreGroupedByTypeAndPaged() throws Exception {
		HotelDetailActivity detail = detail();
		HotelDetailPictureGroupActivity groups = open(detail, R.id.iv_hotel_img, HotelDetailPictureGroupActivity.class);
		GridView grid = (GridView) groups.findViewById(R.id.grid_view);
		assertEquals(2, grid.getCount()); // 外观, 客房
		frame();
		tap(grid, find(grid, "客房"));
		HotelDetailPictureActivity pictures = AppHost.start(started(groups, HotelDetailPictureActivity.class));
		List<String> urls = pictures.getIntent().getExtras().getStringArrayList("imageList");
		assertEquals(1, urls.size());
		assertTrue(urls.get(0), urls.get(0).endsWith("/hotels/h1001_2.png"));
	}

	/** Opens the order form for the room of this name: opens its group if closed and taps 订 on its bed row. */
	static HotelOrderCreateActivity fill(HotelDetailActivity detail, String room) throws Exception {
		ExpandableListView rooms = (ExpandableListView) detail.findViewById(R.id.expandable_lv_hotel_detail);
		int group = find(rooms, room);
		if (!rooms.isGroupExpanded(rooms.getPackedPositionGroup(rooms.getExpandableListPosition(group)))) {
			tap(rooms, group);
		}
		click(row(rooms, group + 1).findViewById(R.id.btn_book));
		HotelOrderCreateActivity fill = AppHost.start(started(detail, HotelOrderCreateActivity.class));
		settle();
		return fill;
	}

	/** The order form for the first room of the first hotel, its price verified by the stand-in. */
	static HotelOrderCreateActivity fill() throws Exception {
		HotelOrderCreateActivity fill = fill(detail(), "高级大床房");
		assertTrue(shown(fill), shows(fill, "国贸大酒店", "¥880元"));
		return fill;
	}

	/** Fills in the guest and the contact phone and taps 下一步. */
	static void next(HotelOrderCreateActivity fill, String guest, String phone) {
		((EditText) fill.findViewById(R.id.orderfill_person_et)).setText(guest);
		((EditText) fill.findViewById(R.id.orderfill_contact_et)).setText(phone);
		click(fill.findViewById(R.id.orderfill_nextstep_Bt));
	}

	/** Books the first room of the first hotel for 张三; returns the success screen. */
	static HotelOrderCreateSuccessActivity book() throws Exception {
		HotelOrderCreateActivity fill = fill();
		next(fill, "张三", "13800000001");
		return AppHost.start(started(fill, HotelOrderCreateSuccessActivity.class));
	}

	/** No order was placed: neither the success screen nor the payment screen opened. */
	static void assertNoOrderScreen(Activity form) {
		for (Intent next; (next = shadowOf(form).getNextStartedActivity()) != null;) {
			String c = next.getComponent() == null ? "" : next.getComponent().getClassName();
			assertFalse(c, c.equals(HotelOrderCreateSuccessActivity.class.getName()) || c.equals(HotelOrderPayInfoActivity.class.getName()));
		}
	}

	@Test
	public void h3TwoRoomsForTwoGuestsAreBookedAndListedUnderTheLocalOrders() throws Exception {
		HotelOrderCreateActivity fill = fill();
		// each control has its word; the hotel gives the invoice, so the form shows no invoice rows
		assertTrue(shown(fill), shown(fill).contains("房间数量, 1, 入住人, 常用入住人, 联系人手机") && shown(fill).contains("取消条款, 入住前一天18:00前可免费取消, 发票, 发票由酒店提供"));
		assertFalse(fill.findViewById(R.id.ll_add_address).isShown());
		click(fill.findViewById(R.id.orderfill_roomno_tv));
		tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view), 1); // 2 rooms
		frame();
		assertTrue(shown(fill), shows(fill, "房间数量, 2", "¥1760元"));
		// a second guest row, with its own name field, as tall as the first
		ViewGroup added = (ViewGroup) ((ViewGroup) fill.findViewById(R.id.hotel_layout_guest_add)).getChildAt(0);
		EditText second = (EditText) ((ViewGroup) added.getChildAt(1)).getChildAt(1);
		assertTrue(second.isShown() && second.getHeight() > 0);
		assertEquals(fill.findViewById(R.id.hotel_layout_guest).getHeight(), added.getHeight());
		second.setText("李四");
		next(fill, "张三", "13800000001");
		HotelOrderCreateSuccessActivity done = AppHost.start(started(fill, HotelOrderCreateSuccessActivity.class));
		assertTrue(shown(done), shows(done, "¥1760"));
		// 查看我的订单: not logged in, the orders booked on this phone
		HotelOrderListActivity orders = open(done, R.id.hotel_tv_success, HotelOrderListActivity.class);
		ListView lv = ((DropDownListView) orders.findViewById(R.id.hotel_order_list_view)).getListView();
		assertTrue(shown(orders), lists(lv, "[国贸大酒店]"));
		assertTrue(((RadioButton) orders.findViewById(R.id.rb_hotel_1)).isChecked()); // the tab it opens on
		tap(lv, find(lv, "国贸大酒店"));
		HotelOrderDetailActivity detail = AppHost.start(started(orders, HotelOrderDetailActivity.class));
		assertTrue(shown(detail), shows(detail, "房间入住人：张三 李四 ", "房间数：2间", "待支付"));
	}

	@Test
	public void h3APrepaidRoomGoesToPaymentAndStaysUnpaid() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		chooseCity(search, "上海");
		HotelOrderCreateActivity fill = fill(detail(search), "江景大床房");
		assertTrue(shown(fill), shows(fill, "陆家嘴江景酒店", "是否需要发票"));
		// the invoice rows show while 是否需要发票 is switched on
		View invoice = fill.findViewById(R.id.orderfill_showinvoice_switch);
		assertFalse(fill.findViewById(R.id.ll_add_address).isShown());
		touch(invoice);
		assertTrue(shown(fill), shown(fill).contains("邮寄方式, 选择邮寄地址"));
		assertEquals("发票抬头发票内容请选择", "" + ((TextView) fill.findViewById(R.id.orderfill_invoices_title_tv)).getHint()
				+ ((TextView) fill.findViewById(R.id.orderfill_invoices_content_tv)).getHint() + ((TextView) fill.findViewById(R.id.orderfill_invoices_delivery_tv)).getHint());
		next(fill, "李四", "13800000002");
		assertEquals("发票抬头为必填选项，请输入", ShadowToast.getTextOfLatestToast());
		// the invoice's mail address: not signed in, none kept
		ShowAddressActivity addresses = open(fill, R.id.ll_add_address, ShowAddressActivity.class);
		assertTrue(shown(addresses), shows(addresses, "需要行程单，请先点击右上角登录"));
		touch(invoice);
		assertFalse(fill.findViewById(R.id.ll_add_address).isShown());
		next(fill, "李四", "13800000002");
		HotelOrderPayInfoActivity pay = AppHost.start(started(fill, HotelOrderPayInfoActivity.class));
		assertTrue(shown(pay), shows(pay, "陆家嘴江景酒店", "760", "点击展开"));
		assertTrue(((RadioButton) pay.findViewById(R.id.orderpay_aly_rb)).isChecked()); // the only method, the one paid with
		assertFalse(shown(pay), shown(pay).contains("床型：1.8米"));
		click(pay.findViewById(R.id.orderpay_hoteldetal_select_tv));
		assertTrue(shown(pay), shows(pay, "床型：1.8米", "宽带、早餐：", "入住人:李四", "点击隐藏"));
		// a guest has no red packet
		click(pay.findViewById(R.id.hotel_cb_use_red_package));
		assertEquals("暂时没有可用红包", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) pay.findViewById(R.id.hotel_cb_use_red_package)).isChecked());
		click(pay.findViewById(R.id.view_pay_btn));
		// the stand-in only hands out the cashier page; the order stays unpaid
		Intent wap = started(pay, PayWapActivity.class);
		String form = wap.getExtras().getString("payInfo");
		assertTrue(form, form.startsWith("<form") && form.contains("name=\"order\" value=\"HO"));
	}

	@Test
	public void h3GuestsOfEarlierBookingsAreOfferedAgain() throws Exception {
		book(); // 张三 stays in the frequent guests
		HotelOrderCreateActivity fill = fill();
		HotelCommonPersonActivity guests = open(fill, R.id.add_passenger_iv, HotelCommonPersonActivity.class);
		ListView list = (ListView) guests.findViewById(R.id.list_view);
		assertEquals(1, list.getCount());
		assertTrue(texts(row(list, 0)).toString(), texts(row(list, 0)).contains("张三"));
	}

	@Test
	public void h3AWrongContactPhoneIsRefusedBeforeAnyOrder() throws Exception {
		HotelOrderCreateActivity fill = fill();
		next(fill, "张三", "1380000");
		settle();
		assertEquals("您输入正确的联系电话", ShadowToast.getTextOfLatestToast());
		assertNoOrderScreen(fill);
	}

	@Test
	public void h3ALateArrivalNeedsTheCreditCard() throws Exception {
		// 标准间 of 中关村快捷酒店 is free until 14:00; arriving by 23:00 must be guaranteed by a card
		HotelListActivity list = open(open(home(), R.id.home_layout_hotel, HotelSearchActivity.class), R.id.hotel_btn_search, HotelListActivity.class);
		ListView lv = hotels(list);
		assertTrue(shown(list), lists(lv, "[国贸大酒店, 中关村快捷酒店]"));
		tap(lv, find(lv, "中关村快捷酒店"));
		HotelDetailActivity detail = AppHost.start(started(list, HotelDetailActivity.class));
		assertTrue(shown(detail), shows(detail, "酒店电话 ", "起"));
		HotelOrderCreateActivity fill = fill(detail, "标准间");
		assertTrue(shown(fill), shows(fill, "14:00之前"));
		assertFalse(fill.findViewById(R.id.hotel_layout_guarantee).isShown());
		click(fill.findViewById(R.id.ll_later_time));
		tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view), 1);
		assertTrue(shown(fill), shows(fill, "最晚到店, 23:00之前(需担保)", "担保金额, ¥268"));
		assertTrue(fill.findViewById(R.id.hotel_layout_guarantee).isShown());
		assertEquals("¥268", ((TextView) fill.findViewById(R.id.hotel_tv_guarantee_price)).getText().toString()); // the first night
		next(fill, "张三", "13800000001");
		settle();
		assertEquals("请您选择发卡银行", ShadowToast.getTextOfLatestToast());
		assertNoOrderScreen(fill);
	}

	/** The hotel orders: home -> 我的订单 -> 酒店. */
	static HotelOrderListActivity orders() throws Exception {
		MyOrdersActivity orders = open(home(), R.id.home_layout_order, MyOrdersActivity.class);
		return open(orders, R.id.order_ll_hotel, HotelOrderListActivity.class);
	}

	@Test
	public void h4QueryByPhoneRefusesAWrongNumber() throws Exception {
		HotelOrderListActivity list = orders();
		click(list.findViewById(R.id.rb_hotel_2)); // 手机号查询
		settle();
		ViewGroup frame = (ViewGroup) list.findViewById(R.id.frame);
		View query = null;
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
				query = frame.getChildAt(i); // the shown fragment: the query form
			}
		}
		EditText phone = (EditText) query.findViewById(R.id.et_phone);
		assertTrue(phone.isShown() && phone.getHeight() > 0);
		phone.setText("1234");
		((EditText) query.findViewById(R.id.et_code)).setText("123456");
		click(query.findViewById(R.id.btn_search));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}

	/** Signs in as zhangsan from the user centre tab. */
	static void signIn() throws Exception {
		LoginActivity login = com.na517.flight.LoginTest.logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(login)));
	}

	@Test
	public void h4TheFirstOpenAfterSignInSendsOneQuery() throws Exception {
		signIn();
		Semaphore gate = server().hold("HotelOrderQueryByStaffID");
		HotelOrderListActivity list = orders();
		assertTrue(AppHost.waitFor(gate::hasQueuedThreads));
		settle(); // no second query answers (the empty view) while the first waits
		assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
		gate.release();
		assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing())); // its answer closes 正在加载...
	}

	@Test
	public void h4ASignedInUserPaysABookedOrderFromTheOrderList() throws Exception {
		signIn();
		book(); // an earlier order: the one booked below is listed above it
		// two prepaid rooms for a night (2 × 760), the invoice mailed by 顺丰快递 (¥22) to an address added on the way
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		chooseCity(search, "上海");
		HotelOrderCreateActivity fill = fill(detail(search), "江景大床房");
		click(fill.findViewById(R.id.orderfill_roomno_tv));
		tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view), 1); // 2 rooms
		frame();
		ViewGroup added = (ViewGroup) ((ViewGroup) fill.findViewById(R.id.hotel_layout_guest_add)).getChildAt(0);
		((EditText) ((ViewGroup) added.getChildAt(1)).getChildAt(1)).setText("李四");
		touch(fill.findViewById(R.id.orderfill_showinvoice_switch));
		next(fill, "张三", "13800000001");
		assertEquals("发票抬头为必填选项，请输入", ShadowToast.getTextOfLatestToast());
		((EditText) fill.findViewById(R.id.orderfill_invoices_title_tv)).setText("北京华远科技有限公司");
		mailType(fill, R.id.orderfill_invoices_delivery_tv, "顺丰快递");
		addAddress(fill, R.id.ll_add_address, "钱七", "13800000007");
		assertTrue(shown(fill), shows(fill, "¥1542元"));
		click(fill.findViewById(R.id.orderfill_nextstep_Bt));
		HotelOrderPayInfoActivity paid = AppHost.start(started(fill, HotelOrderPayInfoActivity.class));
		assertEquals("¥1552", ((TextView) paid.findViewById(R.id.view_pay_price)).getText().toString());
		HotelOrderListActivity list = orders();
		ListView lv = ((DropDownListView) list.findViewById(R.id.hotel_order_list_view)).getListView();
		assertTrue(shown(list), lists(lv, "[陆家嘴江景酒店, 国贸大酒店]"));
		String row = texts(row(lv, find(lv, "陆家嘴江景酒店"))).toString();
		assertTrue(row, row.contains("待支付") && row.contains("1552"));
		tap(lv, find(lv, "陆家嘴江景酒店"));
		HotelOrderDetailActivity detail = AppHost.start(started(list, HotelOrderDetailActivity.class));
		assertTrue(shown(detail), shows(detail, "陆家嘴江景酒店", "江景大床房", "待支付", "订单总价：", "￥1520", "房间入住人：张三 李四 ", "支付金额:￥1552"));
		HotelOrderPayInfoActivity pay = open(detail, R.id.hotel_btn_pay, HotelOrderPayInfoActivity.class);
		click(pay.findViewById(R.id.orderpay_hoteldetal_select_tv));
		assertTrue(shown(pay), shows(pay, "陆家嘴江景酒店", "床型：1.8米", "总价：", "¥1520", "应付：", "¥1552", "使用红包，再省20元!"));
		// the larger of the two red packets: 1520 + 22 - 20 + ceil(1522 * 0.6%) fee; unticked, the first amount again
		click(pay.findViewById(R.id.hotel_cb_use_red_package));
		assertEquals("¥1532", ((TextView) pay.findViewById(R.id.view_pay_price)).getText().toString());
		click(pay.findViewById(R.id.hotel_cb_use_red_package));
		assertEquals("¥1552", ((TextView) pay.findViewById(R.id.view_pay_price)).getText().toString());
		click(pay.findViewById(R.id.hotel_cb_use_red_package));
		// the price details: the rooms, the fee on what is paid, the mail fee and the red packet, each under its word
		click(pay.findViewById(R.id.view_pay_all_info));
		assertEquals("[房费：, ¥1520, 手续费：, ¥10, 邮寄费：, ¥22, 其他：, ¥-20]", texts(shadowOf(pay.getApplication()).getLatestPopupWindow().getContentView()).toString());
		click(pay.findViewById(R.id.view_pay_btn));
		String form = started(pay, PayWapActivity.class).getExtras().getString("payInfo");
		assertTrue(form, form.startsWith("<form") && form.contains("name=\"order\" value=\"HO"));
	}
}
