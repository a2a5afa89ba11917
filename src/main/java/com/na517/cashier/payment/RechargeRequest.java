/*
 * Submits a recharge request for the current user. Only the business id and the user name from
 * ConfigUtils are sent, signed as in ReceivablesRequest, to the "recharge_url_get" endpoint. The
 * reply reaches the RechargeListener through RechargeResponseHandler.
 */
package com.na517.cashier.payment;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.net.CashierHelper;
import com.na517.cashier.model.CaGatherModel;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.util.ConfigUtils;
import com.na517.util.crypt.PasswordCrypt;

/**
 * 充值接口
 *
 */
public class RechargeRequest {
    RechargeListener callback;
    private Context context;

    public RechargeRequest(Context context, RechargeListener callback) {
        this.callback = callback;
        this.context = context;
    }

    public void submitRecharge(CaGatherModel model) {

        JSONObject temp = new JSONObject();
        temp.put("business_id", model.BuinessId);
        temp.put("trade_account", ConfigUtils.getUserName(context));

        try {
            String orderStr = CashierUtils.buildSortedQuery(temp)
                    + new String(RsaUtil.decrypt(Base64Decoder.decodeBase64(model.SecuirtyCode)), "UTF-8");

            // The signature is added only after the string is built, so it does not cover itself.
            temp.put("signContent", PasswordCrypt.encode(orderStr));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to decode or decrypt the security code stops here, and no request is sent.
            callback.onError("安全码解析错误，请确认安全码已经加密");
            return;
        }
        CashierHelper.request(context, temp.toString(),
                "recharge_url_get", new RechargeResponseHandler(this));
    }
}
