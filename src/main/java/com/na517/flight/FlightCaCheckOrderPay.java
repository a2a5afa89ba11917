/*
 * Implements the cashier's CaCheckOrderPay hook, which checks an order with the server before
 * payment. When the user is not logged in, it shows an alert and opens LoginActivity. When the
 * pay-type list is null or empty, it only shows a toast. In both of those cases nothing is sent
 * back to the cashier. Otherwise it posts a PayParam as "CheckOrder", writes the outcome into
 * payResult.BTCUMode and returns it through CaPostCashierUtil.sendCheckOrderResult. mPayResult is
 * shared between the call and its callback, so a second call made before the response arrives
 * replaces the object the callback writes to.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.CaCheckOrderPay;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.cashier.util.CaPrePayUtil;
import com.na517.model.param.PayParam;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

public class FlightCaCheckOrderPay implements CaCheckOrderPay {
	private CaPrePayUtil mCaPrePay;
	private CaOrderAndPayModel mPayResult;

	public FlightCaCheckOrderPay(){
		if (mCaPrePay == null) {
			mCaPrePay = new CaPrePayUtil();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void checkOrderResult(final Context context,CaOrderAndPayModel payResult) {
		LogUtils.e("FJ", "订单支付钱校验！！！！！！！");

		// 支付之前进行登录验证
		mPayResult = payResult;
		// When the user is not logged in, the alert is shown and LoginActivity is opened with
		// "isBack" set to 4; the cashier receives no check result on this path.
		if(!ConfigUtils.isUserLogin(context)){
			DialogUtils.showAlertString(context, R.string.hint, "官网产品需要登录之后才能支付，请先支付");
			Bundle bundle = new Bundle();
			bundle.putInt("isBack", 4);
			context.startActivity(new Intent(context, LoginActivity.class).putExtras(bundle));
		}else if(mPayResult.BTCModel.CashierPayTypeList != null && mPayResult.BTCModel.CashierPayTypeList.size() > 0){
			PayParam mPayParam = new PayParam();
			// The order number, pay type and face price come from CTBModel, and ProductType is
			// sent as the fixed value 4.
			mPayParam.OrderNo =  mPayResult.CTBModel.OrderNo;
			mPayParam.PayType = mPayResult.CTBModel.TicketPayType;
			mPayParam.FacePrice = mPayResult.CTBModel.FacePrice;
			mPayParam.ProductType = 4;
			// TicketPayType picks an extra analytics event only for the values 0 and 11; event
			// "502" below is logged for every request.
			if (mPayResult.CTBModel.TicketPayType ==0){
				TotalUsaAgent.onClick(context, "497", null);
			} else if (mPayResult.CTBModel.TicketPayType ==11) {
				TotalUsaAgent.onClick(context, "498", null);
			}
			TotalUsaAgent.onClick(context, "502", null);
			StringRequest.start(context, JSON.toJSONString(mPayParam), "CheckOrder", new ResponseCallback() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject json = JSON.parseObject(result);
						String responseResult = json.getString("Result");
						// Result is compared as the string "0". Any other value, or a missing
						// Result, takes the failure branch with code "0001".
						if("0".equals(responseResult)){
							// If ActualPayMoney is absent, getDouble returns null, unboxing it
							// throws, and the catch reports "0001".
							double mActualMoney = json.getDouble("ActualPayMoney");
							mPayResult.BTCUMode.CheckOrderResult = "0000";
							// The server's ActualPayMoney replaces TotalPayPrice before the model
							// is sent back to the cashier.
							mPayResult.BTCUMode.TotalPayPrice = mActualMoney;
							CaPostCashierUtil.sendCheckOrderResult(context, mPayResult);
						} else {
							ToastUtil.showMessage(context, "支付验证失败：" + json.getString("ErrorMsg"));
							mPayResult.BTCUMode.CheckOrderResult = "0001";
							mPayResult.BTCUMode.CheckOrderErrorMsg = json.getString("ErrorMsg");
							CaPostCashierUtil.sendCheckOrderResult(context, mPayResult);
						}
					}catch (Exception e) {
						// A parsing failure reports "0001" without setting CheckOrderErrorMsg and
						// without showing a toast.
						mPayResult.BTCUMode.CheckOrderResult = "0001";
						CaPostCashierUtil.sendCheckOrderResult(context, mPayResult);
						e.printStackTrace();
					}
				}
				@Override
				public void onLoading(Dialog view) {
				}
				@Override
				public void onError(NAError error) {
					// The failure is reported to the cashier first; a toast follows only when the
					// error carries a non-empty message.
					mPayResult.BTCUMode.CheckOrderResult = "0001";
					CaPostCashierUtil.sendCheckOrderResult(context, mPayResult);
					if(!StringUtils.isEmpty(error.message)){
						ToastUtil.showMessage(context, error.message);
					}
				}
			});
		} else {
			// The cashier gets no check result on this path, only the toast.
			ToastUtil.showMessage(context, "获取支付方式失败，请重新获取订单详情");
		}
	}
}
