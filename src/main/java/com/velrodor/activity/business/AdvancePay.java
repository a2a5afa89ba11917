/*
 * Sends the advance_pay request with a loading dialog shown while it runs, and reports success
 * only when the response's is_success field reads TRUE.
 */
package com.velrodor.activity.business;

import android.content.Context;

import com.velrodor.bean.request.AdvancePayData;
import com.velrodor.network.core.ResponseCallback;
import com.velrodor.network.tool.NetworkRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : advance_pay 支付
 * Package : com.velrodor.activity.business
 */

public class AdvancePay extends AbsPay<AdvancePayData> {

    private Context mContext;

    public AdvancePay(Context context, PayCallBack callBack) {
        super(context, callBack);
        mContext = context;
    }

    @Override
    public void pay(String netParamas) {
        NetworkRequest.start(mContext, getPayMethodName(), netParamas, false, new ResponseCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                NetworkRequest.dismissDialog(mContext);
                String isSuccess;
                try {
                    // A body that is not JSON lands in the catch and counts as failure, like a
                    // missing field. The comparison below is case-sensitive, so
                    // {"is_success":"TRUE"} succeeds while "true" or "FALSE" fail.
                    isSuccess = new JSONObject(jsonObject).optString("is_success", null);
                } catch (JSONException ex) {
                    isSuccess = null;
                }
                if ("TRUE".equals(isSuccess)) {
                    payCallBack(true);
                } else {
                    payCallBack(false);
                }
            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(mContext);
            }

            @Override
            public void onError(com.velrodor.network.core.Error e) {
                // On error the failure is reported before the loading dialog is closed.
                payCallBack(false);
                NetworkRequest.dismissDialog(mContext);
            }
        });
    }

    @Override
    public String getPayMethodName() {
        return "advance_pay";
    }
}
