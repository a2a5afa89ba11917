/*
 * Builds Alipay mobile-payment order strings and submits them through the Alipay SDK. The three
 * generate methods concatenate the same quoted key="value" pairs joined by &, differing in
 * subject, notify path and how the total is computed. pay then signs such a string with a key
 * taken from the app config, appends the URL-encoded signature and the sign type, and hands the
 * result to PayTask. The partner and seller values and the key all come from Na517App.mConfigInfo
 * through Na517Crypt.decrypt.
 */
package com.na517.util;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.na517.Na517App;
import com.na517.model.RailwayOrder;
import com.na517.model.response.OrderInfoData;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.crypt.Na517Crypt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class AlipyPayUtil {

	public static void initPay(Context context) {
	}
	
	public static String pay(Activity context, String orderInfo) {
		
		// Signing happens before the sign and sign_type pairs are appended, so they are not part
		// of the signed text.
		String sign = sign(orderInfo);
		if (sign != null) {
	        try {
	            /**
	             * 仅需对sign 做URL编码
	             */
	            sign = URLEncoder.encode(sign, "UTF-8");
	        } catch (UnsupportedEncodingException e) {
	        	// If encoding fails, the unencoded signature is still used and the exception is
	        	// only reported.
	        	TotalUsaAgent.onException(context, e);
	        }
		}

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&"
                + getSignType();
        
        LogUtils.i("param:" + payInfo);
        
		// 构造PayTask 对象
		PayTask alipay = new PayTask(context);
		// 调用支付接口
		String result = alipay.pay(payInfo, true);
		
		// Returns the result string from PayTask unparsed; callers interpret the payment status.
		return result;
	}
	
	/**
	 * create the order info.
	 * 
	 * @param context
	 * @param orderResult
	 * @param freeMoney
	 * @return
	 */
	public static String generateOrderInfo(Context context, OrderInfoData orderResult, double freeMoney) {
		
		// Runs before any mConfigInfo field is read below.
		ConfigUtils.judgeConfigObjStatus(context);
		int mailPrice = 0;
		if (orderResult.delivery != null) {
			// The cast truncates the fee, so 20.9 becomes 20.
			mailPrice = (int)orderResult.delivery.MailingFee;
		}
		
		String orderInfo = "partner=" + "\"" + Na517Crypt.decrypt(Na517App.mConfigInfo.alipyId) + "\"";
		
		// 签约支付宝账号或卖家支付宝账号
		orderInfo += "&";
		orderInfo += "seller_id=" + "\"" + Na517Crypt.decrypt(Na517App.mConfigInfo.alipySeller) + "\"";

		// 商户网站唯一订单号
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + orderResult.orderBase.id + "\"";

		// 商品名称
		orderInfo += "&";
		orderInfo += "subject=" + "\"国内机票\"";

		// 商品详情
		orderInfo += "&";
		orderInfo += "body=" + "\"从" + orderResult.orderBase.takeofftCity + "到" + orderResult.orderBase.arrCity + "\"";

		// 商品金额
		orderInfo += "&";
		// Example: priceSum 850.5, mailing fee 20.9 truncated to 20 and freeMoney 30 give
		// "840.50"; Locale.US keeps the dot as decimal separator whatever the device locale.
		orderInfo += "total_fee=" + "\"" + String.format(Locale.US, "%.2f", orderResult.priceSum + mailPrice - freeMoney) + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + Na517App.mConfigInfo.notifyPath + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"60m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&show_url=\"m.alipay.com\"";
		
		// Logs the full order string before it is signed.
		LogUtils.e("PAY", "======" + orderInfo);
		
		return orderInfo;
	}
	
	public static String generateRailwayOrderInfo(Context context, RailwayOrder orderResult, double payMoney) {
		ConfigUtils.judgeConfigObjStatus(context);
		double mailPrice = 0;
		if (orderResult.mDeliveryInfo != null) {
			mailPrice = orderResult.mDeliveryInfo.MailingFee;
		}
		
		String orderInfo = "partner=" + "\"" + Na517Crypt.decrypt(Na517App.mConfigInfo.alipyId) + "\"";
		
		// 签约支付宝账号或卖家支付宝账号
		orderInfo += "&";
		orderInfo += "seller_id=" + "\"" + Na517Crypt.decrypt(Na517App.mConfigInfo.alipySeller) + "\"";

		// 商户网站唯一订单号
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + orderResult.orderID + "\"";

		// 商品名称
		orderInfo += "&";
		orderInfo += "subject=" + "\"火车票\"";

		// 商品详情
		orderInfo += "&";
		orderInfo += "body=" + "\"从" + orderResult.startStation + "到" + orderResult.stopStation + "\"";

		// 商品金额
		orderInfo += "&";
		// Unlike the flight version, the mailing fee stays a double, so a fee of 20.9 plus a
		// payMoney of 100 gives "120.90".
		orderInfo += "total_fee=" + "\"" + String.format(Locale.US, "%.2f", mailPrice + payMoney) + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&";
		// Railway orders use their own notify path from the config.
		orderInfo += "notify_url=" + "\"" + Na517App.mConfigInfo.RailwayNotifyPath + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"60m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&show_url=\"m.alipay.com\"";
		
		LogUtils.e("PAY", "======" + orderInfo);
		
		return orderInfo;
	}
	

	/**
	 * 
	 * 生成支付宝的订单参数
	 * 
	 * @param context
	 * @param orderResult
	 * @param payPrice
	 * @return
	 */
	public static String generateOrderInfoForAlipay(Context context, OrderInfoData orderResult, double payPrice) {

		ConfigUtils.judgeConfigObjStatus(context);
		String orderInfo = "partner=" + "\"" + Na517Crypt.decrypt(Na517App.mConfigInfo.alipyId) + "\"";
		
		// 签约支付宝账号或卖家支付宝账号
		orderInfo += "&";
		orderInfo += "seller_id=" + "\"" + Na517Crypt.decrypt(Na517App.mConfigInfo.alipySeller) + "\"";

		// 商户网站唯一订单号
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + orderResult.orderBase.id + "\"";

		// 商品名称
		orderInfo += "&";
		orderInfo += "subject=" + "\"国内机票\"";

		// 商品详情
		orderInfo += "&";
		orderInfo += "body=" + "\"从" + orderResult.orderBase.takeofftCity + "到" + orderResult.orderBase.arrCity + "\"";

		// 商品金额
		orderInfo += "&";
		// The total is payPrice alone, passed in its default string form to
		// InsuranceUtils.handlePrice, with no mailing fee or discount applied here.
		orderInfo += "total_fee=" + "\"" + InsuranceUtils.handlePrice("" + payPrice) + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + Na517App.mConfigInfo.notifyPath + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"60m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&show_url=\"m.alipay.com\"";
		
		LogUtils.e("PAY", "======" + orderInfo);
		return orderInfo;
	}


	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public static String getSignType() {
		// Appended after the signature in pay; the quotes are part of the returned text.
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	public static String sign(String content) {
		// The key string goes through Na517Crypt.decrypt on each call before SignUtil uses it.
		return SignUtil.sign(content, Na517Crypt.decrypt(Na517App.mConfigInfo.alipyRSA));
	}
}
