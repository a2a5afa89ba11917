/*
 * Presenter for the pay-type list: it takes its request parameters from the IPayList view and
 * sends get_paytype_list with a loading dialog. It parses the reply into MPayListResult for
 * refreshView, and relays sign data from the request's IAlipay hook to the view's sendSing.
 */
package com.velrodor.activity.business;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velrodor.bean.response.MPayListResult;
import com.velrodor.network.core.ResponseCallback;
import com.velrodor.network.tool.NetworkRequest;

/**
 * Package : com.velrodor.activity.business
 */

public class PPayListPresent {

    private IPayList mIPayList;

    public void setIPayList(IPayList mIPayList) {
        this.mIPayList = mIPayList;
    }

    /**
     * setIPayList must run first, because the view is used here and in every callback without a
     * null check.
     */
    public void getPayListResult(final Context context) {

        String mParamas = mIPayList.getParamas();
        NetworkRequest.start(context, "get_paytype_list", mParamas, false, new ResponseCallback() {

            @Override
            public void onSuccess(String jsonObject) {
                NetworkRequest.dismissDialog(context);
                Log.v("out", "支付列表结果：" + jsonObject);
                MPayListResult result = JSON.parseObject(jsonObject, MPayListResult.class);
                mIPayList.refreshView(result);

            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(context);
            }

            @Override
            public void onError(com.velrodor.network.core.Error e) {
                // Errors are only logged and close the dialog; the view is not told.
                Log.v("out", "支付列表错误结果：" + e.toString());
                NetworkRequest.dismissDialog(context);
            }

        },new IAlipay() {
            @Override
            public void setPayData(String signData, String paytype) {
                mIPayList.sendSing(signData,paytype);
            }
        });
    }

}
