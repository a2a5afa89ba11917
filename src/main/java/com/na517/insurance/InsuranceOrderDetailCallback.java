/*
 * Fetch callback for a single insurance order picked in the order list fragment. It shows a
 * loading dialog while the request runs and hides it on either outcome. A clean reply is parsed
 * into InsuranceOrderDetailResult and passed whole to InsuranceOrderDetailActivity; a network
 * error toasts the error's own message.
 */
package com.na517.insurance;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.InsuranceOrderDetailResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class InsuranceOrderDetailCallback implements RequestCallback {
    final InsuranceOrderListFragment fragment;

    InsuranceOrderDetailCallback(InsuranceOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart(Dialog d) {
        StringRequest.showLoading(R.string.loading_data);

    }

    @Override
    public void onRequestError(RequestError error) {
        StringRequest.hideLoading();

        LogUtil.error("LF", "NAError: " + error.message);
        ToastUtil.show(fragment.getActivity(), error.message);
    }

    @Override
    public void onRequestSuccess(String result) {
        StringRequest.hideLoading();

        LogUtil.info("LF", "onSuccess result: " + result);
        // Parse failures and a null parsed result land in the catch and show the same fixed toast
        // as a server errorMsg.
        try {
            InsuranceOrderDetailResult insuranceOrder = JSON.parseObject(result,
                    InsuranceOrderDetailResult.class);
            // A non-empty errorMsg is only logged; the user sees a fixed error toast and no screen
            // opens.
            if (!StringUtil.isEmpty(insuranceOrder.errorMsg)) {
                ToastUtil.show(fragment.getActivity(), "获取订单详细信息时出错");
                LogUtil.error("LF",
                        "onSuccess ErrorMsg: " + insuranceOrder.errorMsg);
                return;
            } else {
                Intent intent = new Intent(fragment.getActivity(),
                        InsuranceOrderDetailActivity.class);
                intent.putExtra("insuranceOrder", insuranceOrder);
                fragment.startActivity(intent);
                // The analytics event is logged only after the detail screen has been started.
                AnalyticsHelper.onEventWithParam(fragment.getActivity(), "431",
                        null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("LF", "onSuccess Exception: " + e.getMessage());
            ToastUtil.show(fragment.getActivity(), "获取订单详细信息时出错");
        }
    }
}
