package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.na517.AppHost;
import com.na517.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** F6: from the wallet, bind a bank card (card number, then holder's details); an unknown card is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BankCardTest {

	/** Logged in, user centre -> 我的钱包 -> 银行卡 -> 添加银行卡. */
	static AddBankCardActivity openAddCard() throws Exception {
		final LoginActivity login = LoginTest.logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(LoginTest.home, "5");
		center.findViewById(R.id.usercenter_layout_wallet).performClick();
		WalletActivity wallet = BookFlightTest.next(center, WalletActivity.class);
		wallet.findViewById(R.id.wallet_bank_card).performClick();
		BankCardActivity cards = BookFlightTest.next(wallet, BankCardActivity.class);
		cards.findViewById(R.id.btn_add_bank_card).performClick();
		return BookFlightTest.next(cards, AddBankCardActivity.class);
	}

	@Test
	public void debitCardIsBound() throws Exception {
		AddBankCardActivity add = openAddCard();
		int before = AppHost.server().count("bankCard");
		((EditText) add.findViewById(R.id.add_bank_card_edit)).setText("6222021234567890123");
		add.findViewById(R.id.btn_add_bank_card_next).performClick();
		final FillCardMsgActivity fill = BookFlightTest.next(add, FillCardMsgActivity.class);
		assertTrue(AppHost.texts(fill).toString(), AppHost.texts(fill).toString().contains("中国工商银行"));
		((EditText) fill.findViewById(R.id.user_name_edit)).setText("张三");
		((EditText) fill.findViewById(R.id.id_num_edit)).setText("110101199003071233");
		((EditText) fill.findViewById(R.id.phone_edit)).setText("13800000001");
		((CheckBox) fill.findViewById(R.id.agreement_check)).setChecked(true);
		fill.findViewById(R.id.btn_next).performClick();
		assertTrue(AppHost.waitFor(() -> fill.isFinishing()));
		assertEquals(before + 1, AppHost.server().count("bankCard"));
	}

	@Test
	public void unknownCardIsRefused() throws Exception {
		AddBankCardActivity add = openAddCard();
		((EditText) add.findViewById(R.id.add_bank_card_edit)).setText("9999991234567890");
		add.findViewById(R.id.btn_add_bank_card_next).performClick();
		assertTrue(AppHost.waitFor(() -> "暂不支持该银行卡".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
				|| AppHost.texts(add).toString().contains("暂不支持")));
		assertTrue(!add.isFinishing());
	}
}
