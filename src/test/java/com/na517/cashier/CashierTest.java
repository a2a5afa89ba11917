/*
 * Drives the insurance cashier's bank-card payment through Robolectric screens against the app's
 * test server. The static helpers chain in a fixed order: cashier buys the policy and picks
 * bank-card payment, banks taps pay and opens the card list, newCard opens the card form, and
 * submit fills and sends it. Tests snapshot the server's "cashierPay" count before submitting,
 * then compare against it to tell whether a payment order was recorded.
 */
package com.na517.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;
import com.brinetec.android.plugin.js.JsBridge;

import com.na517.AppHost;
import com.na517.R;
import com.na517.cashier.activity.CaCashierActivity;
import com.na517.cashier.activity.CaInputBankInfoActivity;
import com.na517.cashier.activity.CaYLBankListActivity;
import com.na517.hotel.JobHarness;
import com.na517.insurance.InsuranceJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** P2 收银台: 从 app 启动投保 -> 收银台 -> 银行卡支付 -> 银行卡列表 -> 添加新卡 -> 后台替身识别卡并答未支付 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

	/** 为这个人投保(境内旅行意外险 10 元), 收银台里选银行卡支付 */
	static CaCashierActivity cashier(String idNo) throws Exception {
		CaCashierActivity cashier = InsuranceJobsTest.cashier("张三", idNo);
		// Selecting the bank-card option here is what makes view_pay_btn in banks open the card
		// list.
		JobHarness.click(cashier.findViewById(R.id.ca_yin_lian_sdk_layout));
		return cashier;
	}

	/** 收银台点支付 -> 银行卡列表 */
	static CaYLBankListActivity banks(CaCashierActivity cashier) throws Exception {
		JobHarness.click(cashier.findViewById(R.id.view_pay_btn));
		// started returns the intent the click launched, and AppHost.start builds the list screen
		// from it.
		CaYLBankListActivity banks = AppHost.start(JobHarness.started(cashier, CaYLBankListActivity.class));
		java.util.List<String> shown = AppHost.texts(banks);
		// 添加新卡的按钮写着它做的事, 金额带它的标签
		assertTrue(shown.toString(), shown.contains("添加新卡") && "支付金额".equals(shown.get(shown.indexOf("￥10.0") - 1)));
		return banks;
	}

	/** 银行卡列表 -> 添加新卡 */
	static CaInputBankInfoActivity newCard(CaYLBankListActivity banks) throws Exception {
		JobHarness.click(banks.findViewById(R.id.bank_new_card_btn));
		return AppHost.start(JobHarness.started(banks, CaInputBankInfoActivity.class));
	}

	/**
	 * Only the card number varies; holder name, phone and ID are fixed. Submit returns without
	 * waiting, so callers wait on the toast or the server count.
	 */
	static void submit(CaInputBankInfoActivity input, String cardNo) {
		((EditText) input.findViewById(R.id.info_bank_card_et)).setText(cardNo);
		((EditText) input.findViewById(R.id.info_name_et)).setText("张三");
		((EditText) input.findViewById(R.id.info_phone_et)).setText("13800000001");
		((EditText) input.findViewById(R.id.info_card_et)).setText("110101199001011237");
		JobHarness.click(input.findViewById(R.id.info_submit_btn));
	}

	@Test
	public void p2PayWithNewBankCardStaysUnpaid() throws Exception {
		CaCashierActivity cashier = cashier("110101198001010010");
		// 订单摘要: 联系人、联系电话、被保人各带标签; 被保人明细收起, 点展开图标才列出姓名与证件号码
		String shown = AppHost.texts(cashier).toString();
		assertTrue(shown, shown.contains("联系人, 张三, 联系电话, 13800000001, 被保人, 共1人, 余额支付"));
		JobHarness.click(cashier.findViewById(R.id.insurance_pay_text_detail));
		shown = AppHost.texts(cashier).toString();
		assertTrue(shown, shown.contains("共1人, 姓名, 张三, 证件号码, 110101198001010010, 余额支付"));
		CaInputBankInfoActivity input = newCard(banks(cashier));
		// Taking the count here means the check below needs exactly one new payment order,
		// whatever earlier tests left on the server.
		final int paid = AppHost.server().count("cashierPay");
		submit(input, "6222020000000000001");
		// 收银台用安全码签名, 替身验签后识别出工商银行借记卡, 记下卡与支付单(未支付); 业务方查单通过后收银台打开易联插件的支付页
		assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.waitFor(() -> AppHost.server().count("cashierPay") == paid + 1));
		BrinetecPluginLoadingActivity host = AppHost.start(JobHarness.started(input, BrinetecPluginLoadingActivity.class));
		// The plugin page's WebView is the first child of the activity's content view.
		WebView web = (WebView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/cashier/pay?order="));
		// 页面的 pay(): 替身答未支付, 收银台提示支付失败
		JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("mybridge");
		// These calls are made as the page's script would make them: the E101 result first, then
		// exitPlugin, which must finish the host.
		bridge.syn("notifyPayResult", "{\"respCode\":\"E101\",\"respDesc\":\"未支付\"}");
		bridge.syn("exitPlugin");
		assertTrue(AppHost.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())) && host.isFinishing());
		// 回到收银台再点支付: 银行卡列表里替身列出这张卡
		final CaYLBankListActivity banks = banks(cashier);
		final ListView list = (ListView) banks.findViewById(R.id.bank_list);
		// The list fills after the server answers, hence the wait; one row is the card submitted
		// above.
		assertTrue(AppHost.texts(banks).toString(), AppHost.waitFor(() -> list.getAdapter().getCount() == 1));
	}

	@Test
	public void payEndBroadcastFromOutsideThePlugInIsNotAPayment() throws Exception {
		CaCashierActivity cashier = cashier("110101198404040046");
		CaInputBankInfoActivity input = newCard(banks(cashier));
		submit(input, "6222020000000000001");
		// The plugin page has to be open first, so the broadcast arrives while a payment is in
		// progress.
		AppHost.start(JobHarness.started(input, BrinetecPluginLoadingActivity.class));
		// 插件的支付页开着时, 另一个应用发出易联的支付结束广播(成功): 收银台不当作已支付
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.cashier.yilian").putExtra("upPay.Rsp", "{\"respCode\":\"0000\"}"));
		// Idling the main looper lets registered receivers handle the broadcast before the toast
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(!cashier.isFinishing());
	}

	@Test
	public void wrongCardNumbersAreRefused() throws Exception {
		CaInputBankInfoActivity input = newCard(banks(cashier("110101198111110020")));
		final int paid = AppHost.server().count("cashierPay");
		// 卡号不足 16 位: 收银台自己拦下
		submit(input, "622202000000001");
		// The 15-digit number is refused before any request, so the dialog is already there
		// without waiting.
		assertEquals("银行卡号格式不正确", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// 替身不认识的卡 bin: 拒绝, 不记支付单
		submit(input, "6011000000000004");
		assertTrue(AppHost.waitFor(() -> "暂不支持该银行卡".equals(ShadowToast.getTextOfLatestToast())));
		// An unchanged count shows the refused card left no payment order.
		assertEquals(paid, AppHost.server().count("cashierPay"));
	}

	@Test
	public void untickedAgreementSubmitSaysWhy() throws Exception {
		CaInputBankInfoActivity input = newCard(banks(cashier("110101198202020039")));
		final int paid = AppHost.server().count("cashierPay");
		// 取消勾选《银联安全支付协议》后提交有效卡: 不发支付, 但要告诉用户为什么
		JobHarness.click(input.findViewById(R.id.info_agreement_layout));
		submit(input, "6222020000000000001");
		assertEquals("请先阅读并同意银联安全支付协议", ShadowToast.getTextOfLatestToast());
		assertEquals(paid, AppHost.server().count("cashierPay"));
	}
}
