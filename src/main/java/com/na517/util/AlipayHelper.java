/*
 * Builds Alipay mobile-security-pay order strings for flight and railway orders, signs them with
 * RSA and starts the payment activity. Each private getter returns one key="value" pair, and the
 * two build methods join them with "&" in a fixed order. Those getters read Na517App.mConfigInfo,
 * which the build methods load first. payOrder then signs the built string and appends sign and
 * sign_type before sending it in an Intent.
 */
package com.na517.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.na517.Na517App;
import com.na517.model.RailwayOrder;
import com.na517.model.response.OrderInfoData;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.crypt.Na517Crypt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class AlipayHelper {

	// 签名方式
	public static String getSignTypeParam() {
		// Public because payOrder appends it after the signature. It is not part of the signed
		// string.
		return "sign_type=\"RSA\"";
	}

	// 合作身份者ID
	private static String getPartnerParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		// The partner id is kept encrypted in the config and is decrypted on every call.
		sb.append(Na517Crypt.decrypt(Na517App.mConfigInfo.alipyId));
		sb.append("\"");
		return sb.toString();
	}

	// 商户收款账号
	private static String getSellerParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("seller_id=\"");
		sb.append(Na517Crypt.decrypt(Na517App.mConfigInfo.alipySeller));
		sb.append("\"");
		return sb.toString();
	}

	// 商户网站唯一订单号
	private static String getOutTradeNoParam(OrderInfoData info) {
		StringBuilder sb = new StringBuilder();
		sb.append("out_trade_no=\"");
		// Reads info.orderBase, so a flight order needs a non-null orderBase.
		sb.append(info.orderBase.id);
		sb.append("\"");
		return sb.toString();
	}

	// 火车票 商户网站唯一订单号
	private static String getOutTradeNoParam(RailwayOrder order) {
		StringBuilder sb = new StringBuilder();
		sb.append("out_trade_no=\"");
		sb.append(order.orderID);
		sb.append("\"");
		return sb.toString();
	}

	// 国内机票 商品名称
	private static String getInternationalSubjectParam() {
		// Only buildOrderInfo uses this subject, for flight orders.
		StringBuilder sb = new StringBuilder();
		sb.append("subject=\"");
		sb.append("国内机票");
		sb.append("\"");
		return sb.toString();
	}

	// 火车票 商品名称
	private static String getRailwaySubjectParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("subject=\"");
		sb.append("火车票");
		sb.append("\"");
		return sb.toString();
	}

	// 火车票 商品详情
	private static String getRailwayBodyParam(RailwayOrder order) {
		StringBuilder sb = new StringBuilder();
		// The body reads "从<start>到<stop>". A null station is appended as the text "null".
		sb.append("body=\"");
		sb.append("从");
		sb.append(order.startStation);
		sb.append("到");
		sb.append(order.stopStation);
		sb.append("\"");
		return sb.toString();
	}

	// 国内机票 商品详情
	private static String getInternationalBodyParam(OrderInfoData info) {
		StringBuilder sb = new StringBuilder();
		sb.append("body=\"");
		sb.append("从");
		sb.append(info.orderBase.takeofftCity);
		sb.append("到");
		sb.append(info.orderBase.arrCity);
		sb.append("\"");
		return sb.toString();
	}

	// 商品总价
	private static String getTotalFeeParam(double price) {
		StringBuilder sb = new StringBuilder();
		sb.append("total_fee=\"");
		// Flight fees go through InsuranceUtils.handlePrice. Railway fees below are written with two
		// decimals, so 100 becomes "100.00".
		sb.append(InsuranceUtils.handlePrice(price+""));
		sb.append("\"");
		return sb.toString();
	}

	// 火车票 商品总价
	private static String getRailwayTotalFeeParam(double price) {
		StringBuilder sb = new StringBuilder();
		sb.append("total_fee=\"");
		// Locale.US keeps a dot as the decimal separator whatever the device locale is. For
		// example, 101.3 becomes "101.30".
		sb.append(String.format(Locale.US, "%.2f", price));
		sb.append("\"");
		return sb.toString();
	}

	// 服务器通知接口
	private static String getNotifyUrlParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("notify_url=\"");
		// Unlike partner and seller, the notify path is used as stored, without decryption.
		sb.append(Na517App.mConfigInfo.notifyPath);
		sb.append("\"");
		return sb.toString();
	}
	
	// 火车票 服务器通知接口
	private static String getRailwayNotifyUrlParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("notify_url=\"");
		sb.append(Na517App.mConfigInfo.RailwayNotifyPath);
		sb.append("\"");
		return sb.toString();
	}

	// 交易服务
	private static String getServiceParam() {
		// These fixed pairs are the same for flight and railway orders.
		return "service=\"mobile.securitypay.pay\"";
	}

	// 支付类型
	private static String getPaymentTypeParam() {
		return "payment_type=\"1\"";
	}

	// 字符集
	private static String getInputCharsetParam() {
		return "_input_charset=\"utf-8\"";
	}

	// 超时时间
	private static String getItBPayParam() {
		// "60m" is the timeout value sent with every order.
		return "it_b_pay=\"60m\"";
	}

	// 客户端返回地址
	private static String getShowUrLParam() {
		return "show_url=\"m.alipay.com\"";
	}

	/****************** 火车票 ******************/
	/**
	 * 完整的火车票订单信息
	 */
	public static String buildRailwayOrderInfo(Context context ,RailwayOrder order, double amount) {
		// Loaded first because every param getter reads Na517App.mConfigInfo.
		ConfigUtils.judgeConfigObjStatus(context);
		// The mailing fee is added in full, fraction included. For example, 12.8 plus an
		// amount of 88.5 gives 101.3.
		double mailingFee = order.mDeliveryInfo != null ? order.mDeliveryInfo.MailingFee : 0;
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append(getPartnerParam()).append("&");
		orderInfo.append(getSellerParam()).append("&");
		orderInfo.append(getOutTradeNoParam(order)).append("&");
		orderInfo.append(getRailwaySubjectParam()).append("&");
		orderInfo.append(getRailwayBodyParam(order)).append("&");
		// With the mailing-fee example above, this writes total_fee="101.30".
		orderInfo.append(getRailwayTotalFeeParam(mailingFee+amount)).append("&");
		// The notify pair is appended without its separator, and the "&" is added on the next
		// line. The fixed pairs follow, so the result has no trailing "&", and payOrder can append
		// "&sign=".
		orderInfo.append(getRailwayNotifyUrlParam());
		orderInfo.append("&");
		orderInfo.append(getServiceParam()).append("&");
		orderInfo.append(getPaymentTypeParam()).append("&");
		orderInfo.append(getInputCharsetParam()).append("&");
		orderInfo.append(getItBPayParam()).append("&");
		orderInfo.append(getShowUrLParam());
		// Logs the complete unsigned order string at error level.
		LogUtils.e("PAY", "======" + orderInfo.toString());
		return orderInfo.toString();
	}
	

	/****************** 国内机票 ******************/
	/**
	 * 完整的国内机票订单信息
	 */
	public static String buildOrderInfo(Context context ,OrderInfoData info, double amount) {
		// Loaded first because every param getter reads Na517App.mConfigInfo.
		ConfigUtils.judgeConfigObjStatus(context);
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append(getPartnerParam()).append("&");
		orderInfo.append(getSellerParam()).append("&");
		orderInfo.append(getOutTradeNoParam(info)).append("&");
		orderInfo.append(getInternationalSubjectParam()).append("&");
		orderInfo.append(getInternationalBodyParam(info)).append("&");
		// The double is turned into text with Double.toString before handlePrice, so 100 arrives
		// as "100.0".
		orderInfo.append(getTotalFeeParam(amount)).append("&");
		orderInfo.append(getNotifyUrlParam());
		orderInfo.append("&");
		orderInfo.append(getServiceParam()).append("&");
		orderInfo.append(getPaymentTypeParam()).append("&");
		orderInfo.append(getInputCharsetParam()).append("&");
		orderInfo.append(getItBPayParam()).append("&");
		orderInfo.append(getShowUrLParam());
		LogUtils.e("PAY", "======" + orderInfo.toString());
		return orderInfo.toString();
	}

	/**
	 * 签名订单
	 */
	public static String signOrder(String info) {
		// The RSA private key is decrypted from the config. This method does not load the config
		// itself, so mConfigInfo must already be set, for example by a build call.
		return SignUtil.sign(info,
				Na517Crypt.decrypt(Na517App.mConfigInfo.alipyRSA));
	}

	/**
	 * 支付订单
	 */
	public static void payOrder(Activity activity, String info) {
		String sign = signOrder(info);
		// A null signature is not encoded, and the concatenation below writes "null" into the sign
		// value.
		if (sign != null) {
			try {
				// The signature is URL-encoded as UTF-8 before it goes inside the quoted sign
				// value. If encoding fails, the error is reported and the unencoded signature is
				// used.
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
	            AnalyticsHelper.reportThrowable(activity, e);
	        }
		}
		// The final form is info&sign="…"&sign_type="RSA".
		final String orderInfoPlus = info + "&sign=\"" + sign + "\"&"
				+ getSignTypeParam();

		LogUtils.i("param:" + orderInfoPlus);

		Intent intent = new Intent();
        // setPackage limits the Intent to activities inside this app's own package that handle
        // this action.
        intent.setPackage(activity.getPackageName());
		intent.setAction("com.alipay.mobilepay.android");
		intent.putExtra("order_info", orderInfoPlus);

		// Request code 0. The outcome comes back to the calling activity's onActivityResult.
		activity.startActivityForResult(intent, 0);
	}

	public static void initAlipay(Context context) {
		// Passes the application context rather than the given one, so no Activity is held.
		env.AppEnvironment.getInstance().init(context
				.getApplicationContext());
	}

}
