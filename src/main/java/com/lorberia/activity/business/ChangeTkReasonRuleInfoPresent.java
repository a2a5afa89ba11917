/*
 * Loads the change-ticket reasons and rules for the view. The view's parameter string is sent
 * under the action name query_changeticket_reason. The reply is parsed into
 * MChangeReasonAndRuleResPBean, which is kept in mchangeR and passed to notifyReasonRuleInfo.
 * Errors only close the loading dialog.
 */
package com.lorberia.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.MChangeReasonAndRuleResPBean;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

public class ChangeTkReasonRuleInfoPresent {

    public MChangeReasonAndRuleResPBean mchangeR;
    public ChangeTkReasonRuleInfoView changeTkReasonRuleInfoView;

    public ChangeTkReasonRuleInfoPresent(
            ChangeTkReasonRuleInfoView changeTkReasonRuleInfoView) {
        this.changeTkReasonRuleInfoView = changeTkReasonRuleInfoView;
    }

    /**
     * The Context is passed on each call rather than stored, so the dialog calls in the callback
     * use whatever Context the caller gave for this request.
     */
    public void reasonRuleInfoBusiness(final Context context) {

        String pram = changeTkReasonRuleInfoView.getRequestReasonAndRuleInfoParam();

        NetworkRequest.start(context, "query_changeticket_reason", pram, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                NetworkRequest.dismissDialog(context);

                // A null reply leaves mchangeR unchanged and sends nothing to the view.
                if (result != null) {
                    // An exception from parsing or from the view's handler is printed and
                    // swallowed, so the view may never hear of a bad reply.
                    try {
                        mchangeR = JSON.parseObject(result, MChangeReasonAndRuleResPBean.class);
                        changeTkReasonRuleInfoView.notifyReasonRuleInfo(mchangeR);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(context);
            }

            // No view method is called on error, so the screen keeps whatever it showed before.
            @Override
            public void onError(com.lorberia.network.core.Error error) {
                NetworkRequest.dismissDialog(context);

            }
        });

    }


}
