/*
 * Fetches reschedule details under the action name order_changeticketdetail, using the view's
 * parameter string. It closes the dialog, logs the raw reply, parses it into RescheduleDetail and
 * passes the result to refreshRescheduleDetailView. On error it only closes the dialog.
 */
package com.lorberia.activity.business;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.RescheduleDetail;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

public class RescheduleDetailPresent {
    private IBusinessRescheduleDetail mRescheduleDetail;
    /**
     * Holds the last parsed detail, and is replaced on each success.
     */
    private RescheduleDetail mDetail;


    public RescheduleDetailPresent(IBusinessRescheduleDetail iBusinessReschedule) {
        this.mRescheduleDetail = iBusinessReschedule;
    }

    public void getRescheduleDetail(final Context context){
        String param = mRescheduleDetail.getRescheduleDetailParam();
        NetworkRequest.start(context, "order_changeticketdetail", param, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                    NetworkRequest.dismissDialog(context);

                // Logs the raw reply at verbose level under the tag "out".
                Log.v("out","改签"+result);

                    mDetail = JSON.parseObject(result, RescheduleDetail.class);
                    mRescheduleDetail.refreshRescheduleDetailView(mDetail);
            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(context);

            }

            @Override
            public void onError(com.lorberia.network.core.Error error) {
                    // The view is not refreshed on error.
                    NetworkRequest.dismissDialog(context);
            }
        });
    }
}
