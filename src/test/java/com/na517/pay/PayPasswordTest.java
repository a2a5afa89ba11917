/*
 * Drives the wallet's pay-password screens from a running app: one test changes and then recovers
 * the logged-in user's pay password, the other registers a new user and binds a first pay
 * password. Each step opens the next screen through PayJobsTest.open or the intent
 * JobHarness.started reports, fills EditTexts with setText, clicks, and checks toasts, hints,
 * keyboard visibility and the SMS code the server recorded for a phone. The first test expects
 * 654321 to be rejected and 123456 accepted, both as the old pay password and as the login
 * password.
 */
package com.na517.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.na517.AppHost;
import com.na517.account.AccountHost;
import com.na517.R;
import com.na517.flight.WalletActivity;
import com.na517.hotel.JobHarness;
import com.na517.pay.activity.NaAccountSecurityActivity;
import com.na517.pay.activity.NaBindPwdInfoActivity;
import com.na517.pay.activity.NaBindPwdSuccessActivity;
import com.na517.pay.activity.NaFindPwdActivity;
import com.na517.pay.activity.NaFindPwdFromPhoneActivity;
import com.na517.pay.activity.NaSetNewPwdActivity;
import com.na517.pay.activity.NaSetPwdSuccessActivity;
import com.na517.pay.activity.NaUpdatePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 钱包的支付密码, 从 app 启动走到; 它改掉种子用户的支付密码, 所以不与 PayJobsTest 的余额支付共用一个替身(每个测试类一个 JVM)。 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

	/** 这些输入框的提示字(每个框写着该填什么) */
	public static String hints(Activity a, int... ids) {
		// Hints are collected in the order of ids, and List.toString joins them as "[a, b, c]",
		// the exact form the tests compare against; an id that is not an EditText fails with a
		// ClassCastException.
		java.util.List<CharSequence> out = new java.util.ArrayList<CharSequence>();
		for (int id : ids) {
			out.add(((EditText) a.findViewById(id)).getHint());
		}
		return out.toString();
	}

	/** 这个 view 在窗口里的上边缘 */
	static int top(Activity a, int id) {
		// getLocationInWindow writes x into at[0] and y into at[1], so only the top edge is
		// returned, which lets callers compare the vertical order of views in one window.
		int[] at = new int[2];
		a.findViewById(id).getLocationInWindow(at);
		return at[1];
	}

	/** P1: 钱包 -> 安全管理: 修改支付密码(原密码错被拒), 找回支付密码(登录密码, 短信验证码, 设新密码) */
	@Test
	public void p1UpdateAndFindPayPassword() throws Exception {
		Activity center = PayJobsTest.logInFromUserCenter();
		WalletActivity wallet = PayJobsTest.open(center, R.id.usercenter_layout_wallet, WalletActivity.class);
		final NaAccountSecurityActivity security = PayJobsTest.open(wallet, R.id.wallet_security_man_layout, NaAccountSecurityActivity.class);
		// The update row may appear only once the screen has loaded, so the test waits for it
		// before reading texts or clicking it.
		assertTrue(AppHost.waitFor(() -> security.findViewById(R.id.na_security_man_bind_update_pwd_layout) != null));
		assertTrue(AppHost.texts(security).toString(), AppHost.texts(security).containsAll(java.util.Arrays.asList("修改支付密码", "找回支付密码")));
		NaUpdatePwdActivity update = PayJobsTest.open(security, R.id.na_security_man_bind_update_pwd_layout, NaUpdatePwdActivity.class);
		// Expected order is old password, new password, then the repeat of the new one.
		assertEquals("[原支付密码, 新支付密码, 确认新支付密码]", hints(update, R.id.na_update_pwd_set_old_pwd_tv, R.id.na_update_pwd_set_new_pwd_tv, R.id.na_update_pwd_reinput_new_pwd_tv));
		// 支付密码键盘在点密码框时才弹出
		assertTrue(!update.findViewById(R.id.na_update_pwd_key_board).isShown());
		// A touch, not a click, is what should raise the keyboard; it is checked hidden before and
		// shown after.
		JobHarness.touch(update.findViewById(R.id.na_update_pwd_set_old_pwd_tv));
		assertTrue(update.findViewById(R.id.na_update_pwd_key_board).isShown());
		((EditText) update.findViewById(R.id.na_update_pwd_set_old_pwd_tv)).setText("654321");
		((EditText) update.findViewById(R.id.na_update_pwd_set_new_pwd_tv)).setText("abc123");
		((EditText) update.findViewById(R.id.na_update_pwd_reinput_new_pwd_tv)).setText("abc123");
		// The first submit uses the wrong old password, so the awaited toast must report it and
		// the form stays open for a second submit with 123456.
		JobHarness.click(update.findViewById(R.id.na_update_pwd_complete_btn));
		assertTrue(AppHost.waitFor(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
		((EditText) update.findViewById(R.id.na_update_pwd_set_old_pwd_tv)).setText("123456");
		JobHarness.click(update.findViewById(R.id.na_update_pwd_complete_btn));
		// The security screen is still underneath, so recovery below starts from it without
		// walking the wallet again.
		JobHarness.started(update, NaSetPwdSuccessActivity.class);

		// Recovery starts with the login password: a wrong one gives a toast, the right one leads
		// to the phone step.
		NaFindPwdActivity find = PayJobsTest.open(security, R.id.na_security_man_bind_find_pwd_layout, NaFindPwdActivity.class);
		assertEquals("[登录密码]", hints(find, R.id.na_find_pay_pwd_input_pwd_et));
		((EditText) find.findViewById(R.id.na_find_pay_pwd_input_pwd_et)).setText("654321");
		JobHarness.click(find.findViewById(R.id.na_find_pay_pwd_next_step_btn));
		assertTrue(AppHost.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast())));
		((EditText) find.findViewById(R.id.na_find_pay_pwd_input_pwd_et)).setText("123456");
		JobHarness.click(find.findViewById(R.id.na_find_pay_pwd_next_step_btn));
		NaFindPwdFromPhoneActivity phone = AppHost.start(JobHarness.started(find, NaFindPwdFromPhoneActivity.class));
		assertTrue(AppHost.texts(phone).toString(), AppHost.texts(phone).contains("138****0001"));
		assertTrue(AppHost.texts(phone).toString(), AppHost.texts(phone).contains("获取验证码"));
		assertEquals("短信验证码", ((EditText) phone.findViewById(R.id.na_find_pwd_from_phone_code_et)).getHint().toString());
		// Clicking get-code must make the server record a code for the bound number; the test
		// polls for it rather than assuming a delay.
		JobHarness.click(phone.findViewById(R.id.na_find_pwd_get_code_layout));
		assertTrue(AppHost.waitFor(() -> AppHost.server().smsCode("13800000001") != null));
		// The button becomes a countdown; \d+ accepts any number of remaining seconds.
		assertTrue(AppHost.texts(phone).toString(), AppHost.texts(phone).toString().matches(".*重获验证码\\(\\d+\\).*"));
		((EditText) phone.findViewById(R.id.na_find_pwd_from_phone_code_et)).setText(AppHost.server().smsCode("13800000001"));
		// The code typed in is the one the server recorded for that number, read back, so no fixed
		// value is assumed.
		JobHarness.click(phone.findViewById(R.id.na_find_pwd_from_phone_next_step_btn));
		NaSetNewPwdActivity set = AppHost.start(JobHarness.started(phone, NaSetNewPwdActivity.class));
		assertEquals("[新支付密码, 确认新支付密码]", hints(set, R.id.na_set_new_pwd_et, R.id.na_set_retry_new_pwd_et));
		// Only the hidden state of the keyboard is checked here; setText fills the fields without
		// it.
		assertTrue(!set.findViewById(R.id.na_set_new_pwd_key_board).isShown());
		((EditText) set.findViewById(R.id.na_set_new_pwd_et)).setText("xyz789");
		((EditText) set.findViewById(R.id.na_set_retry_new_pwd_et)).setText("xyz789");
		JobHarness.click(set.findViewById(R.id.na_set_new_pwd_btn));
		JobHarness.started(set, NaSetPwdSuccessActivity.class);
	}

	/** P1: 新注册的用户 -> 钱包 -> 安全管理 -> 绑定: 手机号不对不发验证码; 短信验证码与两遍支付密码, 绑定成功 */
	@Test
	public void p1NewUserBindsPayPassword() throws Exception {
		// A newly registered account has no pay password, so its security screen is expected to
		// offer the unbind-named button, which opens the binding form.
		AccountHost.register("13912340061", "abc123");
		Activity center = AppHost.tab(AppHost.launchHome(), "5");
		WalletActivity wallet = PayJobsTest.open(center, R.id.usercenter_layout_wallet, WalletActivity.class);
		NaAccountSecurityActivity security = PayJobsTest.open(wallet, R.id.wallet_security_man_layout, NaAccountSecurityActivity.class);
		assertTrue(AppHost.waitFor(() -> security.findViewById(R.id.na_security_man_un_bind_btn) != null));
		NaBindPwdInfoActivity bind = PayJobsTest.open(security, R.id.na_security_man_un_bind_btn, NaBindPwdInfoActivity.class);
		// 表单自上而下: 手机号, 验证码, 两遍支付密码, 提交在最后; 键盘只在点密码框时弹出
		int[] form = { R.id.na_bind_pwd_phone_value_et, R.id.na_bind_pwd_verify_code_value_et, R.id.na_bind_pwd_pay_pwd_value_et,
				R.id.na_bind_pwd_resure_pay_pwd_value_et, R.id.na_bind_pwd_submit_setting_btn };
		// With five views this makes four comparisons, each top strictly below the previous one; a
		// failure prints every visible text.
		for (int i = 1; i < form.length; i++) {
			assertTrue(AppHost.texts(bind).toString(), top(bind, form[i - 1]) < top(bind, form[i]));
		}
		assertEquals("[支付密码, 确认支付密码]", hints(bind, R.id.na_bind_pwd_pay_pwd_value_et, R.id.na_bind_pwd_resure_pay_pwd_value_et));
		assertTrue(!bind.findViewById(R.id.na_bind_pwd_key_board).isShown());
		EditText phone = (EditText) bind.findViewById(R.id.na_bind_pwd_phone_value_et);
		// Ten digits are refused at once: the toast is asserted without waiting, before any code
		// is sent.
		phone.setText("1391234006");
		JobHarness.click(bind.findViewById(R.id.na_bind_pwd_get_code_layout));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Eleven digits pass, and the server must then record a code for that number.
		phone.setText("13912340061");
		JobHarness.click(bind.findViewById(R.id.na_bind_pwd_get_code_layout));
		assertTrue(AppHost.waitFor(() -> AppHost.server().smsCode("13912340061") != null));
		assertTrue(AppHost.texts(bind).toString(), AppHost.texts(bind).toString().matches(".*重获验证码\\(\\d+\\).*"));
		((EditText) bind.findViewById(R.id.na_bind_pwd_verify_code_value_et)).setText(AppHost.server().smsCode("13912340061"));
		((EditText) bind.findViewById(R.id.na_bind_pwd_pay_pwd_value_et)).setText("pay123");
		((EditText) bind.findViewById(R.id.na_bind_pwd_resure_pay_pwd_value_et)).setText("pay123");
		// Code plus the same pay password twice, then submit; the binding success screen must
		// follow.
		JobHarness.click(bind.findViewById(R.id.na_bind_pwd_submit_setting_btn));
		JobHarness.started(bind, NaBindPwdSuccessActivity.class);
	}
}
