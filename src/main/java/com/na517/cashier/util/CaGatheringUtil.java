/*
 * Builds order or recharge parameters from a CaGatherModel and signs them with the decrypted
 * security code. It then requests the cashier link under "receivables_url_get" and passes the
 * response text or an error to a CaGatheringInterface listener. Signing must succeed before
 * anything is sent; if it fails, the listener gets a fixed message instead.
 */
package com.na517.cashier.util;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.model.CaGatherModel;
import com.na517.cashier.net.CaResponseCallback;
import com.na517.cashier.net.CaStringRequest;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.util.InsuranceUtils;
import com.na517.util.crypt.MD5;

/**
 * 获取充值收银台url
 * 
 * 
 */
public class CaGatheringUtil {

	private CaGatheringInterface mGatheringInterface;
	private Context mContext;

	public CaGatheringUtil(Context context,CaGatheringInterface caGatheringInterface) {
		this.mGatheringInterface=caGatheringInterface;
		this.mContext=context;
	}

	public void getGatheringInfo(final CaGatherModel model) {
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("business_id", model.BuinessId);// 充值
		paramJsonObject.put("order_id", model.OrderNo);// 订单号
		paramJsonObject.put("order_product_type", model.OrderProductType);
		paramJsonObject.put("order_product_name", model.OrderProductName);// 商品名称
		paramJsonObject.put("notify_url", model.NotifyUrl);// 支付后url
		paramJsonObject.put("pay_type_id", model.PayTypeId);// config_id
		// Prices become text by concatenation before InsuranceUtils formats them; for example, a
		// double 12.5 becomes "12.5".
		paramJsonObject.put("total_fee", InsuranceUtils.handlePrice(model.PayPrice+""));// 转扣价格
		paramJsonObject.put("trade_fee", InsuranceUtils.handlePrice(model.TradePrice+""));// 订单价格
		paramJsonObject.put("subject", model.Subject);// 订单主题
		paramJsonObject.put("ispay",model.PayOrRecharge);// 0:是充值，1：订单支付
		paramJsonObject.put("remark", model.Remark);
		paramJsonObject.put("description", model.Description);
		paramJsonObject.put("trade_ccount", model.TradeAccount);// 唯一用户帐号

		// 签名加密串
		try {
			// All thirteen fields above enter the sign string. A field whose model value is null
			// appears as "key=null", because sortParam concatenates the null that getString
			// returns.
			String signString = ToolsUtil.sortParam(paramJsonObject);
			String securityCode=new String(CaRsaUtil.decryptByPrivateKey(Base64Decoder.decodeBase64(model.SecuirtyCode)),"UTF-8");
			String signContent = MD5.GetMD5Code(signString+securityCode);
			paramJsonObject.put("signContent", signContent);
		} catch (Exception e) {
			// The exception is not printed here; only the listener is told.
			mGatheringInterface.onGetPayUrlFail("安全码解析错误，请确认安全码已经加密");
			return;
		}
		CaStringRequest.startRequest(mContext, paramJsonObject.toString(),
				"receivables_url_get", new CaResponseCallback() {

					@Override
					public void onSuccess(String result) {
						mGatheringInterface.onGetPayUrlSuccess(result);
					}

					@Override
					public void onLoading(Dialog view) {
					}

					@Override
					public void onError(String errorStr) {
						mGatheringInterface.onGetPayUrlFail(errorStr);
					}
				});
	}
}
