/*
 * Loads the list of refund reasons under the action name query_refundticket_reason, using the
 * view's parameter string. The reply is parsed into RefundReasonResult, kept in mReasonResult and
 * passed to refreshReasonList. The loading dialog opens in onLoading and is closed by both
 * callbacks.
 */
package com.lorberia.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.RefundReasonResult;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

/**
 * 功能：获取退款理由控制层.
 */

public class RefundReasonPresent {

    private IBusinessRefundResonView mIBusinessRefundResonView;//退款理由业务接口，提供交互更新UI
    /**
     * Null until the first success, then replaced by each later reply.
     */
    private RefundReasonResult mReasonResult;//获取退款理由结果实体类

    public RefundReasonPresent(IBusinessRefundResonView refundResonView) {
        this.mIBusinessRefundResonView = refundResonView;
    }

    public void getRefundReasonList(final Context context) {
        String param = mIBusinessRefundResonView.getRefundResonParameter();//获取退款理由请求参数

        NetworkRequest.start(context, "query_refundticket_reason", param, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                mReasonResult = JSON.parseObject(result, RefundReasonResult.class);//获取退款理由结果
                // The view refreshes its list before the dialog is closed, so the new reasons are
                // in place by the time the dialog disappears.
                mIBusinessRefundResonView.refreshReasonList(mReasonResult);
                NetworkRequest.dismissDialog(context);
            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(context);
            }

            // Errors close the dialog and produce no further callback.
            @Override
            public void onError(com.lorberia.network.core.Error error) {
                NetworkRequest.dismissDialog(context);
            }
        });
    }
}
