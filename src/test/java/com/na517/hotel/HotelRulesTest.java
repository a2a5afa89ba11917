/*
 * Drives the hotel screens under Robolectric through the JobHarness helpers and checks two rules.
 * The guarantee card's expiry picker accepts only the current month or later and shows the chosen
 * id type. Keywords searched from the hotel list come back in the keyword history, newest first,
 * and re-run the search when tapped. Each step is a finger-like action: click opens a dialog or
 * screen, tap picks a row, and returned hands a finished screen's result back to the list before
 * anything is read.
 */
package com.na517.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules the hotel screens rest on, from the app's start: the guarantee card's expiry month and id type, keyword history. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HotelRulesTest extends JobHarness {

	/**
	 * Casts the view with this id on the order form to TextView, so the id must name a text view.
	 */
	static String text(HotelOrderCreateActivity fill, int id) {
		return ((TextView) fill.findViewById(id)).getText().toString();
	}

	@Test
	public void theGuaranteeCardExpiresThisMonthOrLaterAndTakesTheChosenIdType() throws Exception {
		// 豪华双床房 must be guaranteed by a credit card
		HotelOrderCreateActivity fill = HotelJobsTest.fill(HotelJobsTest.detail(), "豪华双床房");
		Calendar now = Calendar.getInstance();
		int thisMonth = now.get(Calendar.MONTH), year = now.get(Calendar.YEAR);
		click(fill.findViewById(R.id.hotel_layout_card_date));
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView months = (GridView) dialog.findViewById(R.id.grid_view);
		assertEquals("[1月]", texts(row(months, 0)).toString());
		assertEquals("[12月]", texts(row(months, 11)).toString());
		// In January thisMonth is 0 and no earlier month exists, so the rejection is checked only
		// from February on; in March, for instance, index 1 (February) must leave the dialog open
		// with the toast.
		if (thisMonth > 0) {
			tap(months, thisMonth - 1);
			assertTrue(dialog.isShowing());
			assertEquals("请选择当前月份或者以后", ShadowToast.getTextOfLatestToast());
		}
		tap(months, thisMonth);
		assertFalse(dialog.isShowing());
		// Calendar.MONTH counts from 0, so index 2 is shown as "3/" plus the year.
		assertEquals((thisMonth + 1) + "/" + year, text(fill, R.id.hotel_tv_card_date));
		// next year: January will do
		click(fill.findViewById(R.id.hotel_layout_card_date));
		// The right arrow moves the picker to next year, where January (index 0) is accepted.
		click(dialog.findViewById(R.id.hotel_ib_card_date_right));
		tap(months, 0);
		assertEquals("1/" + (year + 1), text(fill, R.id.hotel_tv_card_date));

		click(fill.findViewById(R.id.hotel_tv_id_select));
		Dialog ids = ShadowDialog.getLatestDialog();
		ListView types = (ListView) ids.findViewById(R.id.list_view);
		assertEquals(3, types.getCount());
		tap(types, find(types, "护照"));
		assertFalse(ids.isShowing());
		assertEquals("护照", text(fill, R.id.hotel_tv_id_select));
	}

	@Test
	public void keywordsSearchedAreOfferedAgainLatestFirst() throws Exception {
		HotelSearchActivity search = open(home(), R.id.home_layout_hotel, HotelSearchActivity.class);
		HotelListActivity list = open(search, R.id.hotel_btn_search, HotelListActivity.class);
		for (String keyword : new String[] { "国贸", "中关村" }) {
			HotelSearchKeyWordActivity key = open(list, R.id.tv_keyword, HotelSearchKeyWordActivity.class);
			((EditText) key.findViewById(R.id.keyword_edit_text)).setText(keyword);
			click(key.findViewById(R.id.keyword_ensure));
			// The list receives the keyword as the result and searches again, so each keyword also
			// enters the history.
			returned(list, new Intent(list, HotelSearchKeyWordActivity.class), key);
		}
		ListView hotels = HotelJobsTest.hotels(list);
		assertTrue(lists(hotels, "[中关村快捷酒店]"));
		HotelSearchKeyWordActivity key = open(list, R.id.tv_keyword, HotelSearchKeyWordActivity.class);
		ListView history = (ListView) key.findViewById(R.id.keyword_history_list);
		assertEquals(2, history.getCount());
		// The newest keyword heads the history.
		assertEquals("[中关村]", texts(row(history, 0)).toString());
		assertEquals("[国贸]", texts(row(history, 1)).toString());
		// Tapping 国贸 returns it to the list, which searches with it again.
		tap(history, 1);
		returned(list, new Intent(list, HotelSearchKeyWordActivity.class), key);
		assertTrue(lists(hotels, "[国贸大酒店]"));
	}
}
