/*
 * Fetches the list of ticket-change reasons for a view: changeReasonBusiness asks the view for the
 * request parameter, sends it as the query_changeticket_reason request and hands the outcome back
 * through notifyUser. The callback shows a loading dialog while waiting and dismisses it on
 * success or error. Results live in the shared mChangeApplyReasonBean field, which success
 * replaces and error only annotates.
 */
package com.lorberia.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.MChangeApplyReasonBean;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

public class RescheduleResonPresent {

    public IBusinessRescheduleResonView iBusinessRescheduleResonView;
    /**
     * Null until the first response of either kind arrives.
     */
    public MChangeApplyReasonBean mChangeApplyReasonBean;

    public RescheduleResonPresent(IBusinessRescheduleResonView iBusinessRescheduleResonView) {
        this.iBusinessRescheduleResonView = iBusinessRescheduleResonView;
    }

    /**
     * “获取改签理由列表列表”业务的请求和数据处理流程
     *
     * @param context 上下文
     */
    public void changeReasonBusiness(final Context context) {

        String param = iBusinessRescheduleResonView.getRequestChangeReasonParam();
        NetworkRequest.start(context, "query_changeticket_reason", param, false,
                new ResponseCallback() {// 回调函数
                    @Override
                    public void onSuccess(String data) {
                        NetworkRequest.dismissDialog(context);
                        mChangeApplyReasonBean = JSON.parseObject(data, MChangeApplyReasonBean.class);
                        iBusinessRescheduleResonView.notifyUser(mChangeApplyReasonBean);
                    }

                    @Override
                    public void onLoading() {
                        NetworkRequest.showLoadingDialog(context);
                    }

                    @Override
                    public void onError(com.lorberia.network.core.Error error) {
                        NetworkRequest.dismissDialog(context);
                        // 首次请求即失败时尚无结果对象
                        if (mChangeApplyReasonBean == null) {
                            mChangeApplyReasonBean = new MChangeApplyReasonBean();
                        }
                        // On a bean kept from an earlier success, the old parsed data stays in
                        // place and only errorMsg changes, so the view gets the earlier data
                        // together with the new message.
                        mChangeApplyReasonBean.errorMsg = error.getMessage();
                        iBusinessRescheduleResonView.notifyUser(mChangeApplyReasonBean);
                    }
                });
    }
}
