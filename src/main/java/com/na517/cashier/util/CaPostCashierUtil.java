/*
 * Opens the cashier screen and broadcasts order-check results. The constructor also publishes the
 * pay class, anchor view, popup and order model through static fields.
 */
package com.na517.cashier.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.na517.cashier.CaCheckOrderPay;
import com.na517.cashier.activity.CaCashierActivity;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.view.CaPopupView;

/**
 * 封装请求辅助工具类
 * 
 * 
 */
public class CaPostCashierUtil {
	public static Class<? extends CaCheckOrderPay> mPayClass;
	public static CaOrderAndPayModel mOrderAndPayMode;
	public static CaPopupView mCaPopupView;
	public static View mCaView;
	private Context mContext;

	/**
	 * Each new instance overwrites the four static fields, so the latest constructor call wins for
	 * every reader.
	 */
	public CaPostCashierUtil(Context context, Class<? extends CaCheckOrderPay> payClass,
			View caView, CaPopupView popupView, CaOrderAndPayModel orderAndPayMode) {
		this.mContext = context;
		mPayClass = payClass;
		mCaView = caView;
		mCaPopupView = popupView;
		mOrderAndPayMode = orderAndPayMode;
	}

	/**
	 * 进入支付收银台
	 */
	public void enterCashierView() {
		Intent intent = new Intent();
		intent.setClass(mContext, CaCashierActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 发送查询订单返回结果广播
	 * 
	 * @param orderModel
	 */
	public static void sendCheckOrderResult(Context context,CaOrderAndPayModel orderModel) {
		// Receivers must register for action "com.cashier.check.order" and read the model under
		// the extra key "btcumodel".
		Intent intent = new Intent("com.cashier.check.order");
		intent.putExtra("btcumodel", orderModel);
		context.sendBroadcast(intent);
	}
	
}
