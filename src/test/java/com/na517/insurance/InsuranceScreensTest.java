package com.na517.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.cashier.activity.CaCashierActivity;
import com.na517.common.SelectMailTypeActivity;
import com.na517.hotel.JobHarness;
import com.na517.hotel.MyOrdersActivity;
import com.na517.insurance.invoice.InsuranceInvoiceCreateOrderActivity;
import com.na517.insurance.invoice.InsuranceInvoiceListActivity;
import com.na517.insurance.invoice.InsuranceInvoiceOrderListActivity;
import com.na517.insurance.invoice.InsuranceInvoiceZiQuCreateOrderSuccessActivity;
import com.na517.model.Mail;
import com.na517.stubserver.InsuranceActions;
import com.na517.view.DropDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** I1 insured person added through the chooser, city and date of a travel product, form checks; I2 order detail; I3 an invoice for paid insurance. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InsuranceScreensTest extends JobHarness {

	/** Insured person added on the chooser's add screen (a wrong id card refused), then chosen for the form. */
	static void addInsured(ActivityController<CreateInsuranceOrderActivity> form, String name, String idNo) throws Exception {
		InsuranceChoiceRecognizeeActivity choice = open(form.get(), R.id.create_insurance_order_add_recognizee_btn,
				InsuranceChoiceRecognizeeActivity.class);
		InsuranceAddUpdatePassenger add = open(choice, R.id.add_newpassger_lay, InsuranceAddUpdatePassenger.class);
		((EditText) add.findViewById(R.id.insurance_et_passenger_name)).setText(name);
		((EditText) add.findViewById(R.id.insurance_et_passenger_id)).setText(idNo.substring(0, 17) + (idNo.endsWith("1") ? "2" : "1"));
		add.findViewById(R.id.insurance_addpass_btn_save).performClick();
		assertEquals(add.getString(R.string.book_add_passengers_id_error), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		((EditText) add.findViewById(R.id.insurance_et_passenger_id)).setText(idNo);
		add.findViewById(R.id.insurance_addpass_btn_save).performClick();
		choice = Robolectric.buildActivity(InsuranceChoiceRecognizeeActivity.class,
				started(add, InsuranceChoiceRecognizeeActivity.class)).setup().get();
		settle();
		assertTrue(shown(choice), shown(choice).contains(name) && shown(choice).contains(idNo));
		choice.findViewById(R.id.commpassger_btn_submit).performClick();
		form.newIntent(started(choice, CreateInsuranceOrderActivity.class));
		settle();
	}

	static void applicant(CreateInsuranceOrderActivity form, String name, String tel) {
		((EditText) form.findViewById(R.id.create_insurance_order_app_name)).setText(name);
		((EditText) form.findViewById(R.id.create_insurance_order_app_phone)).setText(tel);
	}

	static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void i1InsuredPersonAddedFromTheFormIsInsuredAndTheFormChecksItsFields() throws Exception {
		InsuranceJobsTest.logIn();
		ActivityController<CreateInsuranceOrderActivity> form = InsuranceJobsTest.choose(InsuranceJobsTest.products(home()), "境内旅行意外险");
		CreateInsuranceOrderActivity f = form.get();
		applicant(f, "赵六", "13800000001");
		f.findViewById(R.id.create_insurance_order_submit).performClick();
		assertEquals("请添加被保人", ShadowToast.getTextOfLatestToast());

		addInsured(form, "赵六", "11010119880808001X");
		assertTrue(shown(f), shown(f).contains("赵六"));
		applicant(f, "", "13800000001");
		f.findViewById(R.id.create_insurance_order_submit).performClick();
		assertEquals(f.getString(R.string.create_order_contacts_name_null), alert());
		applicant(f, "赵六", "1380000");
		f.findViewById(R.id.create_insurance_order_submit).performClick();
		assertEquals(f.getString(R.string.book_add_contacts_tel_error), alert());

		applicant(f, "赵六", "13800000001");
		f.findViewById(R.id.create_insurance_order_submit).performClick();
		started(f, CaCashierActivity.class);
	}

	/** A product that names 生效时间 and 目的地 is not sent until both are chosen on their screens. */
	@Test
	public void i1TravelProductNeedsItsCityAndDate() throws Exception {
		InsuranceJobsTest.logIn();
		ActivityController<CreateInsuranceOrderActivity> form = InsuranceJobsTest.choose(InsuranceJobsTest.products(home()), "旅游意外险");
		CreateInsuranceOrderActivity f = form.get();
		InsuranceJobsTest.insure(form, "孙七", "110101197707070037");
		applicant(f, "孙七", "13800000001");
		f.findViewById(R.id.create_insurance_order_submit).performClick();
		settle();
		assertTrue(shown(f), shown(f).contains("请选择"));
		for (Intent next; (next = shadowOf(f).getNextStartedActivity()) != null;) {
			assertFalse(next.toString(), String.valueOf(next.getComponent()).contains("CaCashierActivity"));
		}

		InsuranceCityListActivity cities = open(f, R.id.rl_create_insurance_order_select_arr_city, InsuranceCityListActivity.class);
		((EditText) cities.findViewById(R.id.search_edit)).setText("上海");
		settle();
		((ListView) cities.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
		shadowOf(f).receiveResult(new Intent(f, InsuranceCityListActivity.class), Activity.RESULT_OK, shadowOf(cities).getResultIntent());

		InsuranceCalendarSelect calendar = open(f, R.id.rl_create_insurance_order_select_date, InsuranceCalendarSelect.class);
		assertTrue(shown(calendar), shown(calendar).contains("后天"));
		View day = find(calendar.getWindow().getDecorView(), "后天");
		day.performClick();
		shadowOf(f).receiveResult(new Intent(f, InsuranceCalendarSelect.class), Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
		settle();
		String s = shown(f);
		assertTrue(s, s.contains("上海") && !s.contains("请选择"));
		f.findViewById(R.id.create_insurance_order_submit).performClick();
		started(f, CaCashierActivity.class);
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** I2 detail of an order, then I3: once that insurance is paid (a test's own call), its invoice is applied for and picked up. */
	@Test
	public void i2OrderDetailAndI3InvoiceForPaidInsurance() throws Exception {
		InsuranceJobsTest.logIn();
		InsuranceJobsTest.buy("110101199505050029");
		MyOrdersActivity orders = open(home(), R.id.home_layout_order, MyOrdersActivity.class);
		InsuranceOrderListActivity list = open(orders, R.id.order_ll_insurance, InsuranceOrderListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.insurance_drop_down_order_list)).getListView();
		int row = -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().getItem(i) != null && JSON.toJSONString(lv.getAdapter().getItem(i)).contains("110101199505050029")) {
				row = i;
			}
		}
		assertTrue(shown(list), row > 0);
		lv.performItemClick(null, row, row);
		InsuranceOrderDetailActivity detail = Robolectric.buildActivity(InsuranceOrderDetailActivity.class,
				started(list, InsuranceOrderDetailActivity.class)).setup().get();
		settle();
		String s = shown(detail);
		System.out.println("DETAIL " + s);
		assertTrue(s, s.contains("境内旅行意外险") && s.contains("张三"));

		InsuranceActions.setPaid(server(), "110101199505050029");
		InsuranceInvoiceListActivity invoices = open(home(), R.id.home_layout_usercenter, InsuranceInvoiceListActivity.class);
		s = shown(invoices);
		System.out.println("INV " + s);
		ListView products = (ListView) invoices.findViewById(R.id.lv_insurance_invoice_product);
		products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
		InsuranceInvoiceCreateOrderActivity apply = open(invoices, R.id.btn_insurance_apply_invoice, InsuranceInvoiceCreateOrderActivity.class);
		System.out.println("APPLY " + shown(apply));
		apply.findViewById(R.id.btn_create_insurance_invoice_order_submit).performClick();
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());

		Mail pickup = new Mail();
		pickup.mailType = "自取";
		pickup.mailIntegerType = InsuranceInvoiceCreateOrderActivity.MAIL_TYPE_ZIQU;
		pickup.price = 0;
		apply.findViewById(R.id.rl_insurance_invoice_delivery_method).performClick();
		shadowOf(apply).receiveResult(started(apply, SelectMailTypeActivity.class), Activity.RESULT_OK, new Intent().putExtra("mail", pickup));
		((EditText) apply.findViewById(R.id.et_insur_invoice_create_order_name)).setText("张三");
		((EditText) apply.findViewById(R.id.et_insur_invoice_create_order_tel)).setText("13800000001");
		System.out.println("APPLY2 " + shown(apply));
		apply.findViewById(R.id.btn_create_insurance_invoice_order_submit).performClick();
		InsuranceInvoiceZiQuCreateOrderSuccessActivity done = Robolectric.buildActivity(InsuranceInvoiceZiQuCreateOrderSuccessActivity.class,
				started(apply, InsuranceInvoiceZiQuCreateOrderSuccessActivity.class)).setup().get();
		System.out.println("DONE " + shown(done));
	}
}
