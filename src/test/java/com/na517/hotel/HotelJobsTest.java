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
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.model.HotelOrderSimple;
import com.na517.model.HotelSimpleInfo;
import com.na517.flight.MainActivity;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** H1-H4: hotels reached from the home tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HotelJobsTest extends JobHarness {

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

	/** Opens the order form for one room (group) of the first hotel, its price verified by the stand-in. */
	static HotelOrderCreateActivity fill(int room) throws Exception {
		HotelDetailActivity detail = detail();
		ExpandableListView rooms = (ExpandableListView) detail.findViewById(R.id.expandable_lv_hotel_detail);
		View bed = rooms.getExpandableListAdapter().getChildView(room, 0, true, null, rooms);
		bed.findViewById(R.id.btn_book).performClick();
		Intent next = started(detail, HotelOrderCreateActivity.class);
		HotelOrderCreateActivity fill = Robolectric.buildActivity(HotelOrderCreateActivity.class, next).setup().get();
		settle();
		assertTrue(shown(fill), shown(fill).contains("国贸大酒店"));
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
