package com.na517.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.AppHost;
import com.na517.R;
import com.na517.cashier.activity.CaCashierActivity;
import com.na517.common.SelectMailTypeActivity;
import com.na517.hotel.JobHarness;
import com.na517.hotel.MyOrdersActivity;
import com.na517.insurance.invoice.InsuranceInvoiceCreateOrderActivity;
import com.na517.insurance.invoice.InsuranceInvoiceListActivity;
import com.na517.insurance.invoice.InsuranceInvoiceOrderDetailActivity;
import com.na517.insurance.invoice.InsuranceInvoiceOrderListActivity;
import com.na517.insurance.invoice.InsuranceInvoiceZiQuCreateOrderSuccessActivity;
import com.na517.stubserver.InsuranceActions;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** I1 insured person added through the chooser, city and date of a travel product, form checks; I2 order detail; I3 an invoice for paid insurance. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InsuranceScreensTest extends JobHarness {

	/** 新增被保险人 on the chooser: the add screen refuses a wrong id card, then the chooser comes back with the person listed. */
	static InsuranceChoiceRecognizeeActivity add(InsuranceChoiceRecognizeeActivity choice, String name, String idNo) throws Exception {
		click(choice.findViewById(R.id.add_newpassger_lay));
		InsuranceAddUpdatePassenger add = AppHost.start(started(choice, InsuranceAddUpdatePassenger.class));
		((EditText) add.findViewById(R.id.insurance_et_passenger_name)).setText(name);
		((EditText) add.findViewById(R.id.insurance_et_passenger_id)).setText(idNo.substring(0, 17) + (idNo.endsWith("1") ? "2" : "1"));
		click(add.findViewById(R.id.insurance_addpass_btn_save));
		assertEquals(add.getString(R.string.book_add_passengers_id_error), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		((EditText) add.findViewById(R.id.insurance_et_passenger_id)).setText(idNo);
		click(add.findViewById(R.id.insurance_addpass_btn_save));
		// the chooser is singleTask: the person comes back to the running chooser
		assertEquals(choice, AppHost.start(started(add, InsuranceChoiceRecognizeeActivity.class), choice));
		ListView rows = (ListView) choice.findViewById(R.id.commpassger_lv);
		assertTrue(shown(choice), texts(row(rows, find(rows, name))).contains(idNo));
		return choice;
	}

	/**
	 * 新增被保险人 with a passport, by finger: the ID type, then birthday and sex (shown for a passport) and the number of
	 * copies are chosen on their rows; saving without a birthday is refused.
	 */
	static void addByPassport(InsuranceChoiceRecognizeeActivity choice, String name, String passport) throws Exception {
		click(choice.findViewById(R.id.add_newpassger_lay));
		InsuranceAddUpdatePassenger add = AppHost.start(started(choice, InsuranceAddUpdatePassenger.class));
		((EditText) add.findViewById(R.id.insurance_et_passenger_name)).setText(name);
		click(add.findViewById(R.id.insurance_lv_certificates_type));
		choose("护照");
		((EditText) add.findViewById(R.id.insurance_et_passenger_id)).setText(passport);
		click(add.findViewById(R.id.insurance_addpass_btn_save));
		assertEquals(add.getString(R.string.book_add_passengers_birthday_not_null), ShadowToast.getTextOfLatestToast());
		click(add.findViewById(R.id.insurance_ly_passenger_id_birthday));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1990, 4, 5);
		click(date.getButton(DialogInterface.BUTTON_POSITIVE));
		click(add.findViewById(R.id.insurance_ll_passenger_id_sex));
		choose("女");
		click(add.findViewById(R.id.insurance_addpass_layout_insurance_choice_number));
		choose("2");
		assertTrue(shown(add), shown(add).contains("证件类型, 护照, " + passport + ", 出生日期, 1990年05月05日, 性别, 女, 保险份数, 2份"));
		click(add.findViewById(R.id.insurance_addpass_btn_save));
		assertEquals(choice, AppHost.start(started(add, InsuranceChoiceRecognizeeActivity.class), choice));
	}

	/** Taps the row with this text in the choice dialog that is showing. */
	static void choose(String item) {
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mail_list);
		tap(items, find(items, item));
	}

	/** The form's 添加被保险人 opens the chooser. */
	static InsuranceChoiceRecognizeeActivity chooser(CreateInsuranceOrderActivity form) throws Exception {
		click(form.findViewById(R.id.create_insurance_order_add_recognizee_btn));
		return AppHost.start(started(form, InsuranceChoiceRecognizeeActivity.class));
	}

	/** The chooser's 提交: the form is singleTask, so the chosen persons come back to the form the user filled. */
	static void submit(InsuranceChoiceRecognizeeActivity choice, CreateInsuranceOrderActivity form) throws Exception {
		click(choice.findViewById(R.id.commpassger_btn_submit));
		assertEquals(form, AppHost.start(started(choice, CreateInsuranceOrderActivity.class), form));
		settle();
	}

	/** Insured person added on the chooser and chosen for the form. */
	static void addInsured(CreateInsuranceOrderActivity form, String name, String idNo) throws Exception {
		submit(add(chooser(form), name, idNo), form);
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
		CreateInsuranceOrderActivity f = InsuranceJobsTest.choose(InsuranceJobsTest.products(InsuranceJobsTest.logIn()), "境内旅行意外险");
		applicant(f, "赵六", "13800000001");
		click(f.findViewById(R.id.create_insurance_order_submit));
		assertEquals("请添加被保人", ShadowToast.getTextOfLatestToast());

		// two persons added on the chooser: 赵六 by id card, 钱八 by passport with two copies
		InsuranceChoiceRecognizeeActivity choice = add(chooser(f), "赵六", "11010119880808001X");
		addByPassport(choice, "钱八", "E12345678");
		submit(choice, f);
		assertTrue(shown(f), shown(f).contains("赵六") && shown(f).contains("钱八") && shown(f).contains("订单总额：￥30.0"));
		applicant(f, "", "13800000001");
		click(f.findViewById(R.id.create_insurance_order_submit));
		assertEquals(f.getString(R.string.create_order_contacts_name_null), alert());
		applicant(f, "赵六", "1380000");
		click(f.findViewById(R.id.create_insurance_order_submit));
		assertEquals(f.getString(R.string.book_add_contacts_tel_error), alert());

		applicant(f, "赵六", "13800000001");
		click(f.findViewById(R.id.create_insurance_order_submit));
		started(f, CaCashierActivity.class);
	}

	/** A product that names 生效时间 and 目的地 is not sent until both are chosen on their screens. */
	@Test
	public void i1TravelProductNeedsItsCityAndDate() throws Exception {
		CreateInsuranceOrderActivity f = InsuranceJobsTest.choose(InsuranceJobsTest.products(InsuranceJobsTest.logIn()), "旅游意外险");
		addInsured(f, "孙七", "110101197707070037");
		applicant(f, "孙七", "13800000001");
		click(f.findViewById(R.id.create_insurance_order_submit));
		settle();
		assertTrue(shown(f), shown(f).contains("请选择"));
		for (Intent next; (next = shadowOf(f).getNextStartedActivity()) != null;) {
			assertFalse(next.toString(), String.valueOf(next.getComponent()).contains("CaCashierActivity"));
		}

		destination(f, "上海");

		InsuranceCalendarSelect calendar = open(f, R.id.rl_create_insurance_order_select_date, InsuranceCalendarSelect.class);
		assertTrue(shown(calendar), shown(calendar).contains("后天"));
		List<TextView> days = new ArrayList<TextView>();
		collect(calendar.getWindow().getDecorView(), days);
		int start = -1;
		for (int i = 0; i < days.size() && start < 0; i++) {
			start = "后天".equals(days.get(i).getText().toString()) ? i : -1;
		}
		click(days.get(start));
		shadowOf(f).receiveResult(new Intent(f, InsuranceCalendarSelect.class), Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
		// the product is priced by days, so it also asks for an end date: a week later
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, 9);
		calendar = open(f, R.id.rl_create_insurance_order_end_date, InsuranceCalendarSelect.class);
		days.clear();
		collect(calendar.getWindow().getDecorView(), days);
		for (int i = start + 1; i < days.size(); i++) {
			if (String.valueOf(end.get(Calendar.DAY_OF_MONTH)).equals(days.get(i).getText().toString())) {
				click(days.get(i));
				break;
			}
		}
		shadowOf(f).receiveResult(new Intent(f, InsuranceCalendarSelect.class), Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
		settle();
		String s = shown(f);
		assertTrue(s, s.contains("上海") && !s.contains("请选择"));
		click(f.findViewById(R.id.create_insurance_order_submit));
		started(f, CaCashierActivity.class);
	}

	/** I1: 旅游意外险 with its start date chosen before its city: the form shows both and waits for the end date. */
	@Test
	public void i1TravelProductCityChosenAfterItsStartDate() throws Exception {
		CreateInsuranceOrderActivity f = InsuranceJobsTest.choose(InsuranceJobsTest.products(InsuranceJobsTest.logIn()), "旅游意外险");
		addInsured(f, "冯十二", "110101199408081237");
		InsuranceCalendarSelect calendar = open(f, R.id.rl_create_insurance_order_select_date, InsuranceCalendarSelect.class);
		click(withText(calendar.getWindow().getDecorView(), "后天"));
		shadowOf(f).receiveResult(new Intent(f, InsuranceCalendarSelect.class), Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
		destination(f, "上海");
		String s = shown(f);
		assertTrue(s, s.contains("上海") && s.contains("请选择"));
	}

	/** I1: a person insured for two copies, opened from the form and saved unchanged, is still insured for two. */
	@Test
	public void i1PersonOpenedFromTheFormKeepsItsCopies() throws Exception {
		CreateInsuranceOrderActivity form = InsuranceJobsTest.choose(InsuranceJobsTest.products(InsuranceJobsTest.logIn()), "境内旅行意外险");
		InsuranceChoiceRecognizeeActivity choice = chooser(form);
		addByPassport(choice, "郑十一", "E34567890");
		submit(choice, form);
		assertTrue(shown(form), shows(form, "订单总额：￥20.0"));
		click(((ViewGroup) form.findViewById(R.id.create_insurance_order_add_recognizee_layout)).getChildAt(0));
		InsuranceAddUpdatePassenger edit = AppHost.start(started(form, InsuranceAddUpdatePassenger.class));
		assertTrue(shown(edit), shown(edit).contains("保险份数, 2份"));
		click(edit.findViewById(R.id.insurance_addpass_btn_save));
		assertEquals(form, AppHost.start(started(edit, CreateInsuranceOrderActivity.class), form));
		settle();
		assertTrue(shown(form), shows(form, "订单总额：￥20.0", "被保人数：1人"));
	}

	/** 目的地: the city searched for by name on its screen and tapped, handed back to the form. */
	static void destination(CreateInsuranceOrderActivity f, String city) throws Exception {
		InsuranceCityListActivity cities = open(f, R.id.rl_create_insurance_order_select_arr_city, InsuranceCityListActivity.class);
		((EditText) cities.findViewById(R.id.search_edit)).setText(city);
		settle();
		ListView found = (ListView) cities.findViewById(R.id.search_list);
		tap(found, find(found, city));
		shadowOf(f).receiveResult(new Intent(f, InsuranceCityListActivity.class), Activity.RESULT_OK, shadowOf(cities).getResultIntent());
	}

	static void collect(View v, List<TextView> out) {
		if (v instanceof TextView) {
			out.add((TextView) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The position of the list's row of the order insuring this id card (the rows show names, not id cards). */
	static int order(ListView lv, String idNo) {
		for (int i = lv.getAdapter().getCount() - 1; i > 0; i--) {
			if (JSON.toJSONString(lv.getAdapter().getItem(i)).contains(idNo)) {
				return i;
			}
		}
		throw new AssertionError(idNo + " not listed");
	}

	/** I2 detail of an order, then I3: once that insurance is paid (a test's own call), its invoice is applied for and picked up; then I2 surrenders it. */
	@Test
	public void i2OrderDetailAndI3InvoiceForPaidInsurance() throws Exception {
		com.na517.flight.MainActivity home = InsuranceJobsTest.logIn();
		// two copies of ￥10 for 张三's passport: the surrender below refunds what was paid
		CreateInsuranceOrderActivity form = InsuranceJobsTest.choose(InsuranceJobsTest.products(home), "境内旅行意外险");
		InsuranceChoiceRecognizeeActivity choice = chooser(form);
		addByPassport(choice, "张三", "E50505002");
		submit(choice, form);
		applicant(form, "张三", "13800000001");
		click(form.findViewById(R.id.create_insurance_order_submit));
		started(form, CaCashierActivity.class);
		MyOrdersActivity orders = open(home, R.id.home_layout_order, MyOrdersActivity.class);
		InsuranceOrderListActivity list = open(orders, R.id.order_ll_insurance, InsuranceOrderListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.insurance_drop_down_order_list)).getListView();
		assertFalse(shown(list), shown(list).contains("暂无订单"));
		tap(lv, order(lv, "E50505002"));
		InsuranceOrderDetailActivity detail = Robolectric.buildActivity(InsuranceOrderDetailActivity.class,
				started(list, InsuranceOrderDetailActivity.class)).setup().get();
		settle();
		String s = shown(detail);
		assertTrue(s, s.contains("境内旅行意外险") && s.contains("E50505002") && s.contains("未支付"));

		InsuranceActions.setPaid(server(), "E50505002");
		InsuranceInvoiceListActivity invoices = open(home, R.id.home_layout_usercenter, InsuranceInvoiceListActivity.class);
		s = shown(invoices);
		assertTrue(s, s.contains("平安保险") && s.contains("面额￥10.0"));
		tap((ListView) invoices.findViewById(R.id.lv_insurance_invoice_product), 0);
		InsuranceInvoiceCreateOrderActivity apply = open(invoices, R.id.btn_insurance_apply_invoice, InsuranceInvoiceCreateOrderActivity.class);
		click(apply.findViewById(R.id.btn_create_insurance_invoice_order_submit));
		assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());

		// picked up in person: 上门自取 tapped on the delivery screen
		mailType(apply, R.id.rl_insurance_invoice_delivery_method, "上门自取");
		((EditText) apply.findViewById(R.id.et_insur_invoice_create_order_name)).setText("张三");
		((EditText) apply.findViewById(R.id.et_insur_invoice_create_order_tel)).setText("13800000001");
		assertTrue(shown(apply), shown(apply).contains("支付金额：￥0") && shown(apply).contains("成都市高新区天府大道北段517号"));
		click(apply.findViewById(R.id.btn_create_insurance_invoice_order_submit));
		InsuranceInvoiceZiQuCreateOrderSuccessActivity done = Robolectric.buildActivity(InsuranceInvoiceZiQuCreateOrderSuccessActivity.class,
				started(apply, InsuranceInvoiceZiQuCreateOrderSuccessActivity.class)).setup().get();
		assertTrue(shown(done), shown(done).contains("自取申请成功"));
		InsuranceInvoiceOrderListActivity invoiceOrders = open(done, R.id.btn_insur_invoice_ziqu_success, InsuranceInvoiceOrderListActivity.class);
		assertTrue(((RadioButton) invoiceOrders.findViewById(R.id.rb_invoice_nopay)).isChecked()); // the tab whose list opens
		click(invoiceOrders.findViewById(R.id.rb_invoice_other_orders)); // 全部订单: a pickup costs nothing, so it is not waiting for payment
		settle();
		ListView rows = ((DropDownListView) invoiceOrders.findViewById(R.id.invoice_drop_down_order_list)).getListView();
		s = shown(invoiceOrders);
		assertTrue(s, rows.getAdapter().getCount() > 1 && !s.contains("暂无订单") && !s.contains("重试"));
		tap(rows, rows.getHeaderViewsCount()); // the newest row, the first
		InsuranceInvoiceOrderDetailActivity invoice = Robolectric.buildActivity(InsuranceInvoiceOrderDetailActivity.class,
				started(invoiceOrders, InsuranceInvoiceOrderDetailActivity.class)).setup().get();
		settle();
		// the stand-in answers the pickup point that the form showed, each value beside its label
		assertTrue(shown(invoice), shows(invoice, "支付金额, ￥0, 订单状态, 已经付款，等待发货, 订单号, V",
				"收件人, 张三, 联系电话, 13800000001, 配送地址, 成都市高新区天府大道北段517号, 邮编, 610041"));

		// issued, on 全部订单 (rows, no 暂无订单): 投保成功 and 退保; surrendered after its confirmation, it is 已退款
		list = open(orders, R.id.order_ll_insurance, InsuranceOrderListActivity.class);
		click(list.findViewById(R.id.rb_insurance_other_orders));
		settle();
		ListView all = ((DropDownListView) list.findViewById(R.id.insurance_drop_down_order_list)).getListView();
		assertFalse(shown(list), shown(list).contains("暂无订单"));
		tap(all, order(all, "E50505002"));
		Intent opened = started(list, InsuranceOrderDetailActivity.class);
		InsuranceOrderDetailActivity paid = AppHost.start(opened);
		assertTrue(shown(paid), shows(paid, "订单状态, 投保成功", "退保"));
		click(paid.findViewById(R.id.btn_insurance_detail_back_pay));
		s = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
		assertTrue(s, s.contains("退保详情, 保费, 20.0, 手续费, 0.00, 退款金额, 20.0"));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
		assertTrue(AppHost.waitFor(() -> paid.isFinishing()));
		returned(list, opened, paid);
		assertTrue(shown(list), texts(row(all, order(all, "E50505002"))).contains("已退款"));
	}

	/** I3: the pickup's success screen, left with the back key before its countdown to the invoice orders ends, takes its countdown with it. */
	@Test
	public void i3PickupSuccessLeftWithBackEndsItsCountdown() throws Exception {
		com.na517.flight.MainActivity home = InsuranceJobsTest.logIn();
		InsuranceJobsTest.buy(home, "李四", "110101199505051232");
		InsuranceActions.setPaid(server(), "110101199505051232");
		InsuranceInvoiceListActivity invoices = open(home, R.id.home_layout_usercenter, InsuranceInvoiceListActivity.class);
		tap((ListView) invoices.findViewById(R.id.lv_insurance_invoice_product), 0);
		InsuranceInvoiceCreateOrderActivity apply = open(invoices, R.id.btn_insurance_apply_invoice, InsuranceInvoiceCreateOrderActivity.class);
		mailType(apply, R.id.rl_insurance_invoice_delivery_method, "上门自取");
		((EditText) apply.findViewById(R.id.et_insur_invoice_create_order_name)).setText("李四");
		((EditText) apply.findViewById(R.id.et_insur_invoice_create_order_tel)).setText("13800000002");
		click(apply.findViewById(R.id.btn_create_insurance_invoice_order_submit));
		Intent opened = started(apply, InsuranceInvoiceZiQuCreateOrderSuccessActivity.class);
		Set<Thread> earlier = threads("java.util.TimerThread", new HashSet<Thread>());
		ActivityController<InsuranceInvoiceZiQuCreateOrderSuccessActivity> done = Robolectric.buildActivity(InsuranceInvoiceZiQuCreateOrderSuccessActivity.class, opened).setup();
		assertTrue(shown(done.get()), shown(done.get()).contains("自取申请成功"));
		Set<Thread> countdown = threads("java.util.TimerThread", earlier);
		assertEquals(1, countdown.size());
		done.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		done.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(done.get().isFinishing());
		// Android destroys the closed screen
		done.pause().stop().destroy();
		AppHost.waitFor(() -> !countdown.iterator().next().isAlive());
		assertFalse(countdown.iterator().next().isAlive());
	}
}
