/*
 * Sends the cancel-change request and reports the outcome to the view. The view supplies the
 * parameter string, which NetworkRequest sends under the action name cancel_changeapply. Both
 * success and failure reach the view through the same notifyUser call, as a CancelChangeBean. The
 * loading dialog opened in onLoading is closed by onSuccess and by onError.
 */
package com.lorberia.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lorberia.bean.response.CancelChangeBean;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

public class CancelChangePresent {

    public  Context mContext;
    public CancelChangeBean mBean;
    /**
     * The view must be set before getCancelChange runs, because its parameter is read at the start
     * of that call.
     */
    public IBusinessCancelChangeView mBusinessCancelChangeView;

    public CancelChangePresent(IBusinessCancelChangeView view, Context context) {
        mBusinessCancelChangeView = view;
        mContext = context;
    }

    public void getCancelChange() {

        String param  = mBusinessCancelChangeView.getCancelChangeParam();

        NetworkRequest.start(mContext, "cancel_changeapply", param, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                NetworkRequest.dismissDialog(mContext);

                // An empty reply skips parsing, so the view gets no notifyUser call for it.
                if (!result.isEmpty()) {

                    mBean = JSONObject.parseObject(result, CancelChangeBean.class);
                    mBusinessCancelChangeView.notifyUser(mBean);

                }

            }
            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(mContext);
            }
            @Override
            public void onError(com.lorberia.network.core.Error error) {
                // mBean keeps the last parsed reply, so an error after an earlier success writes
                // the failure message onto that same instance and hands it back.
                if (mBean == null) {
                    mBean = new CancelChangeBean();
                }
                mBean.message = "取消改签失败";
                mBusinessCancelChangeView.notifyUser(mBean);
                NetworkRequest.dismissDialog(mContext);
            }
        });
    }
}
