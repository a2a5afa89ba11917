package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;
import com.na517.pay.PayPasswordTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * F6: from the wallet, bind a bank card (card number, then holder's details); an unknown card is refused; withholding
 * (代扣) is signed with its password, which can then be changed, or found again through an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BankCardTest {

	/** Logged in, user centre -> 我的钱包. */
	static WalletActivity openWallet() throws Exception {
		final LoginActivity login = LoginTest.logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(LoginTest.home, "5");
		JobHarness.click(center.findViewById(R.id.usercenter_layout_wallet));
		return BookFlightTest.next(center, WalletActivity.class);
	}

	/** 我的钱包 -> 银行卡 -> 添加银行卡. */
	static AddBankCardActivity openAddCard() throws Exception {
		WalletActivity wallet = openWallet();
		BankCardActivity cards = JobHarness.open(wallet, R.id.wallet_bank_card, BankCardActivity.class);
		assertTrue(AppHost.texts(cards).toString(), AppHost.texts(cards).contains("添加银行卡"));
		return JobHarness.open(cards, R.id.layout_add_bank_card, AddBankCardActivity.class);
	}

	@Test
	public void debitCardIsBound() throws Exception {
		bind(openAddCard(), "6222021234567890123");
	}

	/**
	 * 银行卡 left (Home) and come back to while its first list is still held by the stand-in: the screen asks again,
	 * and with both answers each card is listed once.
	 */
	@Test
	public void cardsAreListedOnceAfterComingBackWhileLoading() throws Exception {
		WalletActivity wallet = openWallet();
		BankCardActivity cards = JobHarness.open(wallet, R.id.wallet_bank_card, BankCardActivity.class);
		bind(JobHarness.open(cards, R.id.layout_add_bank_card, AddBankCardActivity.class), "6222021234567890456");
		cards.onBackPressed();
		java.util.concurrent.Semaphore first = AppHost.server().hold("GetCardInfo");
		cards = JobHarness.open(wallet, R.id.wallet_bank_card, BankCardActivity.class);
		android.app.Instrumentation host = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
		host.callActivityOnPause(cards);
		host.callActivityOnStop(cards);
		host.callActivityOnRestart(cards);
		host.callActivityOnStart(cards);
		host.callActivityOnResume(cards);
		first.release();
		// the held answer is handled once no request thread waits for an answer
		assertTrue(AppHost.waitFor(JobHarness::answered));
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(AppHost.server().count("bankCard"), ((android.widget.ListView) cards.findViewById(R.id.bank_card_list)).getCount());
	}

	/** A debit card's number on 添加银行卡, then its holder's details: the card is bound. */
	static void bind(AddBankCardActivity add, String number) throws Exception {
		int before = AppHost.server().count("bankCard");
		((EditText) add.findViewById(R.id.add_bank_card_edit)).setText(number);
		JobHarness.click(add.findViewById(R.id.btn_add_bank_card_next));
		final FillCardMsgActivity fill = BookFlightTest.next(add, FillCardMsgActivity.class);
		assertTrue(AppHost.texts(fill).toString(), AppHost.texts(fill).toString().contains("中国工商银行"));
		assertTrue(AppHost.texts(fill).toString(), AppHost.texts(fill).toString().contains("卡号, " + number)); // 卡号带它的标签
		((EditText) fill.findViewById(R.id.user_name_edit)).setText("张三");
		((EditText) fill.findViewById(R.id.id_num_edit)).setText("110101199003071233");
		((EditText) fill.findViewById(R.id.phone_edit)).setText("13800000001");
		JobHarness.click(fill.findViewById(R.id.btn_next));
		assertTrue(AppHost.waitFor(() -> fill.isFinishing()));
		assertEquals(before + 1, AppHost.server().count("bankCard"));
	}

	/**
	 * 我的钱包 -> 代扣设置, not signed yet: 立即绑定, the 支付宝 account and its withholding password, the signing page;
	 * then 修改代扣密码 (the old one is checked), and 找回代扣密码 (SMS code, signing again, a new password).
	 */
	@Test
	public void withholdingIsSignedAndItsPasswordChangedAndFound() throws Exception {
		WalletActivity wallet = openWallet();
		JobHarness.click(wallet.findViewById(R.id.wallet_dk_setting));
		AlipyUnSignActivity unsigned = BookFlightTest.next(wallet, AlipyUnSignActivity.class);
		JobHarness.click(unsigned.findViewById(R.id.alipy_pay_set));
		WithholdingSettingActivity setting = BookFlightTest.next(unsigned, WithholdingSettingActivity.class);
		((EditText) setting.findViewById(R.id.withholding_alipy_account_et)).setText("zhangsan@example.com");
		((EditText) setting.findViewById(R.id.withholding_pwd_et)).setText("dk1234");
		((EditText) setting.findViewById(R.id.withholding_resure_pwd_et)).setText("dk1234");
		// the account under its label, each password field with its word
		java.util.List<String> shown = AppHost.texts(setting);
		assertEquals(shown.toString(), "支付宝账号", shown.get(shown.indexOf("zhangsan@example.com") - 1));
		assertEquals("[代扣密码, 确认代扣密码]", PayPasswordTest.hints(setting, R.id.withholding_pwd_et, R.id.withholding_resure_pwd_et));
		// the bind-phone switch with its word on its row, then the row that explains withholding
		assertEquals("[绑定手机]", JobHarness.texts((android.view.View) setting.findViewById(R.id.is_bind_phone_tv).getParent()).toString());
		assertEquals(shown.toString(), "代扣说明", shown.get(shown.indexOf("绑定手机") + 1));
		JobHarness.click(setting.findViewById(R.id.next_step_sign_btn));
		WebSignActivity sign = BookFlightTest.next(setting, WebSignActivity.class);
		JobHarness.click(sign.findViewById(R.id.web_btn));
		PaySettingActivity pay = BookFlightTest.next(sign, PaySettingActivity.class);
		assertTrue(AppHost.texts(pay).toString(), AppHost.texts(pay).containsAll(java.util.Arrays.asList("解绑手机", "修改代扣密码", "找回代扣密码")));

		JobHarness.click(pay.findViewById(R.id.pay_setting_pwd_update));
		final UpdateDkPayPwdActivity update = BookFlightTest.next(pay, UpdateDkPayPwdActivity.class);
		assertEquals("[原代扣密码, 新代扣密码, 确认新代扣密码]", PayPasswordTest.hints(update, R.id.update_old_pwd, R.id.update_new_pwd, R.id.update_resure_pwd));
		((EditText) update.findViewById(R.id.update_old_pwd)).setText("dk0000");
		((EditText) update.findViewById(R.id.update_new_pwd)).setText("dk5678");
		((EditText) update.findViewById(R.id.update_resure_pwd)).setText("dk5678");
		JobHarness.click(update.findViewById(R.id.update_pwd_submit));
		// a wrong old password is refused: the dialog offers to find it
		assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& BookFlightTest.viewTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("忘记密码？")));
		String dialog = BookFlightTest.viewTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(dialog, dialog.contains("修改密码失败，原密码错误，是否找回密码？"));
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) update.findViewById(R.id.update_old_pwd)).setText("dk1234");
		JobHarness.click(update.findViewById(R.id.update_pwd_submit));
		assertTrue(AppHost.waitFor(() -> "修改密码成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		BookFlightTest.nextIntent(update, UserCenterActivity.class);

		JobHarness.click(pay.findViewById(R.id.pay_setting_find_pwd));
		final FindDKPwdActivity find = BookFlightTest.next(pay, FindDKPwdActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(find).toString().contains("138****0001")));
		JobHarness.click(find.findViewById(R.id.find_dkpwd_get_number_btn));
		assertTrue(AppHost.waitFor(() -> AppHost.server().smsCode("13800000001") != null));
		((EditText) find.findViewById(R.id.find_dkpwd_number)).setText(AppHost.server().smsCode("13800000001"));
		JobHarness.click(find.findViewById(R.id.find_dkpwd_next));
		RemoveBoundTipActivity tip = BookFlightTest.next(find, RemoveBoundTipActivity.class);
		assertTrue(AppHost.texts(tip).toString(), AppHost.texts(tip).contains("zhangsan@example.com"));
		JobHarness.click(tip.findViewById(R.id.remove_bound_do));
		sign = BookFlightTest.next(tip, WebSignActivity.class);
		JobHarness.click(sign.findViewById(R.id.web_btn));
		SetNewDkPwdActivity set = BookFlightTest.next(sign, SetNewDkPwdActivity.class);
		shown = AppHost.texts(set);
		assertEquals(shown.toString(), "zha*****@example.com", shown.get(shown.indexOf("支付宝账户") + 1));
		assertEquals("[新代扣密码, 确认新代扣密码]", PayPasswordTest.hints(set, R.id.set_new_dkpwd_pwd, R.id.set_new_dkpwd_pwd_compare));
		((EditText) set.findViewById(R.id.set_new_dkpwd_pwd)).setText("dk8765");
		((EditText) set.findViewById(R.id.set_new_dkpwd_pwd_compare)).setText("dk8765");
		JobHarness.click(set.findViewById(R.id.set_new_dkpwd_btn));
		assertTrue(AppHost.waitFor(() -> "修改成功,快去支付吧!".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
	}

	@Test
	public void unknownCardIsRefused() throws Exception {
		AddBankCardActivity add = openAddCard();
		((EditText) add.findViewById(R.id.add_bank_card_edit)).setText("9999991234567890");
		JobHarness.click(add.findViewById(R.id.btn_add_bank_card_next));
		assertTrue(AppHost.waitFor(() -> "暂不支持该银行卡".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
				|| AppHost.texts(add).toString().contains("暂不支持")));
		assertTrue(!add.isFinishing());
	}
}
