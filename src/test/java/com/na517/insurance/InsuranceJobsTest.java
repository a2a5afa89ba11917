package com.na517.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.cashier.activity.CaCashierActivity;
import com.na517.R;
import com.na517.flight.LoginActivity;
import com.na517.flight.MainActivity;
import com.na517.flight.UserCenterActivity;
import com.na517.hotel.JobHarness;
import com.na517.hotel.MyOrdersActivity;
import com.na517.insurance.invoice.InsuranceInvoiceCreateOrderActivity;
import com.na517.insurance.invoice.InsuranceInvoiceListActivity;
import com.na517.insurance.invoice.InsuranceInvoiceOrderDetailActivity;
import com.na517.insurance.invoice.InsuranceInvoiceOrderListActivity;
import com.na517.stubserver.InsuranceActions;
import com.na517.util.ConfigUtils;
import com.na517.view.DropDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** I1-I3: insurance bought from the home tab, its orders, and invoices, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InsuranceJobsTest extends JobHarness {

	/** Starts the app, logs in as the stand-in's seed user from the user-centre tab and returns to the home tab. */
	static MainActivity logIn() throws Exception {
		com.na517.flight.HomeActivity started = launchHome();
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(started, "5");
		LoginActivity login = open(center, R.id.click_login_btn, LoginActivity.class);
		click(login.findViewById(R.id.login_account_tv));
		((EditText) login.findViewById(R.id.account_et)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
		click(login.findViewById(R.id.btn_login));
		assertTrue(AppHost.waitFor(() -> login.isFinishing() && ConfigUtils.isUserLogin(login)));
		return (MainActivity) AppHost.tab(started, "3");
	}

	static InsuranceProductListActivity products(MainActivity home) throws Exception {
		return open(home, R.id.home_layout_insurance, InsuranceProductListActivity.class);
	}

	/** Taps the product row with the given name and starts the form it opens. */
	static CreateInsuranceOrderActivity choose(InsuranceProductListActivity list, String name) throws Exception {
		ListView lv = ((DropDownListView) list.findViewById(R.id.insurance_product_lv)).getListView();
		tap(lv, find(lv, name));
		CreateInsuranceOrderActivity form = AppHost.start(started(list, CreateInsuranceOrderActivity.class));
		settle();
		return form;
	}

	@Test
	public void i1BuyingInsuranceNeedsALoginThenCreatesAnOrder() throws Exception {
		InsuranceProductListActivity list = products(home());
		String s = shown(list);
		assertTrue(s, s.contains("境内旅行意外险") && s.contains("航空意外险") && !s.contains("暂无保险产品") && !s.contains("重试"));
		// 获取数据 at the list's end: the next page holds no product, so no row repeats
		ListView lv = ((DropDownListView) list.findViewById(R.id.insurance_product_lv)).getListView();
		int rows = lv.getCount();
		View more = row(lv, rows - 1);
		click(more);
		assertTrue(AppHost.waitFor(() -> "[获取数据]".equals(texts(more).toString())));
		assertEquals(shown(list), rows, lv.getCount());

		CreateInsuranceOrderActivity form = choose(list, "境内旅行意外险");
		assertTrue(shown(form), shown(form).contains("境内旅行意外险"));
		click(form.findViewById(R.id.create_insurance_order_submit));
		// not logged in: nothing is sent, the form stays
		assertFalse(form.isFinishing());

		// the cashier starts on 余额支付: 银行卡支付 beside it shows its unpicked image
		ImageView bank = (ImageView) cashier("张三", "110101199001011237").findViewById(R.id.ca_yi_lian_sdk_select_img);
		assertTrue(bank.isShown() && bank.getDrawable() != null && bank.getDrawable().getIntrinsicWidth() > 0);
	}

	/**
	 * Logged in: 境内旅行意外险 for the person with this id card, added and chosen on the chooser; submitted, the cashier
	 * opens (payment answers unpaid). The stand-in refuses a second policy of the same product for the same person,
	 * so each test insures its own.
	 */
	static Intent buy(MainActivity home, String name, String idNo) throws Exception {
		CreateInsuranceOrderActivity form = choose(products(home), "境内旅行意外险");
		InsuranceScreensTest.addInsured(form, name, idNo);
		InsuranceScreensTest.applicant(form, name, "13800000001");
		click(form.findViewById(R.id.create_insurance_order_submit));
		return started(form, CaCashierActivity.class);
	}

	/** From the app's start: logged in, 境内旅行意外险 bought for a person added on the chooser, and the cashier that opens for it. */
	public static CaCashierActivity cashier(String name, String idNo) throws Exception {
		return AppHost.start(buy(logIn(), name, idNo));
	}

	@Test
	public void i2OrderListShowsTheUnpaidInsuranceOrder() throws Exception {
		MainActivity home = logIn();
		buy(home, "张三", "110101198502021236");
		MyOrdersActivity orders = open(home, R.id.home_layout_order, MyOrdersActivity.class);
		InsuranceOrderListActivity list = open(orders, R.id.order_ll_insurance, InsuranceOrderListActivity.class);
		// the newest, it is the first row; on 全部订单 too, above the orders that earlier tests of this run paid for
		ListView lv = ((DropDownListView) list.findViewById(R.id.insurance_drop_down_order_list)).getListView();
		String row = com.alibaba.fastjson.JSON.toJSONString(lv.getItemAtPosition(lv.getHeaderViewsCount()));
		assertTrue(shown(list), row.contains("110101198502021236") && row.contains("境内旅行意外险") && row.contains("张三"));
		click(list.findViewById(R.id.rb_insurance_other_orders));
		settle();
		ListView all = ((DropDownListView) list.findViewById(R.id.insurance_drop_down_order_list)).getListView();
		assertTrue(shown(list), com.alibaba.fastjson.JSON.toJSONString(all.getItemAtPosition(all.getHeaderViewsCount())).contains("110101198502021236"));
	}

	/** I2: eleven unpaid orders; 获取数据 at the foot of the unpaid tab's first page adds the next page below it. */
	@Test
	public void i2MoreUnpaidOrdersAreAddedBelowTheFirstPage() throws Exception {
		MainActivity home = logIn();
		String[] ids = {"110101199403021235", "110101199403031230", "110101199403041236", "110101199403051231", "110101199403061237",
				"110101199403071232", "110101199403081238", "110101199403091233", "110101199403101235", "110101199403111230", "110101199403121236"};
		for (int i = 0; i < ids.length; i++) {
			buy(home, "郑" + "一二三四五六七八九十甲".charAt(i), ids[i]);
		}
		MyOrdersActivity orders = open(home, R.id.home_layout_order, MyOrdersActivity.class);
		InsuranceOrderListActivity list = open(orders, R.id.order_ll_insurance, InsuranceOrderListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.insurance_drop_down_order_list)).getListView();
		View more = row(lv, lv.getCount() - 1);
		click(more);
		assertTrue(AppHost.waitFor(() -> "[获取数据]".equals(texts(more).toString())));
		StringBuilder all = new StringBuilder();
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			all.append(com.alibaba.fastjson.JSON.toJSONString(lv.getItemAtPosition(i)));
		}
		// the newest (first page) and the first bought (next page) are both listed
		assertTrue(all.toString(), all.indexOf(ids[ids.length - 1]) >= 0 && all.indexOf(ids[0]) >= 0);
	}

	/** I1: two copies chosen on the insured-person screen are ordered, not one: the stored order's detail prices them as the form did. */
	@Test
	public void i1TwoCopiesAreOrderedAtTheirPrice() throws Exception {
		MainActivity home = logIn();
		CreateInsuranceOrderActivity form = choose(products(home), "境内旅行意外险");
		InsuranceChoiceRecognizeeActivity choice = InsuranceScreensTest.chooser(form);
		InsuranceScreensTest.addByPassport(choice, "周九", "E23456789");
		InsuranceScreensTest.submit(choice, form);
		InsuranceScreensTest.applicant(form, "周九", "13800000001");
		assertTrue(shown(form), shows(form, "订单总额：￥20.0", "被保人数：1人"));
		click(form.findViewById(R.id.create_insurance_order_submit));
		started(form, CaCashierActivity.class);
		MyOrdersActivity orders = open(home, R.id.home_layout_order, MyOrdersActivity.class);
		InsuranceOrderListActivity list = open(orders, R.id.order_ll_insurance, InsuranceOrderListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.insurance_drop_down_order_list)).getListView();
		tap(lv, find(lv, "周九"));
		InsuranceOrderDetailActivity detail = AppHost.start(started(list, InsuranceOrderDetailActivity.class));
		// each value beside its label; 境内旅行意外险 has no date to choose: covered 30 days from tomorrow
		java.time.LocalDate start = java.time.LocalDate.now().plusDays(1);
		assertTrue(shown(detail), shows(detail, "实付金额, ￥20.0, 订单总额, ￥20.0, 订单状态, 未支付, 订单号, I", "险种名称, 境内旅行意外险, 被保险人, 周九",
				"起保时间：" + start + " 00:00:00, 截保时间：" + start.plusDays(29) + " 23:59:59", "投保人, 周九, 手机号, 13800000001, 支付]"));
		// paid (a test's own call): its two copies are two invoices, each of one copy's price
		InsuranceActions.setPaid(server(), "E23456789");
		InsuranceInvoiceListActivity invoices = open(home, R.id.home_layout_usercenter, InsuranceInvoiceListActivity.class);
		assertTrue(shown(invoices), shows(invoices, "平安保险, 面额￥10.0, 2张"));
	}

	/**
	 * I3 by finger: nothing to invoice while the four orders are unpaid; once paid (a test's own call, payment answers unpaid)
	 * all are listed, 申请发票 with none chosen is refused, the rows are ticked and stay ticked when the list is scrolled
	 * away and back; the form refuses a send without an
	 * address, the address is added and picked on the app's own screens, and the invoices go by mail to the cashier.
	 */
	@Test
	public void i3InvoicesOfPaidInsuranceAreMailedToAnAddressPickedOnItsScreen() throws Exception {
		MainActivity home = logIn();
		buy(home, "张三", "110101199203031236");
		buy(home, "李四", "110101199204041233");
		buy(home, "王五", "110101199205051230");
		buy(home, "马六", "110101199206061238");
		InsuranceInvoiceListActivity invoices = open(home, R.id.home_layout_usercenter, InsuranceInvoiceListActivity.class);
		assertTrue(shown(invoices), shows(invoices, "暂无可开发票的保险"));
		InsuranceActions.setPaid(server(), "110101199203031236");
		InsuranceActions.setPaid(server(), "110101199204041233");
		InsuranceActions.setPaid(server(), "110101199205051230");
		InsuranceActions.setPaid(server(), "110101199206061238");
		invoices = open(home, R.id.home_layout_usercenter, InsuranceInvoiceListActivity.class);
		ListView rows = (ListView) invoices.findViewById(R.id.lv_insurance_invoice_product);
		assertTrue(shown(invoices), AppHost.waitFor(() -> rows.getCount() == 4));
		click(invoices.findViewById(R.id.btn_insurance_apply_invoice));
		assertEquals("请至少选择一种发票进行申领！", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 4; i++) {
			tap(rows, i); // row 3 is tapped scrolled down: row 0 leaves the screen, and is drawn again on the way back
		}
		assertEquals(0xFF2A7FD4, ((GradientDrawable) row(rows, 0).findViewById(R.id.iv_insurance_invoice_checked).getBackground()).getColor().getDefaultColor()); // notity_check_checked
		InsuranceInvoiceCreateOrderActivity form = open(invoices, R.id.btn_insurance_apply_invoice, InsuranceInvoiceCreateOrderActivity.class);
		assertTrue(shown(form), shown(form).contains("平安保险(面额10.0元), 1张, 平安保险(面额10.0元), 1张, 配送方式, 普通快递(￥10), 配送地址, 请选择"));
		click(form.findViewById(R.id.btn_create_insurance_invoice_order_submit));
		assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());

		JobHarness.addAddress(form, R.id.rl_insurance_invoice_delivery_address, "李四", "13800000002");
		assertTrue(shown(form), shows(form, "李四", "13800000002", "建国路88号院3号楼", "100022", "支付金额：￥10"));
		click(form.findViewById(R.id.btn_create_insurance_invoice_order_submit));
		started(form, CaCashierActivity.class);
	}

	/**
	 * The home tab's 个人中心 tile with its red dot (020, pushed with a system notice; the stand-in's 020-030 seen on 设置):
	 * tapped, it opens the invoices, and back on the home tab the dot is gone.
	 */
	@Test
	public void usercenterTileDotIsGoneAfterItIsTapped() throws Exception {
		com.na517.flight.HomeActivity started = launchHome();
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(started, "5");
		click(center.findViewById(R.id.click_login_btn));
		Intent toLogin = started(center, LoginActivity.class);
		LoginActivity login = AppHost.start(toLogin);
		click(login.findViewById(R.id.login_account_tv));
		((EditText) login.findViewById(R.id.account_et)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
		click(login.findViewById(R.id.btn_login));
		assertTrue(AppHost.waitFor(() -> login.isFinishing() && ConfigUtils.isUserLogin(login)));
		returned(center, toLogin, login);
		AppHost.tab(started, "3"); // the home tab fetches the red dots
		open(center, R.id.usercenter_layout_setting, com.na517.flight.SettingActivity.class);
		com.na517.message.MessageCentreTest.push("{\"NotifyMsgType\":9,\"NotifyInfo\":{\"NotifyID\":\"U1\",\"MsgTitle\":\"系统通知\","
				+ "\"MsgContent\":\"个人中心有新内容\",\"NotifyContentType\":1,\"Time\":\"2026-12-15 10:00\"},\"RedPoint\":{\"ModuleNO\":\"020\",\"RedPointFlag\":2}}");
		MainActivity home = (MainActivity) AppHost.tab(started, "3");
		View dot = ((android.view.ViewGroup) home.findViewById(R.id.red_dot_home_user).getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, dot.getVisibility());
		click(home.findViewById(R.id.home_layout_usercenter));
		Intent request = started(home, InsuranceInvoiceListActivity.class);
		InsuranceInvoiceListActivity invoices = AppHost.start(request);
		click(invoices.findViewById(R.id.view_left_btn));
		returned(home, request, invoices);
		assertEquals(View.GONE, dot.getVisibility());
	}

	/** I3: a mailed invoice left unpaid at the cashier is paid later from its detail (继续支付): the cashier asks the ￥10 mailing fee as its total too. */
	@Test
	@Config(sdk = 35, qualifiers = "h640dp") // the detail is not scrolled: its 支付 is at the foot of a taller screen
	public void i3UnpaidInvoiceIsPaidLaterFromItsDetailAtItsFee() throws Exception {
		MainActivity home = logIn();
		buy(home, "吴十", "110101199307071232");
		InsuranceActions.setPaid(server(), "110101199307071232");
		InsuranceInvoiceListActivity invoices = open(home, R.id.home_layout_usercenter, InsuranceInvoiceListActivity.class);
		ListView rows = (ListView) invoices.findViewById(R.id.lv_insurance_invoice_product);
		assertTrue(shown(invoices), AppHost.waitFor(() -> rows.getCount() > 0));
		tap(rows, 0);
		InsuranceInvoiceCreateOrderActivity form = open(invoices, R.id.btn_insurance_apply_invoice, InsuranceInvoiceCreateOrderActivity.class);
		JobHarness.addAddress(form, R.id.rl_insurance_invoice_delivery_address, "吴十", "13800000002");
		click(form.findViewById(R.id.btn_create_insurance_invoice_order_submit));
		started(form, CaCashierActivity.class);
		MyOrdersActivity orders = open(home, R.id.home_layout_order, MyOrdersActivity.class);
		InsuranceInvoiceOrderListActivity list = open(orders, R.id.order_ll_invoice, InsuranceInvoiceOrderListActivity.class);
		ListView lv = ((DropDownListView) list.findViewById(R.id.invoice_drop_down_order_list)).getListView();
		assertTrue(shown(list), AppHost.waitFor(() -> lv.getCount() > lv.getHeaderViewsCount()));
		tap(lv, lv.getHeaderViewsCount()); // 待支付, the newest row
		InsuranceInvoiceOrderDetailActivity detail = AppHost.start(started(list, InsuranceInvoiceOrderDetailActivity.class));
		CaCashierActivity cashier = open(detail, R.id.btn_invoice_detail_goon_pay, CaCashierActivity.class);
		assertTrue(shown(cashier), shows(cashier, "应付：, 10.0元, 总价：, 10.0元"));
	}
}
