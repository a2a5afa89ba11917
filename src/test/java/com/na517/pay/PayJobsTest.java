package com.na517.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.na517.AppHost;
import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.LoginActivity;
import com.na517.flight.WalletActivity;
import com.na517.pay.activity.NaAccountBalanceActivity;
import com.na517.shoukuan.ShouKuanActivity;
import com.na517.shoukuan.ShouKuanDetailActivity;
import com.na517.shoukuan.ShouKuanListActivity;
import com.na517.cashier.CashierTest;
import com.na517.cashier.activity.CaCashierActivity;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.cashier.util.CaPrePayUtil;
import com.na517.view.InsurancePopuView;
import com.na517.pay.model.NaInnerPayInfo;
import com.na517.util.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 钱包、收银台与收款, 从 app 启动走到, 后台替身(含余额支付系统)应答。 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	/** 个人中心登录种子用户, 返回登录后的个人中心标签页 */
	static Activity logInFromUserCenter() throws Exception {
		Activity center = AppHost.tab(AppHost.launchHome(), "5");
		String key = AppHost.server().balanceKeyXml();
		Na517App.mConfigInfo.BalanceSystemRSAPublic = key;
		Na517App.mConfigInfo.BalanceSystemRSAPrivate = key;
		center.findViewById(R.id.click_login_btn).performClick();
		final LoginActivity login = AppHost.start(AppHost.nextStarted(center));
		login.findViewById(R.id.login_account_tv).performClick();
		((EditText) login.findViewById(R.id.account_et)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(login)));
		return AppHost.tab(AppHost.launchHome(), "5");
	}

	/** P1: 个人中心 -> 钱包 -> 余额: 显示余额支付系统里的账户余额 */
	@Test
	public void p1WalletShowsBalance() throws Exception {
		Activity center = logInFromUserCenter();
		center.findViewById(R.id.usercenter_layout_wallet).performClick();
		WalletActivity wallet = AppHost.start(AppHost.nextStarted(center));
		wallet.findViewById(R.id.wallet_layout_balance).performClick();
		final NaAccountBalanceActivity balance = AppHost.start(AppHost.nextStarted(wallet));
		final TextView amount = (TextView) balance.findViewById(R.id.na_balance_value_tv);
		assertNotNull(amount);
		assertTrue(AppHost.texts(balance).toString(), AppHost.waitFor(() -> "100.00".equals(amount.getText().toString())));
	}

	/** P3: 首页 -> 收款 -> 收款说明末页 -> 可收款订单(勾选) -> 收款详情: 金额与手续费按后台费率算 */
	@Test
	public void p3CollectPaymentForTicketOrder() throws Exception {
		logInFromUserCenter();
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		main.findViewById(R.id.home_layout_shoukuan).performClick();
		ShouKuanActivity note = AppHost.start(AppHost.nextStarted(main));
		ListView pages = (ListView) note.findViewById(R.id.list_view);
		View last = pages.getAdapter().getView(pages.getAdapter().getCount() - 1, null, pages);
		last.findViewById(R.id.hotel_btn_search).performClick();
		final ShouKuanListActivity list = AppHost.start(AppHost.nextStarted(note));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(list).toString().contains("MU5101")));
		list.findViewById(R.id.hotel_btn_search).performClick();
		final ShouKuanDetailActivity detail = AppHost.start(AppHost.nextStarted(list));
		assertTrue(AppHost.texts(detail).toString().contains("合计金额：1280元"));
		// 后台费率到了(工商银行 0.6%)再输入收款金额: 实收 = 1280 - 7.7
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("(0.6%手续费)")));
		EditText price = (EditText) detail.findViewById(R.id.et_price);
		price.requestFocus();
		price.setText("1280");
		assertEquals("1272.3", ((EditText) detail.findViewById(R.id.et_real_price)).getText().toString());
		// 超过可收款金额的 1.5 倍(1920 元): 提示并退回上次的金额
		price.setText("3000");
		assertEquals("收款金额不能大于可收款金额的1.5倍或者支付限额", ShadowToast.getTextOfLatestToast());
		assertEquals("1280.0", price.getText().toString());
	}

	/** P2: 业务方(如保险订单)调起收银台 -> 选银行卡/余额, 金额随支付方式变 -> 余额支付前查余额, 不完成支付 */
	@Test
	public void p2CashierFromHostOrder() throws Exception {
		logInFromUserCenter();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView orderView = new TextView(host);
		orderView.setText("保险订单 I1001");
		CaOrderAndPayModel model = new CaOrderAndPayModel();
		model.BTCModel = new CaBTCModel();
		model.BTCModel.UName = "zhangsan";
		model.BTCModel.BuinessType = 4;
		model.BTCModel.TotalPrice = 50;
		model.BTCModel.PayPrice = 50;
		model.BTCModel.OrderInfoList = new ArrayList<CaOrderInfoModel>();
		model.BTCModel.CashierPayTypeList = new ArrayList<NaInnerPayInfo>();
		model.BTCModel.CashierPayTypeList.add(CashierTest.payType("QsPay_DirectInnerPay", 50, 0, 2));
		model.BTCModel.CashierPayTypeList.add(CashierTest.payType("YiLianPay_SDK", 48, 2, 1));
		new CaPostCashierUtil(host, CaPrePayUtil.class, orderView, new InsurancePopuView(host), model).enterCashierView();

		CaCashierActivity cashier = AppHost.start(AppHost.nextStarted(host));
		List<String> shown = AppHost.texts(cashier);
		assertTrue(shown.toString(), shown.contains("保险订单 I1001") && shown.contains("余额支付") && shown.contains("银行卡支付"));
		assertTrue(shown.toString(), shown.contains("50.0元"));
		cashier.findViewById(R.id.ca_yin_lian_sdk_layout).performClick();
		assertTrue(AppHost.texts(cashier).contains("48.0元"));
		cashier.findViewById(R.id.ca_pay_type_rest_layout).performClick();
		assertTrue(AppHost.texts(cashier).contains("50.0元"));

		// 余额支付: 先向余额支付系统查余额(100 元够付), 订单缺安全码, 不发起扣款
		cashier.findViewById(R.id.view_pay_btn).performClick();
		AppHost.waitFor(() -> "安全码不可为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(AppHost.texts(cashier).toString(), "安全码不可为空", ShadowToast.getTextOfLatestToast());
	}
}
