package com.na517.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.na517.AppHost;
import com.na517.R;
import com.na517.cashier.activity.CaCashierActivity;
import com.na517.cashier.activity.CaInputBankInfoActivity;
import com.na517.cashier.activity.CaYLBankListActivity;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.cashier.util.CaRsaUtil;
import com.na517.pay.model.NaInnerPayInfo;
import com.na517.stubserver.CashierActions;
import com.na517.view.InsurancePopuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** P2 收银台: 业务方调起收银台 -> 银行卡支付 -> 银行卡列表 -> 添加新卡 -> 后台替身识别卡并答未支付 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

	/** 业务方自己的订单查询: 替身里订单不会付款, 什么也不回 */
	public static class UnpaidOrderCheck implements CaCheckOrderPay {
		@Override
		public void checkOrderResult(Context context, CaOrderAndPayModel model) {
		}
	}

	/** 从业务页调起收银台, 选银行卡支付, 点支付 -> 银行卡列表 -> 添加新卡 */
	static CaInputBankInfoActivity openCardInput(String orderNo) throws Exception {
		AppHost.launchHome();
		// 收银台的安全码私钥配成替身的测试密钥, 业务方订单带替身给的安全码
		java.lang.reflect.Field key = CaRsaUtil.class.getDeclaredField("privateKey");
		key.setAccessible(true);
		key.set(null, AppHost.server().balanceKeyXml());
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView orderView = new TextView(host);
		orderView.setText("保险订单 " + orderNo);
		CaOrderAndPayModel model = new CaOrderAndPayModel();
		model.BTCModel = new CaBTCModel();
		model.BTCModel.UName = "zhangsan";
		model.BTCModel.BuinessId = "3";
		model.BTCModel.DeptId = "D1";
		model.BTCModel.SecurityCode = CashierActions.securityCode("3");
		model.BTCModel.BuinessType = 2;
		model.BTCModel.TotalPrice = 50;
		model.BTCModel.PayPrice = 50;
		model.BTCModel.OrderInfoList = new ArrayList<CaOrderInfoModel>();
		CaOrderInfoModel order = new CaOrderInfoModel();
		order.OrderNo = orderNo;
		order.SubBuinessType = "IndepInsur";
		order.OrderPrice = 48;
		order.OuterOrInnerPay = 1;
		order.IsPrimaryTrade = 1;
		model.BTCModel.OrderInfoList.add(order);
		model.BTCModel.CashierPayTypeList = new ArrayList<NaInnerPayInfo>();
		model.BTCModel.CashierPayTypeList.add(payType("QsPay_DirectInnerPay", 50, 0, 2));
		model.BTCModel.CashierPayTypeList.add(payType("YiLianPay_SDK", 48, 2, 1));
		new CaPostCashierUtil(host, UnpaidOrderCheck.class, orderView, new InsurancePopuView(host), model).enterCashierView();

		CaCashierActivity cashier = AppHost.start(AppHost.nextStarted(host));
		cashier.findViewById(R.id.ca_yin_lian_sdk_layout).performClick();
		cashier.findViewById(R.id.view_pay_btn).performClick();
		CaYLBankListActivity banks = AppHost.start(AppHost.nextStarted(cashier));
		assertTrue(AppHost.texts(banks).toString(), AppHost.texts(banks).contains("￥48.0"));
		banks.findViewById(R.id.bank_new_card_btn).performClick();
		return AppHost.start(AppHost.nextStarted(banks));
	}

	static void submit(CaInputBankInfoActivity input, String cardNo) {
		((EditText) input.findViewById(R.id.info_bank_card_et)).setText(cardNo);
		((EditText) input.findViewById(R.id.info_name_et)).setText("张三");
		((EditText) input.findViewById(R.id.info_phone_et)).setText("13800000001");
		((EditText) input.findViewById(R.id.info_card_et)).setText("110101199001011237");
		input.findViewById(R.id.info_submit_btn).performClick();
	}

	@Test
	public void p2PayWithNewBankCardStaysUnpaid() throws Exception {
		CaInputBankInfoActivity input = openCardInput("I2001");
		final int paid = AppHost.server().count("cashierPay");
		submit(input, "6222020000000000001");
		// 替身识别出工商银行借记卡, 记下卡与支付单(未支付), 收银台等业务方查单, 不会付成
		assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.waitFor(() -> AppHost.server().count("cashierPay") == paid + 1));
		// 回到银行卡列表: 替身列出这张卡
		final CaYLBankListActivity banks = AppHost.start(new Intent(input.getIntent()).setClass(input, CaYLBankListActivity.class));
		final ListView list = (ListView) banks.findViewById(R.id.bank_list);
		assertTrue(AppHost.texts(banks).toString(), AppHost.waitFor(() -> list.getAdapter().getCount() == 1));
	}

	@Test
	public void wrongCardNumbersAreRefused() throws Exception {
		CaInputBankInfoActivity input = openCardInput("I2002");
		final int paid = AppHost.server().count("cashierPay");
		// 卡号不足 16 位: 收银台自己拦下
		submit(input, "622202000000001");
		assertEquals("银行卡号格式不正确", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// 替身不认识的卡 bin: 拒绝, 不记支付单
		submit(input, "6011000000000004");
		assertTrue(AppHost.waitFor(() -> "暂不支持该银行卡".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(paid, AppHost.server().count("cashierPay"));
	}

	/** A pay type the business order offers the cashier. */
	public static NaInnerPayInfo payType(String id, double price, double fee, int payOrRecharge) {
		NaInnerPayInfo p = new NaInnerPayInfo();
		p.PayTypeId = id;
		p.PayPrice = price;
		p.TradePrice = price;
		p.PayFeePrice = fee;
		p.PayOrRecharge = payOrRecharge;
		p.NotifyUrl = "http://127.0.0.1/notify^1|http://127.0.0.1/notify^2";
		return p;
	}
}
