/*
 * Handles the reply to the invoice-delivery order creation; a loading dialog covers the request
 * and is dismissed on either outcome. A reply that parses into InsuranceInvoiceCreateOrderResult
 * without errorMsg becomes a CaOrderAndPayModel whose ids come from the result and whose prices
 * all come from the activity's mail price. The cashier is then opened with
 * InsuranceInvoicePayer.class as the pay handler, a top view built from the invoices and delivery
 * info, and a popup showing the mail type and price.
 */
package com.na517.insurance.invoice;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaCTBModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.payment.CashierNavigator;
import com.na517.model.response.InsuranceInvoiceCreateOrderResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;
import com.na517.view.InsuranceInvoicePopuView;

import java.util.ArrayList;

/**
 * 类描述: 保险发票申请页-申领操作
 * 
 */
class CreateOrderCallback implements RequestCallback {
	final InsuranceInvoiceCreateOrderActivity activity;

	CreateOrderCallback(InsuranceInvoiceCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		StringRequest.showLoadingDialog(R.string.loading_data);
	}

	@Override
	public void onError(RequestError error) {
		StringRequest.dismissLoadingDialog();

		// A null error or an empty message shows a fixed text instead of the server's message.
		if (error == null || StringUtil.isEmpty(error.message)) {
			ToastUtil.show(activity.context, "已存在相同订单");
		} else {
			ToastUtil.show(activity.context, error.message);
		}
	}

	@Override
	public void onSuccess(String returnVal) {
		StringRequest.dismissLoadingDialog();
		if (StringUtil.isEmpty(returnVal)) {
			ToastUtil.show(activity.context, "创单订单失败,服务器错误.");
			return;
		}

		try {
			InsuranceInvoiceCreateOrderResult createResult = JSON.parseObject(returnVal,InsuranceInvoiceCreateOrderResult.class);
			// A non-empty errorMsg stops here, so the cashier opens only for a reply without one.
			if (!StringUtil.isEmpty(createResult.errorMsg)) {
				ToastUtil.show(activity.context, createResult.errorMsg);
				return;
			}

			// --- 调用支付
			CaOrderAndPayModel orderAndPay = new CaOrderAndPayModel();
			// ---获取BTCModel
			orderAndPay.BTCModel = new CaBTCModel();
			orderAndPay.BTCModel.Subject = "保险发票配送";// ---账单标题---
			orderAndPay.BTCModel.BuinessType = 5;
			orderAndPay.BTCModel.BuinessId = createResult.businessId;
			orderAndPay.BTCModel.SecurityCode = createResult.securityCode;
			orderAndPay.BTCModel.DeptId = createResult.dptId;
			// The raw cast needs the parsed list to be an ArrayList; any other list type throws
			// ClassCastException into the catch below, which shows the failure toast.
			orderAndPay.BTCModel.CashierPayTypeList = (ArrayList) createResult.innerPayTypeList;
			orderAndPay.BTCModel.OrderInfoList = new ArrayList<CaOrderInfoModel>();

			// One mail price feeds TotalPrice, PayPrice, TradePrice and the single order's
			// OrderPrice; e.g. a price of 12.0 puts 12.0 in all four.
			double totalPrice = activity.mail.price;
			orderAndPay.BTCModel.TotalPrice = totalPrice;
			orderAndPay.BTCModel.PayPrice = activity.mail.price;// 支付金额
			orderAndPay.BTCModel.PayOrRecharge = 1;
			orderAndPay.BTCModel.TradePrice = activity.mail.price;
			orderAndPay.CTBModel = new CaCTBModel();
			// EntryPath 1 is what makes InsuranceInvoicePayer.onPay record analytics event 484
			// once payment starts.
			orderAndPay.CTBModel.EntryPath = 1;
			// A missing user name falls back to the literal "defalut".
			if (StringUtil.isEmpty(ConfigUtils.getUserName(activity.context))) {
				orderAndPay.BTCModel.UName = "defalut";
			} else {
				orderAndPay.BTCModel.UName = ConfigUtils.getUserName(activity.context);
			}
			CaOrderInfoModel orderInfo = new CaOrderInfoModel();
			orderInfo.IsPrimaryTrade = 1;
			orderInfo.OuterOrInnerPay = 1;
			orderInfo.OrderNo = createResult.orderId;
			orderInfo.OrderPrice = activity.mail.price;
			orderInfo.SubBuinessType = "InsurInvoice";
			orderAndPay.BTCModel.OrderInfoList.add(orderInfo);

			InsuranceInvoicePopuView customInfoView = new InsuranceInvoicePopuView(activity.context);
			customInfoView.setExpressMethod(activity.mail.mailType);
			customInfoView.setExpressPrice(activity.mail.price);

			CashierNavigator cashierNavigator = new CashierNavigator(activity.context, InsuranceInvoicePayer.class,
					InsuranceInvoiceCreateOrderActivity.createInvoiceTopView(activity.context, activity.invoices,
							activity.deliveryInfo), customInfoView, orderAndPay);
			cashierNavigator.openCashier();

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("LF", "onSuccess Exception:" + e.getMessage());
			ToastUtil.show(activity.context, "创单订单失败,服务器错误.");
		}
	}
}
