/*
 * Runs the server check that an insurance invoice order must pass before the cashier takes
 * payment, and reports the outcome through CaPostCashierUtil.sendCheckOrderResult.
 * checkOrderResult builds the request from the payment model's order number, pay type, total and
 * handling fee, then posts it to "CheckInsuranceInvoiceOrder". Before each report it writes "0000"
 * or "0001" into CheckOrderResult. A logged-out user only sees a toast, and no result is sent.
 */
package com.na517.insurance.invoice;

import android.app.Dialog;
import android.content.Context;

import com.na517.R;
import com.na517.cashier.CaCheckOrderPay;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.cashier.util.CaPrePayUtil;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 保险发票申领订单支付前校验
 */
public class InsuranceInvoiceCheckOrderPay implements CaCheckOrderPay {
	private CaPrePayUtil mCaPrePay = null;

	public InsuranceInvoiceCheckOrderPay() {
		if (mCaPrePay == null) {
			mCaPrePay = new CaPrePayUtil();
		}
	}
	
	@Override
	public void checkOrderResult(final Context context,final CaOrderAndPayModel payResult) {


		if (!ConfigUtils.isUserLogin(context)) {
			//需要登录才能进行接下来的操作
			ToastUtil.showMessage(context, "保险发票申领,请登录后支付.");
		} else {
			JSONObject obj = new JSONObject();
			try {
				obj.put("OrderNo", payResult.CTBModel.OrderNo);
				obj.put("PayType", payResult.CTBModel.PayType);
				obj.put("PostPrice", String.valueOf(payResult.BTCUMode.CashierTotalPayPrice));
				// The handling fee is CashierTotalPayPrice minus TradePrice, computed with
				// BigDecimal so that doubles don't leave binary fractions: 25.5 and 20.0 give
				// "5.5".
				obj.put("HandleFee", BigDecimal.valueOf(payResult.BTCUMode.CashierTotalPayPrice).subtract(BigDecimal.valueOf(payResult.BTCUMode.TradePrice)).toPlainString());

				//收款前校验
				StringRequest.start(context, obj.toString(),
						"CheckInsuranceInvoiceOrder",
						new ResponseCallback() {

							@Override
							public void onLoading(Dialog dialog) {
							}

							@Override
							public void onSuccess(String result) {
								try {
									// An empty response, or a parse error caught below, reports a
									// failed check to the cashier.
									if (StringUtils.isEmpty(result)) {
										ToastUtil.showMessage(context, "支付前校验失败,服务器数据为空.");
										payResult.BTCUMode.CheckOrderResult = "0001";
										CaPostCashierUtil.sendCheckOrderResult(context, payResult);
									} else {
										JSONObject resObj = new JSONObject(result);
										String canPay = resObj.getString("Result");

										// Only a Result of "1" passes. In that case TotalPayPrice
										// is replaced by the server's ActualPayMoney before it is
										// reported.
										if ("1".equals(canPay)) {
											//校验通过
											payResult.BTCUMode.TotalPayPrice = resObj.getDouble("ActualPayMoney");
											payResult.BTCUMode.CheckOrderResult = "0000";
										} else {
											// A missing ErrorMsg makes getString throw, and the
											// catch below still reports "0001".
											ToastUtil.showMessage(context, resObj.getString("ErrorMsg"));
											payResult.BTCUMode.CheckOrderResult = "0001";
											payResult.BTCUMode.CheckOrderErrorMsg = resObj.getString("ErrorMsg");
										}

										CaPostCashierUtil.sendCheckOrderResult(context, payResult);
									}
								} catch (Exception e) {
									e.printStackTrace();
									payResult.BTCUMode.CheckOrderResult = "0001";
									CaPostCashierUtil.sendCheckOrderResult(context, payResult);
								}
							}

							@Override
							public void onError(NAError error) {
								//校验失败
								payResult.BTCUMode.CheckOrderResult = "0001";
								// The result is reported before the toast, with a null message
								// when no error object arrives; the toast falls back to a generic
								// string when there is no message.
								payResult.BTCUMode.CheckOrderErrorMsg = error != null ? error.message : null;
								CaPostCashierUtil.sendCheckOrderResult(context, payResult);

								if (error != null && !StringUtils.isEmpty(error.message)) {
									ToastUtil.showMessage(context,
											error.message);
								} else {
									ToastUtil.showMessage(
											context,
											R.string.create_order_error);
								}
							}
						});

				// Only EntryPath values 1 and 2 record a click event, each with its own event id;
				// other values record nothing.
				if(payResult.CTBModel.EntryPath ==1) {
					TotalUsaAgent.onClick(context, "484", null);
				}else if(payResult.CTBModel.EntryPath ==2) {
					TotalUsaAgent.onClick(context, "485", null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} // end of else
	}
}
