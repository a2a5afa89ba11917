/*
 * Submits a refund application under the action name gnjp_refund_apply. A parsed RefundResult goes
 * to notifyUserRefundResult. Errors that carry a message go to notifyErrorResult as text. Errors
 * without one reuse the held RefundResult with a fixed errorMsg, so the view can receive a failure
 * through either method.
 */
package com.lorberia.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.RefundResult;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;
import com.lorberia.util.StringUtils;

/**
 * 功能：退款控制层.
 */

public class RefundPresent {

    private IBusinessRefund mBusinessRefund;//退款业务接口，提供交互更新UI
    /**
     * Created up front so onError can set errorMsg even when no success has replaced it yet.
     */
    private RefundResult mReasonResult = new RefundResult();//退款结果实体类

    public RefundPresent(IBusinessRefund iBusinessRefund) {
        this.mBusinessRefund = iBusinessRefund;
    }

    public void refundTicket(final Context context) {
        String param = mBusinessRefund.getRefundParam();//退票申请参数

        NetworkRequest.start(context, "gnjp_refund_apply", param, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                NetworkRequest.dismissDialog(context);
                // A success replaces the held bean, so a later message-less error writes errorMsg
                // onto that parsed reply.
                mReasonResult = JSON.parseObject(result, RefundResult.class);//退款结果
                mBusinessRefund.notifyUserRefundResult(mReasonResult);

            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(context);
            }

            @Override
            public void onError(com.lorberia.network.core.Error error) {
                NetworkRequest.dismissDialog(context);
                // A null error closes the dialog but calls neither view method.
                if (error != null) {
                    // An error whose message StringUtils.isEmpty rejects, such as one with an
                    // empty message, takes the fixed-message branch through
                    // notifyUserRefundResult.
                    if (!StringUtils.isEmpty(error.getMessage())) {
                        mBusinessRefund.notifyErrorResult(error.getMessage());
                    } else {
                        mReasonResult.errorMsg = "退票失败，请稍后再试！";
                        mBusinessRefund.notifyUserRefundResult(mReasonResult);
                    }
                }
            }
        });
    }
}
