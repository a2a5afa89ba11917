/*
 * Cashier pay callback for invoice delivery. onPay refuses users who are not logged in, then posts
 * the order number, pay type, total and handling fee as JSON to CheckInsuranceInvoiceOrder, and
 * CheckOrderCallback writes the reply back into the same model.
 */
package com.na517.insurance.invoice;

import android.content.Context;

import com.na517.cashier.CashierPayCallback;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.payment.PaymentHandler;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

import org.json.JSONObject;

/*
 * 类描述: 保险发票配送支付者
 * 
 */
public class InsuranceInvoicePayer implements CashierPayCallback {

	/** 支付处理器 */
	private PaymentHandler paymentService;

	/** 保险发票配送支付者构造器 */
	public InsuranceInvoicePayer() {
		if (paymentService == null) {
			paymentService = new PaymentHandler();
		}
	}

	@Override
	public void onPay(Context context, CaOrderAndPayModel orderAndPayModel) {
		if (!ConfigUtils.isUserLogin(context)) {
			ToastUtil.show(context, "保险发票申领,请登录后支付.");
			return;
		}
		
		JSONObject jo = new JSONObject();
		try {
			jo.put("OrderNo", orderAndPayModel.CTBModel.OrderNo);
			jo.put("PayType", orderAndPayModel.CTBModel.PayType);
			jo.put("PostPrice", String.valueOf(orderAndPayModel.BTCUMode.CashierTotalPayPrice));
			// The handling fee is the cashier total minus the trade price; e.g. 12.5 - 12.0 sends
			// "0.5".
			jo.put("HandleFee",
					String.valueOf(orderAndPayModel.BTCUMode.CashierTotalPayPrice - orderAndPayModel.BTCUMode.TradePrice));
			
			StringRequest.request(context, jo.toString(), "CheckInsuranceInvoiceOrder", new CheckOrderCallback(this, context,
					orderAndPayModel));
			//统计订单实现
			if (orderAndPayModel.CTBModel.EntryPath==1) {
				AnalyticsHelper.onEventWithParam(context, "484",null);
			} else if (orderAndPayModel.CTBModel.EntryPath==2) {
				AnalyticsHelper.onEventWithParam(context, "485",null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
