/*
 * Applies an order-list reply to OrderListFragment. The load type tells the kind of load: 1 for
 * the first or retry load, 4 for pull-to-refresh and 8 for loading more. The request is cancelled
 * first, then pageIndex is reset on refresh and advanced. A more-load appends, or on an empty page
 * toasts that loading finished and hides the footer. Any other load replaces the orders. An empty
 * result shows emptyView, and errors call showLoadError with the same type.
 */
package com.na517.shoukuan;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.ShouKuanOrder;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback2 implements ResponseCallback {
    final OrderListFragment fragment;
    final int loadType;

    OrderListCallback2(OrderListFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onLoading(Dialog dialog) {
        // Only a first or retry load shows the blocking dialog; refresh and more-loads rely on the
        // pull animation.
        if (loadType == 1)
            StringRequest.showLoadingDialog(R.string.loading_data);
    }

    @Override
    public void onError(NAError error) {
        StringRequest.cancel();
        fragment.showLoadError(loadType);
    }

    @Override
    public void onSuccess(String response) {
        try {
            StringRequest.cancel();
            // Worked case: a refresh requested page 0, so 0 then ++ gives 1, and the next
            // more-load asks for page 1; a more-load from 1 leaves 2.
            if (loadType == 4)
                fragment.pageIndex = 0;
            fragment.pageIndex++;
            fragment.pullListView.setVisibility(View.VISIBLE);

            JSONObject json = new JSONObject(response);
            fragment.pullListView.RefreshComplete();

            List<ShouKuanOrder> items = JSON.parseArray(json.optString("OrderList"), ShouKuanOrder.class);
            if (loadType == 8) {
                if (items == null || items.size() == 0) {
                    ToastUtil.show(fragment.getActivity(), "订单加载完成");
                    fragment.pullListView.setHideFooter();
                } else {
                    fragment.orders.addAll(items);
                }
            } else {
                fragment.orders.clear();
                if (items != null)
                    fragment.orders.addAll(items);
            }
            // The empty state applies after any load type once no orders remain.
            if (fragment.orders != null && fragment.orders.size() == 0) {
                fragment.pullListView.setVisibility(View.GONE);
                fragment.networkFailedView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showLoadError(loadType);
        }
    }
}
