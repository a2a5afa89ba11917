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
import com.na517.model.Passenger;
import com.na517.util.ConfigUtils;
import com.na517.view.DropDownListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

	/** Taps the product row with the given name. */
	static ActivityController<CreateInsuranceOrderActivity> choose(InsuranceProductListActivity list, String name) throws Exception {
		ListView lv = ((DropDownListView) list.findViewById(R.id.insurance_product_lv)).getListView();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			if (item != null && String.valueOf(com.alibaba.fastjson.JSON.toJSONString(item)).contains(name)) {
				lv.performItemClick(null, i, i);
				break;
			}
		}
		Intent next = started(list, CreateInsuranceOrderActivity.class);
		ActivityController<CreateInsuranceOrderActivity> c = Robolectric.buildActivity(CreateInsuranceOrderActivity.class, next).setup();
		settle();
		return c;
	}

	/** The insured person chooser hands its choice back the way it does on a device (a new intent for the form). */
	static void insure(ActivityController<CreateInsuranceOrderActivity> form, String name, String idNo) {
		Passenger p = new Passenger();
		p.name = name;
		p.idType = Passenger.ID_TYPE_CARD;
		p.idNumber = idNo;
		p.pType = Passenger.USER_TYPE_ADULT;
		ArrayList<Passenger> chosen = new ArrayList<Passenger>();
		chosen.add(p);
		form.newIntent(new Intent(form.get(), CreateInsuranceOrderActivity.class).putExtra("passengerLists", chosen).putExtra("EntrTye", 0));
	}

	@Test
	public void i1BuyingInsuranceNeedsALoginThenCreatesAnOrder() throws Exception {
		InsuranceProductListActivity list = products(home());
		String s = shown(list);
		assertTrue(s, s.contains("境内旅行意外险") && s.contains("航空意外险"));

		ActivityController<CreateInsuranceOrderActivity> form = choose(list, "境内旅行意外险");
		assertTrue(shown(form.get()), shown(form.get()).contains("境内旅行意外险"));
		form.get().findViewById(R.id.create_insurance_order_submit).performClick();
		// not logged in: nothing is sent, the form stays
		assertFalse(form.get().isFinishing());

		buy(logIn(), "110101199001011237");
	}

	/**
	 * Logged in: 境内旅行意外险 for the person with this id card, then the cashier opens (payment answers unpaid).
	 * The stand-in refuses a second policy of the same product for the same person, so each test insures its own.
	 */
	static void buy(MainActivity home, String idNo) throws Exception {
		ActivityController<CreateInsuranceOrderActivity> form = choose(products(home), "境内旅行意外险");
		insure(form, "张三", idNo);
		((EditText) form.get().findViewById(R.id.create_insurance_order_app_name)).setText("张三");
		((EditText) form.get().findViewById(R.id.create_insurance_order_app_phone)).setText("13800000001");
		form.get().findViewById(R.id.create_insurance_order_submit).performClick();
		started(form.get(), CaCashierActivity.class);
	}

	/** From the app's start: logged in, 境内旅行意外险 bought for a person added on the chooser, and the cashier that opens for it. */
	public static CaCashierActivity cashier(String name, String idNo) throws Exception {
		ActivityController<CreateInsuranceOrderActivity> form = choose(products(logIn()), "境内旅行意外险");
		InsuranceScreensTest.addInsured(form, name, idNo);
		InsuranceScreensTest.applicant(form.get(), name, "13800000001");
		form.get().findViewById(R.id.create_insurance_order_submit).performClick();
		return AppHost.start(started(form.get(), CaCashierActivity.class));
	}

	@Test
	public void i2OrderListShowsTheUnpaidInsuranceOrder() throws Exception {
		MainActivity home = logIn();
		buy(home, "110101198502021236");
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
		buy(home, "110101199203031236");
		InsuranceInvoiceListActivity invoices = open(home, R.id.home_layout_usercenter, InsuranceInvoiceListActivity.class);
		// the only order is unpaid, so there is nothing to invoice yet
		String s = shown(invoices);
		assertTrue(s, s.contains("暂无可开发票的保险"));
	}
}
