/*
 * Robolectric tests of the frequent-passenger list and its add form, each run as a newly
 * registered user from a logged-out start. openList opens the list from the user-centre tab and
 * waits until it shows either the empty text or a count. openForm taps add and starts the form
 * from the intent launched for a result. fill types a name and ID number and taps save.
 * Robolectric passes no results between screens by itself, so each test hands the form's result
 * code and intent to the list with receiveResult before checking the list.
 */
package com.na517.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.common.AddUpdatePassengerActivity;
import com.na517.common.PassengerListActivity;
import com.na517.flight.UserCenterActivity;
import com.na517.hotel.JobHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A4: frequent passengers from the user centre: the list synced from the stand-in, adding one, the form's checks. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PassengersTest {

	@Before
	@After
	public void loggedOut() throws Exception {
		AccountHost.loggedOut();
	}

	/** User centre, 常用旅客, then 新增旅客 (started for a result). */
	static AddUpdatePassengerActivity openForm(PassengerListActivity list) throws Exception {
		JobHarness.click(list.findViewById(R.id.submit_btn));
		// The form is started for a result, so its intent is taken from the for-result queue
		// rather than through nextStarted.
		return AppHost.start(shadowOf(list).getNextStartedActivityForResult().intent);
	}

	static PassengerListActivity openList() throws Exception {
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(AppHost.launchHome(), "5");
		JobHarness.click(center.findViewById(R.id.usercenter_addcommpassger_lay));
		final PassengerListActivity list = AppHost.start(AppHost.nextStarted(center));
		// Either text means the sync has answered. The result is ignored, so a list that never
		// loads fails in the caller's own checks instead.
		AppHost.waitFor(() -> AppHost.texts(list).contains("暂无常用旅客") || AppHost.texts(list).toString().contains("共"));
		return list;
	}

	static void fill(AddUpdatePassengerActivity form, String name, String id) {
		((EditText) form.findViewById(R.id.addpass_edit_name)).setText(name);
		((EditText) form.findViewById(R.id.addpass_edit_id_num)).setText(id);
		JobHarness.click(form.findViewById(R.id.addpass_btn_save));
	}

	@Test
	public void addPassengerFromUserCentre() throws Exception {
		AccountHost.register("13912340031", "abc123");
		final PassengerListActivity list = openList();
		assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("暂无常用旅客"));
		JobHarness.click(list.findViewById(R.id.submit_btn));
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		AddUpdatePassengerActivity form = AppHost.start(add);
		assertTrue(AppHost.texts(form).toString(), AppHost.texts(form).containsAll(java.util.Arrays.asList("乘客类型", "成人", "证件类型", "身份证")));
		fill(form, "李四", "110101199003074514");
		assertTrue(form.isFinishing());
		// Delivers the finished form's result to the list under the intent that started it;
		// without this the list never learns of the new passenger.
		shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertTrue(AppHost.waitFor(() -> AppHost.texts(list).contains("李四")));
		assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("共1条"));
		assertTrue(AppHost.texts(list).contains("110101199003074514"));
	}

	/** 新增旅客 while the list is searched: the new passenger is shown among the search results. */
	@Test
	public void passengerAddedWhileSearchingIsInTheResults() throws Exception {
		AccountHost.register("13912340034", "abc123");
		final PassengerListActivity list = openList();
		AddUpdatePassengerActivity form = openForm(list);
		fill(form, "李四", "110101199003074514");
		// form.getIntent() is the intent the list started the form with, so the result is matched
		// to openForm's request.
		shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertTrue(AppHost.waitFor(() -> AppHost.texts(list).contains("李四")));
		((EditText) list.findViewById(R.id.search_edit)).setText("李");
		form = openForm(list);
		fill(form, "李五", "110101198501011239");
		shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		final ListView results = (ListView) list.findViewById(R.id.search_list);
		// The new passenger must be found in search_list, not only in the full list.
		assertTrue(AppHost.texts(list).toString(), AppHost.waitFor(() -> JobHarness.find(results, "李五") >= 0));
	}

	/** An adult whose 12th birthday is today is no longer a child: the form saves him as 成人. */
	@Test
	public void adultTurningTwelveTodayIsSaved() throws Exception {
		AccountHost.register("13912340033", "abc123");
		AddUpdatePassengerActivity form = openForm(openList());
		java.util.Calendar born = java.util.Calendar.getInstance();
		born.add(java.util.Calendar.YEAR, -12);
		// A region code, a birth date exactly 12 years ago and a sequence number make up the first
		// 17 characters.
		String id = "110101" + new java.text.SimpleDateFormat("yyyyMMdd").format(born.getTime()) + "451";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Weighted sum of the 17 digits for the ID check character. sum % 11 indexes the table
			// below; for example, a remainder of 2 picks X.
			sum += (id.charAt(i) - '0') * new int[] {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2}[i];
		}
		fill(form, "王小五", id + "10X98765432".charAt(sum % 11));
		// If the form refused and stayed open, the latest toast, passed as the message, says why.
		assertTrue(ShadowToast.getTextOfLatestToast(), form.isFinishing());
	}

	@Test
	public void formRefusesEmptyNameAndBadIdNumber() throws Exception {
		AccountHost.register("13912340032", "abc123");
		AddUpdatePassengerActivity form = openForm(openList());
		// A name made only of a space counts as empty.
		fill(form, " ", "110101199003074514");
		assertEquals(form.getString(R.string.book_add_passengers_name_not_null), ShadowToast.getTextOfLatestToast());
		fill(form, "李四", "");
		assertEquals(form.getString(R.string.book_add_passengers_id_not_null), ShadowToast.getTextOfLatestToast());
		// This number differs from the one accepted in the other tests only in its last character,
		// so only the check character makes it invalid.
		fill(form, "李四", "110101199003074515");
		assertEquals("证件号码不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}
}
