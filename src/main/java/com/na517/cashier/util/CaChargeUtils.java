/*
 * Requests a recharge or payment link for a business id and the current user. It signs the
 * parameters with a secret recovered from the model's RSA-encrypted security code and sends them
 * under "recharge_url_get". It then hands the raw response text or an error message to a
 * CaChargeInterface listener.
 */
package com.na517.cashier.util;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.model.CaGatherModel;
import com.na517.cashier.net.CaResponseCallback;
import com.na517.cashier.net.CaStringRequest;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.util.ConfigUtils;
import com.na517.util.crypt.MD5;

/**获取充值/支付链接信息
 * 
 *
 */
public class CaChargeUtils {

	private CaChargeInterface mCaChargeInterface;
	private Context mContext;

	public CaChargeUtils(Context context,CaChargeInterface caChargeInterface) {
		this.mCaChargeInterface=caChargeInterface;
		this.mContext=context;
	}

	public void getChargeUrlInfo(final CaGatherModel model){
		JSONObject paramJsonObject=new JSONObject();
		paramJsonObject.put("business_id", model.BuinessId);
		paramJsonObject.put("trade_account", ConfigUtils.getUserName(mContext));
		try {
			// The sign covers only business_id and trade_account, because signContent is added
			// after the sorted string is built.
			String signString=ToolsUtil.sortParam(paramJsonObject);
			// SecuirtyCode must be Base64 text of RSA ciphertext. Any failure in decoding,
			// decrypting or hashing lands in the catch, which reports a fixed message and sends no
			// request.
			String securityCode=new String(CaRsaUtil.decryptByPrivateKey(Base64Decoder.decodeBase64(model.SecuirtyCode)),"UTF-8");
			String signContent = MD5.GetMD5Code(signString+securityCode);
			paramJsonObject.put("signContent", signContent);
		} catch (Exception e) {
			e.printStackTrace();
			mCaChargeInterface.onGetPayUrlFail("安全码解析错误，请确认安全码已经加密");
			return;
		}
		CaStringRequest.startRequest(mContext, paramJsonObject.toString()
				, "recharge_url_get", new CaResponseCallback() {

					@Override
					public void onSuccess(String result) {
						mCaChargeInterface.onGetPayUrlSuccess(result);
					}

					@Override
					public void onLoading(Dialog view) {

					}

					@Override
					public void onError(String error) {
						mCaChargeInterface.onGetPayUrlFail(error);
					}
				});
	}

	public interface CaChargeInterface {
		public void onGetPayUrlSuccess(String result);
		public void onGetPayUrlFail(String errorStr);
	}
}
