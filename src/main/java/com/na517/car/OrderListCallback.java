/*
 * Applies an order list reply to OrderListFragment. loadMode tells which request it answers: 1 for
 * the first load, 4 for a refresh, 8 for load more. Only mode 1 shows a loading dialog, and only
 * mode 1 switches to the error layout on failure. A good reply advances pageIndex and stores
 * totalCount. It then filters orders by type and month when no user is logged in, replaces or
 * appends to fragment.orders, sorts them with CarOrderCompare and notifies the adapter.
 */
package com.na517.car;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.CarOrderBase;
import com.na517.model.response.CarOrderCompare;
import com.na517.model.response.CarOrderListInfo;
import com.na517.net.NetUtil;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback implements RequestCallback {

    final OrderListFragment fragment;

    /**
     * The code the fragment passed to loadOrders; it decides the dialog, the failure view and
     * whether results are appended.
     */
    final int loadMode;

    OrderListCallback(OrderListFragment f, int lm) {
        fragment = f;
        loadMode = lm;
    }

    @Override
    public void onStart(final Dialog dialog) {


        // Refresh and load more use the list's own pull indicator instead of a dialog.
        if (loadMode == 1) {
            StringRequest.setContext(fragment.getActivity());
            StringRequest.showLoading(R.string.car_logining);
        }
    }

    @Override
    public void onError(final RequestError error) {

        StringRequest.dismissLoading();
        // Every failure is reported to the fragment, whether or not the network is up.
        fragment.onLoadFailed(loadMode);
    }

    @Override
    public void onSuccess(final String s) {

        try {
            StringRequest.dismissLoading();
            fragment.pullDownListView.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject(s);
            // A server message is checked before the list is parsed; on a first load it replaces
            // the list with the error layout and stops.
            if (!StringUtil.isEmpty(jsonObject.optString("ErrorMsg"))) {
                ToastUtil.showToast(fragment.getActivity(),
                        jsonObject.optString("ErrorMsg"));
                // For refresh and load more the toast is shown and the list is still parsed below.
                if (loadMode == 1) {
                    fragment.pullDownListView.setVisibility(View.GONE);
                    fragment.networkErrorLayout.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    return;
                }
            }

            Log.e("Json", s);

            fragment.pullDownListView.RefreshComplete();
            CarOrderListInfo carOrderListInfo = JSON
                    .parseObject(s, CarOrderListInfo.class);
            // A reply without an order list counts as a failure for this mode.
            if (carOrderListInfo.CarOrderList == null) {
                fragment.onLoadFailed(loadMode);
                return;
            }
            // The page index goes up only once the reply carries an order list.
            fragment.pageIndex++;
            fragment.totalCount = carOrderListInfo.TotalCount;
            List<CarOrderBase> bases = carOrderListInfo.CarOrderList;
            List<CarOrderBase> result = new ArrayList<CarOrderBase>();

            // Without a login, orders are requested by stored id, so the reply is filtered here.
            // An order is kept only if its CarUseType equals the tab's orderType and checkMonth of
            // its CreateTime equals the tab's month.
            if (!fragment.isLoggedIn) {//未登录
                for (int i = 0; i < bases.size(); i++) {
                    CarOrderBase carOrderBase = bases.get(i);
                    if (fragment.orderType == carOrderBase.CarUseType && fragment.month
                            == fragment.checkMonth(carOrderBase.CreateTime)) {
                        result.add(carOrderBase);
                    }
                }
            } else {
                result.addAll(bases);
            }

            // The page size is 10, so a first load or refresh with at most 10 orders in total
            // already holds them all and the footer is hidden; e.g. a total of 7 hides it and a
            // total of 12 keeps it.
            if ((loadMode == 1 || loadMode == 4) && fragment.totalCount <= 10) {
                ToastUtil.showToast(fragment.getActivity(),
                        "订单加载完成");
                fragment.pullDownListView.hideFooter();
            }

            // Load more appends; any other mode replaces the list.
            if (loadMode == 8) {
                fragment.orders.addAll(result);
                // None left means the last page is reached; e.g. total 25 and 20 held leaves 5
                // still to load.
                if (fragment.totalCount - fragment.orders.size() <= 0) {
                    ToastUtil.showToast(fragment.getActivity(),
                            "订单加载完成");
                    fragment.pullDownListView.hideFooter();
                }
            } else {
                fragment.orders.clear();
                fragment.orders.addAll(result);

            }
            // If the list is empty after the replace or append, the list is hidden and emptyView
            // is shown.
            if (fragment.orders != null && fragment.orders.size() == 0) {
                fragment.pullDownListView.setVisibility(View.GONE);
                fragment.networkErrorLayout.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }


            CarOrderCompare carOrderCompare = new CarOrderCompare();
            // Sorting runs over the whole list after appending, so CarOrderCompare sets the order
            // of every entry, not the order in which pages arrived.
            Collections.sort(fragment.orders, carOrderCompare);
            fragment.adapter.notifyDataSetChanged();

        } catch (final JSONException e) {

            e.printStackTrace();

            fragment.onLoadFailed(loadMode);
        }
    }
}
