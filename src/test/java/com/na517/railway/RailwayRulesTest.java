package com.na517.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.model.Passenger;
import com.na517.model.RailwayOrder;
import com.na517.model.response.QueryTripDetailResponse;
import com.na517.model.RailwaySeatTypeInfo;
import com.na517.util.ConfigUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 火车票各屏检查的输入规则与出错分支 */
@RunWith(RobolectricTestRunner.class)
public class RailwayRulesTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
	}

	private static String lastDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** 出发站与到达站相同: 提示并不查询 */
	@Test
	public void sameStationsAreRefused() throws Exception {
		ConfigUtils.setRailwayStartStation(RuntimeEnvironment.getApplication(), "北京");
		ConfigUtils.setRailwayEndStation(RuntimeEnvironment.getApplication(), "北京");
		RailwaySearchActivity search = Robolectric.buildActivity(RailwaySearchActivity.class).setup().get();
		search.findViewById(R.id.search_railway_btn).performClick();
		assertEquals("始发站和终点站不能一致，请重新选择", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	private static RailwayCreateOrderActivity orderScreen() {
		QueryTripDetailResponse trip = new QueryTripDetailResponse();
		trip.StartStation = "北京南";
		trip.StopStation = "上海虹桥";
		trip.TrainNumber = "G101";
		trip.DepDate = "2026-12-16";
		trip.DepTime = "07:00";
		trip.ArrTime = "12:40";
		trip.ArrDate = "2026-12-16";
		trip.RailwayDuringTime = "340";
		RailwaySeatTypeInfo seat = new RailwaySeatTypeInfo();
		seat.seatType = "二等座";
		seat.seatPrice = 553.5;
		seat.leftTickets = 100;
		seat.isSelected = true;
		ArrayList<RailwaySeatTypeInfo> seats = new ArrayList<RailwaySeatTypeInfo>();
		seats.add(seat);
		Bundle b = new Bundle();
		b.putSerializable("TripInfo", trip);
		b.putSerializable("seatTypeList", seats);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RailwayCreateOrderActivity.class).putExtras(b);
		return Robolectric.buildActivity(RailwayCreateOrderActivity.class, i).setup().get();
	}

	/** 提交订单: 没有乘客、手机号格式不对都先提示, 不提交 */
	@Test
	public void orderNeedsPassengerAndValidPhone() throws Exception {
		RailwayCreateOrderActivity order = orderScreen();
		order.findViewById(R.id.railway_order_view_create_btn).performClick();
		assertEquals("您乘机人没有选择，请选择", lastDialogMessage());

		order.onNewIntent(RailwayJobsTest.chosenPassenger());
		((TextView) order.findViewById(R.id.railway_ceate_order_contacts_et)).setText("张三");
		((TextView) order.findViewById(R.id.railway_ceate_order_phone_et)).setText("12345");
		order.findViewById(R.id.railway_order_view_create_btn).performClick();
		assertEquals("请输入手机号码格式不正确，请重新输入", lastDialogMessage());
		assertNull(shadowOf(order).getNextStartedActivity());
	}

	/** 申请退票: 一个乘客也没选时提示, 不去取服务器时间 */
	@Test
	public void refundNeedsAPassenger() throws Exception {
		RailwayOrder order = new RailwayOrder();
		order.orderID = "R202612161001";
		order.passengerList = new ArrayList<Passenger>();
		Passenger p = new Passenger();
		p.name = "张三";
		p.pType = Passenger.USER_TYPE_ADULT;
		order.passengerList.add(p);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RailwayChoiceRefundPassengerActivity.class)
				.putExtra("orderInfo", order);
		RailwayChoiceRefundPassengerActivity choose = Robolectric.buildActivity(RailwayChoiceRefundPassengerActivity.class, i).setup().get();
		choose.findViewById(R.id.btn_apply_refund).performClick();
		assertEquals(choose.getString(R.string.ticketrefundnopass), lastDialogMessage());
	}
}
