/*
 * Loads the refund reasons and rules. It uses the same action name, query_refundticket_reason, as
 * RefundReasonPresent, but parses the reply into GetRefundReasonAndRuleBean. That bean is passed
 * to notifyReasonAndRule, and errors only close the dialog. Two presenters reading one action into
 * different bean types means the reply must fit both shapes.
 */
package com.lorberia.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.GetRefundReasonAndRuleBean;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

public class RefundTicketReasonAndRulePresent {
    private RefundTicketReasonAndRuleView mRefundTicketReasonAndRuleView;
    /**
     * Keeps the most recent parsed reply, and is replaced on each success.
     */
    private GetRefundReasonAndRuleBean mGetReasonAndRuleBean;

    public RefundTicketReasonAndRulePresent(
            RefundTicketReasonAndRuleView changeTicketReasonAndRuleView) {

        this.mRefundTicketReasonAndRuleView = changeTicketReasonAndRuleView;
    }

    public void reasonAndruleBusiness(final Context context) {

        String pram = mRefundTicketReasonAndRuleView.getRequestReasonAndRuleParam();

        NetworkRequest.start(context, "query_refundticket_reason", pram, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                NetworkRequest.dismissDialog(context);

                // The reply is parsed without a null or empty check, after the dialog has closed.
                mGetReasonAndRuleBean = JSON.parseObject(result, GetRefundReasonAndRuleBean.class);
                mRefundTicketReasonAndRuleView.notifyReasonAndRule(mGetReasonAndRuleBean);

            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(context);

            }

            // The view gets no callback on error, so it must not wait for one to leave a loading
            // state.
            @Override
            public void onError(com.lorberia.network.core.Error error) {
                NetworkRequest.dismissDialog(context);
            }
        });

    }

}
