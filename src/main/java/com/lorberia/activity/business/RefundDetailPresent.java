/*
 * Fetches refund details under the action name order_refunddetail, using the view's parameter
 * string. It logs the raw reply, parses it into MRfundDetail and passes the result to
 * loadRefundDetailInfo. Both callbacks close the dialog with the two-argument dismissDialog
 * overload.
 */
package com.lorberia.activity.business;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.MRfundDetail;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

public class RefundDetailPresent {

    private IBusinessRefundDetailView mBusinessRefund;
    private MRfundDetail mRfundDetail;

    public RefundDetailPresent(IBusinessRefundDetailView iBusinessRefund) {
        this.mBusinessRefund = iBusinessRefund;
    }

    public void getRefundDetail(final Context context) {
        String param = mBusinessRefund.getRefundDetailParam();

        NetworkRequest.start(context, "order_refunddetail", param, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                // Logs the full raw reply at verbose level under the tag "out".
                Log.v("out","退票："+result);
                // The dialog closes before parsing, so a parse failure would happen after the
                // dialog is gone.
                NetworkRequest.dismissDialog("Na517", context);
                mRfundDetail = JSON.parseObject(result, MRfundDetail.class);
                mBusinessRefund.loadRefundDetailInfo(mRfundDetail);
            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(context);
            }

            @Override
            public void onError(com.lorberia.network.core.Error error) {
                // The view is not called on error, so any detail already shown stays on screen.
                NetworkRequest.dismissDialog("Na517", context);

            }
        });
    }
}
