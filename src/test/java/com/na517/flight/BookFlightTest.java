package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** F2: a logged-in user books the first cabin of a searched flight for a passenger pasted from an SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BookFlightTest {

	static String viewTexts(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof android.widget.TextView) {
			b.append(((android.widget.TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(viewTexts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	/** The first view whose text is the given text. */
	static ListView firstList(View v) {
		if (v instanceof ListView && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = firstList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** The next screen the user lands on; first-use tip overlays (GuideShowActivity) are passed by. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		return AppHost.start(nextIntent(from, type));
	}

	/** 提交 on the order form: the pay screen it opens. */
	static PayConfirmActivity submit(CreateOrderActivity order) throws Exception {
		JobHarness.click(order.findViewById(R.id.create_order_btn_submit));
		return next(order, PayConfirmActivity.class);
	}

	static Intent nextIntent(Activity from, Class<? extends Activity> type) throws Exception {
		Intent i = AppHost.nextStarted(from);
		while (i != null && GuideShowActivity.class.getName().equals(i.getComponent().getClassName())) {
			i = AppHost.nextStarted(from);
		}
		assertNotNull(type.getSimpleName() + " not started; " + AppHost.texts(from) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
				+ " dialog " + (ShadowDialog.getLatestDialog() == null ? null : viewTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())), i);
		assertEquals(type.getName(), i.getComponent().getClassName());
		// as on a device, the next screen gets its own copy of the extras (Robolectric hands over the objects)
		android.os.Parcel p = android.os.Parcel.obtain();
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	/** Logs in, searches, picks the first flight's first cabin, adds the passenger from a pasted SMS and the contact; gives the order screen. */
	static CreateOrderActivity fillOrder() throws Exception {
		return fillOrder("张三", "110101199003071233");
	}

	static CreateOrderActivity fillOrder(String name, String idNumber) throws Exception {
		return fillOrder(name, idNumber, "CA1501");
	}

	static CreateOrderActivity fillOrder(String name, String idNumber, String flightNo) throws Exception {
		return fillOrder(flightNo, new String[] {name, idNumber});
	}

	/** As above, with the passengers given as name, id number pairs, pasted in one SMS. */
	static CreateOrderActivity fillOrder(String flightNo, String... passengers) throws Exception {
		// The sign-in is the app's first request: it waits for the online check, which then starts OnlineConfig beside
		// it. The stand-in answers the sign-in once OnlineConfig has come, and OnlineConfig once the sign-in's answer
		// has closed the loading dialog and the screen; the online config is then stored.
		java.util.concurrent.Semaphore signIn = AppHost.server().hold("UserLogin"), config = AppHost.server().hold("OnlineConfig");
		final LoginActivity login;
		try {
			login = LoginTest.logIn("zhangsan", "123456");
			assertTrue(AppHost.waitFor(() -> config.hasQueuedThreads()));
			signIn.release();
			assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		} finally {
			signIn.release();
			config.release();
		}
		assertTrue("online config not stored", AppHost.waitFor(() -> "3".equals(com.na517.util.UMengParamUtils.getWeatherNumber(login))));
		FlightListActivity list = FlightSearchTest.search(FlightSearchTest.openSearch(LoginTest.home));
		ListView flights = (ListView) list.findViewById(R.id.flight_list);
		int row = -1;
		for (int i = 0; i < flights.getAdapter().getCount() && row < 0; i++) {
			if (flightNo.equals(((com.na517.model.FlightListInfo) flights.getAdapter().getItem(i)).searchResult.FlightNo)) {
				row = i;
			}
		}
		JobHarness.tap(flights, row);
		final FlightSelectActivity select = next(list, FlightSelectActivity.class);
		assertTrue(AppHost.waitFor(() -> firstList(select.getWindow().getDecorView()) != null));
		ListView cabins = firstList(select.getWindow().getDecorView());
		JobHarness.tap(cabins, JobHarness.find(cabins, "经济舱全价"));
		ActivityController<CreateOrderActivity> screen = Robolectric.buildActivity(CreateOrderActivity.class,
				nextIntent(select, CreateOrderActivity.class)).setup();
		CreateOrderActivity order = screen.get();
		// The form scrolls itself 100 ms after it opens; a user taps once it has. (Background
		// SystemClock.sleep calls move Robolectric's clock at random, so without this the scroll
		// could land between scrolling to the button and tapping it.)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		JobHarness.click(order.findViewById(R.id.create_order_btn_add_pass));
		ChoicePassengersActivity choice = next(order, ChoicePassengersActivity.class);
		JobHarness.click(choice.findViewById(R.id.add_from_sms_lay));
		ParseSmsActivity sms = next(choice, ParseSmsActivity.class);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < passengers.length; i += 2) {
			text.append("乘机人 ").append(passengers[i]).append(' ').append(passengers[i + 1]).append('\n');
		}
		((EditText) sms.findViewById(R.id.parse_sms_content)).setText(text);
		JobHarness.click(sms.findViewById(R.id.parse_sms_save_btn));
		// 保存提示框: 确定
		JobHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
		choice = next(sms, ChoicePassengersActivity.class);
		for (int i = 0; i < passengers.length; i += 2) {
			assertTrue(AppHost.texts(choice).toString(), JobHarness.find((ListView) choice.findViewById(R.id.commpassger_lv), passengers[i] + "(成人)") >= 0);
		}
		JobHarness.click(choice.findViewById(R.id.commpassger_btn_submit));
		// singleTask: the order screen gets the chosen passengers as a new intent
		screen.pause().newIntent(nextIntent(choice, CreateOrderActivity.class)).resume();
		((EditText) order.findViewById(R.id.create_order_edit_name)).setText("李四");
		((EditText) order.findViewById(R.id.create_order_edit_tel)).setText("13800000002");
		return order;
	}

	/**
	 * 行程单配送 on the order form: 配送方式 普通快递, 配送地址 opened and left, 提交 refused without a delivery contact (the mistake),
	 * then 上门自取 (the contact picks it up) and 报销凭证 行程单.
	 */
	static void itinerary(CreateOrderActivity order) throws Exception {
		JobHarness.touch(order.findViewById(R.id.create_order_switch));
		JobHarness.mailType(order, R.id.create_order_layout_reimburse_method, "普通快递");
		JobHarness.click(order.findViewById(R.id.create_order_send_address));
		Intent request = JobHarness.started(order, com.na517.common.ShowAddressActivity.class);
		com.na517.common.ShowAddressActivity address = AppHost.start(request);
		assertTrue(JobHarness.shown(address), JobHarness.shows(address, "选择配送地址"));
		JobHarness.click(address.findViewById(R.id.view_left_btn));
		JobHarness.returned(order, request, address);
		JobHarness.click(order.findViewById(R.id.create_order_btn_submit));
		assertEquals("配送联系人不可为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		JobHarness.mailType(order, R.id.create_order_layout_reimburse_method, "上门自取");
		assertEquals("13800000002", ((EditText) order.findViewById(R.id.et_ziqu_number)).getText().toString());
		JobHarness.click(order.findViewById(R.id.create_order_send_type_layout));
		JobHarness.tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mail_list), 0);
		assertEquals("行程单", ((android.widget.TextView) order.findViewById(R.id.create_order_send_type_tv)).getText().toString());
	}

	/** Two passengers: the pay screen offers the user's coupon, and its quote for the passengers carries the order's fare and tax. */
	@Test
	public void bookingCreatesUnpaidOrderAndOpensPayment() throws Exception {
		CreateOrderActivity order = fillOrder("CA1501", "张三", "110101199003071233", "李四", "310101198505123454");
		// the insurance switch takes its own room on the screen
		assertTrue(order.findViewById(R.id.create_order_switch_casualty).getHeight() > 0);
		// the insurance at the price the order is charged, for each passenger
		assertTrue(AppHost.texts(order).toString(), AppHost.texts(order).contains("￥20.0*2"));
		itinerary(order);
		final PayConfirmActivity pay = submit(order);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).toString().contains("CA1501")));
		// the passenger list is laid out with a row for each passenger, with the insurance
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).containsAll(java.util.Arrays.asList("共2人", "张三", "110101199003071233", "310101198505123454"))));
		assertEquals(AppHost.texts(pay).toString(), 2, java.util.Collections.frequency(AppHost.texts(pay), "成人票(保险20.0元)"));
		assertTrue(AppHost.texts(pay).toString(), AppHost.texts(pay).contains("优惠劵减免20.0元."));
		// the contact and the itinerary's pick-up address each beside its label
		assertEquals(java.util.Arrays.asList("联系人", "联系电话", "自取地址"), java.util.Arrays.asList(JobHarness.label(pay, "李四"),
				JobHarness.label(pay, "13800000002"), JobHarness.label(pay, "示例路1号")));
		JobHarness.click(pay.getBaojiaTv());
		NotifyPassengerActivity quote = next(pay, NotifyPassengerActivity.class);
		String text = ((EditText) quote.findViewById(R.id.notify_edit_send_content)).getText().toString();
		assertTrue(text, text.contains("机票价格:2480.0,税费:100.0,保险金额:40.0,总金额:2620.0"));
		assertTrue(AppHost.texts(quote).toString(), AppHost.texts(quote).containsAll(java.util.Arrays.asList("显示证件号", "显示票价", "显示航空公司全称")));
		// the issued order's 订单详情: 通知乘机人 opens with the notice filled in
		OrderDetailActivity detail = FlightOrdersTest.openDetail(FlightOrdersTest.issued(pay), R.id.order_list_listview_payed, "李四");
		NotifyPassengerActivity notice = JobHarness.open(detail, R.id.order_detail_layout_btm_notify, NotifyPassengerActivity.class);
		text = ((EditText) notice.findViewById(R.id.notify_edit_send_content)).getText().toString();
		assertTrue(text, text.contains("CA1501"));
		// each passenger's box draws at its own size, in another colour once the user unticks it
		android.widget.CheckBox box = (android.widget.CheckBox) JobHarness.withText(notice.findViewById(R.id.notify_edit_send_layout_pass), "张三");
		android.graphics.drawable.Drawable button = box.getButtonDrawable();
		assertTrue(button.getIntrinsicWidth() + "x" + button.getIntrinsicHeight(), button.getIntrinsicWidth() > 0 && button.getIntrinsicHeight() > 0);
		assertTrue(box.isChecked());
		int checked = ((android.graphics.drawable.GradientDrawable) button.getCurrent()).getColor().getDefaultColor();
		JobHarness.click(box);
		assertTrue(!box.isChecked());
		assertTrue(Integer.toHexString(checked) + " unchanged", checked != ((android.graphics.drawable.GradientDrawable) button.getCurrent()).getColor().getDefaultColor());
	}

	/** A passenger with an id card (insured) and one with a passport (no insurance): the quote for the passport holder alone has no insurance. */
	@Test
	public void quoteForAnUninsuredPassengerAloneHasNoInsurance() throws Exception {
		CreateOrderActivity order = fillOrder("CA1501", "张三", "110101199003071233", "王五", "E12345678");
		itinerary(order);
		final PayConfirmActivity pay = submit(order);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("E12345678")));
		JobHarness.click(pay.getBaojiaTv());
		NotifyPassengerActivity quote = next(pay, NotifyPassengerActivity.class);
		JobHarness.click(JobHarness.withText(quote.findViewById(R.id.notify_edit_send_layout_pass), "张三"));
		String text = ((EditText) quote.findViewById(R.id.notify_edit_send_content)).getText().toString();
		assertTrue(text, text.contains("机票价格:1240.0,税费:50.0,保险金额:0.0,总金额:1290.0"));
	}

	/** 通知乘机人 on an order's detail while no online config is stored (its request failed): the notice is filled in, the weather days at their default. */
	@Test
	public void notifyWithoutOnlineConfigOpens() throws Exception {
		OrderDetailActivity detail = FlightOrdersTest.openDetail(FlightOrdersTest.issuedOrders(), R.id.order_list_listview_payed, "李四");
		detail.getSharedPreferences("online_config_file", 0).edit().clear().commit();
		NotifyPassengerActivity notice = JobHarness.open(detail, R.id.order_detail_layout_btm_notify, NotifyPassengerActivity.class);
		String text = ((EditText) notice.findViewById(R.id.notify_edit_send_content)).getText().toString();
		assertTrue(text, text.contains("CA1501"));
	}

	/** An order with its itinerary picked up; back on the form, 行程单配送 turned off: the second order has no delivery. */
	@Test
	public void deliveryTurnedOffLeavesNextOrderWithoutIt() throws Exception {
		CreateOrderActivity order = fillOrder("褚六", "310101199001014566");
		itinerary(order);
		final PayConfirmActivity pay = submit(order);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("自取地址")));
		// 返回 on the pay screen (确定) and on the flight list it opens: back on the form
		JobHarness.click(pay.findViewById(R.id.view_left_btn));
		JobHarness.click(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
		JobHarness.click(next(pay, FlightListActivity.class).findViewById(R.id.view_left_btn));
		JobHarness.touch(order.findViewById(R.id.create_order_switch));
		final PayConfirmActivity second = submit(order);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(second).contains("褚六")));
		assertTrue(AppHost.texts(second).toString(), !AppHost.texts(second).contains("自取地址"));
	}
}
