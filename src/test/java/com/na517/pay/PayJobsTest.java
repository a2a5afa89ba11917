/*
 * Walks the wallet, cashier and receipt (收款) flows from app launch against the stub backend,
 * moving between screens by JobHarness clicks and by AppHost.start on each intent the previous
 * screen started. logInFromUserCenter logs in the seeded user through the 个人中心 tab, and every test
 * builds on it; receiptDetail is the shared path to the receipt detail screen once its fee rate
 * has loaded. Assertions mostly compare the visible texts in screen order, and waitFor polls
 * wherever a stub reply is awaited. The amount checks trace the fee arithmetic and the cap, which
 * is the lower of 1.5 times the collectable total and the pay type's limit.
 */
package com.na517.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.LoginActivity;
import com.na517.flight.WalletActivity;
import com.na517.hotel.JobHarness;
import com.na517.insurance.InsuranceJobsTest;
import com.na517.pay.activity.NaAccountBalanceActivity;
import com.na517.pay.activity.NaBalanceInfoActivity;
import com.na517.pay.activity.NaPaymentDetailActivity;
import com.na517.pay.activity.NaPayCodeVerifyActivity;
import com.na517.pay.activity.NaPayDialogActivity;
import com.na517.shoukuan.ShouKuanActivity;
import com.na517.shoukuan.ShouKuanDetailActivity;
import com.na517.shoukuan.ShouKuanListActivity;
import com.na517.shoukuan.ShouKuanOrderDetailActivity;
import com.na517.shoukuan.ShouKuanOrderListActivity;
import com.na517.shoukuan.ShouKuanShareActivity;
import com.na517.hotel.MyOrdersActivity;
import com.na517.view.DropDownListView;
import com.na517.view.SwichSlideView;
import com.na517.cashier.activity.CaCashierActivity;
import com.na517.util.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 钱包、收银台与收款, 从 app 启动走到, 后台替身(含余额支付系统)应答。 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	/** 个人中心登录种子用户, 返回登录后的个人中心标签页 */
	static Activity logInFromUserCenter() throws Exception {
		Activity center = AppHost.tab(AppHost.launchHome(), "5");
		final LoginActivity login = open(center, R.id.click_login_btn, LoginActivity.class);
		JobHarness.click(login.findViewById(R.id.login_account_tv));
		((EditText) login.findViewById(R.id.account_et)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
		JobHarness.click(login.findViewById(R.id.btn_login));
		// Login finishes asynchronously, so the test waits on the stored login flag rather than on
		// a screen.
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(login)));
		// A fresh launch returns the tab as it looks once logged in.
		return AppHost.tab(AppHost.launchHome(), "5");
	}

	/** 点这个 view, 它打开的页面如 Android 一样启动 */
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
		JobHarness.click(from.findViewById(id));
		// JobHarness.started takes the intent the click started for that screen, and AppHost.start
		// creates the screen from it through its normal lifecycle.
		return AppHost.start(JobHarness.started(from, screen));
	}

	/** 点列表末尾的「获取数据」: 替身答下一页为空, 页脚收起, 行不重复 */
	static void loadsToEnd(ListView lv) throws Exception {
		// Counts only the wrapped adapter's data rows, leaving out header and footer, so the later
		// equality shows the empty next page added nothing; the footer is the list's last row.
		final int rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
		final View footer = JobHarness.row(lv, lv.getCount() - 1);
		assertEquals("[获取数据]", JobHarness.texts(footer).toString());
		JobHarness.click(footer);
		// The footer hides only after the stub's empty page has arrived.
		assertTrue(AppHost.waitFor(() -> footer.getVisibility() == View.GONE));
		assertEquals(rows, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
	}

	/** P1: 个人中心 -> 钱包 -> 余额: 显示余额支付系统里的账户余额; 余额说明与收支明细各自打开 */
	@Test
	public void p1WalletShowsBalance() throws Exception {
		Activity center = logInFromUserCenter();
		WalletActivity wallet = open(center, R.id.usercenter_layout_wallet, WalletActivity.class);
		final NaAccountBalanceActivity balance = open(wallet, R.id.wallet_layout_balance, NaAccountBalanceActivity.class);
		final TextView amount = (TextView) balance.findViewById(R.id.na_balance_value_tv);
		assertNotNull(amount);
		// The balance arrives asynchronously; 100.00 is the amount the stub's balance system holds
		// for this user.
		assertTrue(AppHost.texts(balance).toString(), AppHost.waitFor(() -> "100.00".equals(amount.getText().toString())));
		assertTrue(AppHost.texts(balance).toString(), AppHost.texts(balance).containsAll(Arrays.asList("余额说明", "收支明细")));
		List<String> shown = AppHost.texts(balance);
		// The label is checked as the text directly before the amount in screen order.
		assertEquals(shown.toString(), "账户余额(元)", shown.get(shown.indexOf("100.00") - 1)); // 余额带它的标签
		open(balance, R.id.na_account_instro_layout, NaBalanceInfoActivity.class);
		open(balance, R.id.rl_account_balance_detail, NaPaymentDetailActivity.class);
	}

	/** P3: 首页 -> 收款 -> 收款说明末页 -> 可收款订单(勾选) -> 收款详情: 金额与手续费按后台费率算 */
	@Test
	public void p3CollectPaymentForTicketOrder() throws Exception {
		logInFromUserCenter();
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		ShouKuanActivity note = open(main, R.id.home_layout_shoukuan, ShouKuanActivity.class);
		ListView pages = (ListView) note.findViewById(R.id.list_view);
		// The button on the last instruction page leads to the list of orders that can be
		// collected.
		JobHarness.click(JobHarness.row(pages, pages.getAdapter().getCount() - 1).findViewById(R.id.hotel_btn_search));
		final ShouKuanListActivity list = AppHost.start(JobHarness.started(note, ShouKuanListActivity.class));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(list).toString().contains("北京-上海(单程)")));
		// 每行的勾选框写着它做的事(首单默认勾选); 点一行展开它的下单时间与航班号, 各带标签
		ListView skRows = ((DropDownListView) list.findViewById(R.id.list_view)).getListView();
		CheckedTextView tick = (CheckedTextView) JobHarness.row(skRows, 1).findViewById(R.id.checked_text_view);
		assertTrue(tick.getText().toString(), "选择此单收款".equals(tick.getText().toString()) && tick.isChecked());
		JobHarness.tap(skRows, 1);
		assertTrue(AppHost.texts(list).toString(), JobHarness.texts(JobHarness.row(skRows, 1)).toString().contains("航班号：, MU5101"));
		// Paging to the end must not duplicate rows before the detail opens.
		loadsToEnd(skRows);
		final ShouKuanDetailActivity detail = open(list, R.id.hotel_btn_search, ShouKuanDetailActivity.class);
		assertTrue(AppHost.texts(detail).toString().contains("合计金额：1280元"));
		// 后台费率到了(工商银行 0.6%)再输入收款金额: 实收 = 1280 - 7.7; 银行卡支付 0.8%: 1280 - 10.3
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("(0.6%手续费)")));
		EditText price = (EditText) detail.findViewById(R.id.et_price);
		price.requestFocus();
		price.setText("1280");
		// The fee is rounded up to a tenth: 1280 × 0.6% = 7.68 becomes 7.7, and 1280 − 7.7 =
		// 1272.3.
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).toString().contains("收款金额, 1280, 实收金额, 1272.3, (0.6%手续费), 工商银行, 银行卡支付, 全额收款, 确认收款"));
		JobHarness.click(detail.findViewById(R.id.ca_yin_lian_sdk_layout));
		// Bank card at 0.8%: 1280 × 0.8% = 10.24 rounds up to 10.3, giving 1269.7.
		assertTrue(AppHost.texts(detail).toString(), AppHost.waitFor(() -> AppHost.texts(detail).toString().contains("实收金额, 1269.7, (0.8%手续费)")));
		JobHarness.click(detail.findViewById(R.id.layout_gonghang));
		// The amount is typed again only after the 0.6% rate is back, so the real amount is
		// recomputed with it.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("(0.6%手续费)")));
		price.requestFocus();
		price.setText("1280");
		assertEquals("1272.3", ((EditText) detail.findViewById(R.id.et_real_price)).getText().toString());
		// 超过可收款金额的 1.5 倍(1920 元): 提示并退回上次的金额
		price.setText("3000");
		assertEquals("收款金额不能大于可收款金额的1.5倍或者支付限额", ShadowToast.getTextOfLatestToast());
		// The refused value is replaced by the previous amount, shown as a double ("1280.0")
		// rather than as typed.
		assertEquals("1280.0", price.getText().toString());
		// 确定: 发送方式页创建收款单; 我的订单 -> 收款订单 -> 这一单的详情, 状态是用户读得懂的文字
		// 发送方式: 微信未安装被拒; 二维码显示收款链接的二维码; 短信打开短信编辑
		ShouKuanShareActivity share = open(detail, R.id.hotel_btn_search, ShouKuanShareActivity.class);
		// 收款单与支付链接到了: 页面上显示链接的二维码
		assertTrue(AppHost.waitFor(() -> ((ImageView) share.findViewById(R.id.iv_shoukuan_twocode)).getDrawable() != null));
		JobHarness.click(share.findViewById(R.id.ll_shoukuan_wx));
		// With no WeChat present the share is refused with a toast.
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		JobHarness.click(share.findViewById(R.id.ll_shoukuan_twocode));
		// The QR choice shows a dialog holding an image view; it is dismissed before the next
		// choice.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.image));
		ShadowDialog.getLatestDialog().dismiss();
		JobHarness.click(share.findViewById(R.id.ll_shoukuan_message));
		// The SMS choice starts an ACTION_SENDTO activity.
		assertEquals(Intent.ACTION_SENDTO, shadowOf(share).getNextStartedActivity().getAction());
		// a second receipt, of ¥109: the newest, it is the first row of 收款订单
		price.setText("109");
		// The detail screen is still live, so its button creates a second receipt and opens a new
		// share screen.
		ShouKuanShareActivity second = open(detail, R.id.hotel_btn_search, ShouKuanShareActivity.class);
		assertTrue(AppHost.waitFor(() -> ((ImageView) second.findViewById(R.id.iv_shoukuan_twocode)).getDrawable() != null));
		MyOrdersActivity orders = open(main, R.id.home_layout_order, MyOrdersActivity.class);
		final ShouKuanOrderListActivity skOrders = open(orders, R.id.order_ll_shou_kuan, ShouKuanOrderListActivity.class);
		final ListView rows = ((DropDownListView) skOrders.findViewById(R.id.railway_order_list_view)).getListView();
		// Waits until the list shows a receipt in its unpaid status text.
		assertTrue(AppHost.texts(skOrders).toString(), AppHost.waitFor(() -> JobHarness.find(rows, "新订单,等待付款") >= 0));
		assertEquals(rows.getHeaderViewsCount(), JobHarness.find(rows, "收款金额：¥109"));
		loadsToEnd(rows);
		// The 1280 receipt is found by its amount text and tapped.
		JobHarness.tap(rows, JobHarness.find(rows, "¥1280"));
		ShouKuanOrderDetailActivity order = AppHost.start(JobHarness.started(skOrders, ShouKuanOrderDetailActivity.class));
		// Labels and values are matched in screen order; SK\d+ accepts any receipt number.
		assertTrue(AppHost.texts(order).toString(), AppHost.texts(order).toString()
				.matches(".*收款金额：, ¥1280, 到账金额：, ¥1272.3, 订单号：, SK\\d+, 新订单,等待付款, 备注：, 支付方式：, 工商银行, .*"));
		// The action button stays visible on a receipt still awaiting payment.
		assertTrue(order.findViewById(R.id.hotel_btn_search).isShown());
	}

	/** 首页 -> 收款 -> 收款说明末页 -> 可收款订单 (both: 两单都勾选) -> 收款详情, 后台费率(工商银行 0.6%)已到 */
	static ShouKuanDetailActivity receiptDetail(boolean both) throws Exception {
		logInFromUserCenter();
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		ShouKuanActivity note = open(main, R.id.home_layout_shoukuan, ShouKuanActivity.class);
		ListView pages = (ListView) note.findViewById(R.id.list_view);
		JobHarness.click(JobHarness.row(pages, pages.getAdapter().getCount() - 1).findViewById(R.id.hotel_btn_search));
		final ShouKuanListActivity list = AppHost.start(JobHarness.started(note, ShouKuanListActivity.class));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(list).toString().contains("北京-上海(单程)")));
		if (both) {
			ListView skRows = ((DropDownListView) list.findViewById(R.id.list_view)).getListView();
			// With both set, the second order's box is ticked as well, so two orders are collected
			// (2240 in total in the limit test).
			JobHarness.click(JobHarness.row(skRows, 2).findViewById(R.id.checked_text_view));
		}
		final ShouKuanDetailActivity detail = open(list, R.id.hotel_btn_search, ShouKuanDetailActivity.class);
		// Returns only once the rate text shows, so amounts typed by callers are computed at 0.6%.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("(0.6%手续费)")));
		return detail;
	}

	/** P3: 收款金额先打小数点再打数字; 实收金额多打一位小数被退回: 收款金额是退回后的实收金额的 */
	@Test
	public void p3AmountsTypedDigitByDigit() throws Exception {
		ShouKuanDetailActivity detail = receiptDetail(false);
		EditText price = (EditText) detail.findViewById(R.id.et_price);
		EditText real = (EditText) detail.findViewById(R.id.et_real_price);
		price.requestFocus();
		price.setText("");
		price.append(".");
		price.append("5");
		// Typing "." then "5" gives 0.5; its fee 0.003 rounds up to 0.1, leaving 0.4.
		assertEquals("0.4", real.getText().toString());
		// 实收 1272.3 要收 1280; 再打一个 5, 两位小数被退回 1272.3, 收款金额仍是 1280
		real.requestFocus();
		real.setText("1272.3");
		// Editing the real amount back-computes the price: 1272.3 gives 1280.0.
		assertEquals("1280.0", price.getText().toString());
		// 1272.35 has two decimals, so it is refused and 1272.3 returns, leaving the price
		// untouched.
		real.append("5");
		assertEquals("1272.3", real.getText().toString());
		assertEquals("1280.0", price.getText().toString());
	}

	/** P3: 全额收款 was left on: the detail opens with the switch on, and one tap turns it off */
	@Test
	public void p3FullAmountLeftOnTurnsOffWithOneTap() throws Exception {
		// The stored switch state is read by the detail screen when it opens; turning the switch
		// off writes it back, as the last assertion reads.
		ConfigUtils.setShoukuanAuto(RuntimeEnvironment.getApplication(), true);
		ShouKuanDetailActivity detail = receiptDetail(false);
		SwichSlideView full = (SwichSlideView) detail.findViewById(R.id.ssview_shoukuan_auto);
		assertTrue(full.isNowChoose());
		JobHarness.touch(full);
		assertFalse(full.isNowChoose());
		assertFalse(ConfigUtils.getShoukuanAuto(detail));
	}

	/** P3: 两单合计 2240 元(1.5 倍可收 3360), 银行卡支付单笔限额 3000 元: 收 3100 元被拒并退回 */
	@Test
	public void p3ReceiptOverPayTypeLimitIsRefused() throws Exception {
		final ShouKuanDetailActivity detail = receiptDetail(true);
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).toString().contains("合计金额：2240元"));
		JobHarness.click(detail.findViewById(R.id.ca_yin_lian_sdk_layout));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("(0.8%手续费)")));
		EditText price = (EditText) detail.findViewById(R.id.et_price);
		price.requestFocus();
		// A valid 2000 is typed first so there is a previous value to restore; 3100 is below 3360,
		// so only the 3000 bank card limit refuses it.
		price.setText("2000");
		price.setText("3100");
		assertEquals("收款金额不能大于可收款金额的1.5倍或者支付限额", ShadowToast.getTextOfLatestToast());
		assertEquals("2000.0", price.getText().toString());
	}

	/** P2: 从 app 启动投保 -> 收银台(余额支付、银行卡支付) -> 余额支付: 支付密码错一次被拒; 对了收短信验证码, 错的验证码被拒, 对的付款, 余额支付系统答未支付 */
	@Test
	public void p2PayInsuranceWithBalanceAndPayPassword() throws Exception {
		// Drives an insurance purchase for this insured person up to the cashier screen.
		CaCashierActivity cashier = InsuranceJobsTest.cashier("张三", "110101199303030038");
		List<String> shown = AppHost.texts(cashier);
		assertTrue(shown.toString(), shown.contains("余额支付") && shown.contains("银行卡支付") && shown.contains("10.0元"));
		JobHarness.click(cashier.findViewById(R.id.view_pay_btn)); // 余额支付是默认的支付方式
		NaPayDialogActivity pay = AppHost.start(JobHarness.started(cashier, NaPayDialogActivity.class));
		assertTrue(AppHost.texts(pay).toString(), JobHarness.shows(pay, "￥10.0"));
		final EditText pwd = (EditText) pay.findViewById(R.id.na_pay_dialog_edit_pwd);
		// A wrong pay password first; the rejection toast leaves the same dialog, which is reused
		// for the right one.
		pwd.setText("654321");
		JobHarness.click(pay.findViewById(R.id.na_pay_dialog_btn_pay));
		assertTrue(AppHost.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
		pwd.setText("123456");
		JobHarness.click(pay.findViewById(R.id.na_pay_dialog_btn_pay));
		NaPayCodeVerifyActivity sms = AppHost.start(JobHarness.started(pay, NaPayCodeVerifyActivity.class));
		// The stub records the SMS code it sends to this phone, and the test waits for it before
		// reading it.
		assertTrue(AppHost.waitFor(() -> AppHost.server().smsCode("13800000001") != null));
		// The phone is shown masked, and the resend button carries a countdown in brackets.
		assertTrue(AppHost.texts(sms).toString(), AppHost.texts(sms).toString().matches(".*验证码已发送至138\\*{4}0001, .*重获验证码\\(\\d+\\), 确认支付.*"));
		String code = AppHost.server().smsCode("13800000001");
		((EditText) sms.findViewById(R.id.na_pay_get_code_et)).setText(code.equals("000000") ? "111111" : "000000");
		JobHarness.click(sms.findViewById(R.id.na_sms_code_verify_btn));
		assertTrue(AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		((EditText) sms.findViewById(R.id.na_pay_get_code_et)).setText(code);
		JobHarness.click(sms.findViewById(R.id.na_sms_code_verify_btn));
		// 付款替身只答未支付: 提示后留在验证码页, 不通知业务方付款成功
		assertTrue(AppHost.waitFor(() -> "余额支付未完成".equals(ShadowToast.getTextOfLatestToast())));
		// The verify screen stays open after the unpaid answer.
		assertFalse(sms.isFinishing());
	}
}
