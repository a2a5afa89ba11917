package com.na517.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mapapi.model.LatLng;
import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.PayWapActivity;
import com.na517.hotel.JobHarness;
import com.na517.hotel.MyOrdersActivity;
import com.na517.model.param.CarOrderConfirm;
import com.na517.model.response.CarOrderBase;
import com.na517.view.DropDownListView;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** C1 city choice, C2 order detail, fee detail and route, and the checks the booking form makes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CarScreensTest extends JobHarness {

	@Test
	public void c1ChoosingShanghaiShowsItsAirport() throws Exception {
		SelectCarActivity select = CarJobsTest.selectCar();
		CarCityListActivity cities = open(select, R.id.car_select_city, CarCityListActivity.class);
		ListView found = (ListView) cities.findViewById(R.id.search_list);
		// the search matches a city's short name or English name ("s": sh/Shanghai, sz/Shenzhen), or the start of its name
		((EditText) cities.findViewById(R.id.search_edit)).setText("s");
		settle();
		assertTrue(found.getHeight() > 0 && found.getCount() == 2 && find(found, "深圳") >= 0);
		((EditText) cities.findViewById(R.id.search_edit)).setText("上");
		settle();
		assertTrue(found.getCount() == 1);
		tap(found, find(found, "上海"));
		Intent chosen = shadowOf(cities).getResultIntent();
		shadowOf(select).receiveResult(new Intent(select, CarCityListActivity.class), Activity.RESULT_OK, chosen);
		settle();
		String s = shown(select);
		assertTrue(s, s.contains("上海") && s.contains("虹桥国际机场"));
	}

	@Test
	public void c1AddressScreenRefusesAnotherCityAndAnswersTheFixForTheCurrentPosition() throws Exception {
		SelectCarActivity select = CarJobsTest.selectCar();
		click(select.findViewById(R.id.car_select_destination));
		CarSelectAddressActivity address = Robolectric.buildActivity(CarSelectAddressActivity.class,
				started(select, CarSelectAddressActivity.class)).setup().get();
		settle();
		String s = shown(address);
		assertTrue(s, s.contains("东城区东长安街1号") && s.contains("王府井") && !s.contains("国贸"));
		((EditText) address.findViewById(R.id.search_edit)).setText("外滩");
		settle();
		ListView list = (ListView) address.findViewById(R.id.list_view);
		tap(list, find(list, "外滩"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("用车城市与目的地不一致,请重新选择.", ShadowToast.getTextOfLatestToast());
		assertFalse(address.isFinishing());
		int geocoded = server().count("geocode");
		tap(list, find(list, "东城区东长安街1号")); // the current position
		Intent here = shadowOf(address).getResultIntent();
		assertEquals("39.9087", here.getStringExtra("latitude"));
		assertEquals("北京", here.getStringExtra("city"));
		assertEquals(geocoded, server().count("geocode"));

		// the device loses its fix: the screen opened again says 定位失败! and searches nothing, so nothing spins beside 暂无结果
		System.clearProperty("baidu.location");
		try {
			click(select.findViewById(R.id.car_select_destination));
			CarSelectAddressActivity lost = Robolectric.buildActivity(CarSelectAddressActivity.class,
					started(select, CarSelectAddressActivity.class)).setup().get();
			settle();
			assertEquals("定位失败!", ShadowToast.getTextOfLatestToast());
			assertTrue(shown(lost), lost.findViewById(R.id.tv_empty).isShown() && !lost.findViewById(R.id.progress_bar).isShown());
			// an address typed there is taken without a search (no current position to search by)
			((EditText) lost.findViewById(R.id.search_edit)).setText("国贸");
			settle();
			assertTrue(shown(lost), lost.findViewById(R.id.tv_empty).isShown() && !lost.findViewById(R.id.progress_bar).isShown());
		} finally {
			System.setProperty("baidu.location", "天安门");
		}
	}

	/** A device in 成都, a city without an airport for car hire: the screen falls back to 北京's airport and shows its car types. */
	@Test
	public void c1LocatedCityWithoutAnAirportFallsBackToBeijing() throws Exception {
		System.setProperty("baidu.location", "天府广场");
		try {
			com.na517.util.ConfigUtils.setCarChoiceCity(org.robolectric.RuntimeEnvironment.getApplication(), "");
			SelectCarActivity select = open(home(), R.id.home_layout_car, SelectCarActivity.class);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
			settle();
			String s = shown(select);
			assertTrue(s, s.contains("首都国际机场") && s.contains("经济型") && s.contains("含1小时10公里"));
		} finally {
			System.setProperty("baidu.location", "天安门");
		}
	}

	/** The user swipes the car pictures on to 商务型, then takes 送机: the car types reload with 商务型 still chosen. */
	@Test
	public void c1SwipedCarTypeStaysChosenOnTheOtherTab() throws Exception {
		SelectCarActivity select = CarJobsTest.selectCar();
		android.view.View pager = select.findViewById(R.id.view_pager);
		reach(pager);
		for (int page = 0; page < 2; page++) {
			swipe(pager, 0.9f, 0.2f);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		}
		android.widget.TextView type = (android.widget.TextView) select.findViewById(R.id.car_tv_car_type);
		assertEquals("商务型", type.getText().toString());
		click(select.findViewById(R.id.car_ll_send));
		settle();
		assertEquals("商务型", type.getText().toString());
	}

	@Test
	public void c2OrderDetailShowsTheFareAndOpensTheRoute() throws Exception {
		CarCreateOrderActivity create = AppHost.start(CarJobsTest.quote(CarJobsTest.selectCar()));
		settle();
		assertFalse(shown(create), shown(create).contains("套餐费"));
		click(create.findViewById(R.id.car_tv_price_detail));
		assertTrue(shown(create), shows(create, "价格详情, 套餐费: ¥80(含1小时10公里)", "超里程费:¥39"));
		// each value beside its label, each field with its word, the terms link with its own
		assertTrue(shown(create), shows(create, "出发地, 国贸, 目的地, 首都国际机场T3", "同意服务条款, 《服务条款》"));
		assertEquals("订车人电话乘车人姓名乘车人电话", "" + ((EditText) create.findViewById(R.id.orderfill_contact_et)).getHint()
				+ ((EditText) create.findViewById(R.id.car_et_contact)).getHint() + ((EditText) create.findViewById(R.id.car_et_passage_tel)).getHint());
		fill(create, "13800000001", "李四", "13800000002", true);
		click(create.findViewById(R.id.orderfill_nextstep_Bt));
		CarPayOrderActivity pay = AppHost.start(started(create, CarPayOrderActivity.class));
		settle();
		// paying opens the payment page (a form); the payment stand-in never answers paid
		click(pay.findViewById(R.id.orderfill_nextstep_btn));
		Intent wap = started(pay, PayWapActivity.class);
		assertTrue(wap.getExtras().toString(), wap.getExtras().getString("payInfo").startsWith("<form"));

		CarOrderDetailActivity detail = detail(carOrders(), "李四");
		String s = shown(detail);
		// 国贸 -> PEK T3: 21 km, about 31 minutes at 40 km/h; unpaid, so no fee detail yet
		assertTrue(s, s.contains("创单成功，等待支付") && s.contains("预计时长31分钟，行驶21公里") && s.contains("李四(13800000002)")
				&& s.contains("参考车型, 帕萨特或同级 等同级车"));
		assertFalse(detail.findViewById(R.id.car_tv_fee_detail).isShown());
		assertTrue(detail.findViewById(R.id.car_btn_pay_now).isShown());

		// the test's own call: the order paid and the trip served; the user opens the order again
		server().serveCarOrder(pay.getIntent().getStringExtra("OrderId"));
		detail = detail(carOrders(), "李四");
		// served: the trip's 21 km, as the fee detail adds up; each value beside its label, 费用详情 under the amount paid
		s = shown(detail);
		assertTrue(s, s.contains("订单总额, ¥119, (返点0%), 实付金额:, ¥119, (含¥0邮寄费), 费用详情, 下单时间, ") && s.contains("订单状态, 服务完成，交易结束")
				&& s.contains("出发地, 国贸, 航班, 实际时长31分钟，行驶21公里, 目的地, 首都国际机场T3, 车型, 舒适型  最多可乘坐4人")
				&& s.contains("乘车人, 李四(13800000002), 司机, 车牌号, (舒适型)") && !detail.findViewById(R.id.car_btn_pay_now).isShown());
		click(detail.findViewById(R.id.car_tv_fee_detail));
		FeeDetailActivity fee = AppHost.start(started(detail, FeeDetailActivity.class));
		s = shown(fee);
		// 舒适型: start price covers 1 hour and 10 km; 11 km over at 3.5 = 38.5; the trip from the time booked, 31 minutes
		assertTrue(s, s.contains("套餐费, 80.0元, 套餐内容, 含1小时10公里, 超里程, 11公里, 超里程费, 39.0元"));
		LocalDateTime use = LocalDateTime.parse(((CarOrderConfirm) pay.getIntent().getSerializableExtra("CarOrderConfirm")).useTime.replaceAll(" +", " "),
				java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d HH:mm"));
		assertTrue(s, s.contains("用车日期, " + use.toLocalDate() + ", 用车时段, " + use.toLocalTime() + "-" + use.plusMinutes(31).toLocalTime() + ", 总里程, 21.0公里"));
		click(fee.findViewById(R.id.carmeonyplan)); // 计费规则
		started(fee, com.na517.flight.WebViewDisplayInfoActivity.class);

		CarRoutePlanActivity route = open(fee, R.id.lookcontrail, CarRoutePlanActivity.class);
		List<?> drawn = ReflectionHelpers.getField(ReflectionHelpers.getField(route, "mBaiduMap"), "overlays");
		assertEquals(3, drawn.size()); // the track, its start and its end
		List<LatLng> track = ReflectionHelpers.getField(drawn.get(0), "points");
		assertEquals(39.909, track.get(0).latitude, 1e-6); // 国贸
		assertEquals(116.46, track.get(0).longitude, 1e-6);
	}

	/** Home -> orders -> car orders, drop-offs (送机). */
	static CarOrderListActivity carOrders() throws Exception {
		MyOrdersActivity orders = open(home(), R.id.home_layout_order, MyOrdersActivity.class);
		click(orders.findViewById(R.id.order_ll_car));
		CarOrderListActivity list = AppHost.start(started(orders, CarOrderListActivity.class));
		// the list opens on pick-ups (接机) of this month (本月), the buttons checked that say so
		assertTrue(((RadioButton) list.findViewById(R.id.rb_railway_nopay)).isChecked()
				&& ((RadioButton) list.findViewById(R.id.rb_car_order_current_mounth)).isChecked());
		click(list.findViewById(R.id.rb_railway_other_orders));
		settle();
		return list;
	}

	/** Taps the passenger's order in the car orders list and opens its detail. */
	static CarOrderDetailActivity detail(CarOrderListActivity list, String passenger) throws Exception {
		ListView lv = ((DropDownListView) list.findViewById(R.id.car_order_list_view)).getListView();
		int row = -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof CarOrderBase && passenger.equals(((CarOrderBase) o).PassengerName)) {
				row = i;
			}
		}
		assertTrue(shown(list), row > 0);
		tap(lv, row);
		CarOrderDetailActivity detail = AppHost.start(started(list, CarOrderDetailActivity.class));
		settle();
		return detail;
	}

	static void fill(CarCreateOrderActivity create, String booker, String name, String tel, boolean agree) {
		((EditText) create.findViewById(R.id.orderfill_contact_et)).setText(booker);
		((EditText) create.findViewById(R.id.car_et_contact)).setText(name);
		((EditText) create.findViewById(R.id.car_et_passage_tel)).setText(tel);
		((CheckBox) create.findViewById(R.id.car_create_order_checkbox)).setChecked(agree);
	}

	/** The booking form refuses a wrong booker phone, an empty passenger name and unaccepted terms, and sends nothing. */
	@Test
	public void bookingFormChecksPhonesNameAndTerms() throws Exception {
		CarCreateOrderActivity create = AppHost.start(CarJobsTest.quote(CarJobsTest.selectCar()));
		settle();
		String[][] cases = { { "1380000", "张三", "13800000001", "1", "订车人电话为空或者电话不正确." },
				{ "13800000001", "张三", "2380000000", "1", "乘车人电话为空或者电话不正确." },
				{ "13800000001", "", "13800000001", "1", "乘车人姓名不为空." },
				{ "13800000001", "张三", "13800000001", "0", "如不同意《服务条款》无法下单" } };
		for (String[] c : cases) {
			fill(create, c[0], c[1], c[2], "1".equals(c[3]));
			click(create.findViewById(R.id.orderfill_nextstep_Bt));
			settle();
			assertTrue(ShadowToast.getTextOfLatestToast(), c[4].equals(ShadowToast.getTextOfLatestToast()));
			Intent next;
			while ((next = shadowOf(create).getNextStartedActivity()) != null) {
				assertFalse(next.toString(), next.getComponent() != null
						&& next.getComponent().getClassName().equals(CarPayOrderActivity.class.getName()));
			}
		}
	}
}
