package com.na517.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.cashier.activity.CaCashierActivity;
import com.na517.R;
import com.na517.flight.LoginActivity;
import com.na517.flight.MainActivity;
import com.na517.flight.UserCenterActivity;
import com.na517.hotel.JobHarness;
import com.na517.hotel.MyOrdersActivity;
import com.na517.insurance.invoice.InsuranceInvoiceListActivity;
import com.na517.util.ConfigUtils;
import com.na517.view.DropDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** I1-I3: insurance bought from the home tab, its orders, and invoices, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InsuranceJobsTest extends JobHarness {

	/** Starts the app, logs in as the stand-in's seed user from the user-centre tab and returns to the home tab. */
	static MainActivity logIn() throws Exception {
		com.na517.flight.HomeActivity started = launchHome();
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(started, "5");
		LoginActivity login = open(center, R.id.click_login_btn, LoginActivity.class);
		login.findViewById(R.id.login_account_tv).performClick();
		((EditText) login.findViewById(R.id.account_et)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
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
		assertTrue(s, s.contains("境内旅行意外险") && s.contains("航空意外险"));

		CreateInsuranceOrderActivity form = choose(list, "境内旅行意外险");
		assertTrue(shown(form), shown(form).contains("境内旅行意外险"));
		click(form.findViewById(R.id.create_insurance_order_submit));
		// not logged in: nothing is sent, the form stays
		assertFalse(form.isFinishing());

		buy(logIn(), "张三", "110101199001011237");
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
		// orders of earlier tests of this run are listed too: find this one's row
		ListView lv = ((DropDownListView) list.findViewById(R.id.insurance_drop_down_order_list)).getListView();
		String row = null;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			String item = com.alibaba.fastjson.JSON.toJSONString(lv.getAdapter().getItem(i));
			row = item.contains("110101198502021236") ? item : row;
		}
		assertTrue(shown(list), row != null && row.contains("境内旅行意外险") && row.contains("张三"));
	}

	@Test
	public void i3InvoicesAreOfferedOnlyForInsuranceThatIsPaid() throws Exception {
		MainActivity home = logIn();
		buy(home, "张三", "110101199203031236");
		InsuranceInvoiceListActivity invoices = open(home, R.id.home_layout_usercenter, InsuranceInvoiceListActivity.class);
		// the only order is unpaid, so there is nothing to invoice yet
		String s = shown(invoices);
		assertTrue(s, s.contains("暂无可开发票的保险"));
	}
}
