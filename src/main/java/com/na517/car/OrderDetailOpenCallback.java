/*
 * Fetches one order's detail from the order list, then opens CarOrderDetailActivity with both the
 * list entry and the parsed detail. The detail is also kept on the fragment in detailInfo. Loading
 * is shown on start and closed on either outcome.
 */
package com.na517.car;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.CarOrderBase;
import com.na517.model.response.CarOrderDetailInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class OrderDetailOpenCallback implements RequestCallback {


    final OrderListFragment fragment;

    final CarOrderBase order;

    OrderDetailOpenCallback(OrderListFragment f, CarOrderBase carOrderBase) {

        fragment = f;
        order = carOrderBase;
    }

    @Override
    public void onStart(Dialog dialog) {

        StringRequest.setContext(fragment.getActivity());
        StringRequest.showLoading(R.string.car_logining);
    }

    @Override
    public void onError(RequestError error) {

        StringRequest.dismissLoading();

        // A failed request leaves the list unchanged and only shows a toast.
        ToastUtil.showToast(fragment.getActivity(), "获取信息失败");

    }

    @Override
    public void onSuccess(String str) {
        try {
            StringRequest.dismissLoading();
            fragment.detailInfo = JSON.parseObject(str,
                    CarOrderDetailInfo.class);
            Intent intent = new Intent(fragment.getActivity(), CarOrderDetailActivity.class);
            intent.putExtra("Order", order);
            intent.putExtra("OrderDetail", fragment.detailInfo);
            // Request code 1 is the code OrderListFragment.onActivityResult checks to reload the
            // list when the detail page returns RESULT_OK.
            fragment.startActivityForResult(intent, 1);
        } catch (Exception e) {
            // Any parse or start failure is logged and reported, leaving the user on the list.
            e.printStackTrace();
            ToastUtil.showToast(fragment.getActivity(), "获取信息失败");
        }

    }
}
