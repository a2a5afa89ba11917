/*
 * Drives contact and address entry as a user would, starting each test from an order form filled
 * by BookFlightTest.fillOrder. Each save is checked twice: it is first refused with the toast the
 * form shows for a missing field, then accepted once the field is filled, with the server's record
 * count for that kind going up by one. Screens opened for a result are started by AppHost.start
 * from the captured intent and handed back with JobHarness.returned; screens only opened are
 * reached with BookFlightTest.next. The address test first copies the bundled na517.db into the
 * app's database directory.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.common.AddAddressActivity;
import com.na517.common.AddContactsActivity;
import com.na517.common.ChoiceContactListActivity;
import com.na517.common.SelectAddressActivity;
import com.na517.common.ShowAddressActivity;
import com.na517.hotel.JobHarness;
import com.na517.message.MessageCentreTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A5: contacts and mailing addresses, from the flight order screen (logged in as the stand-in's user). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ContactsAddressesTest {

	/** Where WelcomeActivity's copy of na517.db lands on a phone (the app's database dir). */
	static void na517DbInPlace() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File db = app.getDatabasePath("na517.db");
		// In a fresh test environment the database directory may not exist yet, and Files.copy
		// does not create parent directories.
		db.getParentFile().mkdirs();
		// REPLACE_EXISTING lets the copy run over a database file already there; without it
		// Files.copy throws when the target exists.
		Files.copy(app.getAssets().open("na517.db"), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * The list is looked up by id on each call, so it reflects what the screen shows now. The
	 * address picker refills the same city_list for province, city and district.
	 */
	private static void pick(Activity screen, int listId, String name) {
		ListView list = (ListView) screen.findViewById(listId);
		JobHarness.tap(list, JobHarness.find(list, name));
	}

	@Test
	public void contactNeedsAPhoneThenIsSavedToTheAccount() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder();
		// The count is read after the order form is filled, so the final check measures only the
		// contact saved here.
		int before = AppHost.server().count("contact");
		JobHarness.click(order.findViewById(R.id.create_order_btn_choice_contact));
		ChoiceContactListActivity contacts = BookFlightTest.next(order, ChoiceContactListActivity.class);
		JobHarness.click(contacts.findViewById(R.id.chocie_contacts_add));
		final AddContactsActivity add = BookFlightTest.next(contacts, AddContactsActivity.class);
		((EditText) add.findViewById(R.id.addcontacts_edit_name)).setText("王五");
		JobHarness.click(add.findViewById(R.id.addcontacts_btn_save));
		// A name alone is refused with the app's string resource for a missing phone, and the
		// screen stays open.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.book_add_contacts_tel_null), ShadowToast.getTextOfLatestToast());
		assertTrue(!add.isFinishing());

		((EditText) add.findViewById(R.id.addcontacts_edit_tel)).setText("13900000003");
		JobHarness.click(add.findViewById(R.id.addcontacts_btn_save));
		// The screen does not finish at once after the save, so the test polls with waitFor
		// instead of asserting straight away.
		assertTrue(AppHost.waitFor(() -> add.isFinishing()));
		assertEquals(before + 1, AppHost.server().count("contact"));
	}

	/** 联系人 -> 添加: the contact saved on AddContactsActivity comes back at the list's top. */
	private static void addContact(ChoiceContactListActivity contacts, String name, String tel) throws Exception {
		JobHarness.click(contacts.findViewById(R.id.chocie_contacts_add));
		// The request intent is kept so JobHarness.returned can deliver AddContactsActivity's
		// result to the list as the answer to that request.
		Intent request = JobHarness.started(contacts, AddContactsActivity.class);
		final AddContactsActivity add = AppHost.start(request);
		((EditText) add.findViewById(R.id.addcontacts_edit_name)).setText(name);
		((EditText) add.findViewById(R.id.addcontacts_edit_tel)).setText(tel);
		JobHarness.click(add.findViewById(R.id.addcontacts_btn_save));
		assertTrue(AppHost.waitFor(() -> add.isFinishing()));
		JobHarness.returned(contacts, request, add);
	}

	/** The contact picked for an order is labelled 默认 the next time, and still is once another contact is added above it. */
	@Test
	public void pickedContactStaysTheDefault() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder();
		JobHarness.click(order.findViewById(R.id.create_order_btn_choice_contact));
		ChoiceContactListActivity contacts = BookFlightTest.next(order, ChoiceContactListActivity.class);
		addContact(contacts, "秦五", "13900000005");
		// Picking the contact ties it to the order. The list is then reopened from the form to see
		// how the contact is labelled.
		pick(contacts, R.id.list_view, "秦五");
		JobHarness.click(order.findViewById(R.id.create_order_btn_choice_contact));
		final ChoiceContactListActivity again = BookFlightTest.next(order, ChoiceContactListActivity.class);
		final ListView list = (ListView) again.findViewById(R.id.list_view);
		// The reopened list fills in after it loads, so the test waits for the contact to appear
		// before it reads the contact's row.
		assertTrue(AppHost.waitFor(() -> JobHarness.find(list, "秦五") >= 0));
		assertTrue(JobHarness.texts(JobHarness.row(list, JobHarness.find(list, "秦五"))).toString(),
				JobHarness.texts(JobHarness.row(list, JobHarness.find(list, "秦五"))).contains("默认"));
		addContact(again, "尤六", "13900000006");
		// The new contact takes row 0 and pushes 秦五 down. That is why 秦五's row is looked up again
		// with find rather than reused by its old index.
		assertEquals("尤六", JobHarness.texts(JobHarness.row(list, 0)).get(0));
		assertTrue(JobHarness.texts(JobHarness.row(list, JobHarness.find(list, "秦五"))).toString(),
				JobHarness.texts(JobHarness.row(list, JobHarness.find(list, "秦五"))).contains("默认"));
	}

	@Test
	public void addressNeedsAreaAndStreetThenIsSaved() throws Exception {
		// The database is copied before the message push and the order form, so both the pushed
		// message and the addresses find the file in place.
		na517DbInPlace();
		// a system message pushed before the app is opened (stored in na517.db, as the addresses are)
		MessageCentreTest.push("{\"NotifyMsgType\":9,\"NotifyInfo\":{\"NotifyID\":\"S9\",\"MsgContent\":\"新版本已发布\",\"Time\":\"2026-12-15 10:00\"}}");
		CreateOrderActivity order = BookFlightTest.fillOrder();
		// Like the contact count, this is read after the form is filled, so only the address saved
		// below is measured.
		int before = AppHost.server().count("delivery");
		// 行程单配送 on, mailed (普通快递): its 配送地址 row shows
		JobHarness.touch(order.findViewById(R.id.create_order_switch));
		JobHarness.mailType(order, R.id.create_order_layout_reimburse_method, "普通快递");
		JobHarness.click(order.findViewById(R.id.create_order_send_address));
		ShowAddressActivity show = BookFlightTest.next(order, ShowAddressActivity.class);
		JobHarness.click(show.findViewById(R.id.view_right_btn));
		final AddAddressActivity add = BookFlightTest.next(show, AddAddressActivity.class);
		((EditText) add.findViewById(R.id.add_address_name)).setText("李四");
		((EditText) add.findViewById(R.id.add_address_phone)).setText("13800000002");
		((EditText) add.findViewById(R.id.add_address_street)).setText("建国路");
		// Name, phone and street are filled but no area is chosen, so the save is refused with the
		// general required-field toast.
		JobHarness.click(add.findViewById(R.id.address_btn_save));
		assertEquals("必填信息不可为空", ShadowToast.getTextOfLatestToast());

		JobHarness.click(add.findViewById(R.id.add_city_layout));
		Intent request = JobHarness.started(add, SelectAddressActivity.class);
		SelectAddressActivity area = AppHost.start(request);
		assertTrue(AppHost.texts(area).toString(), AppHost.texts(area).contains("北京市"));
		pick(area, R.id.city_list, "北京市"); // province
		pick(area, R.id.city_list, "北京市"); // city
		pick(area, R.id.city_list, "东城区"); // district
		// The chosen province, city and district go back to the add screen, which then shows 北京市.
		JobHarness.returned(add, request, area);
		assertTrue(AppHost.texts(add).toString(), AppHost.texts(add).toString().contains("北京市"));
		JobHarness.click(add.findViewById(R.id.address_btn_save));
		// Once the area is set, the street length is what fails: 建国路 has 3 characters, while the
		// 10-character street entered next is accepted.
		assertEquals("街道名称必须超过4位", ShadowToast.getTextOfLatestToast());
		assertTrue(!add.isFinishing());

		((EditText) add.findViewById(R.id.add_address_street)).setText("建国路88号院3号楼");
		JobHarness.click(add.findViewById(R.id.address_btn_save));
		assertTrue(AppHost.waitFor(() -> add.isFinishing()));
		assertEquals(before + 1, AppHost.server().count("delivery"));
	}
}
