/*
 * Walks the railway flows of the app under Robolectric with native graphics: searching trains from
 * home, booking and paying, and the order list with passenger notification and refund, all
 * answered by the server that AppHost.server() reaches. Screens are chained by intents: a click
 * makes an activity start the next one, started() polls for that intent, and open() or
 * AppHost.start() builds the activity it names. waitFor and texts read results that arrive from
 * background threads and then land in the view tree. The home field links walkToTripDetail to
 * railwayOrders, and bookOrder builds a two-passenger order while checking each form; the refund
 * test reuses it, then changes the server's order state and clock.
 */
package com.na517.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;
import com.na517.model.RailwayOrder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 火车票: 从首页进入查询车次(R1), 预订并支付(R2), 订单与退票(R3), 后台替身应答。 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RailwayJobsTest {

	/** 跑主线程直到 activity 打开了 cls 这个界面(请求在后台线程里; 引导浮层等别的界面略过) */
	static Intent started(Activity activity, Class<?> cls) throws InterruptedException {
		// Up to 100 rounds of idle plus a 50 ms sleep, so about five seconds before returning
		// null. Every started intent is drained and those of other classes are dropped, so a later
		// call on the same activity will not see them; tests asserting null rely on this to prove
		// a screen never opened.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next;
			while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
				// Intents with no component are skipped rather than compared.
				if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
					return next;
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** 等后台请求的应答落到界面上 */
	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// The result of AppHost.waitFor is not checked here; the idle afterwards runs whatever the
		// response posted to the main thread, and the caller's own assertions reveal a timeout.
		AppHost.waitFor(done);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> texts(View v, List<String> out) {
		// GONE and INVISIBLE views are pruned with their whole subtree, so the list holds only
		// what could be on screen.
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		// EditTexts and Buttons extend TextView, so their non-empty contents count too.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		// Children follow their parent in index order: a depth-first, pre-order walk into the same
		// out list, which is also returned.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views can be found and measured straight away.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Set by walkToTripDetail and read by railwayOrders, so a test must call walkToTripDetail,
	 * directly or through bookOrder, before railwayOrders.
	 */
	private com.na517.flight.HomeActivity home;

	/** 首页 -> 火车票 -> 查询 -> 车次列表 -> 车次详情 */
	private RailwayTripsDetailActivity walkToTripDetail() throws Exception {
		// 首页的"首页"标签页
		Activity main = AppHost.tab(home = AppHost.launchHome(), "3");
		// Each hop clicks on the current screen, waits for the intent of the next class and fails
		// on null before building it.
		JobHarness.click(main.findViewById(R.id.home_layout_railway));
		Intent searchIntent = started(main, RailwaySearchActivity.class);
		assertNotNull(searchIntent);

		RailwaySearchActivity search = open(RailwaySearchActivity.class, searchIntent);
		JobHarness.click(search.findViewById(R.id.railway_ticket_note_tv)); // 购票须知
		// The ticket note must mention ticket pickup and not insurance, which tells it apart from
		// the insurance note checked in bookOrder.
		List<String> note = texts(AppHost.start(started(search, RailwayTicketNoteActivity.class)).getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(note.toString(), note.toString().contains("取票") && !note.toString().contains("保险"));
		JobHarness.click(search.findViewById(R.id.search_railway_btn));
		Intent listIntent = started(search, RailwayTripsListAcitivity.class);
		assertNotNull(listIntent);

		RailwayTripsListAcitivity list = open(RailwayTripsListAcitivity.class, listIntent);
		final ListView trips = (ListView) list.findViewById(R.id.railway_trips_list);
		// Trains come from a background request; the list counts as loaded once it has an adapter
		// with at least one row.
		waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getCount() > 0);
		assertTrue(texts(list.getWindow().getDecorView(), new ArrayList<String>()).contains("G101(高速列车)"));
		// Row 0 is the train whose detail page the tests then read.
		JobHarness.tap(trips, 0);
		Intent detailIntent = started(list, RailwayTripsDetailActivity.class);
		assertNotNull(detailIntent);
		return open(RailwayTripsDetailActivity.class, detailIntent);
	}

	/** R1: 首页 -> 火车票 -> 查询 -> 车次列表 -> 车次详情(经停与坐席) */
	@Test
	public void r1SearchTrainsFromHome() throws Exception {
		RailwayTripsDetailActivity detail = walkToTripDetail();
		final ListView seats = (ListView) detail.findViewById(R.id.railway_seat_type_list);
		waitFor(() -> seats.getAdapter() != null && seats.getAdapter().getCount() > 0);
		assertTrue(seats.getAdapter().getCount() > 0);
		List<String> shown = texts(detail.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("北京南") && shown.contains("上海虹桥") && shown.contains("里程:1318公里"));
		// A positive height shows the seat list was laid out with room rather than collapsed to
		// zero.
		assertTrue("seat list height " + seats.getHeight(), seats.getHeight() > 0);
		// 点出发站一栏: 经停站
		JobHarness.click(detail.findViewById(R.id.trips_detail_station_info_lay));
		RailwayStopInfoActivity stops = AppHost.start(started(detail, RailwayStopInfoActivity.class));
		shown = texts(stops.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("北京南") && shown.contains("济南西"));
		// 站表外的空白处: 点一下关闭
		View whole = stops.findViewById(R.id.whole_lay);
		// A click on the outer layout must finish the stop screen.
		JobHarness.click(whole);
		assertTrue(stops.isFinishing());
	}

	/** 首页 -> 火车票 -> 查询: 返回打开车次列表的 intent */
	private Intent tripsList() throws Exception {
		// It leaves the home field alone and returns the list intent unopened, so a test can
		// change the server address before the list's first request.
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		JobHarness.click(main.findViewById(R.id.home_layout_railway));
		RailwaySearchActivity search = open(RailwaySearchActivity.class, started(main, RailwaySearchActivity.class));
		JobHarness.click(search.findViewById(R.id.search_railway_btn));
		return started(search, RailwayTripsListAcitivity.class);
	}

	/** R1: 后台连不上时, 车次列表显示网络错误与重试 */
	@Test
	public void r1UnreachableBackendShowsRetry() throws Exception {
		Intent listIntent = tripsList();
		// urlPath is static config shared by every request; it is swapped only around opening the
		// list and restored in finally, so later requests reach the server again even if the
		// assertion fails.
		String url = com.na517.Na517App.mConfigInfo.urlPath;
		com.na517.Na517App.mConfigInfo.urlPath = "http://127.0.0.1:9/"; // nothing listens there
		try {
			// Opening the list sends its first request to the dead address, so the retry button is
			// expected.
			final RailwayTripsListAcitivity list = open(RailwayTripsListAcitivity.class, listIntent);
			assertTrue(texts(list.getWindow().getDecorView(), new ArrayList<String>()).toString(),
					AppHost.waitFor(() -> list.findViewById(R.id.net_error_btn_retry).isShown()));
		} finally {
			com.na517.Na517App.mConfigInfo.urlPath = url;
		}
	}

	/** R1: 车次列表里点"后一天", 手指正拖着列表(界面还没重排): 列表清空不崩溃, 再列出那一天的车次 */
	@Test
	public void r1NextDayWhileDraggingList() throws Exception {
		RailwayTripsListAcitivity list = open(RailwayTripsListAcitivity.class, tripsList());
		final ListView trips = (ListView) list.findViewById(R.id.railway_trips_list);
		waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getCount() > 0);
		JobHarness.row(trips, 0);
		// All events share down time t: DOWN goes in before the next-day click, MOVE 60 px lower
		// at t+20 and UP at t+40 after it, so the list is mid-drag while its data is replaced.
		long t = SystemClock.uptimeMillis();
		float x = trips.getWidth() / 2f, y = trips.getHeight() / 2f;
		trips.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		JobHarness.click(list.findViewById(R.id.railway_trips_list_next_day_tv));
		trips.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + 60, 0));
		trips.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + 60, 0));
		// The next day's trains must arrive and be drawn after the drag; G101 is expected that day
		// too.
		waitFor(() -> trips.getAdapter().getCount() > 0);
		JobHarness.frame();
		assertTrue(JobHarness.shown(list), JobHarness.shown(list).contains("G101(高速列车)"));
	}

	/** R1: 车次列表里点"后一天"而后台连不上(重试), 再选车次类型"全部": 不列出前一天的车次 */
	@Test
	public void r1FailedDayListsNoEarlierTrains() throws Exception {
		final RailwayTripsListAcitivity list = open(RailwayTripsListAcitivity.class, tripsList());
		final ListView trips = (ListView) list.findViewById(R.id.railway_trips_list);
		waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getCount() > 0);
		// Only the next-day request hits the dead address; the address is restored before the type
		// filter is chosen, so the check is that filtering after a failed day does not bring back
		// the previous day's trains.
		String url = com.na517.Na517App.mConfigInfo.urlPath;
		com.na517.Na517App.mConfigInfo.urlPath = "http://127.0.0.1:9/"; // nothing listens there
		try {
			JobHarness.click(list.findViewById(R.id.railway_trips_list_next_day_tv));
			assertTrue(AppHost.waitFor(() -> list.findViewById(R.id.net_error_btn_retry).isShown()));
		} finally {
			com.na517.Na517App.mConfigInfo.urlPath = url;
		}
		JobHarness.click(list.findViewById(R.id.trips_slect_type_tv));
		// The type choices live in a popup window, so the list is found in its content view, not
		// in the activity.
		ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
		JobHarness.tap(kinds, JobHarness.find(kinds, "全部"));
		JobHarness.frame();
		assertFalse(JobHarness.shown(list), JobHarness.shown(list).contains("G101(高速列车)"));
	}

	/** 车次详情选一等座 -> 填写订单里改成二等座: 选乘客页里添加并选中两位乘客(李四不买保险), 联系人 -> 提交; 返回打开支付确认页的 intent */
	private Intent bookOrder() throws Exception {
		RailwayTripsDetailActivity detail = walkToTripDetail();
		final ListView seats = (ListView) detail.findViewById(R.id.railway_seat_type_list);
		waitFor(() -> seats.getAdapter() != null && seats.getAdapter().getCount() > 0);
		// Row 1 of the seat list is first class, as the order form then confirms.
		JobHarness.tap(seats, 1);
		RailwayCreateOrderActivity order = AppHost.start(started(detail, RailwayCreateOrderActivity.class));
		assertTrue(JobHarness.shown(order), JobHarness.shown(order).contains("一等座") && JobHarness.shown(order).contains("保险说明") && JobHarness.shown(order).contains("退票及订餐说明"));
		// 一等座: 无卧铺提示, 无无座备选; 清空一栏是它的图标
		assertFalse(order.findViewById(R.id.railway_ceate_order_sleeper_tip_lay).isShown() || order.findViewById(R.id.railway_ceate_order_alternative_lay).isShown());
		assertEquals("清空", order.findViewById(R.id.railway_ceate_order_delete_info_iv).getContentDescription());
		// 坐席一栏: 换成二等座
		JobHarness.click(order.findViewById(R.id.railway_ceate_order_type_lay));
		// seatPick is kept so JobHarness.returned can hand the choice back to the order form as
		// the result of that intent.
		Intent seatPick = started(order, RailwaySeatTypeActivity.class);
		RailwaySeatTypeActivity seatTypes = AppHost.start(seatPick);
		ListView seatRows = (ListView) seatTypes.findViewById(R.id.seat_type_list_lv);
		// 未选的坐席也画出圆点, 与已选的(一等座)一样大
		assertEquals(((android.widget.ImageView) JobHarness.row(seatRows, JobHarness.find(seatRows, "一等座")).findViewById(R.id.item_type_img)).getDrawable().getIntrinsicWidth(),
				((android.widget.ImageView) JobHarness.row(seatRows, JobHarness.find(seatRows, "二等座")).findViewById(R.id.item_type_img)).getDrawable().getIntrinsicWidth());
		JobHarness.tap(seatRows, JobHarness.find(seatRows, "二等座"));
		JobHarness.returned(order, seatPick, seatTypes);
		// 553.5 is the second-class fare every later total is built on.
		assertTrue(JobHarness.shown(order), JobHarness.shown(order).contains("二等座") && JobHarness.shown(order).contains("¥553.5"));
		// 二等座可接受无座: 开关在写着它的那一栏里
		assertTrue(JobHarness.shown(order), JobHarness.shown(order).contains("余票不足时接受无座"));
		JobHarness.reach(order.findViewById(R.id.orderfill_alternative_switch));
		JobHarness.click(order.findViewById(R.id.railway_ceate_order_insurance_note_tv)); // 保险说明
		InsuranceThatActivity that = AppHost.start(started(order, InsuranceThatActivity.class));
		List<String> note = texts(that.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(note.toString(), note.toString().contains("意外伤害") && note.contains("保险详情") && !note.toString().contains("取票"));
		JobHarness.click(that.findViewById(R.id.layout_all)); // 点一下说明: 关闭
		assertTrue(that.isFinishing());
		// Submitting with no passenger must stop with a dialog.
		JobHarness.click(order.findViewById(R.id.railway_order_view_create_btn));
		assertEquals("您乘机人没有选择，请选择", lastDialogMessage());

		JobHarness.click(order.findViewById(R.id.railway_ceate_order_add_passenger_iv));
		RailwayChoicePassengersActivity choose = AppHost.start(started(order, RailwayChoicePassengersActivity.class));
		// Three passengers are added; only the second sets insurance to none, the others keep rail
		// accident insurance at 10.0 each.
		choose = addPassenger(choose, "张三", "110101199001011237", false);
		choose = addPassenger(choose, "李四", "110105198506154568", true);
		choose = addPassenger(choose, "王五", "110101199003071233", false);
		// 选乘客页写出各人的保险: 铁路意外险每人 10 元, 李四不买
		ListView rows = (ListView) choose.findViewById(R.id.commpassger_lv);
		List<String> zhang = JobHarness.texts(JobHarness.row(rows, JobHarness.find(rows, "张三")));
		List<String> li = JobHarness.texts(JobHarness.row(rows, JobHarness.find(rows, "李四")));
		assertTrue(zhang + " " + li, zhang.contains("保险10.0元") && li.contains("保险0份"));
		// 新增的乘客都已勾选
		JobHarness.click(choose.findViewById(R.id.commpassger_btn_submit));
		// 订单页是 singleTask: 选好的乘客回到原来的订单页(onNewIntent)
		assertEquals(order, AppHost.start(started(choose, RailwayCreateOrderActivity.class), order));
		// 三人各一行, 姓名和删除键都看得见; 点王五这一行的删除键, 确定
		ViewGroup onForm = (ViewGroup) order.findViewById(R.id.railway_ceate_order_passengers_lay);
		// All three rows must show a reachable name and delete button; the third row (index 2) is
		// then deleted and the dialog confirmed, leaving two passengers, the second uninsured.
		for (int i = 0; i < 3; i++) {
			JobHarness.reach(onForm.getChildAt(i).findViewById(R.id.railway_create_order_pass_name));
			JobHarness.reach(onForm.getChildAt(i).findViewById(R.id.railway_create_order_pass_img_del));
		}
		assertEquals("王五", ((TextView) onForm.getChildAt(2).findViewById(R.id.railway_create_order_pass_name)).getText().toString());
		JobHarness.click(onForm.getChildAt(2).findViewById(R.id.railway_create_order_pass_img_del));
		JobHarness.click(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		((TextView) order.findViewById(R.id.railway_ceate_order_contacts_et)).setText("张三");
		((TextView) order.findViewById(R.id.railway_ceate_order_phone_et)).setText("12345");
		// A five-digit phone is refused on submit with a dialog; an eleven-digit one replaces it.
		JobHarness.click(order.findViewById(R.id.railway_order_view_create_btn));
		assertEquals("请输入手机号码格式不正确，请重新输入", lastDialogMessage());
		((TextView) order.findViewById(R.id.railway_ceate_order_phone_et)).setText("13800138000");
		// 价格明细: 票价两张二等座, 保险只一份
		JobHarness.click(order.findViewById(R.id.railway_order_view));
		// Fares 2 × 553.5 = 1107.0, plus 10.0 for the one insured passenger, give 1117.0 to pay.
		List<String> breakdown = JobHarness.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
		assertTrue(breakdown.toString(), breakdown.contains("¥1107.0") && breakdown.contains("¥10.0"));
		assertTrue(JobHarness.shown(order), JobHarness.shown(order).contains("支付金额 ¥1117.0") && AppHost.texts(order).contains("乘客人数："));
		JobHarness.click(order.findViewById(R.id.railway_order_view_create_btn));
		Intent payIntent = started(order, RailwayOrderPayConfirmActivity.class);
		assertNotNull("order not created", payIntent);
		// The created order rides in the pay intent as the orderInfo extra; its ID starts with R
		// and its status is 1 right after creation.
		RailwayOrder created = (RailwayOrder) payIntent.getSerializableExtra("orderInfo");
		assertTrue(created.orderID.startsWith("R"));
		assertEquals(1, created.orderStatus);
		// 两位乘客, 二等座 553.5 元, 张三加铁路意外险 10 元: 与订单页的支付金额相同
		assertEquals(2, created.passengerList.size());
		assertEquals(1117.0, created.orderTotalPrice, 0.001);
		return payIntent;
	}

	/** 退票乘客列表的这一行已勾选 */
	private static boolean ticked(ListView rows, int row) {
		// getChildAt counts only rows on screen, so row is an on-screen position; it equals the
		// data position while the list sits at its top.
		return ((android.widget.Checkable) rows.getChildAt(row).findViewById(R.id.checked_text_view)).isChecked();
	}

	static String lastDialogMessage() {
		// A dialog must already have been shown; the refund test waits for a non-null dialog
		// before calling this.
		return shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** 选乘客页 -> 添加乘客(姓名、身份证; 先漏填姓名; noInsurance 时保险一栏选"无") -> 保存后回到选乘客页, 新乘客已选中 */
	private static RailwayChoicePassengersActivity addPassenger(RailwayChoicePassengersActivity choose, String name, String id, boolean noInsurance) throws Exception {
		// Each call first saves with only the ID, expecting the missing-name toast, then adds the
		// name and saves again. The returned screen is the new passenger-choice activity that save
		// starts, so callers must carry on with it, not the one they passed in.
		JobHarness.click(choose.findViewById(R.id.add_newpassger_lay));
		RailwayAddUpdatePassengerActivity add = AppHost.start(started(choose, RailwayAddUpdatePassengerActivity.class));
		assertTrue(JobHarness.shown(add), JobHarness.shows(add, "证件类型", "身份证", "乘客类型", "成人")); // the form starts on an adult with an ID card
		((TextView) add.findViewById(R.id.addpass_edit_id_num)).setText(id);
		JobHarness.click(add.findViewById(R.id.addpass_btn_save));
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.addpass_edit_name)).setText(name);
		if (noInsurance) {
			// Choosing none in the insurance dialog must also show the line about losing VIP
			// service.
			JobHarness.click(add.findViewById(R.id.addpass_layout_insurance));
			ListView kinds = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.insurance_type_list);
			JobHarness.tap(kinds, JobHarness.find(kinds, "无"));
			assertTrue(JobHarness.shown(add), JobHarness.shown(add).contains("不享受VIP服务"));
		}
		JobHarness.click(add.findViewById(R.id.addpass_btn_save));
		return AppHost.start(started(add, RailwayChoicePassengersActivity.class));
	}

	/** R2: 填写订单里填了联系人, 点清空(确定), 再选一位乘客: 乘客人数写出来 */
	@Test
	public void r2PassengerCountAfterClear() throws Exception {
		RailwayTripsDetailActivity detail = walkToTripDetail();
		final ListView seats = (ListView) detail.findViewById(R.id.railway_seat_type_list);
		waitFor(() -> seats.getAdapter() != null && seats.getAdapter().getCount() > 0);
		JobHarness.tap(seats, 1);
		RailwayCreateOrderActivity order = AppHost.start(started(detail, RailwayCreateOrderActivity.class));
		((TextView) order.findViewById(R.id.railway_ceate_order_contacts_et)).setText("张三");
		// Clearing after a contact is typed must not stop the passenger count from showing once a
		// passenger is added back; one passenger should read 共（1）人.
		JobHarness.click(order.findViewById(R.id.railway_ceate_order_delete_info_iv));
		JobHarness.click(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		JobHarness.click(order.findViewById(R.id.railway_ceate_order_add_passenger_iv));
		RailwayChoicePassengersActivity choose = AppHost.start(started(order, RailwayChoicePassengersActivity.class));
		choose = addPassenger(choose, "张三", "110101199001011237", false);
		JobHarness.click(choose.findViewById(R.id.commpassger_btn_submit));
		// The order form must come back as the very same instance, receiving the new intent.
		assertEquals(order, AppHost.start(started(choose, RailwayCreateOrderActivity.class), order));
		assertTrue(JobHarness.shown(order), JobHarness.shown(order).contains("共（1）人"));
	}

	/** R2: 选坐席 -> 填写订单(乘客、联系人) -> 提交 -> 支付确认; 支付替身答未支付, 订单仍待支付 */
	@Test
	public void r2BookAndPay() throws Exception {
		Intent payIntent = bookOrder();
		RailwayOrderPayConfirmActivity pay = open(RailwayOrderPayConfirmActivity.class, payIntent);
		List<String> shown = texts(pay.getWindow().getDecorView(), new ArrayList<String>());
		// The pay screen repeats the departure station and the passenger count of two from
		// bookOrder.
		assertTrue(shown.toString(), shown.contains("北京南") && shown.contains("共2人"));
		assertTrue(shown.toString(), shown.contains("订单总价：") && shown.contains("支付金额：")); // 两个金额各有名目

		// 没选支付方式: 提示勾选
		JobHarness.click(pay.findViewById(R.id.railway_order_view_create_btn));
		assertEquals("您还未选择支付方式，请勾选！", ShadowToast.getTextOfLatestToast());
		// 支付宝支付: 服务器校验订单后调起支付, 支付替身答未支付, 不进入支付结果页
		AppHost.paymentClient();
		// After AppHost.paymentClient(), choosing Alipay and submitting must give the failure
		// toast, exactly one mspPay request on the server and no result screen.
		JobHarness.click(pay.findViewById(R.id.pay_zhi_layout));
		JobHarness.click(pay.findViewById(R.id.railway_order_view_create_btn));
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, AppHost.server().count("mspPay"));
		assertNull(started(pay, RailwayOrderPayResultActivity.class));
	}

	/** 列表里的订单号(列表带下拉刷新的头, 订单行在头之后) */
	private static List<String> orderIds(ListView rows) {
		// The adapter is wrapped because of the pull-to-refresh header; the wrapped one holds
		// orders only, so its indices must be shifted by getHeaderViewsCount to become list
		// positions.
		android.widget.Adapter orders = ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < orders.getCount(); i++) {
			ids.add(((RailwayOrder) orders.getItem(i)).orderID);
		}
		return ids;
	}

	/** 首页"订单" -> 火车票订单, 待支付页载入完; others 时再换到其他订单 */
	private RailwayOrderListActivity railwayOrders(boolean others) throws Exception {
		// Tab "1" of the stored home; the idle after switching to other orders lets the tab change
		// run before the caller reads the list.
		Activity orders = AppHost.tab(home, "1");
		JobHarness.click(orders.findViewById(R.id.order_ll_railway));
		RailwayOrderListActivity list = AppHost.start(started(orders, RailwayOrderListActivity.class));
		if (others) {
			JobHarness.click(list.findViewById(R.id.rb_railway_other_orders));
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	/** 在订单列表里点这张订单(列表带下拉刷新的头, 订单行在头之后), 打开它的详情 */
	private static RailwayOrderDetailsActivity detail(RailwayOrderListActivity list, String orderId) throws Exception {
		final ListView rows = ((com.na517.view.DropDownListView) list.findViewById(R.id.railway_order_list_view)).getListView();
		// Waits until the order is listed, then taps header count plus its index among the orders.
		waitFor(() -> orderIds(rows).contains(orderId));
		JobHarness.tap(rows, rows.getHeaderViewsCount() + orderIds(rows).indexOf(orderId));
		return AppHost.start(started(list, RailwayOrderDetailsActivity.class));
	}

	/** R3: 订单 -> 火车票订单 -> 待支付订单详情(只能支付) -> 已出票订单详情 -> 申请退票(选乘客, 确认) -> 退票订单详情 */
	@Test
	public void r3OrdersAndRefund() throws Exception {
		com.na517.flight.LoginActivity login = com.na517.flight.LoginTest.logIn("zhangsan", "123456"); // 登录: 退票单在订单列表里
		// Booking starts only once the login screen has finished.
		assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		// Only the order extra of the pay intent is used; the pay screen itself is not opened
		// here.
		RailwayOrder booked = (RailwayOrder) bookOrder().getSerializableExtra("orderInfo");
		RailwayOrderDetailsActivity unpaid = detail(railwayOrders(false), booked.orderID);
		// An unpaid order offers payment only: neither refund nor notify button is shown.
		assertFalse(unpaid.findViewById(R.id.btn_apply_refund).isShown() || unpaid.findViewById(R.id.btn_notify_passenger).isShown());
		JobHarness.click(unpaid.findViewById(R.id.btn_pay_now));
		assertNotNull(started(unpaid, RailwayOrderPayConfirmActivity.class));

		// After the server marks the order issued, the unpaid tab reports no orders and the order
		// is found under other orders.
		AppHost.server().issueRailOrder(booked.orderID); // 测试自己把订单置为已支付出票
		RailwayOrderListActivity orders = railwayOrders(false);
		assertTrue(JobHarness.shown(orders), JobHarness.shows(orders, "暂无订单")); // 已出票: 待支付一栏没有订单
		JobHarness.click(orders.findViewById(R.id.rb_railway_other_orders));
		shadowOf(Looper.getMainLooper()).idle();
		RailwayOrderDetailsActivity detail = detail(orders, booked.orderID);
		List<String> shown = texts(detail.getWindow().getDecorView(), new ArrayList<String>());
		// 两位乘客都列出; 已出票, 不能再支付
		assertTrue(shown.toString(), shown.contains(booked.orderID) && shown.contains("张三") && shown.contains("李四"));
		assertFalse(detail.findViewById(R.id.btn_pay_now).isShown());
		// 通知乘客: 出票后的通知写出各人的车厢、座位和取票号
		JobHarness.click(detail.findViewById(R.id.btn_notify_passenger));
		RailwayNotifyPassenger notify = AppHost.start(started(detail, RailwayNotifyPassenger.class));
		TextView content = (TextView) notify.findViewById(R.id.notify_edit_send_content);
		String notice = content.getText().toString();
		// Seats 01A and 01B in car 01 for the two passengers, and a pickup number starting with E.
		assertTrue(notice, notice.contains("座位号为01车01A/01车01B,取票号为：E"));
		// 内容删空了: 不发; 写回后点"短信"发出
		content.setText(" ");
		JobHarness.click(notify.findViewById(R.id.notify_send_layout_msg));
		assertEquals("通知内容不能为空.", ShadowToast.getTextOfLatestToast());
		content.setText(notice);
		JobHarness.click(notify.findViewById(R.id.notify_send_layout_msg));
		// Each send starts an activity from the application; sms_body and EXTRA_TEXT carry the
		// text current at that moment, so the mail gets the edited version.
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(notice, sms.getStringExtra("sms_body"));
		// 改写后点"邮件": 发出的是改写后的内容
		content.setText(notice + "请提前半小时到站");
		JobHarness.click(notify.findViewById(R.id.notify_send_layout_mail));
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(notice + "请提前半小时到站", mail.getStringExtra(Intent.EXTRA_TEXT));

		JobHarness.click(detail.findViewById(R.id.btn_apply_refund));
		RailwayChoiceRefundPassengerActivity choose = AppHost.start(started(detail, RailwayChoiceRefundPassengerActivity.class));
		ListView ps = (ListView) choose.findViewById(R.id.railway_passenger_lv);
		// 没有预先勾选的乘客: 用户勾选李四退票
		assertFalse(ticked(ps, 0) || ticked(ps, 1));
		assertTrue(texts(ps.getChildAt(1), new ArrayList<String>()).contains("李四"));
		JobHarness.tap(ps, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ticked(ps, 1) && !ticked(ps, 0));
		// 22:30 至次日 07:00 不能退票: 服务端的钟停在今天凌晨 5 点, 不能退; 停在今天中午, 可以退
		java.util.Calendar early = java.util.Calendar.getInstance();
		// Only the hour is set, keeping today's date and the current minutes: 5:xx falls inside
		// the 22:30 to 07:00 ban, 12:xx does not. The refused try must show the
		// ticket_price_time_pass dialog and start no confirm screen.
		early.set(java.util.Calendar.HOUR_OF_DAY, 5);
		AppHost.server().setClock(early.getTime());
		JobHarness.click(choose.findViewById(R.id.btn_apply_refund));
		waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && lastDialogMessage().equals(choose.getString(R.string.ticket_price_time_pass)));
		assertEquals(choose.getString(R.string.ticket_price_time_pass), lastDialogMessage());
		assertNull(started(choose, RailwayTicketConfirmRefundActivity.class));
		java.util.Calendar noon = java.util.Calendar.getInstance();
		noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
		AppHost.server().setClock(noon.getTime());
		JobHarness.click(choose.findViewById(R.id.btn_apply_refund));
		RailwayTicketConfirmRefundActivity confirm = AppHost.start(started(choose, RailwayTicketConfirmRefundActivity.class));
		// Once the confirm screen is open, null hands the server its normal clock back for the
		// rest of the test.
		AppHost.server().setClock(null);
		// One ticket refunded: 553.5 minus the 111 fee gives 442.5.
		assertTrue(texts(confirm.getWindow().getDecorView(), new ArrayList<String>()).contains("￥442.5")); // 只退一人: 553.5 元扣手续费 111 元
		JobHarness.click(confirm.findViewById(R.id.btn_confirm_refund));
		Intent refundIntent = started(confirm, RailwayRefundOrderDetailsActivity.class);
		assertNotNull(refundIntent);
		RailwayRefundOrderDetailsActivity refund = open(RailwayRefundOrderDetailsActivity.class, refundIntent);
		shown = texts(refund.getWindow().getDecorView(), new ArrayList<String>());
		// The refund page must show the status string for code 1005.
		assertTrue(shown.toString(), shown.contains(RailwayOrder.getStatusString(1005)));
		// 退票订单不能再支付或退票
		assertFalse(refund.findViewById(R.id.btn_pay_now).isShown() || refund.findViewById(R.id.btn_apply_refund).isShown());
		// 订单列表里的退票单: 退款金额与退票后这一页所写的相同
		RailwayOrderListActivity all = railwayOrders(true);
		final ListView rows = ((com.na517.view.DropDownListView) all.findViewById(R.id.railway_order_list_view)).getListView();
		// The other-orders list then holds two orders, the issued one and its refund; the tap
		// takes whichever index the booked order does not have (0 gives 1, 1 gives 0), shifted by
		// the header count.
		waitFor(() -> orderIds(rows).size() == 2);
		JobHarness.tap(rows, rows.getHeaderViewsCount() + (orderIds(rows).indexOf(booked.orderID) == 0 ? 1 : 0));
		RailwayRefundOrderDetailsActivity listed = AppHost.start(started(all, RailwayRefundOrderDetailsActivity.class));
		// The refund line is checked both on the page captured after refunding and on the details
		// opened from the list.
		assertTrue(JobHarness.shown(listed), shown.contains("退款金额 ¥442.0") && JobHarness.shown(listed).contains("退款金额 ¥442.0"));
	}
}
