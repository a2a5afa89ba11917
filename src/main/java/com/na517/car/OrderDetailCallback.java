/*
 * Refreshes an open CarOrderDetailActivity. On success the parsed CarOrderDetailInfo replaces
 * activity.orderDetail and the views are redrawn.
 */
package com.na517.car;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.CarOrderDetailInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class OrderDetailCallback implements RequestCallback {


    final CarOrderDetailActivity activity;


    OrderDetailCallback(CarOrderDetailActivity act) {

        activity= act;
    }

    /**
     * 网络开始时
     */
    @Override
    public void onStart(Dialog dialog) {
        StringRequest.setContext(activity.activity);
        StringRequest.showLoading(R.string.car_logining);

    }

    /**
     * 网络错误时
     */
    @Override
    public void onError(RequestError error) {
        StringRequest.dismissLoading();
        ToastUtil.showToast(activity.activity, "更新数据失败！");
        // The redraw uses the detail held before the request, so the page keeps showing the last
        // known data.
        activity.refreshViews();
    }

    /**
     * 网络成功时
     */
    @Override
    public void onSuccess(String str) {
        try {
            StringRequest.dismissLoading();
            // If parsing throws, both the assignment and the redraw are skipped and the old detail
            // stays.
            activity.orderDetail = JSON
                    .parseObject(str, CarOrderDetailInfo.class);
            activity.refreshViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
