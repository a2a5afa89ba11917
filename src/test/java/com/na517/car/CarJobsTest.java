package com.na517.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;
import com.na517.model.response.CarCreateOrderResult;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C1-C2: airport car hire reached from the home tab, fares and orders from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CarJobsTest extends JobHarness {

	/** Home -> car hire on a device that stands at 天安门 (the location stand-in's setting): the screen takes 北京 and loads car types. */
	static SelectCarActivity selectCar() throws Exception {
		System.setProperty("baidu.location", "天安门");
		// a city chosen by an earlier test is kept in the app's settings: start as a first-time user of the car screens
		com.na517.util.ConfigUtils.setCarChoiceCity(org.robolectric.RuntimeEnvironment.getApplication(), "");
		SelectCarActivity select = open(home(), R.id.home_layout_car, SelectCarActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		settle();
		return select;
	}

	/** On the address screen: types the keyword, taps its row in the list and hands back what it answers. */
	static Intent choose(SelectCarActivity select, String keyword) throws Exception {
		click(select.findViewById(R.id.car_select_destination));
		Intent request = started(select, CarSelectAddressActivity.class);
		CarSelectAddressActivity address = Robolectric.buildActivity(CarSelectAddressActivity.class, request).setup().get();
		settle();
		((EditText) address.findViewById(R.id.search_edit)).setText(keyword);
		settle();
		ListView list = (ListView) address.findViewById(R.id.list_view);
		tap(list, find(list, keyword));
		AppHost.waitFor(() -> address.isFinishing());
		if (address.isFinishing()) {
			shadowOf(select).receiveResult(request, Activity.RESULT_OK, shadowOf(address).getResultIntent());
		}
		return shadowOf(address).getResultIntent();
	}

	/** Drop-off at PEK from 国贸, found by the address screen's search and located by the geocoder stand-in. */
	static Intent quote(SelectCarActivity select) throws Exception {
		click(select.findViewById(R.id.car_btn_right));
		settle();
		click(select.findViewById(R.id.car_select_time));
		shadowOf(Looper.getMainLooper()).idle();
		click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.car_btn_comfirm));
		// 确定 keeps the earliest time offered, e.g. "12月17日 明天 01:00": now plus the stand-in's
		// 1 minute, two hours on past minute 50, on the day it falls on (at any hour)
		String time = "" + ((TextView) select.findViewById(R.id.car_tv_time)).getText();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)月(\\d+)日.* (\\d+):(\\d+)").matcher(time);
		assertTrue(time, m.matches());
		java.time.LocalDateTime now = java.time.LocalDateTime.now(), picked = java.time.LocalDateTime.of(now.getYear(),
				Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
		long ahead = Duration.between(now, picked.isBefore(now.minusDays(1)) ? picked.plusYears(1) : picked).toMinutes();
		assertTrue(time + " is " + ahead + " min on", ahead >= -1 && ahead <= 180);
		// a finger pushes the day wheel up one row: that day offers its whole day from 00:00, not the
		// first day's hours and minutes again
		click(select.findViewById(R.id.car_select_time));
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		View day = dialog.findViewById(R.id.wheel_view_day);
		// the dialog spans the screen: the day labels read on one line (it took the close icon's 32 px)
		assertTrue(day.getWidth() + " px", day.getWidth() * 3 >= select.getWindow().getDecorView().getWidth());
		long t = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i <= 11; i++) {
			day.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, i == 0 ? android.view.MotionEvent.ACTION_DOWN
					: i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE, day.getWidth() / 2f, 200 - Math.min(i, 10) * 8, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		click(dialog.findViewById(R.id.car_btn_comfirm));
		String later = "" + ((TextView) select.findViewById(R.id.car_tv_time)).getText();
		assertTrue(later, later.endsWith(" 00:00") && !later.startsWith(time.substring(0, time.indexOf(' '))));
		assertEquals("39.909", choose(select, "国贸").getStringExtra("latitude"));
		click(select.findViewById(R.id.car_btn_book));
		return started(select, CarCreateOrderActivity.class);
	}

	@Test
	public void c1PlanShowsCarTypesAndPricesTheRouteByDistance() throws Exception {
		SelectCarActivity select = selectCar();
		String s = shown(select);
		assertTrue(s, s.contains("北京") && s.contains("首都国际机场"));
		assertTrue(s, s.contains("经济型") && s.contains("含1小时10公里"));
		// the airport dialog spans the screen too; its row is tapped, as the user picks PEK T3
		click(select.findViewById(R.id.car_select_airport));
		frame();
		ListView airports = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		assertTrue(airports.getWidth() + " px", airports.getWidth() * 3 >= select.getWindow().getDecorView().getWidth());
		tap(airports, find(airports, "首都国际机场T3"));
		CarCreateOrderResult fare = (CarCreateOrderResult) quote(select).getSerializableExtra("CarCreateOrderResult");
		// 国贸 -> PEK T3 is 21 km in a straight line (31 min); for 舒适型, the type the screen preselects:
		// 80 start (10 km, 1 hour) + 11 km x 3.5 = 118.5
		assertEquals("21", fare.costKm);
		assertEquals("119", fare.totalPrice);
	}

	/** The earliest bookable time falls on a mark (the clock's zone set so that now plus the limit reads 10:00, then 10:10): that mark comes first and the hour offers :50 too. */
	@Test
	public void c1EarliestTimeOnAMarkOffersItAndItsMinutesTo50() throws Exception {
		for (int mark = 0; mark <= 10; mark += 10) {
			SelectCarActivity select = selectCar();
			click(select.findViewById(R.id.car_btn_right));
			settle();
			java.util.TimeZone zone = java.util.TimeZone.getDefault();
			try {
				long earliest = new java.util.Date().getTime() + com.na517.util.ConfigUtils.getCarTimeSlectLimit(select) * 60000L;
				long offset = Math.floorMod(10 * 3600000L + mark * 60000L + 30000L - earliest, 86400000L);
				java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "10:" + mark));
				click(select.findViewById(R.id.car_select_time));
				shadowOf(Looper.getMainLooper()).idle();
				android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				// the header gives the first row: 10:10 itself, not 10:20
				String start = "" + ((TextView) dialog.findViewById(R.id.wheel_start_time)).getText();
				assertTrue(start, start.endsWith(String.format("10:%02d后的用车", mark)));
				// a finger pushes the minute wheel up to its last row
				View minute = dialog.findViewById(R.id.wheel_view_minute);
				long t = android.os.SystemClock.uptimeMillis();
				for (int i = 0; i <= 11; i++) {
					minute.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, i == 0 ? android.view.MotionEvent.ACTION_DOWN
							: i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE, minute.getWidth() / 2f, 600 - Math.min(i, 10) * 60, 0));
					frame();
				}
				click(dialog.findViewById(R.id.car_btn_comfirm));
				String time = "" + ((TextView) select.findViewById(R.id.car_tv_time)).getText();
				assertTrue(time, time.endsWith(" 10:50"));
			} finally {
				java.util.TimeZone.setDefault(zone);
			}
		}
	}

	/** 新增乘车人 on the chooser (an empty name refused): the chooser comes back with the passenger listed. */
	static CarChoicePassengersActivity add(CarChoicePassengersActivity choice, String name, String tel) throws Exception {
		click(choice.findViewById(R.id.add_newpassger_lay));
		CarAddUpdatePassengerActivity add = AppHost.start(started(choice, CarAddUpdatePassengerActivity.class));
		// each field says what it takes; the address book has its icon
		assertEquals("姓名手机号码", "" + ((EditText) add.findViewById(R.id.addpass_edit_name)).getHint()
				+ ((EditText) add.findViewById(R.id.telno_edit_id_num)).getHint());
		assertTrue(((android.widget.ImageView) add.findViewById(R.id.address_book_iv)).getDrawable() != null);
		((EditText) add.findViewById(R.id.telno_edit_id_num)).setText(tel);
		click(add.findViewById(R.id.addpass_btn_save));
		assertEquals("请输入姓名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.addpass_edit_name)).setText(name);
		click(add.findViewById(R.id.addpass_btn_save));
		CarChoicePassengersActivity chosen = AppHost.start(started(add, CarChoicePassengersActivity.class));
		assertTrue(shown(chosen), shown(chosen).contains("姓名：" + name));
		return chosen;
	}

	/** C2: two passengers added in the chooser, the second chosen by tapping his row, comes back onto the form, which books an unpaid order for him. */
	@Test
	public void c2BookingCreatesAnUnpaidOrderListedUnderCarOrders() throws Exception {
		CarCreateOrderActivity create = AppHost.start(quote(selectCar()));
		settle();
		click(create.findViewById(R.id.car_add_contact_img));
		CarChoicePassengersActivity choice = AppHost.start(started(create, CarChoicePassengersActivity.class));
		choice = add(add(choice, "王五", "13800000003"), "赵强", "13800000004");
		// the chooser ticks the first passenger; the user taps 赵强's row instead
		ListView rows = (ListView) choice.findViewById(R.id.commpassger_lv);
		tap(rows, find(rows, "赵强"));
		click(choice.findViewById(R.id.commpassger_btn_submit));
		// the form is singleTask: the chosen passenger comes back to the running form
		assertEquals(create, AppHost.start(started(choice, CarCreateOrderActivity.class), create));
		assertEquals("赵强", ((EditText) create.findViewById(R.id.car_et_contact)).getText().toString());
		assertEquals("13800000004", ((EditText) create.findViewById(R.id.car_et_passage_tel)).getText().toString());

		((EditText) create.findViewById(R.id.orderfill_contact_et)).setText("13800000001");
		click(create.findViewById(R.id.car_create_order_checkbox));
		// 发票: the switch opens the invoice rows, each opening its screen; with no title the form refuses, without an invoice it goes on
		View invoice = create.findViewById(R.id.orderfill_showinvoice_switch);
		JobHarness.touch(invoice);
		click(create.findViewById(R.id.orderfill_invoices_content_lay));
		started(create, com.na517.common.ShowInvoiceActivity.class);
		click(create.findViewById(R.id.orderfill_invoices_delivery_lay));
		started(create, com.na517.common.SelectMailTypeActivity.class);
		click(create.findViewById(R.id.ll_add_address));
		started(create, com.na517.common.ShowAddressActivity.class);
		click(create.findViewById(R.id.orderfill_nextstep_Bt));
		assertEquals("发票抬头不能为空.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		JobHarness.touch(invoice);
		// the bar above 下一步 opens the guarantee terms
		click(create.findViewById(R.id.car_ll_submit_order));
		frame();
		TextView term = (TextView) create.findViewById(R.id.car_tv_guarantee_term1);
		assertTrue(term.getText().toString(), term.isShown() && term.getText().toString().contains("预估价20%"));
		click(create.findViewById(R.id.orderfill_nextstep_Bt));
		Intent pay = started(create, CarPayOrderActivity.class);
		String orderId = pay.getStringExtra("OrderId");
		assertTrue(orderId, orderId.startsWith("C"));

		CarPayOrderActivity payScreen = AppHost.start(pay);
		settle();
		String s = shown(payScreen);
		assertTrue(s, s.contains("乘车人, 赵强(13800000004), 用车时间, ") && s.contains("出发地, 国贸, 目的地, 首都国际机场T3, 车型, 舒适型")
				&& s.contains("119"));
		click(payScreen.findViewById(R.id.car_ll_guarantee));
		frame();
		assertTrue(payScreen.findViewById(R.id.car_tv_guarantee_term1).isShown());

		CarOrderListActivity list = CarScreensTest.carOrders();
		s = shown(list);
		// the drop-off listed under 送机 and 本月, both checked; the passenger beside his label
		assertTrue(((android.widget.RadioButton) list.findViewById(R.id.rb_railway_other_orders)).isChecked()
				&& ((android.widget.RadioButton) list.findViewById(R.id.rb_car_order_current_mounth)).isChecked());
		assertTrue(s, s.contains("首都国际机场T3, 乘车人, 赵强, 创单成功，等待支付") && !s.contains("暂无订单") && !s.contains("重试"));

		// the user cancels the unpaid order from its detail: listed as cancelled, with nothing to refund
		CarOrderDetailActivity detail = CarScreensTest.detail(list, "赵强");
		click(detail.findViewById(R.id.car_btn_cancel));
		AppHost.waitFor(() -> detail.isFinishing());
		list = CarScreensTest.carOrders();
		s = shown(list);
		assertTrue(s, s.contains("取消订单，交易结束"));
		// 接机 holds none of this guest's orders: 暂无订单 alone, no 重试
		click(list.findViewById(R.id.rb_railway_nopay));
		settle();
		s = shown(list);
		assertTrue(s, s.contains("暂无订单") && !s.contains("重试") && !s.contains("赵强"));
	}

	/**
	 * C2 with an invoice, signed in: 顺丰快递 (¥20) picked, the booking refused without a mail address, the address added on its
	 * screens; served, the order has charged the ride (¥119) and the mail fee.
	 */
	@Test
	public void c2InvoicedOrderChargesTheMailFee() throws Exception {
		CarCreateOrderActivity create = signedInForm("钱七", "13800000007");
		JobHarness.touch(create.findViewById(R.id.orderfill_showinvoice_switch));
		((EditText) create.findViewById(R.id.orderfill_invoices_title_tv)).setText("北京华远科技有限公司");
		mailType(create, R.id.orderfill_invoices_delivery_lay, "顺丰快递");
		click(create.findViewById(R.id.orderfill_nextstep_Bt));
		assertEquals("请选择邮寄地址.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		JobHarness.addAddress(create, R.id.ll_add_address, "钱七", "13800000007");
		click(create.findViewById(R.id.orderfill_nextstep_Bt));
		server().serveCarOrder(started(create, CarPayOrderActivity.class).getStringExtra("OrderId"));
		// signed in, each tab asks the backend for its type and month: the drop-off of this month is under 送机, 本月 alone
		CarOrderListActivity list = CarScreensTest.carOrders();
		assertTrue(shown(list), shown(list).contains("钱七"));
		for (int tab : new int[] { R.id.rb_car_order_before_mounth, R.id.rb_railway_nopay, R.id.rb_car_order_current_mounth }) {
			click(list.findViewById(tab));
			settle();
			assertTrue(shown(list), shown(list).contains("暂无订单") && !shown(list).contains("钱七"));
		}
		String s = shown(CarScreensTest.detail(CarScreensTest.carOrders(), "钱七"));
		assertTrue(s, s.contains("¥139") && s.contains("(含¥20邮寄费)"));
	}

	/** The car orders held by the list, as order id and passenger. */
	static java.util.List<String> orders(ListView lv) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof com.na517.model.response.CarOrderBase) {
				out.add(((com.na517.model.response.CarOrderBase) o).OrderId + ((com.na517.model.response.CarOrderBase) o).PassengerName);
			}
		}
		return out;
	}

	/**
	 * C2, signed in with 25 drop-offs of this month (one booked, 23 more by the stand-in's test call, then one more booked on the
	 * same form): the order booked last is on the first page; 获取数据 pages on to the end, also after an order's detail and 返回,
	 * each order listed once, and the footer goes only at the end.
	 */
	@Test
	public void c2OrderListPagesToItsEndThroughADetail() throws Exception {
		CarCreateOrderActivity create = signedInForm("孙八", "13800000008");
		click(create.findViewById(R.id.orderfill_nextstep_Bt));
		server().repeatCarOrder(started(create, CarPayOrderActivity.class).getStringExtra("OrderId"), 23);
		click(create.findViewById(R.id.orderfill_nextstep_Bt));
		String last = started(create, CarPayOrderActivity.class).getStringExtra("OrderId") + "孙八";
		CarOrderListActivity list = CarScreensTest.carOrders();
		ListView lv = ((com.na517.view.DropDownListView) list.findViewById(R.id.car_order_list_view)).getListView();
		assertTrue(last + " not in " + orders(lv), orders(lv).contains(last));
		assertEquals(20, more(lv, CarJobsTest::orders).size());
		// back from a detail the list shows its first page again, and 获取数据 goes on from there
		CarOrderDetailActivity detail = CarScreensTest.detail(list, "孙八");
		click(detail.findViewById(R.id.view_left_btn));
		returned(list, detail.getIntent(), detail);
		assertTrue(AppHost.waitFor(() -> orders(lv).size() == 10));
		assertEquals(20, more(lv, CarJobsTest::orders).size());
		java.util.List<String> all = more(lv, CarJobsTest::orders);
		assertFalse(row(lv, lv.getCount() - 1).isShown());
		assertEquals("订单加载完成", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(all.toString(), all.size(), new java.util.HashSet<String>(all).size());
		assertEquals(all.toString(), 25, all.stream().filter(o -> o.endsWith("孙八")).count());
	}

	/** C2, a guest with 11 drop-offs booked on this device (下一步 again after each 返回 from paying): all listed once, no 获取数据. */
	@Test
	public void c2GuestListShowsEveryOrderOfTheDeviceAtOnce() throws Exception {
		CarCreateOrderActivity create = AppHost.start(quote(selectCar()));
		settle();
		CarScreensTest.fill(create, "13800000001", "周九", "13800000009", true);
		for (int i = 0; i < 11; i++) {
			click(create.findViewById(R.id.orderfill_nextstep_Bt));
			started(create, CarPayOrderActivity.class);
		}
		ListView lv = ((com.na517.view.DropDownListView) CarScreensTest.carOrders().findViewById(R.id.car_order_list_view)).getListView();
		java.util.List<String> all = orders(lv);
		assertFalse(all + " with 获取数据", row(lv, lv.getCount() - 1).isShown());
		assertEquals(all.toString(), all.size(), new java.util.HashSet<String>(all).size());
		assertEquals(all.toString(), 11, all.stream().filter(o -> o.endsWith("周九")).count());
	}

	/** Signed in as zhangsan: the booking form of a quote, filled for the given passenger. */
	static CarCreateOrderActivity signedInForm(String passenger, String mobile) throws Exception {
		com.na517.flight.LoginActivity login = com.na517.flight.LoginTest.logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		CarCreateOrderActivity create = AppHost.start(quote(selectCar()));
		settle();
		CarScreensTest.fill(create, "13800000001", passenger, mobile, true);
		return create;
	}
}
