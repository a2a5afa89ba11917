/*
 * Submits a payment collection request. The order fields from a CaGatherModel are put in a JSON
 * object, signed, and sent to the "receivables_url_get" endpoint. The reply reaches the
 * PayCallback through ReceivablesResponseHandler. The signature covers the fields as a sorted
 * query string followed by the security code, which arrives Base64-encoded and RSA-encrypted and
 * is decrypted here.
 */
package com.na517.cashier.payment;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.net.CashierHelper;
import com.na517.cashier.model.CaGatherModel;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.util.InsuranceUtils;
import com.na517.util.crypt.PasswordCrypt;

/**
 * 收费接口
 *
 */
public class ReceivablesRequest {
    PayCallback callback;
    private Context context;

    public ReceivablesRequest(Context context, PayCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    public void submitReceivables(CaGatherModel model) {
        JSONObject temp = new JSONObject();
        temp.put("business_id", model.BuinessId);
        temp.put("order_id", model.OrderNo);
        temp.put("order_product_type", model.OrderProductType);
        temp.put("order_product_name", model.OrderProductName);
        temp.put("notify_url", model.NotifyUrl);
        temp.put("pay_type_id", model.PayTypeId);
        // Amounts are turned into strings before handlePrice, e.g. a PayPrice of 100.0 is handed
        // over as "100.0".
        temp.put("total_fee", InsuranceUtils.handlePrice(model.PayPrice + ""));
        temp.put("trade_fee", InsuranceUtils.handlePrice(model.TradePrice + ""));
        temp.put("subject", model.Subject);
        temp.put("ispay", model.PayOrRecharge);
        temp.put("remark", model.Remark);
        temp.put("description", model.Description);
        temp.put("trade_ccount", InsuranceUtils.handlePrice(model.TradeAccount + ""));
        try {
            // The sorted string is built before signContent is put, so the signature does not
            // cover itself; this order must be kept.
            String orderStr = CashierUtils.buildSortedQuery(temp)
                    + new String(RsaUtil.decrypt(Base64Decoder.decodeBase64(model.SecuirtyCode)), "UTF-8");
            String encodeResult = PasswordCrypt.encode(orderStr);
            temp.put("signContent", encodeResult);
        } catch (Exception e) {
            // Any failure in decoding, decrypting or encoding ends the request here with this
            // message, and nothing is sent.
            callback.onError("安全码解析错误，请确认安全码已经加密");
            return;
        }
        CashierHelper.request(context, temp.toString(),
                "receivables_url_get", new ReceivablesResponseHandler(this));
    }
}
