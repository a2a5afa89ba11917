package com.na517.insurance;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.na517.R;
import com.na517.model.InsuranceProductInfo;
import com.na517.model.response.InsuranceProductListResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

/**
 * Handles one product-list page. startTime is used only to log how long the request took.
 */
class InsuranceProductListCallback implements RequestCallback {
    final InsuranceProductListActivity activity;
    final long startTime;

    InsuranceProductListCallback(InsuranceProductListActivity activity,
                                 long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onRequestStart(Dialog d) {
        StringRequest.showLoading(R.string.loading);
    }

    @Override
    public void onRequestError(RequestError error) {
        StringRequest.hideLoading();

        activity.mErrorView.setVisibility(View.VISIBLE);
        activity.mDropDownListView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestSuccess(String result) {
        try {
            LogUtil.error("DW", "请求结果" + result);
            activity.mDropDownListView.setVisibility(View.VISIBLE);
            InsuranceProductListResult insuranceMessage = JSON.parseObject(result,
                    InsuranceProductListResult.class);
            // 获取返回数据
            ArrayList<InsuranceProductInfo> list = (ArrayList<InsuranceProductInfo>) insuranceMessage.OrderList;
            String error = insuranceMessage.errorMsg;
            // A server error hides the list only if this response brought no rows. Earlier
            // products stay on screen.
            if (!StringUtil.isEmpty(error)) {
                StringRequest.hideLoading();
                ToastUtil.show(activity.mContext, error);
                if (list == null || list.size() == 0) {
                    activity.mErrorView.setVisibility(View.VISIBLE);
                    activity.mDropDownListView.setVisibility(View.GONE);
                }
                return;
            }
            // Fewer than 15 rows is taken to mean this is the last page, so load-more is turned
            // off.
            if (list == null || list.size() < 15) {
                activity.mDropDownListView.hideFooter();
            }
            // 添加订单
            if (list != null) {
                activity.products.addAll(list);
            }
            if (activity.products == null || activity.products.size() == 0) {
                activity.mErrorView.setVisibility(View.GONE);
                activity.mDropDownListView.setVisibility(View.GONE);
                activity.mNoProductTv.setVisibility(View.VISIBLE);
            } else {
                //请求成功，显示下拉刷新界面，隐藏错误提示
                activity.mErrorView.setVisibility(View.GONE);
                activity.mDropDownListView.setVisibility(View.VISIBLE);
                // The page index moves forward only when products exist, so an empty reply asks
                // for the same page again.
                activity.mPageIndex += 1;
            }
            // Must run after the addAll so the background task sees the new rows.
            activity.saveConfig();
            activity.mAdapterIndependence.notifyDataSetChanged();
            StringRequest.hideLoading();
        } catch (JSONException e) {
            LogUtil.error("DW", "exception" + e.getMessage());
            StringRequest.hideLoading();
            activity.mErrorView.setVisibility(View.VISIBLE);
            activity.mDropDownListView.setVisibility(View.GONE);
        }
        long endTime = System.currentTimeMillis();
        LogUtil.error("DW", "请求成功:" + endTime);
        LogUtil.error("DW", "请求耗时" + (endTime - startTime));
    }
}
