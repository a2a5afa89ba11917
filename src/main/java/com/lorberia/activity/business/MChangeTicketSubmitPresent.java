/*
 * Submits a change-ticket application under the action name gnjp_changeticket_apply, using the
 * view's parameter string. The reply is parsed into MChangeTicketSubmitRequestBean and passed to
 * notifyChangeTicketSubm. The view is also told when loading starts, through onLoading. On failure
 * it receives the error's message text through notifyError, not a bean.
 */
package com.lorberia.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.MChangeTicketSubmitRequestBean;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

public class MChangeTicketSubmitPresent {

    private MChangeTicketSubmitView mChangeTicketSubmitView;
    /**
     * Holds only the most recent parsed reply, and is replaced on every success.
     */
    private MChangeTicketSubmitRequestBean mChangeT;

    public MChangeTicketSubmitPresent(
            MChangeTicketSubmitView changeTicketSubmitView) {
        this.mChangeTicketSubmitView = changeTicketSubmitView;
    }

    public void submitBusiness(final Context context) {
        String pram = mChangeTicketSubmitView.getRequestChangeTicketSubmParam();

        NetworkRequest.start(context, "gnjp_changeticket_apply", pram, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                NetworkRequest.dismissDialog(context);

                // The reply is parsed without a null or empty check, unlike the cancel-change and
                // flight-list presenters.
                mChangeT = JSON.parseObject(result, MChangeTicketSubmitRequestBean.class);
                mChangeTicketSubmitView.notifyChangeTicketSubm(mChangeT);

            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(context);
                // The view's own onLoading runs after the shared dialog is shown, so the screen
                // can lock its own controls during the request.
                mChangeTicketSubmitView.onLoading();
            }

            @Override
            public void onError(com.lorberia.network.core.Error error) {
                NetworkRequest.dismissDialog(context);
                // Only the message text is forwarded; the rest of the error object is not passed
                // on.
                mChangeTicketSubmitView.notifyError(error.getMessage());

            }
        });
    }
}
