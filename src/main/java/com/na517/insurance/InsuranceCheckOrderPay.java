/*
 * Runs the server check the cashier asks for before an insurance order is paid. The result is
 * written into the shared payment model, which is sent back through
 * CaPostCashierUtil.sendCheckOrderResult. For a logged-in user, the order number, pay type and
 * prices are posted as JSON to NewInsuranceCheckOrder. The reply sets code 0000 and copies in the
 * server's pay price, or sets 0001 with an error text. Each branch of the response callback sets a
 * code and calls sendCheckOrderResult.
 */
package com.na517.insurance;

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

import org.json.JSONObject;

/**
 * 收银台，订单支付前校验回调<br>
 * 校验结果通过CaPostCashierUtil.sendCheckOrderResult回传至收银台
 */
public class InsuranceCheckOrderPay implements CaCheckOrderPay {

	private CaPrePayUtil mCaPrePay;

	public InsuranceCheckOrderPay() {
		if (mCaPrePay == null) {
			mCaPrePay = new CaPrePayUtil();
		}
	}

	@Override
	public void checkOrderResult(final Context context, final CaOrderAndPayModel payResult) {
		// Without a login only a toast is shown; no request is made and nothing is sent to the
		// cashier.
		if (!ConfigUtils.isUserLogin(context)) {
			ToastUtil.showMessage(context, "独立保险请登录后支付.");
		} else {
			JSONObject object = new JSONObject();
			try {
				object.put("OrderNo", payResult.CTBModel.OrderNo);
				object.put("PayType", payResult.CTBModel.PayType);
				object.put("TotalPrice", payResult.BTCModel.TotalPrice);
				object.put("PayPrice", payResult.BTCModel.PayPrice);
				StringRequest.start(context, object.toString(), "NewInsuranceCheckOrder", new ResponseCallback() {
					@Override
					public void onSuccess(String result) {
						try {
							// An empty body, or a parse error caught below, reports a failed
							// check to the cashier.
							if (StringUtils.isEmpty(result)) {
								ToastUtil.showMessage(context, "支付前校验失败,服务器数据为空.");
								payResult.BTCUMode.CheckOrderResult = "0001";// 校验失败
								CaPostCashierUtil.sendCheckOrderResult(context, payResult);
							} else {
								JSONObject obj = new JSONObject(result);
								// Result "1" is success, and the server's PayPrice replaces
								// TotalPayPrice, so the amount the server returns is what goes
								// back to the cashier.
								if ("1".equals(obj.getString("Result"))) {
									payResult.BTCUMode.TotalPayPrice = obj.getDouble("PayPrice");
									payResult.BTCUMode.CheckOrderResult = "0000";// 校验成功
								} else {
									ToastUtil.showMessage(context, obj.getString("ErrorMsg"));
									payResult.BTCUMode.CheckOrderResult = "0001";// 校验失败
									payResult.BTCUMode.CheckOrderErrorMsg = obj.getString("ErrorMsg");
								}
								CaPostCashierUtil.sendCheckOrderResult(context, payResult);
							}
						} catch (Exception e) {
							e.printStackTrace();
							payResult.BTCUMode.CheckOrderResult = "0001";// 校验失败
							CaPostCashierUtil.sendCheckOrderResult(context, payResult);
						}
					}

					@Override
					public void onLoading(Dialog dialog2) {
					}

					@Override
					public void onError(NAError error) {
						payResult.BTCUMode.CheckOrderResult = "0001";// 校验失败
						// error may be null; the error text then stays null and the generic
						// create-order message is toasted instead.
						payResult.BTCUMode.CheckOrderErrorMsg = error != null ? error.message : null;
						CaPostCashierUtil.sendCheckOrderResult(context, payResult);
						if (error != null && !StringUtils.isEmpty(error.message)) {
							ToastUtil.showMessage(context, error.message);
						} else {
							ToastUtil.showMessage(context, R.string.create_order_error);
						}
					}
				});
				// Entry paths 1 and 2 each log their own click event once StringRequest.start
				// returns, whatever the check's outcome.
				if (payResult.CTBModel.EntryPath == 1) {
					TotalUsaAgent.onClick(context, "450", null);
				} else if (payResult.CTBModel.EntryPath == 2) {
					TotalUsaAgent.onClick(context, "451", null);
				}
			} catch (Exception e) {
				// A failure while building the JSON or starting the request is only printed, and
				// no result is sent to the cashier.
				e.printStackTrace();
			}
		}
	}

}
